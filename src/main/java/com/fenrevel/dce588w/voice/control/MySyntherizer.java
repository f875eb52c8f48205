/*
 * Wraps the speech engine singleton. init applies an InitConfig in order: context, listener, app
 * id, keys, then each parameter, and only then initTts. It reports initTts's code to mainHandler.
 * The other methods pass straight through to the engine and return its code, so each of them needs
 * init to have run.
 */
package com.fenrevel.dce588w.voice.control;

import android.content.Context;
import android.os.Handler;

import com.baidu.tts.client.SpeechSynthesizeBag;
import com.baidu.tts.client.SpeechSynthesizer;

import java.util.List;
import java.util.Map;

/**
 * Drives the speech engine on the calling thread. Methods answer the engine's code (0 = ok).
 */
public class MySyntherizer {

    private final Context context;
    private final Handler mainHandler;
    /**
     * Null until init runs; speak, pause, resume, stop and release reach it directly.
     */
    private SpeechSynthesizer mSpeechSynthesizer;

    public MySyntherizer(Context context, InitConfig config, Handler mainHandler) {
        this(context, mainHandler);
        init(config);
    }

    /** For subclasses that call init themselves. */
    protected MySyntherizer(Context context, Handler mainHandler) {
        // Keeps the application context, so the engine does not hold on to an activity.
        this.context = context.getApplicationContext();
        this.mainHandler = mainHandler;
    }

    /** Sets up the engine; mainHandler hears the outcome as what 0, arg1 = initTts's code. */
    protected void init(InitConfig config) {
        // getInstance returns the shared engine, so every MySyntherizer drives the same one.
        mSpeechSynthesizer = SpeechSynthesizer.getInstance();
        mSpeechSynthesizer.setContext(context);
        mSpeechSynthesizer.setSpeechSynthesizerListener(config.getListener());
        mSpeechSynthesizer.setAppId(config.getAppId());
        mSpeechSynthesizer.setApiKey(config.getAppKey(), config.getSecretKey());
        // Parameters are set one by one before initTts, so they take effect when the engine
        // starts.
        for (Map.Entry<String, String> param : config.getParams().entrySet()) {
            mSpeechSynthesizer.setParam(param.getKey(), param.getValue());
        }
        // initTts runs on the calling thread; its code goes out as arg1, and arg2 is always 0.
        mainHandler.obtainMessage(0, mSpeechSynthesizer.initTts(config.getTtsMode()), 0).sendToTarget();
    }

    public int speak(String text) {
        // Every utterance is given the id "0", so listener callbacks cannot tell single speak
        // calls apart by id.
        return mSpeechSynthesizer.speak(text, "0");
    }

    public int speakMore(List<SpeechSynthesizeBag> bags) {
        // Queues several texts in one call; each bag carries its own text and id.
        return mSpeechSynthesizer.batchSpeak(bags);
    }

    public int pause() {
        return mSpeechSynthesizer.pause();
    }

    public int resume() {
        return mSpeechSynthesizer.resume();
    }

    public int stop() {
        return mSpeechSynthesizer.stop();
    }

    public void release() {
        mSpeechSynthesizer.release();
    }
}
