package com.dorvarel.ring.ui.view.emotion.util;

import android.content.Context;

import com.gallafen.util.DensityUtil;

/**
 * Screen sizes in pixels for laying out the emotion pages.
 */
public class ScreenUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dpToPx(Context context, float dp) {
        return DensityUtil.dip2px(context, dp);
    }
}
