/*
 * Lists link entries scraped from a page whose address is stored under key "2" in the URLDATA
 * preferences, with the string from query() appended. Pull-to-refresh, started once by initView,
 * runs load, which parses the page on a new thread and sends the result to handler as message 1.
 * The handler swaps it into the list the adapter shows and ends the refresh. Hrefs are kept as
 * scraped and are joined to the stored base address only when a row is tapped, which opens
 * AddNewsHomeActivity. A subclass can change the request by overriding query().
 */
package com.fenrevel.dce588w.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenrevel.dce588w.BaseAppActivity;
import com.fenrevel.dce588w.R;
import com.fenrevel.dce588w.adapter.ZeekAddressAdapter;
import com.fenrevel.dce588w.util.SharedPreferencesHelper;
import com.fenrevel.dce588w.util.SimpleDividerItemDecoration;
import com.fenrevel.dce588w.zeek.ZeekAddressData;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.zz.sml.baselibrary.util.DensityUtil;
import com.zz.sml.baselibrary.weight.refresh.MyHeader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class WaiListActivity extends BaseAppActivity {

    /** 列表数据源 **/
    private List<ZeekAddressData> lists;
    /** RecyclerView , 下拉 上拉**/
    private RecyclerView          recyclerView;
    private TwinklingRefreshLayout refreshLayout;
    private ZeekAddressAdapter adapter;

    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Refilling the existing list keeps the click listener's position lookups in step with
            // the rows shown.
            if (msg.what == 1){
                // 刷新完成
                lists.clear();
                lists.addAll((List<ZeekAddressData>) msg.obj);
                adapter.setNewData(lists);
                refreshLayout.finishRefreshing();
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_base_refresh);
    }

    @Override
    public void initView() {
        lists = new ArrayList<>();
        adapter = new ZeekAddressAdapter(lists);

        refreshLayout = findViewById(R.id.base_refresh);
        //设置下拉刷新是否可见
        refreshLayout.setEnableRefresh(true);
        //设置上拉加载是否可见
        refreshLayout.setEnableLoadmore(false);
        MyHeader headerView = new MyHeader(this);
        refreshLayout.setHeaderView(headerView);
        refreshLayout.setHeaderHeight(60);

        recyclerView = findViewById(R.id.base_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // This divider is built from the line_divider_6 drawable and a size from
        // DensityUtil.dp2px(this, 1), unlike the plain vertical divider used by the news list.
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(this, ContextCompat.getDrawable(this,R.drawable.line_divider_6),DensityUtil.dp2px(this,1)));
        recyclerView.setAdapter(adapter);

        SharedPreferencesHelper helper = new SharedPreferencesHelper(this,"URLDATA");
        // Both addresses are read once here and captured by the listeners, so a later change to
        // the preferences is seen only when the screen is created again.
        final String baseUrl = (String) helper.getSharedPreference("baseurl", "");
        final String jUrl2 = (String) helper.getSharedPreference("2", "");
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            Intent intent = new Intent(WaiListActivity.this,AddNewsHomeActivity.class);
            Bundle bundle = new Bundle();
            // Joined by plain concatenation, e.g. base "b" and a scraped href "/z1" open "b/z1".
            bundle.putString("NEWS_ADD_DETAIL_URL",baseUrl + lists.get(position).getNewsUrl());
            intent.putExtras(bundle);
            startActivity(intent);
        });

        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // The query string is appended as-is; e.g. a stored "p" is requested as
                // "p" + query(), "p?abroad=true" here.
                load(jUrl2 + query());
            }
        });
        // Triggers onRefresh immediately, so the list loads when the screen opens.
        refreshLayout.startRefresh();
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initTitleView() {

    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public int rightShowType() {
        return 0;
    }

    /** Query for the stored page: the abroad list here, none in NeiListActivity. */
    protected String query() {
        return "?abroad=true";
    }

    private void load(final String url){
        Thread thread = new Thread(() -> {
            // Runs on a worker thread. The list gets the new data only through message 1 on the
            // main thread, which is sent for an empty result too and finishes the refresh.
            handler.obtainMessage(1, parseZeekList(url)).sendToTarget();
        });
        thread.start();

    }

    /**
     * Blocking fetch, called only from load's worker thread. For each li under div.hotarea-l2 ul,
     * every anchor found inside its div elements becomes one entry holding the raw href and the
     * anchor text.
     */
    private List<ZeekAddressData> parseZeekList(String pUrl){
        List<ZeekAddressData> list = new ArrayList<>();

        Document doc = null;

        try {
            doc = Jsoup.connect(pUrl).get();
            Elements div = doc.select("div.hotarea-l2 ul li");

            // No match leaves the list empty, and the handler still applies it, clearing the old
            // rows.
            if (div.size() > 0){
                for (Element element :div){
                    //拿到热门列表
                    Elements div1 = element.select("div").select("a");
                    if (div1.size() > 0){
                        for (Element element1 : div1){
                            ZeekAddressData data = new ZeekAddressData();
                            String href;
                            String name;
                            href = element1.attr("href");
                            name = element1.text();

                            data.setNewsUrl(href);
                            data.setName(name);

                            list.add(data);
                        }
                    }

                }
            }

        } catch (IOException | IllegalArgumentException e) {
            // Both caught failures come from the fetch, before any entry is added, so the result
            // is then an empty list.
            e.printStackTrace();
        }
        return list;
    }
}
