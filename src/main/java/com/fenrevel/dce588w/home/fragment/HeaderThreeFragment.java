/*
 * Builds a header card from a scraped web page: the first "div.areahead" supplies a background
 * image URL and a number, and two text buttons open CommnetListActivity. The page address is kept
 * in the "URLDATA" preferences under key "6", read again on each click and once at setup.
 * firstLoad runs initView, which binds the views and calls load. load parses the page on its own
 * thread and posts a comma-joined "src,number" message that the handler passes to setHeader.
 */
package com.fenrevel.dce588w.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrevel.dce588w.R;
import com.fenrevel.dce588w.bean.ali.AliLotterySingleData;
import com.fenrevel.dce588w.img.ImgManager;
import com.fenrevel.dce588w.ui.CommnetListActivity;
import com.fenrevel.dce588w.util.SharedPreferencesHelper;
import com.zz.sml.baselibrary.base.BaseFragment;

import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class HeaderThreeFragment extends BaseFragment {

    private AliLotterySingleData data;
    private TextView tv_three_number, tv_three_date, tv_three_detail, tv_three_select, tv_three_news;
    private ImageView iv_bg;

    /**
     * 子类不用重写onCreteView,父类直接交给子类布局资源ID
     */
    @Override
    protected int setContentView() {
        return R.layout.fragment_header_three;
    }

    // 点击事件由父类分发到这里处理
    @Override
    public void widgetClick(View v) {
        Intent intent = new Intent();
        // The detail view sends the stored address with COM_LIST_TYPE 0. The history view sends
        // the same address plus "?sort=goodnum" with type 1. For example, a stored s becomes
        // s?sort=goodnum.
        Bundle bl = new Bundle();
        SharedPreferencesHelper sherp = new SharedPreferencesHelper(getActivity(), "URLDATA");
        String src = (String) sherp.getSharedPreference("6","");

        switch (v.getId()) {
            case R.id.h_header_three_detail:
                intent.setClass(getActivity(), CommnetListActivity.class);
                bl.putString("COM_LIST_URL", src);
                bl.putInt("COM_LIST_TYPE",0);
                break;
            case R.id.h_header_three_history:
                intent.setClass(getActivity(), CommnetListActivity.class);
                bl.putString("COM_LIST_URL", src+"?sort=goodnum");
                bl.putInt("COM_LIST_TYPE",1);
                break;
        }
        intent.putExtras(bl);
        getActivity().startActivity(intent);
    }

    @Override
    protected void firstLoad() { // 第一次加载

        initView();

    }

    @Override
    protected void lazyLoad() { // 懒加载刷新

    }

    // 页面控件初始化
    private void initView() {
        SharedPreferencesHelper sherp = new SharedPreferencesHelper(getActivity(), "URLDATA");
        String src = (String) sherp.getSharedPreference("6","");
        tv_three_number = findViewById(R.id.h_header_three_number);
        tv_three_date = findViewById(R.id.h_header_three_date);
        tv_three_detail = findViewById(R.id.h_header_three_detail);
        tv_three_select = findViewById(R.id.h_header_three_history);
        iv_bg = findViewById(R.id.item_three_bg);

        tv_three_detail.setOnClickListener(this);
        tv_three_select.setOnClickListener(this);
        // load is called last so that the number and image views exist before any result is posted
        // back.
        load(src);
    }

    /**
     * Bound to the looper of the thread constructing the fragment, so view updates in setHeader
     * stay off the worker thread. Only what=2 does anything.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    break;
                case 2:
                    String extra = (String) msg.obj;
                    setHeader(extra);
                    break;
            }
        }
    };

    private void load(String src){
        // Each call starts a new thread that performs the network request in parseHeader.
        new Thread(() -> parseHeader(src)).start();
    }

    private void parseHeader(String url) {

        try {
            // Called on the worker thread from load(); a missing node or bracket gives empty text,
            // and a missing or bad address posts nothing.
            Document doc = Jsoup.connect(url).get();
            Elements coms = doc.select("div.areahead");

            if (coms.size() > 0) {
                Element head = coms.get(0);
                // The result includes head itself, since it is a div. attr takes the style of the
                // first div, in document order, that has one, so head's own style is preferred.
                Elements imgNodes = head.select("div");
                String style = imgNodes.attr("style");
                // The image URL is the text between the first "(" and the first ")", e.g.
                // "url(b.png)" gives "b.png"; without both brackets it is "".
                String src = style.indexOf("(")<style.indexOf(")") ? style.substring(style.indexOf("(")+1,style.indexOf(")")) : "";

                Elements titNode = head.select("div.clearfix").eq(0);
                Elements numNode = titNode.select("strong").eq(0);
                String number = numNode.text();

                Message msg  = new Message();
                msg.what = 2;
                // Joined with a comma so that setHeader can split it back. For example, "b.png"
                // and "42" give "b.png,42".
                msg.obj = src+","+number;
                handler.sendMessage(msg);
            }
        } catch (IOException | IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    private void setHeader(String extra){
        // 0：src, 1：number
        String[] en = extra.split(",");
        if(en.length >0){
            ImgManager.glideLoader(getContext(), en[0], iv_bg);
            if (en.length > 1) {
                tv_three_number.setText(en[1]);
            }
        }
    }

}
