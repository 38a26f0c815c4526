package com.gallafen.ui.widget.adapter;

import android.widget.WrapperListAdapter;

/**
 * A list adapter that adds header or footer rows around the adapter it wraps.
 */
public interface HeaderWrapperAdapter extends WrapperListAdapter {
}
