// Stand-in for the Baidu TTS SDK (not served): the switch for the engine's logcat output.
package com.baidu.tts.chainofresponsibility.logger;

import android.util.Log;

public final class LoggerProxy {
    private static volatile boolean printable;

    public static void printable(boolean on) {
        printable = on;
    }

    public static void d(String tag, String msg) {
        if (printable) Log.d(tag, msg);
    }
}
