package com.dorvarel.ring.image;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.gallafen.util.StorageUtil;

import java.io.File;

/**
 * Where taken and saved photos go, and the camera that takes them.
 */
public class ImageFileUtils {
    public static final String IMAGE_DIR = StorageUtil.getRootPath() + "/ring/images/";
    public static final String PHOTO_PREFIX = "IMG_";

    public static void createDir(String dir) {
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /** Opens the camera; the photo is saved as IMAGE_DIR + photoName and the result comes to requestCode. */
    public static void takePhoto(Activity activity, int requestCode, String photoName) {
        createDir(IMAGE_DIR);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(IMAGE_DIR + photoName)));
        activity.startActivityForResult(intent, requestCode);
    }
}
