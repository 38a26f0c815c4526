// Stand-in for Umeng's WXCallbackActivity (com.umeng.socialize, a share and sign-in service not served by any registry): the screen WeChat returns to, which closes at once.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
