// Stand-in for versionchecklib's VersionDialogActivity (com.allenliu.versionchecklib, not served by any registry): the update dialog and the APK download.
package com.allenliu.versionchecklib.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.allenliu.versionchecklib.callback.APKDownloadListener;
import com.allenliu.versionchecklib.callback.DialogDismissListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class VersionDialogActivity extends Activity {

    static final String EXTRA_TITLE = "versionchecklib.title";
    static final String EXTRA_UPDATE_MSG = "versionchecklib.updateMsg";
    static final String EXTRA_DOWNLOAD_URL = "versionchecklib.downloadUrl";
    static final String EXTRA_FORCE_REDOWNLOAD = "versionchecklib.forceRedownload";
    static final String EXTRA_PARAM_BUNDLE = "versionchecklib.paramBundle";

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private APKDownloadListener apkDownloadListener;
    private DialogDismissListener dialogDismissListener;
    private ProgressDialog loadingDialog;
    private boolean downloading;

    /**
     * Shows the title and text given to the builder. Confirming downloads the APK from the given
     * address; closing the dialog any other way tells the DialogDismissListener and finishes.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent intent = getIntent();
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(intent.getStringExtra(EXTRA_TITLE))
                .setMessage(intent.getStringExtra(EXTRA_UPDATE_MSG))
                .setPositiveButton("立即升级", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        downloading = true;
                        download(intent.getStringExtra(EXTRA_DOWNLOAD_URL), intent.getBooleanExtra(EXTRA_FORCE_REDOWNLOAD, false));
                    }
                })
                .setNegativeButton("以后再说", null)
                .create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (downloading) {
                    return;
                }
                if (dialogDismissListener != null) {
                    dialogDismissListener.dialogDismiss(dialog);
                }
                finish();
            }
        });
        dialog.show();
    }

    /** The Bundle given to VersionParams.Builder.setParamBundle, or null. */
    public Bundle getVersionParamBundle() {
        return getIntent().getBundleExtra(EXTRA_PARAM_BUNDLE);
    }

    public void setApkDownloadListener(APKDownloadListener apkDownloadListener) {
        this.apkDownloadListener = apkDownloadListener;
    }

    public void setDialogDismissListener(DialogDismissListener dialogDismissListener) {
        this.dialogDismissListener = dialogDismissListener;
    }

    private void download(String url, boolean forceRedownload) {
        File dir = new File(getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir(), "versionchecklib");
        final File apk = new File(dir, "update_" + Integer.toHexString(url.hashCode()) + ".apk");
        if (!forceRedownload && apk.isFile()) {
            onDownloaded(apk);
            return;
        }
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        loadingDialog.setMax(100);
        loadingDialog.setCancelable(false);
        loadingDialog.show();
        CLIENT.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                onDownloaded(null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("download failed with code " + response.code());
                    }
                    File parent = apk.getParentFile();
                    if (!parent.isDirectory() && !parent.mkdirs()) {
                        throw new IOException("cannot create " + parent);
                    }
                    File part = new File(parent, apk.getName() + ".part");
                    long total = response.body().contentLength();
                    long done = 0;
                    int shown = -1;
                    byte[] buffer = new byte[8192];
                    try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(part)) {
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                            done += n;
                            final int percent = total > 0 ? (int) (done * 100 / total) : 0;
                            if (percent != shown) {
                                shown = percent;
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        loadingDialog.setProgress(percent);
                                        if (apkDownloadListener != null) apkDownloadListener.onDownloading(percent);
                                    }
                                });
                            }
                        }
                    }
                    if (!part.renameTo(apk)) {
                        throw new IOException("cannot write " + apk);
                    }
                    onDownloaded(apk);
                } catch (IOException e) {
                    onDownloaded(null);
                } finally {
                    response.close();
                }
            }
        });
    }

    /** Reports the downloaded file, or a failure for null, on the main thread and finishes. */
    private void onDownloaded(final File apk) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog != null) loadingDialog.dismiss();
                if (apkDownloadListener != null) {
                    if (apk != null) apkDownloadListener.onDownloadSuccess(apk);
                    else apkDownloadListener.onDownloadFail();
                }
                finish();
            }
        });
    }
}
