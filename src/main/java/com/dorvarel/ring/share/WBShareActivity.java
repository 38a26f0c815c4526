package com.dorvarel.ring.share;

import com.umeng.socialize.media.WBShareCallBackActivity;

// 新浪分享的回调类
public class WBShareActivity extends WBShareCallBackActivity {

}
