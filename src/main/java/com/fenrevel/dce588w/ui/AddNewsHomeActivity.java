/*
 * Lists guide entries scraped from the page given by the NEWS_ADD_DETAIL_URL extra, with an area
 * header above them. initView builds the refresh layout, recycler and adapter, then starts a
 * refresh at once. Each refresh calls load, whose worker thread runs parseZeekList. That parser
 * posts code 2 with "imageUrl,title" as soon as it sees div.areahead, and load then posts code 1
 * with the rows. handler rebuilds the header and replaces the shared lists on the main thread; the
 * adapter shows that list and the click listener indexes into it.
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
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrevel.dce588w.BaseAppActivity;
import com.fenrevel.dce588w.R;
import com.fenrevel.dce588w.adapter.ZeekNewsListAdapter;
import com.fenrevel.dce588w.img.ImgManager;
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

public class AddNewsHomeActivity extends BaseAppActivity {
    private RecyclerView recyclerView;
    private TwinklingRefreshLayout refreshLayout;
    private ZeekNewsListAdapter zeekAdapter;
    /**
     * Shared by the adapter and the click listener, and changed only in handler on the main
     * thread, so click positions match the displayed rows.
     */
    private List<ZeekHomeListData> lists;
    /**
     * Within one load, code 2 is sent mid-parse and so arrives before code 1.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // The rows parsed by the worker replace the list the adapter holds, here on the
                // main thread.
                lists.clear();
                lists.addAll((List<ZeekHomeListData>) msg.obj);
                zeekAdapter.setNewData(lists);
                refreshLayout.finishRefreshing();
            }else if (msg.what==2){
                String headInfo=(String)msg.obj;
                setHeader(headInfo);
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
        Bundle bundle=getIntent().getExtras();
        // Captured by the refresh listener, so every pull-to-refresh fetches this same page.
        String url=bundle.getString("NEWS_ADD_DETAIL_URL");
        lists=new ArrayList<>();
        zeekAdapter=new ZeekNewsListAdapter(lists);
        refreshLayout=findViewById(R.id.base_refresh);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadmore(false);//不需要加载不上来
        MyHeader header=new MyHeader(this);
        refreshLayout.setHeaderView(header);
        refreshLayout.setHeaderHeight(60);
        recyclerView = findViewById(R.id.base_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(this,
                ContextCompat.getDrawable(this, R.drawable.line_divider_6),
                DensityUtil.dp2px(this, 12)));
        recyclerView.setAdapter(zeekAdapter);
        // The base URL is read from the URLDATA preferences on each click, so a changed baseurl
        // applies without reopening. newsUrl is appended as is; the empty default leaves just the
        // relative path.
        zeekAdapter.setOnItemClickListener((adapter, view, position) -> {
            SharedPreferencesHelper sharedPreferencesHelper = new SharedPreferencesHelper(this, "URLDATA");
            String urlStr = (String) sharedPreferencesHelper.getSharedPreference("baseurl", "");
            Intent intent = new Intent(this, NewDetailActivity.class);
            Bundle bundle1 = new Bundle();
            bundle1.putString("NEWSDETAILURL", urlStr + lists.get(position).getNewsUrl());
            intent.putExtras(bundle1);
            startActivity(intent);
        });
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                load(url);
            }
        });
        // The first load comes from this refresh, not from loadData, which is empty.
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
            // Code 1 is sent for every result, an empty one too, so the refresh always finishes.
            handler.obtainMessage(1, parseZeekList(url)).sendToTarget();
        }).start();
    }

    /**
     * Blocking Jsoup fetch, called only from the worker in load. It returns an empty list when the
     * fetch fails or the page has no div.guidelist ul li rows. IOException and
     * IllegalArgumentException, such as a malformed URL, are both caught.
     */
    private List<ZeekHomeListData> parseZeekList(String url) {
        List<ZeekHomeListData> datalists = new ArrayList<>();
        try {
            Document document = Jsoup.connect(url).get();
            //区域名称
            Elements headElements=document.select("div.areahead");
            if (headElements.size()>0){
                Element headE=headElements.get(0);
                // Elements.attr returns the style of the first matched div that has one.
                String headerUrlStr=headE.select("div").attr("style");
                // Takes the text between the first "(" and the first ")", e.g. "url(a.jpg)" gives
                // "a.jpg"; without both it is "".
                String headerUrl=headerUrlStr.indexOf("(")<headerUrlStr.indexOf(")")?headerUrlStr.substring(headerUrlStr.indexOf("(")+1,headerUrlStr.indexOf(")")):"";
                String headerTitle=headE.select("div.clearfix").eq(0).select("strong").eq(0).text();
                Message message=new Message();
                message.what=2;
                // setHeader splits on commas and uses the first two pieces, so a title containing
                // a comma shows only its part before that comma.
                message.obj=headerUrl+","+headerTitle;
                handler.sendMessage(message);
            }
            Elements elements = document.select("div.guidelist ul li");
            if (elements.size() > 0) {
                for (Element element : elements) {
                    ZeekHomeListData dataObject = new ZeekHomeListData();
                    // select("li") matches the li itself, so the row's own style is used when it
                    // has one.
                    String backUrlString = element.select("li").attr("style");
                    String backUrl = backUrlString.indexOf("(") < backUrlString.indexOf(")") ? backUrlString.substring(backUrlString.indexOf("(") + 1, backUrlString.indexOf(")")) : "";
                    String newsUrl = element.select("a").attr("href");
                    String title = element.select("a").attr("title");
                    String number = element.select("span.ft12").text();
                    // Splits on the fullwidth comma and keeps the first piece; split always
                    // returns at least one element, e.g. "12，34" gives "12".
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

    /**
     * Expects the "imageUrl,title" string from a code 2 message; a string with no comma adds no
     * header.
     */
    private void setHeader(String headerInfo) {
        String[] headStr = headerInfo.split(",");
        // The header is added only when both image URL and title are present; it replaces the one
        // an earlier load added.
        if (headStr.length>1){
            // Inflated against the recycler's parent for layout params but not attached; the
            // adapter takes it as a header view.
            View view = getLayoutInflater().inflate(R.layout.header_zeek_add_home, (ViewGroup) recyclerView.getParent(), false);
            ImageView imageView=view.findViewById(R.id.head_add_zeek_bg);
            TextView tv_title=view.findViewById(R.id.head_add_zeek_title);
            ImgManager.glideLoader(this,headStr[0],imageView);
            tv_title.setText(headStr[1]);
            zeekAdapter.removeAllHeaderView();
            zeekAdapter.addHeaderView(view);
        }
    }
}
