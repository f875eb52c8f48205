// Stand-in for the Baidu map SDK (not served): what a POI search looks for.
package com.baidu.mapapi.search.poi;

public class PoiCitySearchOption {
    String keyword;

    public PoiCitySearchOption keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }
}
