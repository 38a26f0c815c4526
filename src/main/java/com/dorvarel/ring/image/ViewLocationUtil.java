package com.dorvarel.ring.image;

import android.view.View;

public class ViewLocationUtil {

    /**
     * The screen position for a popup beside its anchor: left of the anchor, centred on it
     * vertically, or below it when there is no room on the left.
     */
    public static int[] calculatePopupLocation(View anchor, View popupContent) {
        int[] anchorLocation = new int[2];
        anchor.getLocationOnScreen(anchorLocation);
        popupContent.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int width = popupContent.getMeasuredWidth();
        int height = popupContent.getMeasuredHeight();
        if (anchorLocation[0] >= width) {
            return new int[]{anchorLocation[0] - width, anchorLocation[1] + (anchor.getHeight() - height) / 2};
        }
        return new int[]{anchorLocation[0], anchorLocation[1] + anchor.getHeight()};
    }
}
