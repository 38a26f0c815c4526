/*
 * Compares the installed version name with the server's. If they differ in any way, it starts a
 * download-only update dialog through the AllenChecker library; if they match, it shows an
 * already-latest toast. Any difference counts, so a server version older than the installed one
 * also prompts. A forced flag of 1 adds an isForceUpdate bundle and switches to
 * CustomDialogActivity, which quits the app on dismiss. A value of 0 or any other value keeps the
 * default dialog.
 */
package com.dorvarel.ring.ui.activity.version;

import android.app.Application;
import android.os.Bundle;

import com.allenliu.versionchecklib.core.VersionParams;
import com.dorvarel.ring.business.bean.UpGradeInfo;
import com.dorvarel.ring.image.CommonUtils;
import com.dorvarel.ring.image.ToastUtil;

public class UpdateChecker {

    /**
     * 版本更新检测
     *
     * @param application     Application
     * @param info           UpGradeInfo
     */

    public static void checkUpdate(Application application, UpGradeInfo info) {
        String versionName = CommonUtils.getVersionName(application);//当前版本
        String latestVersion = info.getAppVersion();//新版本
        int appIsForcedUp = info.getAppIsForcedUp();
        // A null latestVersion compares unequal and so triggers the dialog.
        if (!(versionName.equals(latestVersion))) {

            /**  1.只要当前版本与服务器的版本不一致，则显示更新  */
            VersionParams.Builder builder = new VersionParams.Builder();
            builder.setForceRedownload(false);
            builder.setOnlyDownload(true)
                    .setDownloadUrl(info.getAppDownloadUrl())//下载地址
                    .setTitle("检测到新版本")
                    .setUpdateMsg(info.getAppShowContent() + "\n\n最新版本：" + info.getAppVesionName());
            if(appIsForcedUp == 0){//不强制升级
            }else if(appIsForcedUp == 1){//强制升级

                //传值
                Bundle bundle = new Bundle();
                bundle.putBoolean("isForceUpdate", true);
                builder.setParamBundle(bundle);
                builder.setCustomDownloadActivityClass(CustomDialogActivity.class);  //自定义UI类
            }
            com.allenliu.versionchecklib.core.AllenChecker.startVersionCheck(application, builder.build());
        }else if(versionName.equals(latestVersion)){
            /** 2.当前版本与服务器一致  */
            ToastUtil.show("已是最新版本");
        }
    }

}
