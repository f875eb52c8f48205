/*
 * Stacks three children vertically: a frame that takes all leftover height and hosts fragments, a
 * one-pixel divider, and a row of equal-width tabs. The setters store look values that addTabItem
 * reads when it builds each tab's icon and label. setCurrentTab then restyles every tab and queues
 * one transaction that adds or shows the chosen fragment and hides the rest. init must supply the
 * FragmentManager before the first setCurrentTab. Fragments are created on first selection, then
 * kept and only shown or hidden.
 */
package com.zz.sml.baselibrary.weight.btb;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zz.sml.baselibrary.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部导航栏：上方Fragment区域，下方一排Tab（图标+名称）。
 * 尺寸、字号、间距须在addTabItem之前设置。
 */
public class BottomTabBar extends LinearLayout {

    private final FrameLayout content;
    private final View divider;
    private final LinearLayout tabRow;
    private FragmentManager manager;
    /**
     * Defaults are WRAP_CONTENT (-2) stored as float; addTabItem casts them back to int, so the
     * icon wraps its image unless setImgSize gave pixels.
     */
    private float imgWidth = LayoutParams.WRAP_CONTENT, imgHeight = LayoutParams.WRAP_CONTENT;
    private float fontSize = 12, paddingTop, paddingMiddle, paddingBottom;
    private int selectedColor = Color.BLACK, normalColor = Color.GRAY;
    private final List<Tab> tabs = new ArrayList<>();
    private OnTabChangeListener listener;

    private static class Tab {
        String name;
        int selectedIcon, normalIcon;
        /**
         * Raw class instantiated reflectively, so it must be a Fragment with a public no-argument
         * constructor.
         */
        Class fragmentClass;
        Fragment fragment;
        View view;
        ImageView icon;
        TextView text;
    }

    public BottomTabBar(Context context) {
        super(context);
        setOrientation(VERTICAL);
        content = new FrameLayout(context);
        // A generated id gives fragment transactions a container to target, since this view is
        // built in code.
        content.setId(View.generateViewId());
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        divider = new View(context);
        divider.setBackgroundColor(0xFFDDDDDD);
        divider.setVisibility(GONE);
        addView(divider, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        tabRow = new LinearLayout(context);
        addView(tabRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public BottomTabBar init(FragmentManager manager) {
        this.manager = manager;
        return this;
    }

    /** 图标宽高（px） */
    public BottomTabBar setImgSize(float width, float height) {
        imgWidth = width;
        imgHeight = height;
        return this;
    }

    /** 文字大小（sp） */
    public BottomTabBar setFontSize(float sp) {
        fontSize = sp;
        return this;
    }

    /** 图标上方、图标与文字之间、文字下方的间距（dp） */
    public BottomTabBar setTabPadding(float top, float middle, float bottom) {
        paddingTop = top;
        paddingMiddle = middle;
        paddingBottom = bottom;
        return this;
    }

    public BottomTabBar setChangeColor(int selectedColor, int normalColor) {
        this.selectedColor = selectedColor;
        this.normalColor = normalColor;
        return this;
    }

    public BottomTabBar addTabItem(String name, int selectedIcon, int normalIcon, Class fragmentClass) {
        Context context = getContext();
        final Tab tab = new Tab();
        tab.name = name;
        tab.selectedIcon = selectedIcon;
        tab.normalIcon = normalIcon;
        tab.fragmentClass = fragmentClass;

        LinearLayout item = new LinearLayout(context);
        item.setOrientation(VERTICAL);
        item.setGravity(Gravity.CENTER_HORIZONTAL);
        // Paddings and sizes are read now, so later setter calls leave existing tabs unchanged;
        // e.g. paddingTop 6 at density 2 gives 12 px.
        item.setPadding(0, DensityUtil.dp2px(context, paddingTop), 0, DensityUtil.dp2px(context, paddingBottom));
        tab.icon = new ImageView(context);
        tab.icon.setImageResource(normalIcon);
        item.addView(tab.icon, new LayoutParams((int) imgWidth, (int) imgHeight));
        tab.text = new TextView(context);
        tab.text.setText(name);
        tab.text.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
        tab.text.setTextColor(normalColor);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.topMargin = DensityUtil.dp2px(context, paddingMiddle);
        item.addView(tab.text, lp);
        tab.view = item;

        // This is the index before adding, so the first tab is 0 and the second is 1; each click
        // listener keeps its own index.
        final int position = tabs.size();
        item.setOnClickListener(v -> setCurrentTab(position));
        tabs.add(tab);
        // Width 0 with weight 1 splits the row equally, e.g. three tabs take a third each.
        tabRow.addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return this;
    }

    public BottomTabBar isShowDivider(boolean show) {
        divider.setVisibility(show ? VISIBLE : GONE);
        return this;
    }

    /**
     * 选中一个Tab：换图标和颜色，显示其Fragment（首次用反射创建），隐藏其它
     */
    public BottomTabBar setCurrentTab(int position) {
        // manager comes from init; without that call this line throws NullPointerException.
        FragmentTransaction ft = manager.beginTransaction();
        for (int i = 0; i < tabs.size(); i++) {
            Tab tab = tabs.get(i);
            boolean selected = i == position;
            tab.icon.setImageResource(selected ? tab.selectedIcon : tab.normalIcon);
            tab.text.setTextColor(selected ? selectedColor : normalColor);
            if (selected) {
                if (tab.fragment == null) {
                    try {
                        tab.fragment = (Fragment) tab.fragmentClass.newInstance();
                    } catch (Exception e) {
                        throw new IllegalStateException("无法创建 " + tab.fragmentClass, e);
                    }
                    // Added only on first selection and tagged with the tab name; later selections
                    // show the same instance, so its state survives.
                    ft.add(content.getId(), tab.fragment, tab.name);
                } else {
                    ft.show(tab.fragment);
                }
            } else if (tab.fragment != null) {
                // Hidden, not removed, so the fragment keeps its views while another tab is shown.
                ft.hide(tab.fragment);
            }
        }
        // 异步提交：在本控件加入界面之后才执行
        ft.commitAllowingStateLoss();
        // The listener runs at once, before the queued transaction executes. position must be a
        // valid index here, because tabs.get throws otherwise.
        if (listener != null) {
            Tab tab = tabs.get(position);
            listener.onTabChange(position, tab.name, tab.view);
        }
        return this;
    }

    public void setOnTabChangeListener(OnTabChangeListener listener) {
        this.listener = listener;
    }

    public BottomTabBar setTabBarBackgroundColor(int color) {
        tabRow.setBackgroundColor(color);
        return this;
    }

    public interface OnTabChangeListener {
        void onTabChange(int position, String name, View view);
    }
}
