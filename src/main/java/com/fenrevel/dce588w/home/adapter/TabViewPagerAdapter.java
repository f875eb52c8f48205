/*
 * Serves a fixed list of fragments to a ViewPager and, optionally, a matching list of titles for
 * the tabs.
 */
package com.fenrevel.dce588w.home.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Fragment页面 + 标题，按位置一一对应；无标题时getPageTitle为null
 */
public class TabViewPagerAdapter extends FragmentPagerAdapter {

    /**
     * The list is kept by reference, and getCount reads its current size, so it should not change
     * while the pager shows it.
     */
    private final List<? extends Fragment> fragments;
    private final List<String> titles;

    public TabViewPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles match pages by index; with three fragments and two titles, position 2 gets null,
        // as does every position when titles is null.
        return titles == null || position >= titles.size() ? null : titles.get(position);
    }
}
