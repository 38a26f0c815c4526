/*
 * Two screen helpers: the navigation bar height, worked out from the display's sizes, and a
 * request to show the keyboard for a view.
 */
package com.dorvarel.ring.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class ScreenUtils {

    /** The height of the navigation bar below the app's window, 0 without one. */
    public static int getNavigationBarHeight(Activity activity) {
        Point real = new Point();
        Point usable = new Point();
        activity.getWindowManager().getDefaultDisplay().getRealSize(real);
        activity.getWindowManager().getDefaultDisplay().getSize(usable);
        // getRealSize includes system decorations and getSize leaves them out; real.y 2340 and
        // usable.y 2214 give 126 px. A bar at the side changes x, not y, so it counts as 0.
        return real.y - usable.y;
    }

    public static void showSoftInput(View view) {
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The view should hold input focus for the request to take effect.
        manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }
}
