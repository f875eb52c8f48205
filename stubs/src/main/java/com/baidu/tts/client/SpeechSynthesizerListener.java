// Stand-in for the Baidu TTS SDK (not served): told when an utterance starts and ends.
package com.baidu.tts.client;

public interface SpeechSynthesizerListener {
    void onSpeechStart(String utteranceId);

    void onSpeechFinish(String utteranceId);
}
