/*
 * Hosts three fragments in a ViewPager with tabs, under a fixed title. onCreate fills the titles
 * and fragments lists in the same order, so tab i labels fragment i. It passes both lists to
 * TabViewPagerAdapter, then links the XTabLayout to the pager. initView, widgetClick and loadData
 * do nothing here.
 */
package com.fenrevel.dce588w.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.androidkun.xtablayout.XTabLayout;
import com.fenrevel.dce588w.BaseAppActivity;
import com.fenrevel.dce588w.R;
import com.fenrevel.dce588w.home.adapter.TabViewPagerAdapter;
import com.fenrevel.dce588w.prize.fragment.PrizeDLTFragment;
import com.fenrevel.dce588w.prize.fragment.PrizeFC3DFragment;
import com.fenrevel.dce588w.prize.fragment.PrizeSSQFragment;

import java.util.ArrayList;
import java.util.List;

public class GetItActivity extends BaseAppActivity {


    /**
     * Filled only in onCreate; its order must match the titles list built there.
     */
    List<Fragment> fragments = new ArrayList<>();


    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public int rightShowType() {
        return 0;
    }

    @Override
    public void initTitleView() {
        setTitleText("中奖查询");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_it);
        List<String> titles = new ArrayList<>();
        titles.add("双色球");
        titles.add("大乐透");
        titles.add("福彩3D");
        fragments.add(new PrizeSSQFragment());
        fragments.add(new PrizeDLTFragment());
        fragments.add(new PrizeFC3DFragment());
        XTabLayout tableLayout = findViewById(R.id.get_it_tab);
        ViewPager viewPager = findViewById(R.id.get_it_vp);
        viewPager.setAdapter(new TabViewPagerAdapter(getSupportFragmentManager(), fragments, titles));
        // Keeps one page on each side of the current one alive.
        viewPager.setOffscreenPageLimit(1);
        // Runs after the adapter is set, so the tabs take their labels from the adapter's titles.
        tableLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void initView() {

    }

    @Override
    public void widgetClick(View v) {

    }


    @Override
    public void loadData() {

    }
}
