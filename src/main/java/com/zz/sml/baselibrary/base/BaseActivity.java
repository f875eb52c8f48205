/*
 * Base activity that lets a subclass opt into full screen before creation and tint the status bar,
 * leaving click handling to widgetClick.
 */
package com.zz.sml.baselibrary.base;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;

/**
 * Activity基类：全屏开关、状态栏颜色
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // 全屏标志须在内容视图建立之前设置
        if (isFullScreen()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * 设置状态栏颜色（5.0及以上）
     */
    public void setStateBarColor(int colorRes) {
        // setStatusBarColor exists only from API 21, so on older systems this method does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The window draws the status bar color only when it draws the system bar backgrounds.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(ContextCompat.getColor(this, colorRes));
        }
    }

    public abstract boolean isFullScreen();

    public abstract void widgetClick(View v);
}
