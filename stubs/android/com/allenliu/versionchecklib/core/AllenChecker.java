// Stand-in for versionchecklib's AllenChecker (com.allenliu.versionchecklib, not served by any registry): opens the update dialog.
package com.allenliu.versionchecklib.core;

import android.content.Context;
import android.content.Intent;

public class AllenChecker {

    private AllenChecker() {
    }

    /**
     * Opens the dialog activity of the params with their title, text and download address. This
     * stand-in has no version request of its own, so only params built with setOnlyDownload(true)
     * open anything.
     */
    public static void startVersionCheck(Context context, VersionParams params) {
        if (!params.onlyDownload) {
            return;
        }
        Intent intent = new Intent(context, params.customDownloadActivityClass);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(VersionDialogActivity.EXTRA_TITLE, params.title);
        intent.putExtra(VersionDialogActivity.EXTRA_UPDATE_MSG, params.updateMsg);
        intent.putExtra(VersionDialogActivity.EXTRA_DOWNLOAD_URL, params.downloadUrl);
        intent.putExtra(VersionDialogActivity.EXTRA_FORCE_REDOWNLOAD, params.forceRedownload);
        intent.putExtra(VersionDialogActivity.EXTRA_PARAM_BUNDLE, params.paramBundle);
        context.startActivity(intent);
    }
}
