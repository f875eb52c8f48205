/*
 * Base screen for the app's activities that wraps each subclass layout in a shared frame,
 * activity_base_useful, with a top bar holding a back button, a title and a right-hand button.
 * onCreate installs the frame through the inherited setContentView. The overridden setContentView
 * then inflates subclass layouts into the base_fm container and calls initView and loadData.
 * Subclasses choose the right button's form through rightShowType, react to its taps through
 * onRightClick, and receive other clicks through widgetClick. Full-screen subclasses get the same
 * frame with every bar part hidden.
 */
package com.fenrevel.dce588w;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zz.sml.baselibrary.base.BaseActivity;
import com.zz.sml.baselibrary.util.CommonUtil;

/**
 *
 * Tag：            app BaseAppActivity
 * Explain：         app 类似于 baseActivity
 */

public abstract class BaseAppActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Container that receives every subclass layout; it is null until onCreate has installed the
     * frame, so setContentView must only be called after super.onCreate.
     */
    private ConstraintLayout cl_content;
    private View base_view;
    private View back;
    private View right;
    private TextView tv_title;
    private TextView right_tv;
    private ImageView right_iv;

    /**
     * Both branches inflate the frame, so the view fields are set before any subclass code calls
     * the setters below. Only the non-full-screen branch wires the click listeners and calls
     * initTitleView.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStateBarColor(R.color.colorGrey_2);
        if (!isFullScreen()) {
            setUpViews();
            initTitleView();
        } else {
            setViewsDis();
        }
    }

    /**
     * 视图初始化
     */
    private void setUpViews() {
        super.setContentView(R.layout.activity_base_useful);
        cl_content = findViewById(R.id.base_fm);
        base_view = findViewById(R.id.base_view);
        back = findViewById(R.id.base_top_back);
        right = findViewById(R.id.base_top_Right);
        tv_title = findViewById(R.id.base_title_view);
        right_tv = findViewById(R.id.base_top_right_tv);
        right_iv = findViewById(R.id.base_top_right_iv);
        back.setOnClickListener(this);
        right.setOnClickListener(this);
        setRightState();
    }

    /**
     * Inflates the frame again, so any content already placed in base_fm is discarded, then hides
     * the bar parts; it sets no click listeners.
     */
    public void setViewsDis() {
        super.setContentView(R.layout.activity_base_useful);
        cl_content = findViewById(R.id.base_fm);
        base_view = findViewById(R.id.base_view);
        back = findViewById(R.id.base_top_back);
        ImageView back_iv = findViewById(R.id.base_top_back_iv);
        right = findViewById(R.id.base_top_Right);
        tv_title = findViewById(R.id.base_title_view);
        right_tv = findViewById(R.id.base_top_right_tv);
        right_iv = findViewById(R.id.base_top_right_iv);
        if (base_view.getVisibility() == View.VISIBLE)
            base_view.setVisibility(View.GONE);
        if (back.getVisibility() == View.VISIBLE)
            back.setVisibility(View.GONE);
        if (back_iv.getVisibility() == View.VISIBLE)
            back_iv.setVisibility(View.GONE);
        if (right.getVisibility() == View.VISIBLE)
            right.setVisibility(View.GONE);
        if (tv_title.getVisibility() == View.VISIBLE)
            tv_title.setVisibility(View.GONE);
        if (right_tv.getVisibility() == View.VISIBLE)
            right_tv.setVisibility(View.GONE);
        if (right_iv.getVisibility() == View.VISIBLE)
            right_iv.setVisibility(View.GONE);
    }

    /**
     * 将布局填充到内容区域
     *
     * @param layoutResID
     */
    @Override
    public void setContentView(int layoutResID) {
        // Clearing first means a second call replaces the earlier content instead of stacking on
        // it.
        cl_content.removeAllViews();
        View.inflate(this, layoutResID, cl_content);
        // The inherited setContentView is bypassed here, so the content-changed callback is raised
        // by hand. initView and loadData follow so they can find the newly inflated views.
        onContentChanged();
        initView();
        loadData();
    }

    public abstract void initTitleView();

    public abstract void initView();

    public abstract void loadData();

    @Override
    public abstract void widgetClick(View v);

    /**
     * Back closes the screen. The right button acts only when CommonUtil.isFastClick returns true
     * for the right text view's id, and it then stays unclickable until setRightClickState is
     * called. Any other view using this listener goes to widgetClick under the same check on its
     * own id.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.base_top_back) {
            finish();
        } else if (v.getId() == R.id.base_top_Right) {
            if (CommonUtil.isFastClick(R.id.base_top_right_tv)) {
                right.setClickable(false);
                onRightClick();
            }
        } else {
            if (CommonUtil.isFastClick(v.getId())) widgetClick(v);
        }
    }

    /**
     * 点击右边按钮
     */
    public void onRightClick() {
    }

    /**
     * 右侧按钮显示状态
     */

    private void setRightState() {
        // Maps rightShowType to visibility: 0 hides the container, icon and text; 1 shows the
        // container and text; 2 shows the container and icon; any other value acts like 0. Each
        // change only goes from VISIBLE to GONE or back, so an INVISIBLE view keeps that state;
        // with type 1, for example, an INVISIBLE right_tv stays hidden.
        switch (rightShowType()) {
            case 0:
                if (right.getVisibility() == View.VISIBLE)
                    right.setVisibility(View.GONE);
                if (right_iv.getVisibility() == View.VISIBLE)
                    right_iv.setVisibility(View.GONE);
                if (right_tv.getVisibility() == View.VISIBLE)
                    right_tv.setVisibility(View.GONE);
                break;
            case 1:
                if (right.getVisibility() == View.GONE)
                    right.setVisibility(View.VISIBLE);
                if (right_iv.getVisibility() == View.VISIBLE)
                    right_iv.setVisibility(View.GONE);
                if (right_tv.getVisibility() == View.GONE)
                    right_tv.setVisibility(View.VISIBLE);
                break;
            case 2:
                if (right.getVisibility() == View.GONE)
                    right.setVisibility(View.VISIBLE);
                if (right_iv.getVisibility() == View.GONE)
                    right_iv.setVisibility(View.VISIBLE);
                if (right_tv.getVisibility() == View.VISIBLE)
                    right_tv.setVisibility(View.GONE);
                break;
            default:
                if (right.getVisibility() == View.VISIBLE)
                    right.setVisibility(View.GONE);
                if (right_iv.getVisibility() == View.VISIBLE)
                    right_iv.setVisibility(View.GONE);
                if (right_tv.getVisibility() == View.VISIBLE)
                    right_tv.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 右侧按钮显示状态 0.不显示 1.显示文字 2.显示图标
     */
    public abstract int rightShowType();

    /**
     * --------------------视图View 相关设置 -----------------------------
     */
    public void setBaseBackgroud(int drawable) {
        // The argument is a color resource id, resolved through ContextCompat; setActionBarColor
        // does the same.
        base_view.setBackgroundColor(ContextCompat.getColor(this, drawable));
    }

    /**
     * 设置标题名字
     */
    public void setTitleText(String s) {
        tv_title.setText(s);
    }

    /**
     * 设置标题名字和字体颜色
     */
    public void setTitleText(String s, int color) {
        // Unlike setBaseBackgroud, the color here is applied as given, so it must be a resolved
        // color value rather than a resource id.
        tv_title.setTextColor(color);
        tv_title.setText(s);
    }

    /**
     * 设置右侧title文字
     */
    public void setRightText(String title) {
        right_tv.setText(title);
    }

    /**
     * 设置右侧title图片
     */
    public void setRightImage(int drawable) {
        right_iv.setImageResource(drawable);
    }

    /**
     * 设置NavTitle点击状态
     */
    public void setRightClickState() {
        // Undoes the lock set in onClick; until this runs, the right button ignores taps.
        right.setClickable(true);
    }

    /**
     * 返回控件，可自定义图片
     */
    public View getBack() {
        return back;
    }

    /**
     * 返回控件的图片
     */
    public ImageView getBackImage() {
        return findViewById(R.id.base_top_back_iv);
    }

    public void setActionBarColor(int color) {
        base_view.setBackgroundColor(ContextCompat.getColor(this, color));
    }
}
