// Stand-in for Umeng's ShareBoardConfig (com.umeng.socialize, a share and sign-in service not served by any registry): options of the share board.
package com.umeng.socialize.shareboard;

public class ShareBoardConfig {

    private boolean indicatorVisible = true;

    public ShareBoardConfig setIndicatorVisibility(boolean visible) {
        indicatorVisible = visible;
        return this;
    }
}
