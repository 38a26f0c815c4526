package com.gallafen.util.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import okhttp3.OkHttpClient;

/**
 * The app's one OkHttp client, and the network it last saw.
 */
public class HttpClientProvider {
    private static OkHttpClient client;
    private static NetworkInfo networkInfo;

    public static synchronized OkHttpClient get(Context context) {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    /**
     * A null info is looked up from the system.
     */
    public static void updateNetworkInfo(NetworkInfo info, Context context) {
        if (info == null) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            info = manager.getActiveNetworkInfo();
        }
        networkInfo = info;
    }
}
