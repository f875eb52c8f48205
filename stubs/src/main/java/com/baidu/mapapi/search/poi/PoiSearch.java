// Stand-in for the Baidu map SDK (not served; its search service can't be had): searches a small POI file,
// system property baidu.poi.file (default stubs/baidu/poi.txt), UTF-8, one place a line as "name|address".
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.mapapi.search.core.PoiInfo;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
    private volatile OnGetPoiSearchResultListener listener;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener l) {
        listener = l;
    }

    /** Finds the places whose name or address holds the keyword; the listener hears on the main thread. */
    public boolean searchInCity(PoiCitySearchOption option) {
        final String key = option.keyword;
        if (TextUtils.isEmpty(key)) return false;
        new Thread(() -> {
            List<PoiInfo> found = new ArrayList<>();
            String file = System.getProperty("baidu.poi.file", "stubs/baidu/poi.txt");
            try (BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"))) {
                for (String line; (line = in.readLine()) != null; ) {
                    String[] parts = line.split("\\|", 2);
                    if (parts.length == 2 && (parts[0].contains(key) || parts[1].contains(key))) {
                        PoiInfo info = new PoiInfo();
                        info.name = parts[0].trim();
                        info.address = parts[1].trim();
                        found.add(info);
                    }
                }
            } catch (IOException e) {
                Log.e("PoiSearch", "cannot read " + file, e);
            }
            final PoiResult result = new PoiResult(found);
            new Handler(Looper.getMainLooper()).post(() -> {
                OnGetPoiSearchResultListener l = listener;
                if (l != null) l.onGetPoiResult(result);
            });
        }).start();
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
