package com.dorvarel.ring.image.statusbar;

import android.app.Activity;
import android.graphics.Color;
import android.view.WindowManager;

public class StatusBarUtils {

    /** A white status bar that the app's window draws. */
    public static void applyStatusBar(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(Color.WHITE);
    }

    /** With dark icons on it, for light pages. */
    public static void applyStatusBar(Activity activity, boolean darkIcons) {
        ActivityUtils.setStatusBarMode(activity, darkIcons);
    }
}
