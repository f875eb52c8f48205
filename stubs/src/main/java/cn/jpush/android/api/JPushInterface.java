// Stand-in for the JPush Android SDK (not served): keeps whether push is stopped and logs each call
// (at DEBUG level in debug mode, INFO otherwise); no push service is contacted.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public final class JPushInterface {
    private static volatile boolean debug, stopped;

    public static void setDebugMode(boolean on) {
        debug = on;
        log("setDebugMode " + on);
    }

    public static void init(Context context) {
        log("init " + context.getPackageName() + (stopped ? " (push stopped)" : ""));
    }

    public static void resumePush(Context context) {
        stopped = false;
        log("resumePush");
    }

    public static void stopPush(Context context) {
        stopped = true;
        log("stopPush");
    }

    public static boolean isPushStopped(Context context) {
        return stopped;
    }

    private static void log(String msg) {
        Log.println(debug ? Log.DEBUG : Log.INFO, "JPushInterface", msg);
    }
}
