/*
 * ScrollEngine backed by OverScroller that, unlike the plain Scroller variant, passes the overX
 * and overY fling ranges through. The scroller is protected so that the API 14 subclass can drive
 * it directly.
 */
package com.gallafen.ui.scroller;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.widget.OverScroller;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class OverScrollerImpl extends ScrollEngine {
	protected final OverScroller scroller;
	private boolean needsReset = false;
	
	public OverScrollerImpl(Context context) {
		scroller = new OverScroller(context);
	}
	
	@Override
	public boolean computeScrollOffset() {
		// When needsReset is set, one extra advance is made and the flag is cleared, so the
		// returned value comes from the second call.
		if (needsReset) {
			scroller.computeScrollOffset();
			needsReset = false;
		}
		return scroller.computeScrollOffset();
	}
	
	@Override
	public void fling(int startX, int startY, int velocityX, int velocityY,
			int minX, int maxX, int minY, int maxY, int overX, int overY) {
		scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, overX, overY);
	}
	
	@Override
	public void forceFinished(boolean finished) {
		scroller.forceFinished(finished);
	}
	
	@Override
	public boolean isFinished() {
		return scroller.isFinished();
	}
	
	@Override
	public int getCurrX() {
		return scroller.getCurrX();
	}
	
	@Override
	public int getCurrY() {
		return scroller.getCurrY();
	}
	
}
