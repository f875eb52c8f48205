/*
 * Drives the home tab of MainActivity under Robolectric against page bodies registered with Web,
 * checking that the guide list, area pages, articles, the domestic and abroad lists and the place
 * search show the expected rows and start the expected activities with absolute URL extras. setUp
 * clears Web and registers a config page listing site URLs. Each test then registers the pages it
 * needs before building an activity, because building runs the lifecycle that starts the loads.
 * row polls the main looper until a view with the given text appears, then climbs to the
 * RecyclerView child holding it, so text, click and identity checks act on whole rows.
 */
package com.fenrevel.dce588w.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenrevel.dce588w.MainActivity;
import com.fenrevel.dce588w.R;
import com.fenrevel.dce588w.Web;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 首页: 热门攻略 → area → article; 国内/国外 lists; 查询 (POI search). */
@RunWith(RobolectricTestRunner.class)
public class HomeListsTest {
    /**
     * Site root for every expected URL extra; Web.page keys are written without its scheme, while
     * the extras the screens put in intents carry it.
     */
    private static final String M = "https://m.mafengwo.cn";
    /**
     * Area head with both a picture style and a strong title, which area screens turn into a
     * header row whose title view reads 北京.
     */
    private static final String AREA = "<div class=\"areahead\"><div style=\"background:url(" + M + "/a.png)\"></div>"
            + "<div class=\"clearfix\"><strong>北京</strong></div></div>";
    /** A guide row with no picture style and no author icon. */
    private static final String BARE = "<li><a href=/i/9.html title=无图></a></li></ul>";
    /**
     * Set only by home(), so only tests that call home() may use tap or read main.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // Drops pages registered by earlier tests so each test sees only the pages it registers
        // itself.
        Web.reset();
        // Builds a JSON array of seven url objects, one per path; the empty first path yields the
        // bare root.
        StringBuilder json = new StringBuilder();
        for (String p : new String[]{"", "/gonglve/", "/mdd/hot", "/3", "/4", "/5", "/6"}) {
            // The comma is prepended only once the builder holds text, so the first entry has none
            // and the array stays valid JSON.
            json.append(json.length() > 0 ? "," : "").append("{\"url\":\"").append(M).append(p).append("\"}");
        }
        // The array is wrapped in a div with id LC1 and registered under the config page key.
        Web.page("gitee.com/sample-user/car/blob/master/zeek", "<div id=\"LC1\">[" + json + "]</div>");
    }

    /**
     * Arguments alternate href then title, so an odd count throws on hrefTitles[i + 1]. Every row
     * gets a background picture, a ft12 count span and a ft14 author span with an icon; callers
     * swap the single </ul> for BARE to add a row without picture or icon, and BARE supplies its
     * own </ul> so the list stays closed.
     */
    private static String guides(String... hrefTitles) {
        StringBuilder s = new StringBuilder("<div class=\"guidelist\"><ul>");
        for (int i = 0; i < hrefTitles.length; i += 2) {
            s.append("<li style=\"background:url(" + M + "/b.png)\"><a href=\"").append(hrefTitles[i]).append("\" title=\"")
                    .append(hrefTitles[i + 1]).append("\"></a><span class=\"ft12\">3人浏览，1人收藏</span>")
                    .append("<span class=\"ft14\"><img src=\"" + M + "/c.png\">作者</span></li>");
        }
        return s + "</ul></div>";
    }

    /** MainActivity from its config page, with the 首页 tab shown. */
    private void home() throws Exception {
        // setup() runs create through resume, which starts the config load.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home tab's views exist only once the config has been read and the tab inflated, so
        // the test waits for one of its items.
        Web.waitFor(() -> main.findViewById(R.id.f_home_item_4) != null);
    }

    /** Taps a view of the home tab and returns the intent it started. */
    private Intent tap(int id, Class<?> expected) {
        // Each click queues one intent on the activity shadow; getNextStartedActivity removes it,
        // so taps must be checked in the order they happen.
        main.findViewById(id).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The list row (RecyclerView child) showing text, once it is shown. */
    private static View row(Activity a, String text) throws Exception {
        // Reused across polls, so it is cleared each round; findViewsWithText appends rather than
        // replaces.
        ArrayList<View> found = new ArrayList<>();
        Web.waitFor(() -> {
            // Advances the main looper 20 ms per poll so results posted from worker threads reach
            // the adapter before the search.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            found.clear();
            a.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            return !found.isEmpty();
        });
        // The first match is taken; callers pass text unique on the screen.
        View v = found.get(0);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    /**
     * Like tap, but for an intent already started on any activity; it returns one string extra of
     * it.
     */
    private static String next(Activity a, Class<?> expected, String extra) {
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next.getStringExtra(extra);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Counts adapter items, not laid-out children, so a header row counts too.
     */
    private static int rows(Activity a, int id) {
        return ((RecyclerView) a.findViewById(id)).getAdapter().getItemCount();
    }


    @Test
    public void guidesTabOpensAreaWhoseRowOpensTheArticle() throws Exception {
        // Two area rows plus the bare row on the guides page; the area page below has a head, one
        // note and a bare row.
        Web.page("m.mafengwo.cn/gonglve/", guides("/area/1", "北京攻略", "/area/2", "上海攻略").replace("</ul>", BARE));
        Web.page("m.mafengwo.cn/area/1", AREA + guides("/i/1.html", "北京三日游").replace("</ul>", BARE));
        Web.page("m.mafengwo.cn/i/1.html", "<div class=\"l-topic\"><h1>三日游</h1></div>"
                + "<div class=\"_j_content\"><p>登长城</p></div>");
        home();
        // A row lacking picture and author icon must still render.
        row(main, "无图");
        View guide = row(main, "北京攻略");
        assertTrue(row(main, "上海攻略") != guide);
        // The home guide row shows the whole count text, while the area note below shows only the
        // part before the comma.
        assertEquals("3人浏览，1人收藏", text(guide, R.id.zeek_add_new_list_num));
        guide.performClick();
        Intent areaIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(AddNewsHomeActivity.class.getName(), areaIntent.getComponent().getClassName());
        // The relative href is resolved against the site root.
        assertEquals(M + "/area/1", areaIntent.getStringExtra("NEWS_ADD_DETAIL_URL"));

        // Built from the recorded intent so the area screen loads the URL carried in its extra.
        Activity area = Robolectric.buildActivity(AddNewsHomeActivity.class, areaIntent).setup().get();
        assertEquals("北京", text(row(area, "北京"), R.id.head_add_zeek_title));
        row(area, "无图");
        View note = row(area, "北京三日游");
        assertEquals("作者", text(note, R.id.zeek_new_list_author));
        assertEquals("3人浏览", text(note, R.id.zeek_new_list_num));
        note.performClick();
        Intent articleIntent = shadowOf(area).getNextStartedActivity();
        assertEquals(M + "/i/1.html", articleIntent.getStringExtra("NEWSDETAILURL"));
        assertEquals(NewDetailActivity.class.getName(), articleIntent.getComponent().getClassName());

        Activity article = Robolectric.buildActivity(NewDetailActivity.class, articleIntent).setup().get();
        TextView title = article.findViewById(R.id.news_detail_title);
        // The article loads asynchronously, so the title is polled before the body is read.
        Web.waitFor(() -> "三日游".equals(title.getText().toString()));
        assertTrue(((TextView) article.findViewById(R.id.news_detail_content)).getText().toString().contains("登长城"));
    }

    @Test
    public void areaWithoutHeadShowsNoHeaderAndPullToRefreshReplacesTheRows() throws Exception {
        // No head on this page, so the two rows are the whole list.
        Web.page("m.mafengwo.cn/area/3", guides("/i/1.html", "一", "/i/2.html", "二"));
        Activity area = Robolectric.buildActivity(AddNewsHomeActivity.class,
                new Intent().putExtra("NEWS_ADD_DETAIL_URL", M + "/area/3")).setup().get();
        row(area, "二");
        assertEquals(2, rows(area, R.id.base_recycler));
        // New body: a head plus one row, so after a refresh the count is again 2, this time header
        // plus row.
        Web.page("m.mafengwo.cn/area/3", AREA + guides("/i/3.html", "三"));
        // Refreshed twice to check that a second refresh also replaces rows rather than appending.
        for (int i = 0; i < 2; i++) {
            ((TwinklingRefreshLayout) area.findViewById(R.id.base_refresh)).startRefresh();
            // Sleeps without idling the main looper, so the fetched rows cannot have been posted
            // yet.
            Thread.sleep(300);
            assertEquals(2, rows(area, R.id.base_recycler)); // the worker leaves the shown rows alone
            // row idles the looper, letting the refresh result reach the adapter.
            row(area, "三");
            Web.waitFor(() -> rows(area, R.id.base_recycler) == 2); // one header + one row, the old rows gone
        }
        assertEquals("北京", text(row(area, "北京"), R.id.head_add_zeek_title));
        // a head without picture or title adds no header
        Web.page("m.mafengwo.cn/area/3", "<div class=areahead><div style=x></div></div>" + guides("/i/4.html", "四"));
        ((TwinklingRefreshLayout) area.findViewById(R.id.base_refresh)).startRefresh();
        // The new row showing proves this refresh finished before the empty-page refresh below.
        row(area, "四");
        Web.refreshEmpty(area, "m.mafengwo.cn/area/3", 2, 1);
    }

    @Test
    public void abroadAndDomesticListsOpenTheirAreas() throws Exception {
        // Two li items holding three links; the list shows one row per link, hence 3 rows below.
        Web.page("m.mafengwo.cn/mdd/hot?abroad=true", "<div class=\"hotarea-l2\"><ul>"
                + "<li><div><a href=\"/area/7\">东京</a><a href=\"/area/8\">大阪</a></div></li>"
                + "<li><div><a href=\"/area/9\">巴黎</a></div></li></ul></div>");
        Web.page("m.mafengwo.cn/mdd/hot", "<div class=\"hotarea-l2\"><ul><li><div><a href=\"/area/1\">北京</a></div></li></ul></div>");
        home();
        // The intent queued by tapping home item 3 is used to build the abroad list.
        Activity wai = Robolectric.buildActivity(WaiListActivity.class, tap(R.id.f_home_item_3, WaiListActivity.class)).setup().get();
        row(wai, "巴黎");
        assertEquals(3, rows(wai, R.id.base_recycler));
        // 大阪 is the second link of the first li, so its row must open the /area/8 page.
        row(wai, "大阪").performClick();
        assertEquals(M + "/area/8", next(wai, AddNewsHomeActivity.class, "NEWS_ADD_DETAIL_URL"));
        Web.refreshEmpty(wai, "m.mafengwo.cn/mdd/hot?abroad=true", 3, 0);
        // The first end button also opens the abroad list.
        tap(R.id.icon_end_btn1, WaiListActivity.class);

        Activity nei = Robolectric.buildActivity(NeiListActivity.class, tap(R.id.f_home_item_2, NeiListActivity.class)).setup().get();
        row(nei, "北京").performClick();
        // Clicking a row leaves the single row in place.
        assertEquals(1, rows(nei, R.id.base_recycler));
        assertEquals(M + "/area/1", next(nei, AddNewsHomeActivity.class, "NEWS_ADD_DETAIL_URL"));
    }

    @Test
    public void mapSearchListsTheMatchingPlacesWithTheirAddresses() throws Exception {
        // One place per line as name|address; two addresses contain 北京 and one does not.
        Path poi = Files.createTempFile("poi", ".txt");
        Files.write(poi, "故宫|北京市东城区景山前街4号\n外滩|上海市黄浦区\n天坛|北京市东城区天坛路\n".getBytes("UTF-8"));
        // The file path is passed in a system property, which the finally block clears so later
        // tests do not inherit it.
        System.setProperty("baidu.poi.file", poi.toString());
        try {
            home();
            // The second end button also opens the map screen; its intent is consumed here, so the
            // next tap's intent is the one built.
            tap(R.id.icon_end_btn2, NewMapActivity.class);
            Activity map = Robolectric.buildActivity(NewMapActivity.class, tap(R.id.f_home_item_4, NewMapActivity.class)).setup().get();
            ((EditText) map.findViewById(R.id.new_map_key)).setText(" 北京 ");
            map.findViewById(R.id.new_map_search).performClick();
            View place = row(map, "故宫");
            // The address is shown with a 地址： prefix.
            assertEquals("地址：北京市东城区景山前街4号", text(place, R.id.item_add_add));
            row(map, "天坛");
            assertEquals(2, rows(map, R.id.new_map_recycler));
        } finally {
            System.clearProperty("baidu.poi.file");
        }
    }
}
