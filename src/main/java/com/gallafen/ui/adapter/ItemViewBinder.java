/*
 * Interface pairing view creation with filling a created view for a given position.
 */
package com.gallafen.ui.adapter;

import android.view.View;

public interface ItemViewBinder {
	View createView();

	void bind(View view, int position);
}
