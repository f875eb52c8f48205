/*
 * Pager adapter for the recommend page's tabs, taking ReCommendItemOneFragment pages and their
 * titles.
 */
package com.fenrevel.dce588w.recommend;

import android.support.v4.app.FragmentManager;

import com.fenrevel.dce588w.home.adapter.TabViewPagerAdapter;
import com.fenrevel.dce588w.recommend.fragment.ReCommendItemOneFragment;

import java.util.List;

/** 推荐页各分组的页面适配器 */
public class TabViewRePagerAdapter extends TabViewPagerAdapter {

    public TabViewRePagerAdapter(FragmentManager fm, List<ReCommendItemOneFragment> fragments, List<String> titles) {
        // Titles match pages by index, as in TabViewPagerAdapter.
        super(fm, fragments, titles);
    }
}
