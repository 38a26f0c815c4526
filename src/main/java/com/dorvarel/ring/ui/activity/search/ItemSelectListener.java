/*
 * Callback that reports a selection of a view at a given list position.
 */
package com.dorvarel.ring.ui.activity.search;

import android.view.View;

public interface ItemSelectListener {
    void onItemSelected(View view, int position);
}
