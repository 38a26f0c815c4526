/*
 * Returns the absolute path of the primary external storage root.
 */
package com.gallafen.util;

import android.os.Environment;

public class StorageUtil {

    public static String getRootPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}
