package com.fenrevel.dce588w;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Assert;
import org.robolectric.RuntimeEnvironment;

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

    /** A new, empty web root for this test. */
    public static void reset() throws IOException {
        root = Files.createTempDirectory("web").toFile();
        System.setProperty("web.root", root.getPath());
        WebStandIn.install();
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
    }
}
