/*
 * Shows a header card whose background image and number are scraped from a web page, and whose two
 * text buttons open a comment list. The page address comes from the "URLDATA" preferences under
 * key "4", read both when the views are set up and on every click. firstLoad wires the views and
 * calls load, which fetches and parses the page on a new thread. The result travels as a
 * "src,number" string in a what=2 message to the handler, which calls setHeader to fill the views.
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

public class HeaderOneFragment extends BaseFragment {

    private AliLotterySingleData data;
    private TextView tv_one_number, tv_one_date, tv_one_detail, tv_one_select, tv_one_news;
    private ImageView iv_bg;

    /**
     * 子类不用重写onCreteView,父类直接交给子类布局资源ID
     */
    @Override
    protected int setContentView() {
        return R.layout.fragment_header_one;
    }

    // 点击事件由父类分发到这里处理
    @Override
    public void widgetClick(View v) {

        // The two handled buttons differ only in the address and type they pass: the detail view
        // sends the stored address with type 0, and the history view adds "?sort=goodnum" with
        // type 1. With key "4" unset, the address is "" and the history case passes just
        // "?sort=goodnum".
        Intent intent = new Intent();
        Bundle data = new Bundle();

        SharedPreferencesHelper sherp = new SharedPreferencesHelper(getActivity(), "URLDATA");
        String src = (String) sherp.getSharedPreference("4","");

        switch (v.getId()) {
            case R.id.h_header_one_detail:
                intent.setClass(getActivity(), CommnetListActivity.class);
                data.putString("COM_LIST_URL",src);
                data.putInt("COM_LIST_TYPE",0);
                break;
            case R.id.h_header_one_history:
                intent.setClass(getActivity(), CommnetListActivity.class);
                data.putString("COM_LIST_URL",src+"?sort=goodnum");
                data.putInt("COM_LIST_TYPE",1);
                break;
        }
        intent.putExtras(data);
        startActivity(intent);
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
        String src = (String) sherp.getSharedPreference("4","");

        tv_one_number = findViewById(R.id.h_header_one_number);
        tv_one_date = findViewById(R.id.h_header_one_date);
        tv_one_detail = findViewById(R.id.h_header_one_detail);
        tv_one_select = findViewById(R.id.h_header_one_history);
        iv_bg = findViewById(R.id.item_one_bg);

        tv_one_detail.setOnClickListener(this);
        tv_one_select.setOnClickListener(this);
        // The fetch starts only after iv_bg and tv_one_number are assigned, because setHeader
        // writes to them when the message arrives.
        load(src);
    }

    /**
     * A Handler made with no looper argument binds to the thread that constructs the fragment, so
     * setHeader runs there and not on the worker thread. what=1 is accepted and ignored.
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
        new Thread(() -> parseHeader(src)).start();
    }

    private void parseHeader(String url) {
        try {
            // Runs on the worker thread started by load(); a missing node or bracket gives empty
            // text, and a missing or bad address posts nothing.
            Document doc = Jsoup.connect(url).get();
            Elements coms = doc.select("div.areahead");

            if (coms.size() > 0) {
                Element com = coms.get(0);
                // Element.select includes com itself, which is a div, and Elements.attr returns
                // the value from the first matched element that has the attribute. So the outer
                // div's style wins over any inner div's.
                Elements imgNodes = com.select("div");
                String style = imgNodes.attr("style");
                // The image URL is the text between the first "(" and the first ")" of the style,
                // e.g. "background:url(a.jpg)" gives "a.jpg"; a style without both brackets gives
                // "".
                String src = style.indexOf("(")<style.indexOf(")") ? style.substring(style.indexOf("(")+1,style.indexOf(")")) : "";

                // Only the first div.clearfix and its first strong are read. If either is absent,
                // text() gives "" and the message is still sent.
                Elements titNode = com.select("div.clearfix").eq(0);
                Elements numNode = titNode.select("strong").eq(0);
                String number = numNode.text();

                Message msg  = new Message();
                msg.what = 2;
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
                tv_one_number.setText(en[1]);
            }
        }
    }

}
