/*
 * Lets the user search places by keyword and lists the results in a RecyclerView. initView builds
 * the list, creates the POI search and sets its result listener. A click on the search button
 * starts a city search with the typed keyword. Each result then replaces the list, and an empty
 * result also shows a toast. The search object is created in initView and released in onDestroy.
 */
package com.fenrevel.dce588w.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.fenrevel.dce588w.BaseAppActivity;
import com.fenrevel.dce588w.R;
import com.fenrevel.dce588w.adapter.NewMapAdapter;
import com.zz.sml.baselibrary.weight.BaseToast;

/**
 * 查询: searches a keyword with the Baidu POI search and lists the places found (name, address).
 */
public class NewMapActivity extends BaseAppActivity {

    private EditText et_key;
    private NewMapAdapter adapter;
    /**
     * Created in initView and destroyed in onDestroy; clicks before initView has run would find it
     * null.
     */
    private PoiSearch poiSearch;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_map);
    }

    @Override
    public void initView() {
        et_key = findViewById(R.id.new_map_key);
        findViewById(R.id.new_map_search).setOnClickListener(this);
        adapter = new NewMapAdapter(null);
        RecyclerView recyclerView = findViewById(R.id.new_map_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // One search object serves every query made on this screen.
        poiSearch = PoiSearch.newInstance();
        // The result comes back on the main thread.
        poiSearch.setOnGetPoiSearchResultListener(result -> {
            // Each result replaces the whole list, so results from earlier searches do not pile
            // up.
            adapter.setNewData(result.getAllPoi());
            // The list is cleared first, then the toast tells the user nothing matched.
            if (result.getAllPoi().isEmpty()) BaseToast.showToast(this, "没有找到相关地点");
        });
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initTitleView() {
        setTitleText("查询");
    }

    @Override
    public void widgetClick(View v) {
        if (v.getId() == R.id.new_map_search) {
            // The keyword is trimmed of surrounding spaces before it is sent; an empty box sends
            // an empty keyword.
            poiSearch.searchInCity(new PoiCitySearchOption().keyword(et_key.getText().toString().trim()));
        }
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public int rightShowType() {
        return 0;
    }

    @Override
    protected void onDestroy() {
        // Releases the search before the activity tears down, so no result is delivered to a
        // destroyed screen.
        poiSearch.destroy();
        super.onDestroy();
    }
}
