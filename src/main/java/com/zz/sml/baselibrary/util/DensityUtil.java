/*
 * Scales dp by the screen density; e.g. 3 dp at density 1.5 is 4.5, giving 5.
 */
package com.zz.sml.baselibrary.util;

import android.content.Context;

public class DensityUtil {

    /** dp转px，四舍五入 */
    public static int dp2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
