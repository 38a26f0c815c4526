/*
 * Update dialog activity that, once the dialog is dismissed, ends the app when the update was
 * flagged as forced. onCreate registers this activity as both download and dismiss listener. The
 * three download callbacks do nothing, so only dialogDismiss acts.
 */
package com.dorvarel.ring.ui.activity.version;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.allenliu.versionchecklib.callback.DialogDismissListener;
import com.allenliu.versionchecklib.core.VersionDialogActivity;

import java.io.File;

public class CustomDialogActivity extends VersionDialogActivity/** 继承VersionDialogActivity */  implements com.allenliu.versionchecklib.callback.APKDownloadListener, DialogDismissListener {

    private Context activity = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setApkDownloadListener(this);
        setDialogDismissListener(this);
    }

    @Override
    public void onDownloading(int i) {}

    @Override
    public void onDownloadFail() {}

    @Override
    public void onDownloadSuccess(File file) {}

    @Override
    public void dialogDismiss(DialogInterface dialog) {
        exitIfForced();
    }

    // 强制升级时关闭对话框即退出应用
    private void exitIfForced() {
        Bundle bundle = getVersionParamBundle();
        // getBoolean returns false for an absent key, so without this entry the dialog simply
        // closes.
        if(bundle.getBoolean("isForceUpdate")) {
            finish();
            // Exits the process after finishing this activity.
            System.exit(0);
        }
    }

}
