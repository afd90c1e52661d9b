package com.raltator.whlib.tools;

import android.content.res.Resources;

/**
 * 单位转换
 */
public class DipSpPxTool {
    /**
     * @param dpValue the value in dip
     * @param resources resources
     * @return int
     */
    public static int dip2px(float dpValue,Resources resources) {
        final float scale = resources.getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel; 10dp at density 1.5 gives
        // (int)15.5 = 15.
        return (int) (dpValue * scale + 0.5f);
    }
}
