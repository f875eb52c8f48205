/*
 * A pull-to-refresh screen holding two linked three-page pagers: a header pager bound to the tab
 * layout, and a content pager below it. Selecting a header page jumps the content pager to the
 * same index, and a content selection moves the header, so both stay in step. The content pager's
 * height comes from MsgEvents on RxBus: firstLoad subscribes, the subscriber posts the height to
 * handler, and the handler replaces the pager's layout params. onDestroyView disposes that
 * subscription. The content pager's scroller is swapped by reflection for a FixedSpeedScroller.
 */
package com.fenrevel.dce588w.fragment;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.androidkun.xtablayout.XTabLayout;
import com.fenrevel.dce588w.R;
import com.fenrevel.dce588w.home.adapter.ContentViewPagerAdapter;
import com.fenrevel.dce588w.home.adapter.TabViewPagerAdapter;
import com.fenrevel.dce588w.home.fragment.ContentOneFragment;
import com.fenrevel.dce588w.home.fragment.ContentThreeFragment;
import com.fenrevel.dce588w.home.fragment.ContentTwoFragment;
import com.fenrevel.dce588w.home.fragment.HeaderOneFragment;
import com.fenrevel.dce588w.home.fragment.HeaderThreeFragment;
import com.fenrevel.dce588w.home.fragment.HeaderTwoFragment;
import com.fenrevel.dce588w.home.transformer.FixedSpeedScroller;
import com.fenrevel.dce588w.rx.MsgEvent;
import com.fenrevel.dce588w.rx.RxBus;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.zz.sml.baselibrary.base.BaseFragment;
import com.zz.sml.baselibrary.weight.CustomViewPager;
import com.zz.sml.baselibrary.weight.refresh.MyHeader;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class StoreFragment extends BaseFragment {

    private XTabLayout xTabLayout;
    private ViewPager vp_header;
    private CustomViewPager vp_content;
    private RelativeLayout relativeLayout;
    /**
     * Header and content fragments are parallel lists: entry i of each belongs to tab i, and both
     * hold three entries like the titles list.
     */
    private List<Fragment> fragmentHeaders = new ArrayList<>();
    private List<Fragment> fragmentContents = new ArrayList<>();
    private TwinklingRefreshLayout refreshLayout;
    private Disposable heightDisposable;

    @Override
    protected void firstLoad() {
        initView();
        setViewPagerHeight();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // firstLoad subscribes again for the next view.
        heightDisposable.dispose();
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_store;
    }

    @Override
    public void widgetClick(View v) {

    }

    private void initView() {
        xTabLayout = findViewById(R.id.main_tab);
        vp_header = findViewById(R.id.main_vp_header);
        vp_content = findViewById(R.id.main_vp_content);
        relativeLayout = findViewById(R.id.main_rl);
        refreshLayout = findViewById(R.id.main_home_twink);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadmore(false);
        MyHeader headerView = new MyHeader(getActivity());
        refreshLayout.setHeaderView(headerView);
        // The refresh header uses a custom MyHeader view at a height of 60.
        refreshLayout.setHeaderHeight(60f);

        //设置VP速度
        setViewPagerScrollSpeed(vp_content);

        //创建Fragment
        fragmentHeaders.add(new HeaderOneFragment());
        fragmentHeaders.add(new HeaderTwoFragment());
        fragmentHeaders.add(new HeaderThreeFragment());
        fragmentContents.add(new ContentOneFragment());
        fragmentContents.add(new ContentTwoFragment());
        fragmentContents.add(new ContentThreeFragment());

        //titles
        List<String> titles = new ArrayList<>();
        titles.add("双色球");
        titles.add("大乐透");
        titles.add("福彩3D");

        //init vp_header
        TabViewPagerAdapter tabViewPagerAdapter = new TabViewPagerAdapter(getChildFragmentManager(),
                fragmentHeaders, titles);
        vp_header.setOverScrollMode(View.OVER_SCROLL_NEVER);
        vp_header.setAdapter(tabViewPagerAdapter);
        vp_header.setOffscreenPageLimit(3);
        // The tabs take their labels from the header adapter's titles.
        xTabLayout.setupWithViewPager(vp_header);

        //触摸事件转给vp_header
        relativeLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touches anywhere on the surrounding layout are forwarded to the header pager, so
                // swipes outside its bounds still page it. The pager's handled flag is returned.
                return vp_header.dispatchTouchEvent(event);
            }
        });

        //init vp_content
        ContentViewPagerAdapter adapter = new ContentViewPagerAdapter(getChildFragmentManager(), fragmentContents);
        vp_content.setScanScroll(false);
        vp_content.setOverScrollMode(View.OVER_SCROLL_NEVER);
        vp_content.setAdapter(adapter);
        vp_content.setOffscreenPageLimit(3);
        //绑定滑动监听
        vp_header.addOnPageChangeListener(headOnPageChangeListener);
        vp_content.addOnPageChangeListener(footOnPageChangeListener);

        //下拉刷新
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Refreshing reloads nothing here; it only waits 1500 ms and then closes the
                // refresh header.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishRefreshing();
                    }
                }, 1500);
            }
        });
    }

    /**
     * 利用反射改变VP动画
     */
    private void setViewPagerScrollSpeed(ViewPager mViewPager) {
        try {
            // Replaces the private mScroller field of the support ViewPager. If the field is
            // missing or cannot be set, the exception is swallowed and the default scroller stays.
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            FixedSpeedScroller scroller = new FixedSpeedScroller(mViewPager.getContext());
            mScroller.set(mViewPager, scroller);
        } catch (NoSuchFieldException e) {
        } catch (IllegalArgumentException e) {
        } catch (IllegalAccessException e) {
        }
    }

    /**
     * VP滑动事件
     */
    private ViewPager.OnPageChangeListener headOnPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float v, int i1) {
        }

        @Override
        public void onPageSelected(int position) {
            // false jumps the content pager without animation; footOnPageChangeListener
            // animates the header in turn.
            vp_content.setCurrentItem(position, false);
        }

        @Override
        public void onPageScrollStateChanged(int i) {
        }
    };

    private ViewPager.OnPageChangeListener footOnPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float v, int i1) {
        }

        @Override
        public void onPageSelected(int position) {
            // Smooth-scrolls the header. When this follows a header selection, the header is
            // already on that page, so no new selection fires and the two listeners do not bounce
            // back and forth.
            vp_header.setCurrentItem(position);
        }

        @Override
        public void onPageScrollStateChanged(int i) {
        }
    };

    /**
     * 刷新方法
     */
    public interface OnRefreshItem {
        void refreshFragment(int type);
    }

    /**
     * 设置VP高度
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0X01) {
                // msg.obj carries a boxed Float. The int cast truncates, so 812.7f becomes 812
                // pixels.
                float height = (float) msg.obj;
                // New LinearLayout params replace the old ones, so any margins or weight given in
                // the layout are dropped. The width is set back to MATCH_PARENT.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, (int) height);
                vp_content.setLayoutParams(params);
            }
        }
    };

    private void setViewPagerHeight() {
        // The subscription is kept so onDestroyView can dispose it. Events may arrive off the main
        // thread, so the view change is routed through handler.
        heightDisposable = RxBus.getInstance().register(MsgEvent.class).subscribe(new Consumer<MsgEvent>() {
            @Override
            public void accept(MsgEvent msgEvent) throws Exception {
                // Only events with request 1 and type 1 carry this pager's height; all others are
                // ignored.
                if (msgEvent.getRequest() == 1 && msgEvent.getType() == 1) {
                    Message message = new Message();
                    message.what = 0x01;
                    // The value is boxed into a Float for msg.obj, which the handler casts back.
                    message.obj = (float) msgEvent.getData();
                    handler.sendMessage(message);
                }
            }
        });
    }
}
