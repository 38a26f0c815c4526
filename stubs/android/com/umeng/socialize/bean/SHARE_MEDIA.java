// Stand-in for Umeng's SHARE_MEDIA (com.umeng.socialize, a share and sign-in service not served by any registry): the platforms the app uses.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ,
    QZONE,
    WEIXIN,
    WEIXIN_CIRCLE,
    SINA,
    DINGTALK
}
