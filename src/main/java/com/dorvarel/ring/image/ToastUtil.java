package com.dorvarel.ring.image;

import android.widget.Toast;

import com.gallafen.AMApplication;

/**
 * Short toasts on the application context.
 */
public class ToastUtil {

    public static void show(String text) {
        Toast.makeText(AMApplication.getInstance(), text, Toast.LENGTH_SHORT).show();
    }
}
