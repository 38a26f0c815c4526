// Stand-in for ImageSelector's ImageSelectorUtils (com.donkingliang.imageselector, not served by any registry): opens the image picker.
package com.donkingliang.imageselector.utils;

import android.app.Activity;
import android.content.Intent;

import com.donkingliang.imageselector.ImageSelectorActivity;

public class ImageSelectorUtils {

    /** Key of the ArrayList of picked file paths in the result Intent. */
    public static final String SELECT_RESULT = "select_result";

    private ImageSelectorUtils() {
    }

    /**
     * Lets the user pick one image (isSingle) or up to maxSelectCount images. The paths come back
     * to activity.onActivityResult under SELECT_RESULT; a cancelled pick returns no data.
     */
    public static void openPhoto(Activity activity, int requestCode, boolean isSingle, int maxSelectCount) {
        Intent intent = new Intent(activity, ImageSelectorActivity.class);
        intent.putExtra(ImageSelectorActivity.EXTRA_MAX_COUNT, isSingle ? 1 : maxSelectCount);
        activity.startActivityForResult(intent, requestCode);
    }
}
