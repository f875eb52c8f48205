/*
 * Builds the home screen: a two-tab pager under a collapsing app bar with an image banner, plus
 * navigation to list and map screens. firstLoad sets up the views, then loadData reads a stored
 * base url and starts a background thread that scrapes banner entries from that page with Jsoup
 * into bannerData. When entries are found, a message to the handler moves the banner update to the
 * handler's thread, where the first entry is dropped and the rest shown. An offset listener on the
 * app bar switches the toolbar mode and unlocks pager swiping once the header is nearly collapsed,
 * and onStart and onStop start and stop the banner's autoplay.
 */
package com.fenrevel.dce588w.fragment;

import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.androidkun.xtablayout.XTabLayout;
import com.fenrevel.dce588w.R;
import com.fenrevel.dce588w.home.adapter.TabViewPagerAdapter;
import com.fenrevel.dce588w.home.NewsListFragment;
import com.fenrevel.dce588w.img.ImgManager;
import com.fenrevel.dce588w.imp.HomeBannerData;
import com.fenrevel.dce588w.ui.NeiListActivity;
import com.fenrevel.dce588w.ui.NewMapActivity;
import com.fenrevel.dce588w.ui.WaiListActivity;
import com.fenrevel.dce588w.util.SharedPreferencesHelper;
import com.zz.sml.baselibrary.base.BaseFragment;
import com.zz.sml.baselibrary.util.DensityUtil;
import com.zz.sml.baselibrary.util.LogUtils;
import com.zz.sml.baselibrary.weight.CustomViewPager;
import com.zz.sml.baselibrary.weight.HomeToolbar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * 首页
 */

public class HomeFragment extends BaseFragment {

    private HomeToolbar toolbar;
    private XTabLayout xTabLayout;
    private TabViewPagerAdapter adapter;
    private CustomViewPager viewPager;
    private List<HomeBannerData> bannerData;
    private BGABanner f_home_banner;
    private AppBarLayout appBarLayout;
    private ConstraintLayout ll_header;

    @Override

    protected int setContentView() {
        return R.layout.fragment_home;
    }

    /**
     * Nothing is loaded lazily; all setup happens once in firstLoad.
     */
    @Override
    protected void lazyLoad() {
    }

    @Override
    public void widgetClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.f_home_item_2:
                intent.setClass(getActivity(), NeiListActivity.class);
                startActivity(intent);
                break;
            case R.id.f_home_item_3:
            case R.id.icon_end_btn1:
                intent.setClass(getActivity(), WaiListActivity.class);
                startActivity(intent);
                break;
            case R.id.f_home_item_4:
            case R.id.icon_end_btn2:
                intent.setClass(getActivity(), NewMapActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void firstLoad() {
        // initView must run first because it creates bannerData and the banner view that the
        // scraping thread and the handler later use.
        initView();
        loadData();
    }


    private void initView() {
        List<Fragment> fragmentList = new ArrayList<>();
        List<String> tabTitles = new ArrayList<>();
        tabTitles.add("热门推荐");
        tabTitles.add("热门攻略");
        bannerData = new ArrayList<>();
        List<Integer> tabIds = new ArrayList<>();
        tabIds.add(0);
        tabIds.add(1);
        fragmentList.add(new RecommendFragment());
        // Only tabIds entry 1 is used, so the second tab's list is created with id 1.
        fragmentList.add(NewsListFragment.getInstance(tabIds.get(1)));
        xTabLayout = findViewById(R.id.f_home_tab);
        adapter = new TabViewPagerAdapter(getChildFragmentManager(), fragmentList, tabTitles);
        viewPager = findViewById(R.id.f_home_vp);
        // Swiping starts locked; the app bar offset listener unlocks it once the header has
        // collapsed far enough.
        viewPager.setScanScroll(false);
        viewPager.setAdapter(adapter);
        // With only two pages, a limit of 3 keeps both tab fragments alive when switching.
        viewPager.setOffscreenPageLimit(3);
        xTabLayout.setupWithViewPager(viewPager);

        ll_header = findViewById(R.id.f_home_header);
        f_home_banner = findViewById(R.id.f_home_banner);
        f_home_banner.setAdapter(new BGABanner.Adapter<ImageView, HomeBannerData>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, HomeBannerData model, int position) {
                String imgUrl = model.getImgUrl();
                ImgManager.glideLoader(getActivity(), imgUrl, itemView);
            }
        });
        initAppBarLayout();
    }

    private void initAppBarLayout() {
        LayoutTransition layoutTransition = new LayoutTransition();
        // Changes inside the app bar animate translationY from 0 to 1 over the transition's
        // default CHANGING duration.
        layoutTransition.setAnimator(LayoutTransition.CHANGING, ObjectAnimator.ofFloat(null, "translationY", 0, 1).setDuration(layoutTransition.getDuration(LayoutTransition.CHANGING)));
        appBarLayout = findViewById(R.id.f_home_appbar);
        appBarLayout.setLayoutTransition(layoutTransition);

        toolbar = findViewById(R.id.f_home_toolbar);
        toolbar.setMainTitle("首页");
        toolbar.setStartTitle("首页");
        toolbar.setMainTitleColor(ContextCompat.getColor(getActivity(), R.color.colorWhite));
        toolbar.setStartTitleColor(ContextCompat.getColor(getActivity(), R.color.colorWhite));
        toolbar.getIv_item1().setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.zhoubian_32));
        toolbar.getIv_item2().setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.chaxun_32));
        toolbar.getIv_item1().setOnClickListener(this);
        toolbar.getIv_item2().setOnClickListener(this);

        LinearLayout item1 = findViewById(R.id.f_home_item_1);
        LinearLayout item2 = findViewById(R.id.f_home_item_2);
        LinearLayout item3 = findViewById(R.id.f_home_item_3);
        LinearLayout item4 = findViewById(R.id.f_home_item_4);
        item1.setOnClickListener(this);
        item2.setOnClickListener(this);
        item3.setOnClickListener(this);
        item4.setOnClickListener(this);
        setTitleToCollapsingToolbarLayout();
    }

    /**
     * 监听AppbarLayout折叠偏移，切换ToolBar模式和ViewPager是否可滑动
     */
    private void setTitleToCollapsingToolbarLayout() {
        appBarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            // For example, with a header 600 px tall and 40 dp equal to 120 px at density 3, the
            // threshold is -480, so an offset of -500 switches to toolbar mode and -400 stays in
            // image mode.
            if (verticalOffset <= -ll_header.getHeight() + DensityUtil.dp2px(getActivity(), 40)) {
                //变成Toolbar模式
                toolbar.setModelType(true);
                viewPager.setScanScroll(true);
            } else {
                //恢复图片模式
                toolbar.setModelType(false);
                viewPager.setScanScroll(false);
            }
        });
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment, so
     * handleMessage runs there rather than on the scraping thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                List<String> homeViewList = new ArrayList<>();
                // The message is sent only after at least one entry was added, so this removal
                // never meets an empty list; five scraped items leave four on the banner.
                bannerData.remove(0);
                for (HomeBannerData bean : bannerData) {
                    // One empty tip string per remaining entry keeps the tips list the same size
                    // as the model list passed to setData.
                    homeViewList.add("");
                }
                f_home_banner.setData(bannerData, homeViewList);
                f_home_banner.setDelegate(new BGABanner.Delegate() {
                    @Override
                    public void onBannerItemClick(BGABanner banner, View itemView, Object model, int position) {
                    }
                });
            }
        }
    };

    private void loadData() {
        SharedPreferencesHelper sharedPreferencesHelper = new SharedPreferencesHelper(getActivity(), "URLDATA");
        String url = (String) sharedPreferencesHelper.getSharedPreference("baseurl", "");
        // The network fetch runs off the main thread; an empty stored url makes Jsoup.connect fail
        // before any request, and the banner stays empty.
        new Thread(() -> parseHtml(url)).start();
    }

    /**
     * Each li under the lunbo_pics div becomes one HomeBannerData built from the href, title and
     * inline style of its first anchor.
     */
    private void parseHtml(String url) {
        Document doc = null;
        try {
            doc = Jsoup.connect(url).get();
            Elements articles = doc.select("div#lunbo_pics ul li");
            if (articles.size() > 0) {
                for (Element a : articles) {
                    // Logs the total match count once per entry, not the current position.
                    LogUtils.e(articles.size() + "");
                    HomeBannerData bean = new HomeBannerData();
                    // A li without an anchor gives empty values.
                    String articleUrl = a.select("a").eq(0).attr("href");
                    String articleName = a.select("a").eq(0).attr("title");
                    String picurl = a.select("a").eq(0).attr("style");
                    // Takes the text between the first "(" and ")" of the inline style, e.g.
                    // "background:url(a.jpg)" gives "a.jpg"; a style missing either bracket
                    // gives "".
                    picurl = picurl.indexOf("(") < picurl.indexOf(")") ? picurl.substring(picurl.indexOf("(") + 1, picurl.indexOf(")")) : "";
                    bean.setImgUrl(picurl);
                    bean.setName(articleName);
                    bean.setUrl(articleUrl);
                    bannerData.add(bean);
                }
                // Sent only when at least one li matched; a page with none leaves the banner
                // untouched.
                handler.sendEmptyMessage(1);
            }
        } catch (IOException | IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Relies on initView having already assigned f_home_banner; if it has not run yet, this
        // call throws NullPointerException.
        f_home_banner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        f_home_banner.stopAutoPlay();
    }


}
