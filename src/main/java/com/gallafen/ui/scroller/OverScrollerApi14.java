/*
 * OverScroller engine for API 14 and up whose computeScrollOffset calls the OverScroller directly,
 * skipping the parent's needsReset step.
 */
package com.gallafen.ui.scroller;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class OverScrollerApi14 extends OverScrollerImpl {
	
	public OverScrollerApi14(Context context) {
		super(context);
	}
	
	@Override
	public boolean computeScrollOffset() {
		return scroller.computeScrollOffset();
	}
	
}
