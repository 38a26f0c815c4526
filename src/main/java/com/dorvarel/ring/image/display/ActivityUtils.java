package com.dorvarel.ring.image.display;

import android.app.Activity;
import android.view.WindowManager;

public class ActivityUtils {

    /** Readies a form screen: the keyboard resizes the window and shows only when asked. */
    public static void init(Activity activity, boolean adjustResize) {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | (adjustResize ? WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE : WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN));
    }
}
