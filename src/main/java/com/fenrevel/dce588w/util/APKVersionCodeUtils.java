/*
 * Reads this app's own version name from the package manager.
 */
package com.fenrevel.dce588w.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * A single static helper; nothing here keeps state.
 */
public class APKVersionCodeUtils {

    /** 当前版本名，取不到时为"" */
    public static String getVerName(Context context) {
        try {
            // Flag 0 asks for the basic package info, which is enough for versionName.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
}
