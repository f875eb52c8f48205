/*
 * Robolectric tests of app start. A config page is served through Web, the splash hands over to
 * MainActivity, and the tests then read the stored URLs and the bottom tabs. Worker threads run
 * for real, so each check waits on the main looper through Web.waitFor or Web.settle.
 */
package com.fenrevel.dce588w;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.constraint.ConstraintLayout;
import android.view.KeyEvent;
import android.view.View;

import com.zz.sml.baselibrary.weight.btb.BottomTabBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Host and path where the config page is served.
     */
    private static final String CONFIG = "gitee.com/sample-user/car/blob/master/zeek";

    @Before
    public void setUp() throws Exception {
        // Each test gets a fresh, empty web root and crash tracker.
        Web.reset();
    }

    /**
     * Builds a page whose LC1 div holds a JSON array of count objects; e.g. count 2 gives two url
     * entries ending in p0 and p1.
     */
    private static String config(int count) {
        StringBuilder json = new StringBuilder("[");
        for (int i = 0; i < count; i++) json.append(i > 0 ? "," : "").append("{\"url\":\"https://m.mafengwo.cn/p").append(i).append("\"}");
        return "<html><body><div id=\"LC1\">" + json + "]</div></body></html>";
    }

    private static MainActivity start() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Advances the clock 1600 ms so the splash's delayed hand-over has run.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1600));
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertNotNull("the splash hands over", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());
        // Built from the captured intent, so MainActivity gets whatever the splash put in it.
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    @Test
    public void splashHandsOverToMainWhichStoresTheConfigAndShowsTheTabs() throws Exception {
        Web.page(CONFIG, config(7));
        MainActivity main = start();
        ConstraintLayout content = main.findViewById(R.id.main_con);
        Web.waitFor(() -> content.getChildAt(content.getChildCount() - 1) instanceof BottomTabBar);
        SharedPreferences urls = main.getSharedPreferences("URLDATA", Context.MODE_PRIVATE);
        assertEquals("https://m.mafengwo.cn/p0", urls.getString("baseurl", null));
        // Of seven URLs, the first is stored as baseurl and the next six under keys 1 to 6.
        for (int i = 1; i <= 6; i++) assertEquals("https://m.mafengwo.cn/p" + i, urls.getString("" + i, null));
        assertEquals(View.GONE, main.findViewById(R.id.main_pro).getVisibility());
        BottomTabBar bar = (BottomTabBar) content.getChildAt(content.getChildCount() - 1);
        // The bar's last child is the tab row, after the content frame and the divider.
        View row = bar.getChildAt(bar.getChildCount() - 1);
        for (String tab : new String[]{"首页", "热门", "设置"}) {
            ArrayList<View> found = new ArrayList<>();
            row.findViewsWithText(found, tab, View.FIND_VIEWS_WITH_TEXT);
            assertEquals(tab, 1, found.size());
        }
        assertFalse("keys other than back are left to the system",
                main.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
    }

    @Test
    public void aConfigOfFewerThanSevenUrlsOrNoPageStoresNothingButStillShowsTheTabs() throws Exception {
        // Run 0 serves six URLs, one short of seven; run 1 serves no config page at all.
        for (int run = 0; run < 2; run++) {
            if (run == 0) Web.page(CONFIG, config(6)); else Web.reset(); // then no config page at all
            MainActivity main = start();
            ConstraintLayout content = main.findViewById(R.id.main_con);
            Web.waitFor(() -> content.getChildAt(content.getChildCount() - 1) instanceof BottomTabBar);
            Web.settle(); // the tabs load from the empty stored addresses without a crash
            assertEquals(View.GONE, main.findViewById(R.id.main_pro).getVisibility());
            // Nothing was stored, so baseurl falls back to the default empty string.
            assertEquals("", main.getSharedPreferences("URLDATA", Context.MODE_PRIVATE).getString("baseurl", ""));
        }
    }
}
