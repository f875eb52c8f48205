/*
 * Shows the news list for one of three lottery kinds, chosen by the CAITYPE extra, by scraping a
 * page whose address is stored under the sinews key in the URLDATA preferences. initView sets up
 * the list and pull-to-refresh, then starts a refresh at once. Each refresh runs loadWebData,
 * which parses the page on a new thread and returns the rows to handler as message 1. The handler
 * replaces the contents of lists, which the adapter and the click listener share, so a tap indexes
 * the rows last shown. A tap opens NewDetailActivity with that row's full address.
 */
package com.fenrevel.dce588w.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenrevel.dce588w.BaseAppActivity;
import com.fenrevel.dce588w.R;
import com.fenrevel.dce588w.adapter.NewsListAdapter;
import com.fenrevel.dce588w.bean.NewsListData;
import com.fenrevel.dce588w.util.SharedPreferencesHelper;
import com.fenrevel.dce588w.util.SimpleDividerItemDecoration;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.zz.sml.baselibrary.util.LogUtils;
import com.zz.sml.baselibrary.weight.refresh.MyHeader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class NewsListActivity extends BaseAppActivity{
    /** 0双色球1大乐透2福彩3D**/
    private int type = -1;
    //新闻列表地址
    private String url;
    /**
     * Single list instance given to the adapter; only the main-thread handler rewrites it, and the
     * click listener reads rows from it by position.
     */
    private List<NewsListData> lists;

    /** RecyclerView , 下拉 上拉**/
    private RecyclerView recyclerView;
    private TwinklingRefreshLayout refreshLayout;
    private NewsListAdapter adapter;

    private Handler                 handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Clearing and refilling the same list, instead of assigning a new one, keeps the
            // adapter and the click listener on the data that is on screen; finishRefreshing
            // closes the header opened by startRefresh or a pull.
            if (msg.what == 1){
                // 刷新完成
                lists.clear();
                lists.addAll((List<NewsListData>) msg.obj);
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
        // getExtras must be non-null here, so the activity has to be started with a bundle; type
        // 0, 1 and 2 also set the title, and other values leave it unset.
        type = getIntent().getExtras().getInt("CAITYPE");
        switch (type){
            case 0: setTitleText("双色球");break;
            case 1: setTitleText("大乐透");break;
            case 2: setTitleText("福彩3D");break;
        }
        // Read once; every later refresh reuses this address.
        url = (String) new SharedPreferencesHelper(this,"URLDATA").getSharedPreference("sinews", "");

        lists = new ArrayList<>();
        adapter = new NewsListAdapter(lists);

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
        //添加分割线
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        recyclerView.setAdapter(adapter);

        //条目点击事件
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(NewsListActivity.this,NewDetailActivity.class);
                Bundle bundle = new Bundle();
                // getNewUrl already has the stored base address prefixed by parseHtml, so the
                // detail screen receives the joined address.
                bundle.putString("NEWSDETAILURL",lists.get(position).getNewUrl());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                loadWebData(url,type);
            }
        });
        // Starting a refresh here triggers onRefresh, so the first load happens without a pull
        // from the user.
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

    private void loadWebData(final String url, final int type){
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs on a worker thread. The parsed rows reach the list only when message 1 is
                // handled on the main thread; it is sent for an empty result too, so the refresh
                // finishes.
                handler.obtainMessage(1, parseHtml(url,type)).sendToTarget();
            }
        });
        thread.start();

    }

    /**
     * Fetches the page synchronously, so it must only run off the main thread, as loadWebData
     * does; each anchor in the chosen block's list becomes one row.
     */
    private List<NewsListData> parseHtml(String sinews, int type){
        SharedPreferencesHelper helper = new SharedPreferencesHelper(this,"URLDATA");
        String baseUrl = (String) helper.getSharedPreference("baseurl", "");
        List<NewsListData> lists = new ArrayList<>();
        Document doc = null;

        try {
            doc = Jsoup.connect(sinews).get();
            Elements eles = null;
            // 0 reads div#li_ssq and 1 reads div#li_dlt; any other type, e.g. 2, falls to the last
            // branch and reads div#li_fc3d.
            if (type == 0){
                eles = doc.select("div#li_ssq ul a");
                LogUtils.e(""  + eles.size());
            }else if (type == 1){
                eles = doc.select("div#li_dlt ul a");
            }else {
                eles = doc.select("div#li_fc3d ul a");
            }
            for (Element ele : eles){
                if (ele.select("a").first().attr("href")!=null){
                    String newUrl = ele.select("a").first().attr("href");
                    String newTime = ele.select("div.ri_zx h4").eq(0).text();
                    String newName = ele.select("div.ri_zx p").text();
                    NewsListData data = new NewsListData();
                    // The href is joined by plain concatenation, e.g. base "b" and href "/n1.html"
                    // give "b/n1.html".
                    data.setNewUrl(baseUrl + newUrl);
                    // The name field receives the first h4 text inside div.ri_zx, and the source
                    // field receives the text of its p elements.
                    data.setNewName(newTime);
                    data.setNewFrom(newName);
                    lists.add(data);
                }
            }


            return  lists;
        } catch (IOException | IllegalArgumentException e) {
            // An IOException or a missing address is only logged, and the method still returns a
            // list, empty if the request failed.
            e.printStackTrace();
        }
        return lists;
    }

    @Override
    public int rightShowType() {
        return 0;
    }
}
