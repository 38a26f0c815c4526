// Stand-in for Umeng's ShareAction (com.umeng.socialize, a share and sign-in service not served by any registry): hands a text and web page to a platform's app.
package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    private final Activity activity;
    private String text;
    private UMWeb web;
    private UMShareListener callback;
    private SHARE_MEDIA platform;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    /**
     * Sends the text and page to the platform's app. The callback hears onStart, then onResult
     * once the app took them, or onError when it is not installed or refused them.
     */
    public void share() {
        if (callback != null) callback.onStart(platform);
        if (!UMShareAPI.get(activity).isInstall(activity, platform)) {
            if (callback != null) callback.onError(platform, new IllegalStateException(platform + " is not installed"));
            return;
        }
        StringBuilder content = new StringBuilder(text == null ? "" : text);
        if (web != null) {
            if (content.length() > 0) content.append('\n');
            content.append(web);
        }
        Intent send = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .setPackage(UMShareAPI.packageOf(platform))
                .putExtra(Intent.EXTRA_TEXT, content.toString());
        try {
            activity.startActivity(send);
        } catch (ActivityNotFoundException e) {
            if (callback != null) callback.onError(platform, e);
            return;
        }
        if (callback != null) callback.onResult(platform);
    }
}
