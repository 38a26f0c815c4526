package com.dorvarel.ring.ddshare;

import com.umeng.socialize.media.DingCallBack;

/**
 * 钉钉分享的需要的回调类
 */

public class DDShareActivity extends DingCallBack {

}
