/*
 * Turns the window's translucent status bar flag on or off; addFlags and clearFlags change only
 * that bit and leave the window's other flags as they are.
 */
package com.dorvarel.ring.image.screen;

import android.app.Activity;
import android.view.WindowManager;

public class ActivityUtils {

    /** Lets the content reach under a see-through status bar. */
    public static void setTranslucent(Activity activity, boolean translucent) {
        if (translucent) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}
