/*
 * Shows guide entries scraped from the page given by the COM_LIST_URL extra, titled according to
 * COM_LIST_TYPE. initView builds the refresh layout, recycler and adapter and starts a refresh.
 * The refresh listener calls load, whose worker thread runs parseZeekList and posts the rows with
 * code 1. handler replaces the shared lists on the main thread and ends the refresh. A row tap
 * opens NewDetailActivity with the stored base URL plus that row's link.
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
import com.fenrevel.dce588w.adapter.ZeekNewsListAdapter;
import com.fenrevel.dce588w.util.SharedPreferencesHelper;
import com.fenrevel.dce588w.util.SimpleDividerItemDecoration;
import com.fenrevel.dce588w.zeek.ZeekHomeListData;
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

public class CommnetListActivity extends BaseAppActivity {

    private RecyclerView recyclerView;
    private TwinklingRefreshLayout refreshLayout;
    private ZeekNewsListAdapter zeekAdapter;
    /**
     * The same instance the adapter was built with; handler refills it in place on the main
     * thread.
     */
    private List<ZeekHomeListData> lists;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Code 1 is the only message handled; the refresh indicator is finished after the new
            // rows are set.
            if (msg.what == 1) {
                lists.clear();
                lists.addAll((List<ZeekHomeListData>) msg.obj);
                zeekAdapter.setNewData(lists);
                refreshLayout.finishRefreshing();
            }
        }
    };

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public int rightShowType() {
        return 0;
    }

    @Override
    public void initTitleView() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_base_refresh);
    }

    @Override
    public void initView() {
        Bundle bundle = getIntent().getExtras();
        String url = bundle.getString("COM_LIST_URL");
        // getInt gives 0 when the extra is missing, so the first title is the default and any
        // nonzero type gives the second.
        int type = bundle.getInt("COM_LIST_TYPE");
        if (type == 0) {
            setTitleText("最新攻略");
        } else {
            setTitleText("编辑推荐");
        }
        lists = new ArrayList<>();
        zeekAdapter = new ZeekNewsListAdapter(lists);
        refreshLayout = findViewById(R.id.base_refresh);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadmore(false);//不需要加载不上来
        MyHeader header = new MyHeader(this);
        refreshLayout.setHeaderView(header);
        refreshLayout.setHeaderHeight(60);
        recyclerView = findViewById(R.id.base_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(this,
                ContextCompat.getDrawable(this, R.drawable.line_divider_6),
                DensityUtil.dp2px(this, 12)));
        recyclerView.setAdapter(zeekAdapter);
        SharedPreferencesHelper sharedPreferencesHelper = new SharedPreferencesHelper(this, "URLDATA");
        // Read once here and captured by the click listener, so this screen keeps the baseurl it
        // saw at start.
        String urlStr = (String) sharedPreferencesHelper.getSharedPreference("baseurl", "");
        zeekAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(this, NewDetailActivity.class);
            Bundle bundle1 = new Bundle();
            bundle1.putString("NEWSDETAILURL", urlStr + lists.get(position).getNewsUrl());
            intent.putExtras(bundle1);
            startActivity(intent);
        });
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Every refresh fetches the same url taken from the intent.
                load(url);
            }
        });
        refreshLayout.startRefresh();
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void loadData() {

    }

    private void load(String url) {
        new Thread(() -> {
            // Code 1 is sent for every result, an empty one too, so the refresh indicator finishes.
            handler.obtainMessage(1, parseZeekList(url)).sendToTarget();
        }).start();
    }

    /**
     * Blocking fetch, called only from the worker in load. It returns an empty list on failure or
     * when no div.guidelist ul li rows are found.
     */
    private List<ZeekHomeListData> parseZeekList(String url) {
        List<ZeekHomeListData> datalists = new ArrayList<>();
        try {
            Document document = Jsoup.connect(url).get();
            Elements elements = document.select("div.guidelist ul li");
            if (elements.size() > 0) {
                for (Element element : elements) {
                    ZeekHomeListData dataObject = new ZeekHomeListData();
                    String backUrlString = element.select("li").attr("style");
                    // Takes the text between the first "(" and the first ")" of the li style, e.g.
                    // "url(a.jpg)" gives "a.jpg"; without both it is "".
                    String backUrl = backUrlString.indexOf("(") < backUrlString.indexOf(")") ? backUrlString.substring(backUrlString.indexOf("(") + 1, backUrlString.indexOf(")")) : "";
                    String newsUrl = element.select("a").attr("href");
                    String title = element.select("a").attr("title");
                    String number = element.select("span.ft12").text();
                    // Keeps the text before the first fullwidth comma; e.g. "12，34" gives "12",
                    // and text without one is kept whole.
                    String[] numberStr = number.split("，");
                    if (numberStr.length > 0) {
                        number = numberStr[0];
                    }
                    // Icon from the first img in a span.ft14, author from the first span.ft14's
                    // text.
                    String icon = element.select("span.ft14 img").eq(0).attr("src");
                    String author = element.select("span.ft14").eq(0).text();
                    dataObject.setBacckgroundUrl(backUrl);
                    dataObject.setAuIcon(icon);
                    dataObject.setAuther(author);
                    dataObject.setNewsUrl(newsUrl);
                    dataObject.setNumber(number);
                    dataObject.setTitle(title);
                    datalists.add(dataObject);
                }
            }
        } catch (IOException | IllegalArgumentException e) {
            e.printStackTrace();
        }
        return datalists;
    }
}
