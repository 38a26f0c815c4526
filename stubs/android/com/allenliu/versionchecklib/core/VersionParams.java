// Stand-in for versionchecklib's VersionParams (com.allenliu.versionchecklib, not served by any registry): what the update dialog shows and downloads.
package com.allenliu.versionchecklib.core;

import android.os.Bundle;

public class VersionParams {

    final boolean onlyDownload;
    final boolean forceRedownload;
    final String downloadUrl;
    final String title;
    final String updateMsg;
    final Bundle paramBundle;
    final Class<? extends VersionDialogActivity> customDownloadActivityClass;

    private VersionParams(Builder builder) {
        onlyDownload = builder.onlyDownload;
        forceRedownload = builder.forceRedownload;
        downloadUrl = builder.downloadUrl;
        title = builder.title;
        updateMsg = builder.updateMsg;
        paramBundle = builder.paramBundle;
        customDownloadActivityClass = builder.customDownloadActivityClass;
    }

    public static class Builder {
        private boolean onlyDownload;
        private boolean forceRedownload;
        private String downloadUrl;
        private String title;
        private String updateMsg;
        private Bundle paramBundle;
        private Class<? extends VersionDialogActivity> customDownloadActivityClass = VersionDialogActivity.class;

        /** With true the dialog shows the given download at once, without a version request. */
        public Builder setOnlyDownload(boolean onlyDownload) {
            this.onlyDownload = onlyDownload;
            return this;
        }

        /** With false an APK already downloaded from the same address is used again. */
        public Builder setForceRedownload(boolean forceRedownload) {
            this.forceRedownload = forceRedownload;
            return this;
        }

        public Builder setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setUpdateMsg(String updateMsg) {
            this.updateMsg = updateMsg;
            return this;
        }

        /** Handed to the dialog activity, which reads it back through getVersionParamBundle(). */
        public Builder setParamBundle(Bundle paramBundle) {
            this.paramBundle = paramBundle;
            return this;
        }

        public Builder setCustomDownloadActivityClass(Class<? extends VersionDialogActivity> activityClass) {
            this.customDownloadActivityClass = activityClass;
            return this;
        }

        public VersionParams build() {
            return new VersionParams(this);
        }
    }
}
