/*
 * Home screen with three bottom tabs, shown only after a remote address list has been fetched or
 * the fetch has failed. onCreate asks for permissions and starts a background thread. That thread
 * downloads the page at Constant.GITHUBURL with Jsoup, parses the text of its div#LC1 elements as
 * a JSON array of UrlData and stores the first seven URLs in the URLDATA preferences. It then
 * posts message 1, and the handler, on the main thread, hides the progress bar and builds the tab
 * bar.
 */
package com.fenrevel.dce588w;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.fenrevel.dce588w.constant.Constant;
import com.fenrevel.dce588w.fragment.HomeFragment;
import com.fenrevel.dce588w.fragment.SettingFragment;
import com.fenrevel.dce588w.fragment.StoreFragment;
import com.fenrevel.dce588w.imp.UrlData;
import com.fenrevel.dce588w.util.SharedPreferencesHelper;
import com.zz.sml.baselibrary.util.DensityUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zz.sml.baselibrary.util.LogUtils;
import com.zz.sml.baselibrary.weight.BaseToast;
import com.zz.sml.baselibrary.weight.btb.BottomTabBar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class MainActivity extends BaseAppActivity {
    private ConstraintLayout constraintLayout;

    private ProgressBar progressBar;

    private List<UrlData> urlDatas;

    /**
     * Created with the no-argument constructor while the activity is built on the main thread, so
     * messages from the fetch thread are handled there; only what == 1 does anything.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (progressBar.getVisibility() == View.VISIBLE) {
                    progressBar.setVisibility(View.GONE);
                }
                initUi();
            }
        }
    };

    @Override
    public void initTitleView() {
        // Runs from the base onCreate right after the frame is set up, so the frame is inflated a
        // second time with its bar hidden before activity_main is placed in it.
        setStateBarColor(R.color.colorGrey_2);
        setViewsDis();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        requestPermissionList();
        urlDatas = new ArrayList<>();
        getData();
        // These lookups come after the fetch thread starts, but the handler runs on the main
        // thread only after onCreate returns, so both fields are set before initUi uses them.
        constraintLayout = findViewById(R.id.main_con);
        progressBar = findViewById(R.id.main_pro);
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public void initView() {

    }

    private void initUi() {
        // Built in code and added to main_con at full size, with tab 0 selected first; getData
        // posts once per onCreate, so one bar is added.
        BottomTabBar tabBar = new BottomTabBar(this);
        tabBar.setLayoutParams(new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        tabBar.init(getSupportFragmentManager())
                .setImgSize(DensityUtil.dp2px(this, 24), DensityUtil.dp2px(this, 24))
                .setFontSize(12f)
                .setTabPadding(10f, 6f, 6f)
                .setChangeColor(ContextCompat.getColor(this, R.color.colorAction1), ContextCompat.getColor(this, R.color.colorGrey_9))
                .addTabItem("首页", R.drawable.menu1_hover, R.drawable.menu1, HomeFragment.class)
                .addTabItem("热门", R.drawable.menu3_hover, R.drawable.menu3, StoreFragment.class)
                .addTabItem("设置", R.drawable.setting_hover, R.drawable.setting, SettingFragment.class)
                .isShowDivider(true)
                .setCurrentTab(0);
        tabBar.setOnTabChangeListener(new BottomTabBar.OnTabChangeListener() {
            @Override
            public void onTabChange(int position, String name, View view) {
            }
        });
        tabBar.setTabBarBackgroundColor(ContextCompat.getColor(this, R.color.colorWhite));
        constraintLayout.addView(tabBar);
    }

    @Override
    public int rightShowType() {
        return 0;
    }

    @Override
    public void loadData() {

    }

    private long firstTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // firstTime starts at 0, so the first back press only shows the toast and records the
            // time. A second press within 2000 ms closes the screen: presses at 10000 and 11500 ms
            // differ by 1500 and finish, while 10000 and 12500 differ by 2500 and toast again.
            if (System.currentTimeMillis() - firstTime > 2000) {
                BaseToast.showToast(this, "再按一次退出程序");
                firstTime = System.currentTimeMillis();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void widgetClick(View v) {

    }

    private void requestPermissionList() {
        RxPermissions rxPermissions = new RxPermissions(this);
        // requestEach emits one result per permission; each granted one calls initView, which does
        // nothing here.
        rxPermissions.requestEach(
                "android.permission.INTERNET",
                "android.permission.ACCESS_NETWORK_STATE",
                "android.permission.MODIFY_AUDIO_SETTINGS",
                "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.WRITE_SETTINGS",
                "android.permission.READ_PHONE_STATE",
                "android.permission.ACCESS_WIFI_STATE",
                "android.permission.CHANGE_WIFI_STATE")
                .subscribe(permission -> {
                    if (permission.granted) {
                        initView();
                    }
                });
    }

    /**
     * 获取资料
     */
    private void getData() {
        // The network read runs off the main thread, since Jsoup's get blocks until the page
        // arrives.
        new Thread(() -> parseHtml(Constant.GITHUBURL)).start();
    }

    private void parseHtml(String url) {
        try {
            Connection connection = Jsoup.connect(url);
            Document doc = connection.get();
            // text() joins the text of all matching elements; with none, nothing is stored and
            // earlier addresses remain.
            Elements files = doc.select("div#LC1");
            if (files.size() > 0) {
                setData(files.text());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The tabs are built whether or not the page gave new addresses; they read the stored ones.
        handler.sendEmptyMessage(1);
    }

    /**
     * 设置数据
     */
    private void setData(String data) {
        List<UrlData> parsed;
        try {
            parsed = JSON.parseArray(data, UrlData.class);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        // A parse error, fewer than seven entries or a null among the first seven leaves the
        // stored addresses untouched, so a partial list never overwrites them. Entries past the
        // seventh are kept in urlDatas but not saved.
        if (parsed == null || parsed.size() < 7) {
            return;
        }
        for (int i = 0; i < 7; i++) {
            if (parsed.get(i) == null) {
                return;
            }
        }
        SharedPreferencesHelper helper = new SharedPreferencesHelper(this, "URLDATA");
        urlDatas.clear();
        urlDatas.addAll(parsed);
        LogUtils.e(urlDatas.size() + "");
        // Entry 0 is saved as baseurl and entries 1 to 6 under the keys "1" to "6".
        helper.put("baseurl", urlDatas.get(0).getUrl());
        helper.put("1", urlDatas.get(1).getUrl());
        helper.put("2", urlDatas.get(2).getUrl());
        helper.put("3", urlDatas.get(3).getUrl());
        helper.put("4", urlDatas.get(4).getUrl());
        helper.put("5", urlDatas.get(5).getUrl());
        helper.put("6", urlDatas.get(6).getUrl());
    }

}
