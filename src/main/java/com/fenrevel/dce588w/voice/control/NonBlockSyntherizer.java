package com.fenrevel.dce588w.voice.control;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.baidu.tts.client.SpeechSynthesizeBag;

import java.util.List;

/**
 * MySyntherizer whose init and calls run in order on its own thread, off the main thread. Calls
 * answer 0 (queued); the engine's own codes stay on that thread.
 */
public class NonBlockSyntherizer extends MySyntherizer {

    private final Handler tHandler;

    public NonBlockSyntherizer(Context context, InitConfig config, Handler mainHandler) {
        super(context, mainHandler);
        HandlerThread thread = new HandlerThread("NonBlockSyntherizer");
        thread.start();
        tHandler = new Handler(thread.getLooper());
        tHandler.post(() -> init(config));
    }

    private int queue(Runnable call) {
        tHandler.post(call);
        return 0;
    }

    @Override
    public int speak(String text) {
        return queue(() -> super.speak(text));
    }

    @Override
    public int speakMore(List<SpeechSynthesizeBag> bags) {
        return queue(() -> super.speakMore(bags));
    }

    @Override
    public int pause() {
        return queue(super::pause);
    }

    @Override
    public int resume() {
        return queue(super::resume);
    }

    @Override
    public int stop() {
        return queue(super::stop);
    }

    /** Releases the engine after the calls queued before, then ends the thread. */
    @Override
    public void release() {
        queue(() -> {
            super.release();
            tHandler.getLooper().quit();
        });
    }
}
