/*
 * Shows a short toast whose view is inflated from re_toast with the message in toast_message,
 * anchored to the screen bottom and lifted by a ninth of the display height.
 */
package com.zz.sml.baselibrary.weight;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.zz.sml.baselibrary.R;

/**
 * 自定义Toast
 */
public class BaseToast {

    public static void showToast(Context context, String message) {
        View v = LayoutInflater.from(context).inflate(R.layout.re_toast, null);
        TextView tvMessage = v.findViewById(R.id.toast_message);
        tvMessage.setText(message);
        Toast mToast = new Toast(context);
        int offsetY = 0;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (null != wm) {
            offsetY = wm.getDefaultDisplay().getHeight();
        }
        // Integer division: a 1920-pixel-tall display gives a 213 px offset, and without a
        // WindowManager the offset stays 0.
        mToast.setGravity(Gravity.BOTTOM, 0, offsetY / 9);
        mToast.setDuration(Toast.LENGTH_SHORT);
        mToast.setView(v);
        mToast.show();
    }
}
