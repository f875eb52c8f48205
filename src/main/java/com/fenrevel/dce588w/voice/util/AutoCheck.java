/*
 * Validates a TTS setup. check runs on a new thread and collects an error line into one shared
 * report for each empty credential, each unreadable model file and a missing INTERNET permission.
 * It then hands the same instance to the handler as message 100. Concurrent checks take turns on
 * the instance lock, and each one clears the report first, so the text read later belongs to the
 * last check that ran.
 */
package com.fenrevel.dce588w.voice.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.text.TextUtils;

import com.baidu.tts.client.SpeechSynthesizer;
import com.fenrevel.dce588w.voice.control.InitConfig;

import java.io.File;

/**
 * Checks an InitConfig on a worker thread and posts message 100 with itself; the report is read
 * through obtainDebugMessage while holding its lock.
 */
public class AutoCheck {

    /**
     * One checker per process; getInstance is synchronized so two callers cannot create two.
     */
    private static AutoCheck instance;
    private final Context context;
    private final StringBuilder report = new StringBuilder();

    private AutoCheck(Context context) {
        this.context = context;
    }

    public static synchronized AutoCheck getInstance(Context context) {
        // Keeps the application context, not the caller's, for the checker's lifetime.
        if (instance == null) instance = new AutoCheck(context.getApplicationContext());
        return instance;
    }

    public void check(InitConfig config, Handler handler) {
        new Thread(() -> {
            synchronized (this) {
                report.setLength(0);
                need("appId", config.getAppId());
                need("appKey", config.getAppKey());
                need("secretKey", config.getSecretKey());
                file(config.getParams().get(SpeechSynthesizer.PARAM_TTS_TEXT_MODEL_FILE));
                file(config.getParams().get(SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE));
                // The mixed mode also speaks online, so the manifest must ask for the network.
                if (context.getPackageManager().checkPermission("android.permission.INTERNET", context.getPackageName())
                        != PackageManager.PERMISSION_GRANTED) report.append("【错误】缺少网络权限 INTERNET\n");
                // The pass line is written only when no error line was appended.
                if (report.length() == 0) report.append("【通过】配置检查无误");
            }
            // Sent after the lock is released, so the receiver's obtainDebugMessage does not wait
            // on this thread.
            handler.obtainMessage(100, this).sendToTarget();
        }).start();
    }

    private void need(String name, String value) {
        if (TextUtils.isEmpty(value)) report.append("【错误】").append(name).append(" 未设置\n");
    }

    private void file(String path) {
        if (TextUtils.isEmpty(path) || !new File(path).canRead()) report.append("【错误】离线模型文件不可读：").append(path).append('\n');
    }

    public synchronized String obtainDebugMessage() {
        return report.toString();
    }
}
