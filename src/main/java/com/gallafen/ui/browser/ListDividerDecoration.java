/*
 * Decorates a RecyclerView with the theme's listDivider drawable. The divider is drawn after each
 * child, below it in vertical mode or to its right in horizontal mode. getItemOffsets reserves the
 * same thickness so the divider does not overlap the next item.
 */
package com.gallafen.ui.browser;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

public class ListDividerDecoration extends RecyclerView.ItemDecoration {

	/**
	 * Read once in the constructor, and index 0 is the listDivider drawable.
	 */
	private static final int[] ATTRS = new int[] { android.R.attr.listDivider };

	public static final int HORIZONTAL = LinearLayout.HORIZONTAL;
	public static final int VERTICAL = LinearLayout.VERTICAL;

	private Drawable divider;

	private int orientation;

	/**
	 * The theme must define listDivider. Otherwise divider is null and the later draw and offset
	 * calls fail.
	 */
	public ListDividerDecoration(Context context, int orientation) {
		final TypedArray a = context.obtainStyledAttributes(ATTRS);
		divider = a.getDrawable(0);
		a.recycle();
		setOrientation(orientation);
	}

	/**
	 * Any other value throws before the field changes, so the previous orientation is kept.
	 */
	public void setOrientation(int orientation) {
		if (orientation != HORIZONTAL && orientation != VERTICAL) {
			throw new IllegalArgumentException("invalid orientation");
		}
		this.orientation = orientation;
	}

	@Override
	public void onDraw(Canvas c, RecyclerView parent) {
		Log.v("recyclerview - itemdecoration", "onDraw()");
		if (orientation == VERTICAL) {
			drawVertical(c, parent);
		} else {
			drawHorizontal(c, parent);
		}
	}

	/**
	 * Each divider spans the padded width and starts below the child's bottom margin. Example: a
	 * bottom of 200, a margin of 8 and an intrinsic height of 2 draw from 208 to 210.
	 */
	public void drawVertical(Canvas c, RecyclerView parent) {
		final int left = parent.getPaddingLeft();
		final int right = parent.getWidth() - parent.getPaddingRight();

		final int childCount = parent.getChildCount();
		for (int i = 0; i < childCount; i++) {
			final View child = parent.getChildAt(i);
			final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
			final int top = child.getBottom() + params.bottomMargin;
			final int bottom = top + divider.getIntrinsicHeight();
			divider.setBounds(left, top, right, bottom);
			divider.draw(c);
		}
	}

	/**
	 * Each divider spans the padded height and starts right of the child's right margin, for its
	 * intrinsic width.
	 */
	public void drawHorizontal(Canvas c, RecyclerView parent) {
		final int top = parent.getPaddingTop();
		final int bottom = parent.getHeight() - parent.getPaddingBottom();

		final int childCount = parent.getChildCount();
		for (int i = 0; i < childCount; i++) {
			final View child = parent.getChildAt(i);
			final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
			final int left = child.getRight() + params.rightMargin;
			final int right = left + divider.getIntrinsicWidth();
			divider.setBounds(left, top, right, bottom);
			divider.draw(c);
		}
	}

	/**
	 * Every position, including the last, reserves divider space on its bottom or right edge.
	 */
	@Override
	public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
		if (orientation == VERTICAL) {
			outRect.set(0, 0, 0, divider.getIntrinsicHeight());
		} else {
			outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
		}
	}

}
