// Stand-in for Umeng's DingCallBack (com.umeng.socialize, a share and sign-in service not served by any registry): the screen DingTalk returns to, which closes at once.
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

public class DingCallBack extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
