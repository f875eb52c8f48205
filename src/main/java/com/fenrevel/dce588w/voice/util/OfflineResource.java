package com.fenrevel.dce588w.voice.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The offline model files of one voice (F, M, Y or X), copied out of assets into the files dir.
 */
public class OfflineResource {

    private final String textFilename;
    private final String modelFilename;

    public OfflineResource(Context context, String voiceType) throws IOException {
        if (voiceType == null || !voiceType.matches("[FMYX]")) throw new IOException("未知的离线音色：" + voiceType);
        textFilename = copy(context, "tts_text_model.dat");
        modelFilename = copy(context, "tts_speech_" + voiceType + ".dat");
    }

    /** Copies the asset unless a file of the same length is already there; gives its path. */
    private static String copy(Context context, String name) throws IOException {
        File file = new File(context.getFilesDir(), name);
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        try (InputStream in = context.getAssets().open(name)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) data.write(buf, 0, n);
        }
        if (file.length() != data.size()) {
            try (OutputStream out = new FileOutputStream(file)) {
                data.writeTo(out);
            }
        }
        return file.getAbsolutePath();
    }

    public String getTextFilename() {
        return textFilename;
    }

    public String getModelFilename() {
        return modelFilename;
    }
}
