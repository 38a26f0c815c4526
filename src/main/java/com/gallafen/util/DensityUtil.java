/*
 * Provides stateless static helpers that read display metrics, Build fields and the secure
 * settings. They cover pixel conversion, ABI and emulator checks, and a derived install id.
 */
package com.gallafen.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import java.util.UUID;

public class DensityUtil {

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 3 dp at density
        // 1.5 is 4.5, plus 0.5 makes 5.0, which gives 5 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static float getDensity(DisplayMetrics metrics) {
        return metrics.density;
    }

    public static String getAbi() {
        // The first supported ABI is used; CPU_ABI is read only when the list is empty.
        return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : Build.CPU_ABI;
    }

    public static boolean isEmulator(Context context) {
        return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("robolectric")
                || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for");
    }

    /**
     * A stable id for this install, derived from the device ids that are known (any may be null).
     */
    public static String createUserUuid(Context context, String imei, String mac) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null imei or mac enters the seed as the text "null". Two nulls therefore still give a
        // stable seed.
        String seed = imei + "|" + mac + "|" + androidId + "|" + context.getPackageName();
        // A name-based UUID is a hash of the seed, so the same four values always yield the same
        // id. getBytes uses the platform's default charset.
        return UUID.nameUUIDFromBytes(seed.getBytes()).toString();
    }
}
