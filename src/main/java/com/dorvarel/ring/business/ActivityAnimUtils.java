package com.dorvarel.ring.business;

import android.app.Activity;

/**
 * The transition of a screen opened over the current one.
 */
public class ActivityAnimUtils {

    public static void applyModalAnimation(Activity activity) {
        if (activity != null) {
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }
}
