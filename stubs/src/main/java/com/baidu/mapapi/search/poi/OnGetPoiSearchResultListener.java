// Stand-in for the Baidu map SDK (not served): receives a POI search's result on the main thread.
package com.baidu.mapapi.search.poi;

public interface OnGetPoiSearchResultListener {
    void onGetPoiResult(PoiResult result);
}
