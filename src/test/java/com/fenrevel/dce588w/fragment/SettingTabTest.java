/*
 * Robolectric tests of the 设置 tab and of MainActivity's back key. openTab serves a config page,
 * writes 12800 bytes into the cache and finds the 设置 tab by its text. It then clicks the tab and
 * keeps the tab's view. Each setting row opens a Dialog whose items store a voice choice, stop or
 * resume JPush, or clean the cache; the Toast text and count show what happened.
 */
package com.fenrevel.dce588w.fragment;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.fenrevel.dce588w.MainActivity;
import com.fenrevel.dce588w.R;
import com.fenrevel.dce588w.Web;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.*;

/** The 设置 tab, opened as the app does: MainActivity reads the config page, then a tap on the 设置 tab. */
@RunWith(RobolectricTestRunner.class)
public class SettingTabTest {
    private MainActivity main;
    private View tab;

    @Before
    public void openTab() throws Exception {
        Web.reset();
        StringBuilder urls = new StringBuilder("[");
        // Seven url objects p0 to p6, with a comma before each one but the first.
        for (int i = 0; i < 7; i++) urls.append(i > 0 ? "," : "").append("{\"url\":\"https://m.mafengwo.cn/p").append(i).append("\"}");
        Web.page("gitee.com/sample-user/car/blob/master/zeek", "<div id=LC1>" + urls + "]</div>");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // 12800 bytes in the app's cache before the tab opens
        Files.write(new File(main.getCacheDir(), "c").toPath(), new byte[12800]);
        ArrayList<View> found = new ArrayList<>();
        Web.waitFor(() -> {
            main.getWindow().getDecorView().findViewsWithText(found, "设置", View.FIND_VIEWS_WITH_TEXT);
            return !found.isEmpty();
        });
        ((View) found.get(0).getParent()).performClick();
        Web.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("设置") instanceof SettingFragment);
        tab = main.getSupportFragmentManager().findFragmentByTag("设置").getView();
    }

    private static String toast() {
        // Reads toast_message from the toast's own view, so only toasts built with that layout can
        // be read this way.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_message)).getText().toString();
    }

    private Dialog open(int row) {
        tab.findViewById(row).performClick();
        // getLatestDialog returns the Dialog the row just opened; asserting isShowing catches a
        // row that builds a dialog but never shows it.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        return d;
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    @Test
    public void voicePackStoresPairedSpeakerAndOfflineVoice() {
        SharedPreferences s = main.getSharedPreferences("SETTING", 0);
        int[] items = {R.id.dialog_item1, R.id.dialog_item2, R.id.dialog_item3, R.id.dialog_item4};
        String[] names = {"普通女声", "普通男声", "情感儿童声<度丫丫>", "情感男声"};
        for (int i = 0; i < 4; i++) {
            Dialog d = open(R.id.setting_speak);
            assertEquals(names[i], text(d, items[i]));
            d.findViewById(items[i]).performClick();
            assertFalse(d.isShowing());
            // Each item stores its index under SPEAK and one letter under SPEAKOFF; e.g. the third
            // item gives "2" + "FMYX".charAt(2), that is "2Y".
            assertEquals(i + "" + "FMYX".charAt(i), s.getString("SPEAK", "") + s.getString("SPEAKOFF", ""));
            assertEquals("设置成功", toast());
            // Each pick adds one toast, so four picks give four, and dismissing adds none.
            assertEquals(i + 1, ShadowToast.shownToastCount());
        }
        Dialog d = open(R.id.setting_speak);
        d.findViewById(R.id.dialog_dismiss).performClick();
        assertFalse(d.isShowing());
        assertEquals(4, ShadowToast.shownToastCount());
    }

    @Test
    public void pushDialogStopsAndResumesPush() {
        Dialog d = open(R.id.setting_push);
        // The push dialog uses only the first two items and hides the third.
        assertEquals("接收推送不接收推送", text(d, R.id.dialog_item1) + text(d, R.id.dialog_item2));
        assertEquals(View.GONE, d.findViewById(R.id.dialog_item3).getVisibility());
        d.findViewById(R.id.dialog_item2).performClick();
        assertTrue(JPushInterface.isPushStopped(main));
        assertEquals("设置成功", toast());
        open(R.id.setting_push).findViewById(R.id.dialog_item1).performClick();
        assertFalse(JPushInterface.isPushStopped(main));
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void cacheCleaningClearsAndRelabelsTwoSecondsLater() throws Exception {
        TextView del = tab.findViewById(R.id.setting_del);
        // 12800 / 1024 = 12.5, shown as 12.50KB; once cleaned, an empty cache is shown as 0.0Byte.
        assertEquals("清理缓存(当前共12.50KB)", del.getText().toString());
        del.performClick();
        // The files are gone right after the click, but the toast and new label come two seconds
        // later: none is shown after settle, and the wait on the count sees it.
        assertEquals(0, main.getCacheDir().list().length);
        Web.settle();
        assertEquals("not before 2 s", 0, ShadowToast.shownToastCount());
        Web.waitFor(() -> ShadowToast.shownToastCount() == 1);
        assertEquals("清理成功", toast());
        assertEquals("清理缓存(当前共0.0Byte)", del.getText().toString());
    }

    @Test
    public void aboutShowsVersionName() {
        assertEquals("1.0.1", ((TextView) tab.findViewById(R.id.setting_about)).getText().toString());
    }

    @Test
    public void secondBackWithinTwoSecondsCloses() throws Exception {
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.dispatchKeyEvent(back);
        assertEquals("再按一次退出程序", toast());
        // 2100 ms is past the two-second window, so the second press only toasts again; the third,
        // right after it, finishes the Activity.
        Thread.sleep(2100);
        main.dispatchKeyEvent(back);
        assertFalse("too late: asks again", main.isFinishing());
        assertEquals(2, ShadowToast.shownToastCount());
        main.dispatchKeyEvent(back);
        assertTrue(main.isFinishing());
    }
}
