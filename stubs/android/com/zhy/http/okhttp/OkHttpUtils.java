// Stand-in for okhttputils' OkHttpUtils (com.zhy.http.okhttp, not served by any registry): entry to its request builders.
package com.zhy.http.okhttp;

import com.zhy.http.okhttp.builder.PostFormBuilder;

public class OkHttpUtils {

    private OkHttpUtils() {
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }
}
