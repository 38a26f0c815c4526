/*
 * Adds a per-holder selection callback on top of the channel move callbacks.
 */
package com.dorvarel.ring.ui.fragment.channel.touch;

import com.chad.library.adapter.base.BaseViewHolder;

public interface ChannelDragListener extends ChannelMoveListener {

    void onChannelItemSelected(BaseViewHolder holder);
}
