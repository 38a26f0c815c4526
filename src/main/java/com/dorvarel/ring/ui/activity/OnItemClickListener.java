/*
 * Callback for a tapped item, giving the clicked view and its position.
 */
package com.dorvarel.ring.ui.activity;

import android.view.View;

public interface OnItemClickListener {
    /**
     * item被点击事件
     */
    void onItemClick(View view, int position);
}
