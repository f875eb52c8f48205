/*
 * Scrapes one page of notes for an area and shows them once, with no refresh. initView builds the
 * address from the AREA_ID extra and creates the adapter. loadData then fetches on a bare thread
 * that adds rows straight into lists and afterwards posts message 5, on which the handler re-binds
 * the same list.
 */
package com.fenrevel.dce588w.ui.ma;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenrevel.dce588w.BaseAppActivity;
import com.fenrevel.dce588w.R;
import com.fenrevel.dce588w.adapter.MaGongAdapter;
import com.fenrevel.dce588w.constant.Constant;
import com.fenrevel.dce588w.ma.MaGongData;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Builds a note-list address from the AREA_ID extra and parses it on a worker thread, appending
 * each note to lists, which message 5 shows; a tap opens the note in MaNewDetailActivity.
 */
public class MaGongListActivity extends BaseAppActivity {

    /**
     * Intent extra key under which callers put the area id.
     */
    public static final String AREA_ID = "AREA_ID";
    private String id;
    /**
     * Path segment between the site root and the area id; e.g. id "10065" gives MAFENGWO_URL +
     * "/yj/10065".
     */
    private String listPath = "/yj/";
    private String url;
    private int pageIndex = 1;

    private List<MaGongData> lists;
    private MaGongAdapter adapter;

    private Handler                 handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Re-binding with the list the worker filled makes the adapter show the rows added on
            // that thread.
            if (msg.what == 5) adapter.setNewData(lists);
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_base_refresh);
    }

    @Override
    public void initView() {
        id = getIntent().getStringExtra(AREA_ID);
        // url must be set before loadData runs, since that thread reads this field.
        url = Constant.MAFENGWO_URL + listPath + id;

        lists = new ArrayList<>();
        adapter = new MaGongAdapter(lists);
        // The stored href is joined to the site root by plain concatenation to form the detail
        // address.
        adapter.setOnItemClickListener((a, view, position) -> startActivity(new Intent(this, MaNewDetailActivity.class)
                .putExtra(MaNewDetailActivity.MA_NEW_DETAIL, Constant.MAFENGWO_URL + lists.get(position).getjUrl())));
        // Nothing reloads the notes, so the pull-down gesture stays off.
        ((TwinklingRefreshLayout) findViewById(R.id.base_refresh)).setEnableRefresh(false);
        RecyclerView recyclerView = findViewById(R.id.base_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void loadData() {
        // The thread returns nothing; results reach the screen only through lists and message 5.
        new Thread(() -> parseHtml(url)).start();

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


    /**
     * Blocking fetch, run off the main thread. Each anchor under div#note_list becomes one note.
     * Message 5 is sent only when at least one anchor matched; an empty page or an IOException
     * sends nothing and leaves the list empty.
     */
    private void parseHtml(String jUrl) {

        Document doc;
        try {
            doc = Jsoup.connect(jUrl).get();

            Elements section = doc.select("div#note_list a");

            if (section.size() > 0) {
                for (Element div : section) {
                    MaGongData data = new MaGongData();

                    String jUrl1;
                    String title;
                    String user;
                    String imgUrl;

                    //1拿 地址
                    jUrl1 = div.select("a").attr("href");

                    //2拿文字描述
                    Elements divText = div.select("div.l-text").eq(0);
                    // Each anchor is expected to hold div.l-text with an h3 and div.user, plus
                    // div.r-pic. eq(0) is empty when one is absent, which gives "".
                    Elements h3 = divText.select("h3").eq(0);
                    title = h3.text();
                    Elements desc = divText.select("div.user").eq(0);
                    user = desc.text();

                    //3拿图片
                    Elements divImg = div.select("div.r-pic").eq(0);
                    // attr below takes the src of the first img in the first div.r-pic that has
                    // one.
                    Elements img = divImg.select("img");
                    imgUrl = img.attr("src");

                    data.setjUrl(jUrl1);
                    data.setImgUrl(imgUrl);
                    data.setTitle(title);
                    data.setUser(user);

                    // Added from the worker thread to the list the adapter holds; message 5, sent
                    // after the loop, makes the view catch up.
                    lists.add(data);

                }
                handler.sendEmptyMessage(5);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
}
