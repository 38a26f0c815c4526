/*
 * Callback that reports a click on a view at a given list position.
 */
package com.dorvarel.ring.ui.activity.search;

import android.view.View;

public interface ItemClickListener {
    void onItemClick(View view, int position);
}
