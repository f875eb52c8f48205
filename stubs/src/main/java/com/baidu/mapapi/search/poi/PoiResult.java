// Stand-in for the Baidu map SDK (not served): the places a POI search found.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.List;

public class PoiResult {
    private final List<PoiInfo> all;

    PoiResult(List<PoiInfo> all) {
        this.all = all;
    }

    public List<PoiInfo> getAllPoi() {
        return all;
    }
}
