/*
 * Application setup: after the base application's own onCreate, it initialises the push SDK with
 * debug logging on, then the map SDK with the application context, then the EasyHttp client, once
 * per process start.
 */
package com.fenrevel.dce588w;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.SDKInitializer;
import com.zhouyou.http.EasyHttp;
import com.zz.sml.baselibrary.BaseApp;

public class APP extends BaseApp {
    @Override
    public void onCreate() {
        super.onCreate();
        init();
    }

    private void init() {
        initJpush();
        initMap();
        initHttp();
    }
    private void initHttp() {
        EasyHttp.init(this);
    }

    //初始化极光推送
    private void initJpush() {
        JPushInterface.setDebugMode(true);    // 设置开启日志,发布时请关闭日志
        JPushInterface.init(this);            // 初始化 JPush
    }

    //初始化百度地图
    private void initMap() {
        SDKInitializer.initialize(getApplicationContext());
    }
}
