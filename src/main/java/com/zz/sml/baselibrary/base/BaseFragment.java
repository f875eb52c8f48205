/*
 * The view lives in rootView from onCreateView to onDestroyView. View creation and the visibility
 * hint can each trigger lazyLoad, and whichever of the two comes second does it.
 */
package com.zz.sml.baselibrary.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment基类：子类给出布局，firstLoad在视图建好后执行，lazyLoad在每次对用户可见时执行
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    private View rootView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(setContentView(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        firstLoad();
        // ViewPager先设可见再建视图，此时补一次懒加载
        if (getUserVisibleHint()) {
            lazyLoad();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Without the null check, a hint set before onCreateView or after onDestroyView would run
        // lazyLoad with no views to fill.
        if (isVisibleToUser && rootView != null) {
            lazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
    }

    @Override
    public void onClick(View v) {
        widgetClick(v);
    }

    protected <T extends View> T findViewById(int id) {
        // Only valid while rootView is set; before onCreateView or after onDestroyView this throws
        // NullPointerException.
        return rootView.findViewById(id);
    }

    protected abstract int setContentView();

    protected abstract void firstLoad();

    protected abstract void lazyLoad();

    public abstract void widgetClick(View v);
}
