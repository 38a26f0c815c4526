/*
 * ScrollEngine backed by the framework Scroller, with each operation forwarded unchanged to that
 * one instance.
 */
package com.gallafen.ui.scroller;

import android.content.Context;
import android.widget.Scroller;

public class LegacyScroller extends ScrollEngine {
	private final Scroller scroller;
	
	public LegacyScroller(Context context) {
		scroller = new Scroller(context);
	}
	
	@Override
	public boolean computeScrollOffset() {
		// Scroller advances the animation to the current time and returns false once it has
		// finished, after which getCurrX and getCurrY hold the final position.
		return scroller.computeScrollOffset();
	}
	
	@Override
	public void fling(int startX, int startY, int velocityX, int velocityY,
			int minX, int maxX, int minY, int maxY, int overX, int overY) {
		// Scroller has no overscroll support, so overX and overY are ignored
		scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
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
