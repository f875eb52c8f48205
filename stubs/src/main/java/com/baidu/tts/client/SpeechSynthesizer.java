// Stand-in for the Baidu TTS SDK (not served; its voice service can't be had): the engine speaks nothing,
// it logs (through LoggerProxy) what it is given and reports start and finish to its listener.
package com.baidu.tts.client;

import android.content.Context;

import com.baidu.tts.chainofresponsibility.logger.LoggerProxy;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpeechSynthesizer {
    public static final String PARAM_SPEAKER = "speaker", PARAM_VOLUME = "volume", PARAM_SPEED = "speed",
            PARAM_PITCH = "pitch", PARAM_MIX_MODE = "mix_mode", MIX_MODE_DEFAULT = "default",
            PARAM_TTS_TEXT_MODEL_FILE = "text_model_file", PARAM_TTS_SPEECH_MODEL_FILE = "speech_model_file";
    private static final SpeechSynthesizer INSTANCE = new SpeechSynthesizer();
    private final Map<String, String> params = new HashMap<>();
    private Context context;
    private SpeechSynthesizerListener listener;

    public static SpeechSynthesizer getInstance() {
        return INSTANCE;
    }

    public void setContext(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setSpeechSynthesizerListener(SpeechSynthesizerListener l) {
        listener = l;
    }

    public int setAppId(String appId) {
        log("appId " + appId);
        return 0;
    }

    /**
     * Only the key is logged; the secret key is ignored and no authorization happens, unlike the
     * SDK.
     */
    public int setApiKey(String apiKey, String secretKey) {
        log("apiKey " + apiKey);
        return 0;
    }

    public int setParam(String key, String value) {
        params.put(key, value);
        log("param " + key + "=" + value);
        return 0;
    }

    public int initTts(TtsMode mode) {
        if (context == null) return -1;
        log("initTts " + mode);
        return 0;
    }

    /**
     * Nothing is played: both callbacks run on the calling thread before speak returns, while the
     * SDK calls back as playback proceeds.
     */
    public int speak(String text, String utteranceId) {
        log("speak " + utteranceId + ": " + text);
        SpeechSynthesizerListener l = listener;
        if (l != null) {
            l.onSpeechStart(utteranceId);
            l.onSpeechFinish(utteranceId);
        }
        return 0;
    }

    public int batchSpeak(List<SpeechSynthesizeBag> bags) {
        for (SpeechSynthesizeBag bag : bags) speak(bag.getText(), bag.getUtteranceId());
        return 0;
    }

    public int pause() {
        log("pause");
        return 0;
    }

    public int resume() {
        log("resume");
        return 0;
    }

    public int stop() {
        log("stop");
        return 0;
    }

    public int release() {
        log("release");
        listener = null;
        params.clear();
        return 0;
    }

    private static void log(String msg) {
        LoggerProxy.d("SpeechSynthesizer", msg);
    }
}
