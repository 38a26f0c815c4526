package com.dorvarel.ring.ui.activity.version;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.allenliu.versionchecklib.a.c;
import com.allenliu.versionchecklib.core.VersionDialogActivity;

import java.io.File;

public class CustomDialogActivity extends VersionDialogActivity/** 继承VersionDialogActivity */  implements com.allenliu.versionchecklib.a.a_2, c {

    private Context activity = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        a((com.allenliu.versionchecklib.a.a_2) this);
        a((c) this);
    }

    @Override
    public void a(int i) {}

    @Override
    public void a() {}

    @Override
    public void a(File file) {}

    @Override
    public void a(DialogInterface dialog) {
        exitIfForced();
    }

    // 强制升级时关闭对话框即退出应用
    private void exitIfForced() {
        Bundle bundle = h();
        // The key must match the one UpdateChecker puts in its Bundle. Calling finish alone would
        // close only this screen, so System.exit ends the whole process.
        if(bundle.getBoolean("isForceUpdate")) {
            finish();
            System.exit(0);
        }
    }

}
