/*
 * Shows a fixed list of fragments in a ViewPager without tab titles.
 */
package com.fenrevel.dce588w.home.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/** 无标题的Fragment页面适配器 */
public class ContentViewPagerAdapter extends TabViewPagerAdapter {

    public ContentViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        // Passing null for titles makes getPageTitle return null for every page.
        super(fm, fragments, null);
    }
}
