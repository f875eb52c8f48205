package com.fenrevel.dce588w.voice.listener;

import android.os.Handler;

import com.baidu.tts.client.SpeechSynthesizerListener;

/**
 * Passes engine events to the handler: what 1 = speech start, 2 = speech finish, obj = utterance id.
 */
public class UiMessageListener implements SpeechSynthesizerListener {

    private final Handler mainHandler;

    public UiMessageListener(Handler mainHandler) {
        this.mainHandler = mainHandler;
    }

    @Override
    public void onSpeechStart(String utteranceId) {
        mainHandler.obtainMessage(1, utteranceId).sendToTarget();
    }

    @Override
    public void onSpeechFinish(String utteranceId) {
        mainHandler.obtainMessage(2, utteranceId).sendToTarget();
    }
}
