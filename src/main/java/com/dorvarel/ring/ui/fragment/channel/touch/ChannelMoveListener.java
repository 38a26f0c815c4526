/*
 * Channel reorder and selection callbacks keyed by adapter position; ChannelItemTouchCallback
 * calls only onItemMoved.
 */
package com.dorvarel.ring.ui.fragment.channel.touch;

public interface ChannelMoveListener {

    void onItemMoved(int fromPosition, int toPosition);

    void onItemSwapped(int fromPosition, int toPosition);

    void onItemDropped(int fromPosition, int toPosition);

    void onChannelSelected(int position, String name);

 }
