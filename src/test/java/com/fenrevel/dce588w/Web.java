package com.fenrevel.dce588w;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.zz.sml.baselibrary.util.CommonUtil;

import org.junit.Assert;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import stubs.web.WebStandIn;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** Test pages served through the web stand-in from a fresh folder, URLDATA values, and bounded waits. */
public final class Web {
    private static File root;
    private static volatile Throwable crash;

    /** A new, empty web root for this test. */
    public static void reset() throws IOException {
        root = Files.createTempDirectory("web").toFile();
        System.setProperty("web.root", root.getPath());
        WebStandIn.install();
        crash = null; // a worker thread that dies kills the app: the waits below fail on it
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash = e);
        ReflectionHelpers.setStaticField(CommonUtil.class, "lastClickTime", 0L); // no click is held back
        ReflectionHelpers.setStaticField(CommonUtil.class, "nowId", 0);
    }

    /** Serves html at http(s)://hostAndPath, e.g. page("m.mafengwo.cn/yj/1", ...). */
    public static void page(String hostAndPath, String html) throws IOException {
        File file = new File(root, hostAndPath.endsWith("/") ? hostAndPath + "index.html" : hostAndPath);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), html.getBytes(StandardCharsets.UTF_8));
    }

    /** Stores key/value pairs in the URLDATA preferences, as MainActivity does. */
    public static void urls(String... keyValues) {
        SharedPreferences.Editor editor = RuntimeEnvironment.getApplication()
                .getSharedPreferences("URLDATA", Context.MODE_PRIVATE).edit();
        for (int i = 0; i < keyValues.length; i += 2) editor.putString(keyValues[i], keyValues[i + 1]);
        editor.commit();
    }

    /** Runs the main looper until the condition holds (worker threads are real), failing after about 5 s. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 250; i++) {
            shadowOf(getMainLooper()).idle();
            if (crash != null) throw new AssertionError("a thread died", crash);
            if (condition.call()) return;
            Thread.sleep(20);
        }
        Assert.fail("timed out waiting");
    }

    /** Runs the main looper for a while, letting worker threads finish. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 25; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
        if (crash != null) throw new AssertionError("a thread died", crash);
    }

    private static int rows(Activity a) {
        return ((RecyclerView) a.findViewById(R.id.base_recycler)).getAdapter().getItemCount();
    }

    /**
     * Pulls to refresh onto an empty page: the worker leaves the shown rows to the main thread, and the
     * refresh finishes with none (but a header).
     */
    public static void refreshEmpty(Activity a, String hostAndPath, int shown, int header) throws Exception {
        page(hostAndPath, "<html></html>");
        ((TwinklingRefreshLayout) a.findViewById(R.id.base_refresh)).startRefresh();
        Thread.sleep(300);
        Assert.assertEquals(shown, rows(a));
        waitFor(() -> a.findViewById(R.id.base_recycler).getTranslationY() == 0 && rows(a) == header);
    }
}
