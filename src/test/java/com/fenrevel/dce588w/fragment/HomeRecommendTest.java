/*
 * Robolectric tests that start MainActivity against served pages and walk the 首页 tab. They cover
 * the banner, the app bar whose collapse switches the toolbar and enables paging, the three groups
 * of 热门推荐, and the detail, note and picture screens reached from them. setUp registers a config
 * page of seven addresses plus list, area, overview, note and photo pages. It also copies a real
 * PNG into the web root so image loads end with a drawable. recommend() waits until the home
 * fragment and its groups are in place; tap() and open() then follow one started Intent into the
 * next Activity, built with that Intent.
 */
package com.fenrevel.dce588w.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrevel.dce588w.MainActivity;
import com.fenrevel.dce588w.R;
import com.fenrevel.dce588w.Web;
import com.fenrevel.dce588w.home.adapter.TabViewPagerAdapter;
import com.fenrevel.dce588w.imp.HomeBannerData;
import com.fenrevel.dce588w.recommend.ui.ItemDetailActivity;
import com.fenrevel.dce588w.ui.ma.MaGongListActivity;
import com.fenrevel.dce588w.ui.ma.MaNewDetailActivity;
import com.fenrevel.dce588w.ui.ma.MaPicListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import cn.bingoogolapple.bgabanner.BGABanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 首页 tab from MainActivity's start: banner, header collapse, 热门推荐 and the destination screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class HomeRecommendTest {
    /**
     * H is the https root that the config and pages use; P is the http form that the picture list
     * builds from relative addresses, as the last assertion of itemDetailOpensNotesAndPictures
     * shows.
     */
    private static final String H = "https://m.mafengwo.cn/", P = "http://m.mafengwo.cn/";
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // Clears pages registered by an earlier test, so each test starts from only what setUp and
        // the test itself register.
        Web.reset();
        // The config is a JSON array of seven url objects inside the LC1 div: first H itself, then
        // H + u1 to u6.
        StringBuilder lc = new StringBuilder("[{\"url\":\"" + H + "\"}");
        for (int i = 1; i < 7; i++) lc.append(",{\"url\":\"" + H + "u" + i + "\"}");
        Web.page("gitee.com/sample-user/car/blob/master/zeek", "<div id=LC1>" + lc + "]</div>");
        // Four banner items; three of them are kept, and each address comes from the url(...)
        // inside the item's style attribute.
        Web.page("m.mafengwo.cn/", "<div id=lunbo_pics><ul>" + li("p0") + li("a.png") + li("a.png") + li("a.png?3") + "</ul></div>");
        // The list page has a focus header and then three blocks. In the first, the conbox names
        // the 国内 and 国外 tabs, with a list for each and an empty list between them. The second
        // block has twelve month lists, M1 to M12, and the third has four category lists, S1 to
        // S4.
        Web.page("m.mafengwo.cn/mdd/", "<section class=focus><a href=" + H + "i/9.html><img src=" + H + "a.png>"
                + "<div class=title><p>头图</p></div></a></section><section class=block><div class=conbox><a>国内</a><a>国外</a></div>"
                + lists("10065") + "<div class=item-list></div>" + lists("东京") + "</section><section class=block>"
                + lists("M1", "M2", "M3", "M4", "M5", "M6", "M7", "M8", "M9", "M10", "M11", "M12")
                + "</section><section class=block>" + lists("S1", "S2", "S3", "S4") + "</section>");
        // Area 10065's page gives the title and picture count and links to its overview, whose
        // parts the detail screen joins into its content.
        Web.page("m.mafengwo.cn/mdd/10065/", "<div class=title><h1>北京</h1><a href=/photo/10065>图片(3)</a></div>"
                + "<div class=overview-drop><div class=drop-bd><dl><dt><a href=/wiki/10065>概况</a></dt></dl></div></div>");
        Web.page("m.mafengwo.cn/wiki/10065", "<div class=container><div class=wiki-cont><div class=part>首都</div><div class=part>春秋</div></div></div>");
        // Two full notes and a third link with no text or picture, which must still become a row.
        Web.page("m.mafengwo.cn/yj/10065", "<div id=note_list>" + note("/i/1.html", "游记一", "小王") + note("/i/2.html", "游记二", "小李")
                + "<a href=/i/3.html></a></div>");
        // Three img tags: one with only src, one with both src and data-original, one with
        // neither.
        Web.page("m.mafengwo.cn/photo/10065", "<img src=/a.png><img src=/x data-original=/a.png><img alt=none>");
        // A real PNG is needed so the image loader can decode it and the waits on getDrawable()
        // can end.
        Files.copy(Paths.get("stubs/web/m.mafengwo.cn/img/a.png"), Paths.get(System.getProperty("web.root"), "m.mafengwo.cn/a.png"));
    }

    private static String li(String pic) {
        // Every banner item links to /i/0; only the picture address in the background url differs.
        return "<li><a href=/i/0 title=t style=\"background:url(" + H + pic + ");\"></a></li>";
    }

    private static String lists(String... names) {
        StringBuilder b = new StringBuilder();
        // Each place becomes an item-list link to /mdd/<name>/ whose title is the name, so the
        // name doubles as the id the detail screen receives, e.g. M3 or S1.
        for (String n : names) b.append("<div class=item-list><a href=/mdd/" + n + "/><img data-original=" + H
                + "a.png><div class=title>" + n + "</div></a></div>");
        return b.toString();
    }

    private static String note(String href, String title, String user) {
        return "<a href=" + href + "><div class=l-text><h3>" + title + "</h3><div class=user>" + user
                + "</div></div><div class=r-pic><img src=" + H + "a.png></div></a>";
    }

    /** MainActivity reads the config page, then shows the 首页 tab; returns 热门推荐's view once its groups are in. */
    private View recommend() throws Exception {
        // The home fragment is added only after the config page is read, hence the wait on its tag
        // before the lookup.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Web.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("首页") != null);
        View home = main.getSupportFragmentManager().findFragmentByTag("首页").getView();
        // Page 0 of f_home_vp is 热门推荐; its groups fill in asynchronously, and the wait is on the
        // third group's pager getting an adapter.
        View root = page(home, R.id.f_home_vp, 0).getView();
        Web.waitFor(() -> ((ViewPager) root.findViewById(R.id.re_three_x_pager)).getAdapter() != null);
        return root;
    }

    private static Fragment page(View root, int pagerId, int i) {
        // Takes the page's Fragment straight from the TabViewPagerAdapter rather than looking it
        // up in the FragmentManager.
        return ((TabViewPagerAdapter) ((ViewPager) root.findViewById(pagerId)).getAdapter()).getItem(i);
    }

    private static String texts(View v) {
        // Depth-first text of every TextView under v, each followed by |; a group with no TextView
        // gives "", e.g. two rows of title and user give "游记一|小王|游记二|小李|".
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    private static String tabs(View root, int id) {
        TabLayout t = root.findViewById(id);
        StringBuilder b = new StringBuilder();
        // Tab texts joined by commas, with * after the selected one, e.g. "国内*,国外," when the first
        // of two tabs is selected.
        for (int i = 0; i < t.getTabCount(); i++) b.append(t.getTabAt(i).getText()).append(i == t.getSelectedTabPosition() ? "*," : ",");
        return b.toString();
    }

    private static boolean swipes(View pager) {
        // True when the pager consumes a touch down at (5,5); the tests read this as whether
        // paging is enabled.
        return pager.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
    }

    /** Taps row i of the list once it shows n rows; returns the intent it starts. */
    private static Intent tap(Activity from, RecyclerView list, int n, int i) throws Exception {
        // Waits until exactly n rows are laid out so getChildAt(i) exists; getNextStartedActivity
        // then returns, and removes, the Intent that the click started.
        Web.waitFor(() -> list.getChildCount() == n);
        list.getChildAt(i).performClick();
        return shadowOf(from).getNextStartedActivity();
    }

    private static <T extends Activity> T open(Intent intent, Class<T> type) {
        // Fails unless the Intent targets the expected class, then builds that Activity with the
        // Intent so its extras reach onCreate.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void bannerShowsPicturesAndCollapsedHeaderSwitchesToolbar() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Web.waitFor(() -> main.findViewById(R.id.f_home_banner) != null);
        BGABanner banner = main.findViewById(R.id.f_home_banner);
        // Three of the four items remain; the drawable check waits until the PNG has loaded into
        // the first image.
        Web.waitFor(() -> banner.getItemCount() == 3 && banner.getItemImageView(0).getDrawable() != null);
        // mModels is the banner's private model list, read by reflection to see each image
        // address.
        List<HomeBannerData> models = ReflectionHelpers.getField(banner, "mModels");
        assertEquals(H + "a.png", models.get(0).getImgUrl()); // the first li dropped; the address from url(...)
        assertEquals(H + "a.png?3", models.get(2).getImgUrl());
        View middle = main.findViewById(R.id.txt_middle_title), icons = main.findViewById(R.id.ll_end_icons);
        View pager = main.findViewById(R.id.f_home_vp);
        // While the header is expanded the pager takes no swipe; after collapsing it does, the
        // middle title hides and the end icons show, and expanding again undoes all three.
        assertFalse(swipes(pager));
        AppBarLayout bar = main.findViewById(R.id.f_home_appbar);
        bar.setExpanded(false, false);
        Web.waitFor(() -> icons.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, middle.getVisibility());
        assertTrue(swipes(pager));
        bar.setExpanded(true, false);
        Web.waitFor(() -> icons.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, middle.getVisibility());
        assertFalse(swipes(pager));
    }

    @Test
    public void recommendShowsHeaderAndThreeGroups() throws Exception {
        View root = recommend();
        // The header picture and title come from the focus section, and a click on the picture
        // opens its link in MaNewDetailActivity.
        Web.waitFor(() -> ((ImageView) root.findViewById(R.id.re_head_bg)).getDrawable() != null);
        assertEquals("头图", ((TextView) root.findViewById(R.id.re_head_title)).getText().toString());
        root.findViewById(R.id.re_head_bg).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MaNewDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(H + "i/9.html", next.getStringExtra(MaNewDetailActivity.MA_NEW_DETAIL));

        assertEquals("国内*,国外,", tabs(root, R.id.re_one_x_tab)); // the list without a place is skipped
        assertEquals("东京|", texts(page(root, R.id.re_one_x_pager, 1).getView()));
        // The month group selects and shows the current month: with Calendar.MONTH 0 the first tab
        // reads 一月* and its page shows M1, the first list of the month block.
        int m = Calendar.getInstance().get(Calendar.MONTH);
        String[] months = "一月,二月,三月,四月,五月,六月,七月,八月,九月,十月,十一月,十二月".split(",");
        months[m] += "*";
        assertEquals(String.join(",", months) + ",", tabs(root, R.id.re_two_x_tab));
        assertEquals("M" + (m + 1) + "|", texts(page(root, R.id.re_two_x_pager, m).getView()));
        // Four fixed tab titles; page i shows list i of the last block, so page 3 shows S4.
        assertEquals("全年适宜*,季节,出行方式,节假日,", tabs(root, R.id.re_three_x_tab));
        assertEquals("S1|", texts(page(root, R.id.re_three_x_pager, 0).getView())); // the third block, not the second
        assertEquals("S4|", texts(page(root, R.id.re_three_x_pager, 3).getView()));
    }

    @Test
    public void destinationOpensItemDetailWithItsOverview() throws Exception {
        View root = recommend();
        // The first group's first page holds one place, 10065; the tap passes its link, an id of
        // 10065 and its picture address.
        Intent next = tap(main, page(root, R.id.re_one_x_pager, 0).getView().findViewById(R.id.base_app_recycler), 1, 0);
        assertEquals("/mdd/10065/", next.getStringExtra(ItemDetailActivity.ITEM_DETAIL));
        assertEquals("10065", next.getStringExtra(ItemDetailActivity.ITEM_DETAIL_ID));
        assertEquals(H + "a.png", next.getStringExtra(ItemDetailActivity.ITEM_DETAIL_ICON));
        ItemDetailActivity detail = open(next, ItemDetailActivity.class);
        // Name and picture count come from the area page; the content comes from the two parts of
        // the overview page its link points to.
        Web.waitFor(() -> texts(detail.findViewById(R.id.item_d_name)).equals("北京|"));
        assertEquals("图片(3)|", texts(detail.findViewById(R.id.item_d_num_pic)));
        String content = texts(detail.findViewById(R.id.item_d_content));
        assertTrue(content, content.contains("首都") && content.contains("春秋"));

        // places of the month and category groups carry their own area id on to 攻略
        int m = Calendar.getInstance().get(Calendar.MONTH);
        // The month page holds one place, so the tap waits for a single row before clicking it.
        ItemDetailActivity month = open(tap(main, page(root, R.id.re_two_x_pager, m).getView().findViewById(R.id.base_app_recycler), 1, 0), ItemDetailActivity.class);
        month.findViewById(R.id.item_d_gong).performClick();
        assertEquals("M" + (m + 1), shadowOf(month).getNextStartedActivity().getStringExtra("AREA_ID"));
        assertEquals("S1", tap(main, page(root, R.id.re_three_x_pager, 0).getView().findViewById(R.id.base_app_recycler), 1, 0)
                .getStringExtra(ItemDetailActivity.ITEM_DETAIL_ID));
    }

    @Test
    public void itemDetailOpensNotesAndPictures() throws Exception {
        // Built straight from an Intent carrying link, id and icon, without going through the
        // list.
        ItemDetailActivity detail = Robolectric.buildActivity(ItemDetailActivity.class, new Intent()
                .putExtra(ItemDetailActivity.ITEM_DETAIL, "/mdd/10065/").putExtra(ItemDetailActivity.ITEM_DETAIL_ID, "10065")
                .putExtra(ItemDetailActivity.ITEM_DETAIL_ICON, H + "a.png")).setup().get();
        Web.waitFor(() -> texts(detail.findViewById(R.id.item_d_name)).equals("北京|"));
        detail.findViewById(R.id.item_d_gong).performClick();
        MaGongListActivity gong = open(shadowOf(detail).getNextStartedActivity(), MaGongListActivity.class);
        RecyclerView notes = gong.findViewById(R.id.base_recycler);
        // Three rows are expected, the two notes and the bare link; tapping row 1 opens the second
        // note, whose relative href is made absolute with H.
        Intent note = tap(gong, notes, 3, 1);
        assertEquals("游记一|小王|游记二|小李|||", texts(notes)); // a note without its parts shows empty
        assertEquals(H + "i/2.html", open(note, MaNewDetailActivity.class).getIntent().getStringExtra(MaNewDetailActivity.MA_NEW_DETAIL));

        detail.findViewById(R.id.item_d_tu).performClick();
        MaPicListActivity pics = open(shadowOf(detail).getNextStartedActivity(), MaPicListActivity.class);
        RecyclerView list = pics.findViewById(R.id.base_app_recycler);
        // Two of the three imgs give a picture; the wait also needs the second row's image
        // decoded.
        Web.waitFor(() -> list.getChildCount() == 2 && ((ImageView) list.getChildAt(1).findViewById(R.id.item_pic_img)).getDrawable() != null);
        // data-original before src, relative addresses made whole, an img with neither left out
        assertEquals(Arrays.asList(P + "a.png", P + "a.png"), ReflectionHelpers.getField(list.getAdapter(), "mData"));

        // a title block without h1 or a, an overview entry without its link: nothing to show, no crash
        Web.page("m.mafengwo.cn/mdd/1/", "<div class=title></div><div class=overview-drop><div class=drop-bd><dl><dd>x</dd></dl></div></div>");
        // Setting up against this sparse page must not throw; Web.settle() then lets the loads it
        // started run, so a crash there fails this test.
        Robolectric.buildActivity(ItemDetailActivity.class, new Intent().putExtra(ItemDetailActivity.ITEM_DETAIL, "/mdd/1/")).setup();
        Web.settle();
    }

    @Test
    public void aPageOfOneBlockFillsTheFirstGroupAndOneArrivingAfterTheUserLeftIsDropped() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Web.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("首页") != null);
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("首页"), recommend = page(home.getView(), R.id.f_home_vp, 0);
        // commitNow removes the home fragment at once, so the recommend fragment is no longer
        // shown when initData runs below.
        main.getSupportFragmentManager().beginTransaction().remove(home).commitNow(); // the user leaves
        // initData is private, so it is called by reflection to start a fetch after the fragment
        // has left; that fetch must end without a crash.
        ReflectionHelpers.callInstanceMethod(recommend, "initData"); // before a fetch of the page is done
        Web.settle();

        // A page with only one block: its lists fill the first group, and the second group's pager
        // never gets an adapter.
        Web.page("m.mafengwo.cn/mdd/", "<section class=block><div class=conbox><a>国内</a></div>" + lists("10065") + "</section>");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Web.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("首页") != null);
        View root = page(main.getSupportFragmentManager().findFragmentByTag("首页").getView(), R.id.f_home_vp, 0).getView();
        Web.waitFor(() -> ((ViewPager) root.findViewById(R.id.re_one_x_pager)).getAdapter() != null);
        Web.settle();
        assertEquals("国内*,", tabs(root, R.id.re_one_x_tab));
        assertNull(((ViewPager) root.findViewById(R.id.re_two_x_pager)).getAdapter());
    }
}
