/*
 * Robolectric tests of the 热门 tab. setUp serves a config page whose last addresses point to area
 * pages. start() serves areas 4 to 6 with chosen numbers of guide rows, starts MainActivity, taps
 * 热门 and returns the tab's Fragment. The tab shows three headers and three content lists, one for
 * each area. The tests check header texts and pictures, swiping that keeps header, content and
 * tabs in step, and the Intents that buttons and rows start. They also check the content pager
 * height taken from the first list and the pull-to-refresh timing, and that odd pages, a removed
 * tab or an empty config crash nothing.
 */
package com.fenrevel.dce588w.fragment;

import android.content.Intent;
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
import com.fenrevel.dce588w.home.fragment.ContentOneFragment;
import com.fenrevel.dce588w.home.fragment.ContentThreeFragment;
import com.fenrevel.dce588w.home.fragment.ContentTwoFragment;
import com.fenrevel.dce588w.rx.MsgEvent;
import com.fenrevel.dce588w.rx.RxBus;
import com.fenrevel.dce588w.ui.CommnetListActivity;
import com.fenrevel.dce588w.ui.NewDetailActivity;
import com.zz.sml.baselibrary.util.DensityUtil;
import com.zz.sml.baselibrary.weight.btb.BottomTabBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The 热门 tab, started as the app does: MainActivity reads the config page, then the user taps 热门. */
@RunWith(RobolectricTestRunner.class)
public class StoreTabTest {
    /**
     * Base of the area addresses; the config lists areas 1 to 6, and the tab's pages are areas 4,
     * 5 and 6.
     */
    private static final String AREA = "https://m.mafengwo.cn/area/";
    /**
     * Classes of the tab's three child fragments, in header order; list() finds each child by its
     * exact class.
     */
    private static final Class<?>[] CONTENTS = {ContentOneFragment.class, ContentTwoFragment.class, ContentThreeFragment.class};
    /**
     * Shadow of the application, used to read and clear Intents started from any Activity.
     */
    private final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        Web.reset();
        StringBuilder json = new StringBuilder("[{\"url\":\"https://m.mafengwo.cn\"}");
        // Seven entries: the root, then AREA + 1 to AREA + 6.
        for (int i = 1; i <= 6; i++) json.append(",{\"url\":\"").append(AREA).append(i).append("\"}");
        Web.page("gitee.com/sample-user/car/blob/master/zeek", "<html><body><div id=\"LC1\">" + json + "]</div></body></html>");
        // The PNG must exist under web.root so pictures decode and the waits on getDrawable() can
        // end; mkdirs comes first because Files.copy does not create folders.
        File png = new File(System.getProperty("web.root"), "m.mafengwo.cn/img/a.png");
        png.getParentFile().mkdirs();
        Files.copy(Paths.get("stubs/web/m.mafengwo.cn/img/a.png"), png.toPath());
    }

    /** Area page n: its area head and `rows` guide rows. */
    private static String area(int n, int rows) {
        // A head with a background picture and the text 第n期; row i links to /i/<n><i>.html, e.g.
        // area 4 row 0 links to /i/40.html.
        StringBuilder s = new StringBuilder("<div class=\"areahead\"><div style=\"background:url(https://m.mafengwo.cn/img/a.png)\"></div>"
                + "<div class=\"clearfix\"><strong>第" + n + "期</strong></div></div><div class=\"guidelist\"><ul>");
        for (int i = 0; i < rows; i++) {
            s.append("<li style=\"background:url(https://m.mafengwo.cn/img/a.png)\"><a href=\"/i/").append(n).append(i)
                    .append(".html\" title=\"游").append(i).append("\"></a><span class=\"ft12\">9人浏览，1人收藏</span>")
                    .append("<span class=\"ft14\"><img src=\"https://m.mafengwo.cn/img/a.png\">作者</span></li>");
        }
        return s + "</ul></div>";
    }

    /** Serves areas 4, 5, 6 with the given numbers of rows, starts MainActivity and taps 热门. */
    private Fragment start(int... rows) throws Exception {
        // Area 4 + i gets rows[i] rows; with no arguments no area page is served at all.
        for (int i = 0; i < rows.length; i++) Web.page("m.mafengwo.cn/area/" + (4 + i), area(4 + i, rows[i]));
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup con = main.findViewById(R.id.main_con);
        // The tab bar is added as the last child of main_con once MainActivity has read the
        // config.
        Web.waitFor(() -> con.getChildAt(con.getChildCount() - 1) instanceof BottomTabBar);
        ArrayList<View> tab = new ArrayList<>();
        con.getChildAt(con.getChildCount() - 1).findViewsWithText(tab, "热门", View.FIND_VIEWS_WITH_TEXT);
        ((View) tab.get(tab.size() - 1).getParent()).performClick(); // the tab row comes last
        Web.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("热门") != null);
        Fragment store = main.getSupportFragmentManager().findFragmentByTag("热门");
        Web.waitFor(() -> store.getView() != null);
        // Drops Intents started while loading, so the next getNextStartedActivity sees only the
        // test's own click.
        app.clearNextStartedActivities();
        return store;
    }

    private static RecyclerView list(Fragment store, int i) {
        for (Fragment f : store.getChildFragmentManager().getFragments()) {
            // Matching is by exact class, so a subclass would not match and the loop would end in
            // the AssertionError.
            if (f.getClass() == CONTENTS[i]) return f.getView().findViewById(R.id.base_home_recycler);
        }
        throw new AssertionError("no " + CONTENTS[i]);
    }

    @Test
    public void headersShowTheirAreaHeadAndSwipingMovesContentAndTabs() throws Exception {
        View v = start(2, 1, 3).getView();
        int[] numbers = {R.id.h_header_one_number, R.id.h_header_two_number, R.id.h_header_three_number};
        int[] pictures = {R.id.item_one_bg, R.id.item_two_bg, R.id.item_three_bg};
        // The headers load one by one, so the wait holds until all three show 第4期 to 第6期 and a
        // picture.
        Web.waitFor(() -> {
            for (int i = 0; i < 3; i++) {
                if (!("第" + (4 + i) + "期").equals(((TextView) v.findViewById(numbers[i])).getText().toString())
                        || ((ImageView) v.findViewById(pictures[i])).getDrawable() == null) return false;
            }
            return true;
        });
        ViewPager header = v.findViewById(R.id.main_vp_header), content = v.findViewById(R.id.main_vp_content);
        TabLayout tabs = v.findViewById(R.id.main_tab);
        String[] titles = {"双色球", "大乐透", "福彩3D"};
        for (int i = 0; i < 3; i++) assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
        assertTrue(header.getWidth() > 0);
        // A drag of 70% of the width to the left passes ViewPager's paging threshold, so it
        // settles on page 1 once the looper has run for a second.
        header.beginFakeDrag(); // a swipe to the left, the way a finger drags the pager
        header.fakeDragBy(-header.getWidth() * 0.7f);
        header.endFakeDrag();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The content pager and the tabs follow the header; selecting tab 2 then moves both
        // pagers.
        assertEquals(1, header.getCurrentItem());
        assertEquals(1, content.getCurrentItem());
        assertEquals(1, tabs.getSelectedTabPosition());
        tabs.getTabAt(2).select();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(2, header.getCurrentItem());
        assertEquals(2, content.getCurrentItem());
    }

    @Test
    public void eachHeadersButtonsOpenTheCommentListOfItsPage() throws Exception {
        View v = start(2, 1, 3).getView();
        int[][] buttons = {{R.id.h_header_one_detail, R.id.h_header_one_history},
                {R.id.h_header_two_detail, R.id.h_header_two_history},
                {R.id.h_header_three_detail, R.id.h_header_three_history}};
        // The ?sort=goodnum pages have four rows each, so the history list can be told apart from
        // the detail list, which has the start() counts.
        for (int i = 0; i < 3; i++) Web.page("m.mafengwo.cn/area/" + (4 + i) + "?sort=goodnum", area(4 + i, 4));
        for (int i = 0; i < 3; i++) {
            for (int type = 0; type < 2; type++) {
                v.findViewById(buttons[i][type]).performClick();
                Intent intent = app.getNextStartedActivity();
                String what = "header " + (i + 1) + " button " + type;
                assertNotNull(what + ": an Intent with a class", intent.getComponent());
                assertEquals(what, CommnetListActivity.class.getName(), intent.getComponent().getClassName());
                // Detail (type 0) passes the bare area address and history (type 1) adds
                // ?sort=goodnum; e.g. header 2's history button gives AREA + "5?sort=goodnum".
                assertEquals(what, AREA + (4 + i) + (type == 1 ? "?sort=goodnum" : ""), intent.getStringExtra("COM_LIST_URL"));
                assertEquals(what, type, intent.getIntExtra("COM_LIST_TYPE", -1));
                CommnetListActivity list = Robolectric.buildActivity(CommnetListActivity.class, intent).setup().get();
                assertEquals(what, type == 0 ? "最新攻略" : "编辑推荐",
                        ((TextView) list.findViewById(R.id.base_title_view)).getText().toString());
                RecyclerView rows = list.findViewById(R.id.base_recycler);
                // Type 1 lists the four-row sorted page; type 0 lists the area's own 2, 1 or 3
                // rows.
                int expected = type == 1 ? 4 : new int[]{2, 1, 3}[i];
                Web.waitFor(() -> rows.getAdapter().getItemCount() == expected);
            }
        }
    }

    @Test
    public void contentsListTheGuidesAndTheFirstListSizesTheContentPager() throws Exception {
        Fragment store = start(2, 1, 3);
        int[] rows = {2, 1, 3};
        for (int i = 0; i < 3; i++) {
            RecyclerView list = list(store, i);
            int n = rows[i];
            // Waits for the adapter count and for at least one laid-out row before clicking the
            // first row.
            Web.waitFor(() -> list.getAdapter().getItemCount() == n && list.getChildCount() > 0);
            list.getChildAt(0).performClick();
            Intent intent = app.getNextStartedActivity();
            assertEquals(NewDetailActivity.class.getName(), intent.getComponent().getClassName());
            // Row 0 of area 4 + i opens its relative link made absolute, e.g. /i/50.html when i is
            // 1.
            assertEquals("https://m.mafengwo.cn/i/" + (4 + i) + "0.html", intent.getStringExtra("NEWSDETAILURL"));
        }
        Web.settle();
        View content = store.getView().findViewById(R.id.main_vp_content);
        // Two 120 dp rows plus 12 dp: the content pager's height follows the first list's row
        // count.
        assertEquals("the first list's 2 rows", 2 * DensityUtil.dp2px(main, 120) + DensityUtil.dp2px(main, 12),
                content.getLayoutParams().height);
    }

    @Test
    public void oddPagesAndMissingAddressesCrashNothingAndALeftTabHearsNoHeights() throws Exception {
        // heads without picture or title, guide rows without picture style or author icon
        for (int i = 4; i < 7; i++) Web.page("m.mafengwo.cn/area/" + i, "<div class=areahead><div style=x></div></div>"
                + "<div class=guidelist><ul><li><a href=/i/1.html title=无图></a></li></ul></div>");
        // start() with no counts keeps these odd pages in place, and each list must still show its
        // one row.
        Fragment store = start();
        for (int i = 0; i < 3; i++) {
            RecyclerView list = list(store, i);
            Web.waitFor(() -> list.getAdapter().getItemCount() == 1);
        }
        store.getView().findViewById(R.id.h_header_one_detail).performClick();
        CommnetListActivity comments = Robolectric.buildActivity(CommnetListActivity.class, app.getNextStartedActivity()).setup().get();
        Web.waitFor(() -> ((RecyclerView) comments.findViewById(R.id.base_recycler)).getAdapter().getItemCount() == 1);
        Web.refreshEmpty(comments, "m.mafengwo.cn/area/4", 1, 0);

        View content = store.getView().findViewById(R.id.main_vp_content);
        // With the tab removed, a height posted on the RxBus must not reach its content pager, so
        // 12345 never becomes its height.
        main.getSupportFragmentManager().beginTransaction().remove(store).commitNow();
        RxBus.getInstance().post(new MsgEvent<>(1, 1, 12345f));
        Web.settle();
        assertNotEquals(12345, content.getLayoutParams().height);

        Web.reset(); // no config page and none stored: the tab comes up on empty addresses
        // Clearing URLDATA drops the stored config, so with no config page served the tab starts
        // with no addresses.
        main.getSharedPreferences("URLDATA", 0).edit().clear().commit();
        start();
        Web.settle();
    }

    @Test
    public void anEmptyFirstListLeavesTheContentPagerHeight() throws Exception {
        Fragment store = start(0, 1, 3);
        // Waits on the third list, then Web.settle() lets the first list's empty load finish.
        Web.waitFor(() -> list(store, 2).getAdapter().getItemCount() == 3);
        Web.settle();
        assertEquals(0, list(store, 0).getAdapter().getItemCount());
        // With zero rows the height stays at 600 dp instead of being set from the list.
        assertEquals(DensityUtil.dp2px(main, 600), store.getView().findViewById(R.id.main_vp_content).getLayoutParams().height);
    }

    @Test
    public void pullingDownShowsTheHeaderAndFinishesAfterOneAndAHalfSeconds() throws Exception {
        View layout = start(2, 1, 3).getView().findViewById(R.id.main_home_twink);
        View header = ((ViewGroup) layout).getChildAt(0);
        // A down at y 100, moves to 400 and 700, then an up: a 600 px pull, enough to start a
        // refresh.
        float[] ys = {100, 400, 700, 700};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 4; i++) {
            MotionEvent e = MotionEvent.obtain(0, i * 20, actions[i], 100, ys[i], 0);
            layout.dispatchTouchEvent(e);
            e.recycle();
        }
        ArrayList<View> shown = new ArrayList<>();
        header.findViewsWithText(shown, "正在刷新...", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, shown.size());
        assertTrue(header.getLayoutParams().height > 0);
        // The refresh ends 1500 ms after release: at 1490 ms the header is still open, and 20 ms
        // later its height is 0.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1490));
        assertTrue("still refreshing", header.getLayoutParams().height > 0);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
        assertEquals(0, header.getLayoutParams().height);
    }
}
