// Stand-in for versionchecklib's APKDownloadListener (com.allenliu.versionchecklib, not served by any registry).
package com.allenliu.versionchecklib.callback;

import java.io.File;

public interface APKDownloadListener {

    void onDownloading(int progress);

    void onDownloadSuccess(File file);

    void onDownloadFail();
}
