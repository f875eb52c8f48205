/*
 * Loads one home list from the page saved under preference key "5" and shows it. Clicking a row
 * opens NewDetailActivity with the saved "baseurl" plus the row's href. initView sets up the
 * RecyclerView, divider and listener and then calls loadWebData. Its worker thread parses the page
 * with Jsoup and posts the rows to the handler. The handler is the only place zeekLists changes:
 * it clears and refills the list and refreshes the adapter, so a new result replaces the old rows.
 */
package com.fenrevel.dce588w.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenrevel.dce588w.R;
import com.fenrevel.dce588w.adapter.ZeekNewsListAdapter;
import com.fenrevel.dce588w.ui.NewDetailActivity;
import com.fenrevel.dce588w.util.SharedPreferencesHelper;
import com.fenrevel.dce588w.util.SimpleDividerItemDecoration;
import com.fenrevel.dce588w.zeek.ZeekHomeListData;
import com.zz.sml.baselibrary.base.BaseFragment;
import com.zz.sml.baselibrary.util.DensityUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class ContentTwoFragment extends BaseFragment {

    @Override
    protected int setContentView() {
        return R.layout.base_home_recycler;
    }

    private RecyclerView recyclerView;

    private ZeekNewsListAdapter zeekAdapter;

    private List<ZeekHomeListData> zeekLists;

    @Override
    protected void firstLoad() {
        initView();
    }

    private void initView(){
        zeekLists= new ArrayList<>();
        zeekAdapter= new ZeekNewsListAdapter(zeekLists);

        recyclerView=findViewById(R.id.base_home_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(
                getActivity(),DensityUtil.dp2px(getActivity(),12)));
        recyclerView.setAdapter(zeekAdapter);
        // Reads "baseurl" on each click, so changes made after loading still apply. The position
        // indexes zeekLists, e.g. prefix "host" and href "/n/1" open "host/n/1".
        zeekAdapter.setOnItemClickListener((adapter,view,position)->{
            SharedPreferencesHelper sh= new SharedPreferencesHelper(getActivity(), "URLDATA");
            String url=(String)sh.getSharedPreference("baseurl","");
            Intent i= new Intent(getActivity(), NewDetailActivity.class);
            Bundle newsDetailBundle= new Bundle();
            String dUrl=zeekLists.get(position).getNewsUrl();
            newsDetailBundle.putString("NEWSDETAILURL",url+dUrl);
            i.putExtras(newsDetailBundle);
            startActivity(i);
        });
        // Runs after the adapter and listener are set, so rows arriving early still have somewhere
        // to go.
        loadWebData();
    }

    /**
     * Bound to the looper of the thread that creates the fragment. It handles message 1 only, and
     * its obj is the list from parseZeekList.
     */
    private Handler handler= new Handler(){
        @Override
        public void handleMessage(Message msg){
            if(msg.what==1){
                zeekLists.clear();
                zeekLists.addAll((List<ZeekHomeListData>)msg.obj);
                zeekAdapter.setNewData(zeekLists);
            }

        }
    };
    private void loadWebData(){
        SharedPreferencesHelper sh= new SharedPreferencesHelper(getActivity(), "URLDATA");
        // Read before the thread starts; the worker uses only this string.
        String url=(String)sh.getSharedPreference("5","");
        // Jsoup fetch stays on a background thread; the handler refills the shared list and shows
        // it.
        new Thread(()->{
            List<ZeekHomeListData> data=parseZeekList(url);
            // An empty or failed fetch sends nothing, leaving the list as it was.
            if(data.size()>0){
                handler.obtainMessage(1,data).sendToTarget();
            }
        }).start();
    }

    /**
     * Each li under div.guidelist gives one item; IOException gives an empty list, while missing
     * span.ft14 gives "".
     */
    private List<ZeekHomeListData> parseZeekList(String url){
        List<ZeekHomeListData> data= new ArrayList<>();
        try {
            Document document= Jsoup.connect(url).get();
            Elements liElement= document.select("div.guidelist ul li");
            if(liElement.size()>0){
                for(Element e:liElement){
                    ZeekHomeListData zItem= new ZeekHomeListData();
                    // The "li" selector matches the element itself, so this is the row's own
                    // style.
                    String bUrl=e.select("li").attr("style");
                    // E.g. "url(d.jpg)" gives "d.jpg". The result is "" if the style has no ")" or
                    // its first ")" precedes its first "(".
                    bUrl=bUrl.indexOf("(")<bUrl.indexOf(")")?bUrl.substring(bUrl.indexOf("(")+1,bUrl.indexOf(")")):"";//背景图片的url地址
                    String nUrl=e.select("a").attr("href");//新闻的详细地址
                    String title=e.select("a").attr("title");//标题
                    String number=e.select("span.ft12").text();//人数
                    // The full-width comma split keeps the leading part, e.g. "a，b" gives "a".
                    String[] strs=number.split("，");
                    if(strs.length>0){
                        number=strs[0];
                    }
                    // Only the first span.ft14 is used; a row without one yields "" for both the
                    // icon and the author.
                    String auIcon=e.select("span.ft14 img").eq(0).attr("src");//栏目图标
                    String author=e.select("span.ft14").eq(0).text();//栏目标题
                    zItem.setBacckgroundUrl(bUrl);
                    zItem.setAuIcon(auIcon);
                    zItem.setAuther(author);
                    zItem.setNewsUrl(nUrl);
                    zItem.setNumber(number);
                    zItem.setTitle(title);
                    data.add(zItem);
                }
            }
        } catch (IOException | IllegalArgumentException e1) {
            e1.printStackTrace();
        }
        return data;
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    protected void lazyLoad() {

    }

}
