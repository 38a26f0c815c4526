/*
 * Shared constants: on/off state flags as 1 and 0, keys for selected and unselected data, Chinese
 * display labels, and the app keys and IDs used to set up the share platforms.
 */
package com.dorvarel.ring.model;

/**
 * 全局变量
 */

public interface Constants {
    int STATE_ON = 1;
    int STATE_OFF = 0;
    String DATA_SELECTED = "dataSelected";
    String DATA_UNSELECTED = "dataUnselected";

    String CIRCLE_LABEL = "圈圈";
    String OWNER_LABEL = "圈主";
    String MEMBER_LABEL = "成员";

    String UMENG_APP_KEY = "YOUR_UMENG_APP_KEY";
    String WECHAT_APP_ID	=	"YOUR_WECHAT_APP_ID";

    String WECHAT_APP_SECRET	=	"YOUR_WECHAT_APP_SECRET";

    String QQ_APP_ID	=	"YOUR_QQ_APP_ID";

    String QQ_APP_KEY	=	"YOUR_QQ_APP_KEY";

}
