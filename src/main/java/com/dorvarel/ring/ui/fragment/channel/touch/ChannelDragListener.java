package com.dorvarel.ring.ui.fragment.channel.touch;

import com.chad.library.adapter.base.e_2;

/**
 * Adds holder selection to the channel move callbacks.
 */
public interface ChannelDragListener extends ChannelMoveListener {

    void onChannelItemSelected(e_2 holder);
}
