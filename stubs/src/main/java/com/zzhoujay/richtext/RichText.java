// Stand-in for the RichText library (not served): renders HTML into a TextView with android.text.Html
// and keeps each rendering under its TextView's Context until clear(context).
package com.zzhoujay.richtext;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RichText {
    private static final Map<Object, List<RichText>> BOUND = new HashMap<>();
    private final String html;
    private ImageHolder.ScaleType scaleType = ImageHolder.ScaleType.fit_center;

    private RichText(String html) {
        this.html = html == null ? "" : html;
    }

    public static RichText from(String html) {
        return new RichText(html);
    }

    public RichText scaleType(ImageHolder.ScaleType type) {
        scaleType = type;
        return this;
    }

    @SuppressWarnings("deprecation")
    public void into(TextView textView) {
        textView.setText(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml(html));
        synchronized (BOUND) {
            List<RichText> list = BOUND.get(textView.getContext());
            if (list == null) BOUND.put(textView.getContext(), list = new ArrayList<>());
            list.add(this);
        }
    }

    public static void initCacheDir(Context context) {
        new File(context.getCacheDir(), "richText").mkdirs();
    }

    /** Drops the renderings made for this tag (a Context), so it can be collected. */
    public static void clear(Object tag) {
        synchronized (BOUND) {
            BOUND.remove(tag);
        }
    }
}
