/*
 * Shows one list of news rows scraped from a web page, chosen by the "DATA" argument passed to
 * getInstance. The value 0 loads the page saved under "baseurl" and opens rows in
 * NewDetailActivity. Any other value loads the page saved under key "1" and opens rows in
 * AddNewsHomeActivity. firstLoad builds the views and wires the click listener for the chosen
 * adapter, then calls loadWebData. A worker thread fetches and parses the HTML with Jsoup and
 * hands the rows to the handler, which alone refills the list that adapter holds.
 */
package com.fenrevel.dce588w.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenrevel.dce588w.R;
import com.fenrevel.dce588w.adapter.NewsListAdapter;
import com.fenrevel.dce588w.adapter.ZeekAddNewsListAdapter;
import com.fenrevel.dce588w.adapter.ZeekNewsListAdapter;
import com.fenrevel.dce588w.bean.NewsListData;
import com.fenrevel.dce588w.ui.AddNewsHomeActivity;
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

public class NewsListFragment extends BaseFragment {

    private RecyclerView recyclerView;

    private NewsListAdapter adapter;

    private ZeekNewsListAdapter zeekAdapter;

    private ZeekAddNewsListAdapter zeekAddAdapter;

    private List<NewsListData> lists;

    private List<ZeekHomeListData> zeekAddLists;

    private List<ZeekHomeListData> zeekLists;

    /**
     * Stores the value under "DATA"; firstLoad reads it back from the arguments, so this fragment
     * must be created through this factory.
     */
    public static NewsListFragment getInstance(int data){
        NewsListFragment fragment= new NewsListFragment();
        Bundle b= new Bundle();
        b.putInt("DATA", data);
        fragment.setArguments(b);
        return fragment;
    }

    /**
     * Replaced from the arguments in firstLoad; only the choice between 0 and any other value
     * matters.
     */
    private int type=-1;

    @Override
    protected int setContentView() {
        return R.layout.base_recycler;
    }

    @Override
    protected void firstLoad() {

        type=getArguments().getInt("DATA");

        lists= new ArrayList<>();
        zeekLists= new ArrayList<>();
        zeekAddLists= new ArrayList<>();
        adapter= new NewsListAdapter(lists);

        zeekAdapter= new ZeekNewsListAdapter(zeekLists);
        zeekAddAdapter= new ZeekAddNewsListAdapter(zeekAddLists);

        recyclerView=findViewById(R.id.base_app_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(
                getActivity(), DensityUtil.dp2px(getContext(),12)));
        SharedPreferencesHelper sh= new SharedPreferencesHelper(getActivity(), "URLDATA");
        // Read once and captured by both click listeners, so each detail link is this prefix plus
        // the row's href, e.g. "host" and "/n/1" give "host/n/1".
        String url=(String)sh.getSharedPreference("baseurl","");

        if(type==0){
            recyclerView.setAdapter(zeekAdapter);
            zeekAdapter.setOnItemClickListener((adapter,view,position)->{
                Intent i= new Intent(getActivity(),NewDetailActivity.class);
                Bundle newsDetailBundle= new Bundle();
                // The position indexes zeekLists, the same list object the adapter was built with
                // and the handler refills.
                String dUrl = zeekLists.get(position).getNewsUrl();
                newsDetailBundle.putString("NEWSDETAILURL",url+dUrl);
                i.putExtras(newsDetailBundle);
                startActivity(i);
            });
        }else{
            recyclerView.setAdapter(zeekAddAdapter);
            zeekAddAdapter.setOnItemClickListener((adapter,view,position)->{
                Intent i= new Intent(getActivity(),AddNewsHomeActivity.class);
                Bundle newsAddDetailBundle= new Bundle();
                String dUrl = zeekAddLists.get(position).getNewsUrl();
                newsAddDetailBundle.putString("NEWS_ADD_DETAIL_URL",url+dUrl);
                i.putExtras(newsAddDetailBundle);
                startActivity(i);
            });
        }
        // Called last so the adapter and its listener are in place before any rows can come back.
        loadWebData(type);
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    protected void lazyLoad() {

    }

    private void loadWebData(int type){
        SharedPreferencesHelper sh= new SharedPreferencesHelper(getActivity(), "URLDATA");
        String url=(String)sh.getSharedPreference("baseurl","");
        // Both preferences are read on the calling thread before the worker starts, so the worker
        // only gets plain strings.
        String addUrl=(String)sh.getSharedPreference("1","");
        new Thread(()->{
            if(type==0){
                // The parsed rows go to the main thread with the message, which puts them in the
                // list the adapter holds.
                List<ZeekHomeListData> data=parseZeekList(url);
                // No message is sent when nothing was parsed, so a failed or empty fetch keeps the
                // rows shown.
                if(data.size()>0){
                    handler.obtainMessage(1,data).sendToTarget();
                }
            }else{
                List<ZeekHomeListData> data=parseZeekAddList(addUrl);
                if(data.size()>0){
                    handler.obtainMessage(2,data).sendToTarget();
                }
            }
        }).start();
    }
    /**
     * Bound to the looper of the thread that creates the fragment. Message 1 feeds the type-0 list
     * and message 2 the other list. Each list is cleared before the new rows are added, so a
     * reload replaces the rows instead of appending.
     */
    private Handler handler= new Handler(){
        @Override
        public void handleMessage(Message msg){
            if(msg.what==1){
                zeekLists.clear();
                zeekLists.addAll((List<ZeekHomeListData>)msg.obj);
                zeekAdapter.setNewData(zeekLists);
            }else if(msg.what==2){
                zeekAddLists.clear();
                zeekAddLists.addAll((List<ZeekHomeListData>)msg.obj);
                zeekAddAdapter.setNewData(zeekAddLists);
            }
        }
    };

    /**
     * 解析zeekList
     */
    private List<ZeekHomeListData> parseZeekList(String url){
        List<ZeekHomeListData> data= new ArrayList<>();
        try {
            Document document= Jsoup.connect(url).get();
            Elements liElement= document.select("div.guidelist ul li");
            if(liElement.size()>0){
                for(Element e:liElement){
                    ZeekHomeListData zItem= new ZeekHomeListData();
                    // Selecting "li" on an li element matches the element itself, so its own style
                    // attribute is read; a missing attribute gives "".
                    String bUrl=e.select("li").attr("style");
                    // Takes the text between the first "(" and ")" of the style, e.g.
                    // "background:url(a.jpg)" gives "a.jpg"; a style without both gives "".
                    bUrl=bUrl.indexOf("(")<bUrl.indexOf(")")?bUrl.substring(bUrl.indexOf("(")+1,bUrl.indexOf(")")):"";//背景图片的url地址
                    String nUrl=e.select("a").attr("href");//新闻的详细地址
                    String title=e.select("a").attr("title");//标题
                    String number=e.select("span.ft12").text();//人数
                    // Splits on the full-width comma and keeps the text before it, e.g. "a，b"
                    // gives "a"; text without that comma stays whole.
                    String[] strs=number.split("，");
                    if(strs.length>0){
                        number=strs[0];
                    }
                    // eq(0) keeps only the first span.ft14; if there is none, both the icon src
                    // and the author text come out as "".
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

    /**
     * Runs the same loop as parseZeekList but sets only background, link, title and the whole
     * span.ft12 text. It skips the comma split, the icon and the author.
     */
    private List<ZeekHomeListData> parseZeekAddList(String url){
        List<ZeekHomeListData> data= new ArrayList<>();
        try {
            Document document= Jsoup.connect(url).get();
            Elements liElement= document.select("div.guidelist ul li");
            if(liElement.size()>0){
                for(Element e:liElement){
                    ZeekHomeListData zItem= new ZeekHomeListData();
                    String bUrl=e.select("li").attr("style");
                    bUrl=bUrl.indexOf("(")<bUrl.indexOf(")")?bUrl.substring(bUrl.indexOf("(")+1,bUrl.indexOf(")")):"";//背景图片的url地址
                    String nUrl=e.select("a").attr("href");//新闻的详细地址
                    String title=e.select("a").attr("title");//标题
                    String number=e.select("span.ft12").text();//人数
                    zItem.setBacckgroundUrl(bUrl);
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

}
