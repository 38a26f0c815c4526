/*
 * Expandable list that draws a copy of the top group's header over its rows. The header view is
 * created once, during measurement, from an adapter implementing ItemViewBinder, and measured with
 * the list's measure specs. After every layout it is repositioned and rebound to the top group,
 * and it is drawn after the children so it covers them. When the next group's header reaches it,
 * the pinned header slides up.
 */
package com.gallafen.ui.pinned;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.gallafen.ui.adapter.ItemViewBinder;

/**
 * An ExpandableListView that keeps the header of the top group pinned at the top of the list.
 * The pinned header is pushed up by the header of the next group.
 */
public class PinnedHeaderExpandableListView extends BaseExpandableListView {
	
	private View headerView;
	private int headerWidth;
	private int headerHeight;
	
	public PinnedHeaderExpandableListView(final Context context) {
		super(context);
	}
	
	public PinnedHeaderExpandableListView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}
	
	public PinnedHeaderExpandableListView(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Creation waits until an adapter is set; an adapter that is not an ItemViewBinder raises
		// a RuntimeException here, and again in updatePinnedHeader.
		if (headerView == null) {
			final ExpandableListAdapter adapter = getExpandableListAdapter();
			if (adapter != null) {
				if (adapter instanceof ItemViewBinder) {
					headerView = ((ItemViewBinder)adapter).createView();
				}
				else {
					throw new RuntimeException("adapter error");
				}
			}
		}
		if ( headerView != null) {
            // measureChild reads the view's layout params, so a view with none is first given full
            // width and content height.
            if (headerView.getLayoutParams() == null) {
                headerView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
			measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
			headerWidth = headerView.getMeasuredWidth();
			headerHeight = headerView.getMeasuredHeight();
		}
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		updatePinnedHeader();
	}
	
	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// draw the pinned header
		ExpandableListAdapter adapter = getExpandableListAdapter();
		// Drawing after super.dispatchDraw puts the header above the list rows; with no groups the
		// draw is skipped.
		if (headerView != null && adapter != null && adapter.getGroupCount() > 0) {
			drawChild(canvas, headerView, getDrawingTime());
		}
	}
	
	public void updatePinnedHeader() {
		// position the pinned header for the group at the top of the list and bind it
		if ( headerView != null ) {
			int firstVisiblePosition = getFirstVisiblePosition();
			int nextPosition = firstVisiblePosition + 1;
			
			int position = ExpandableListView.getPackedPositionGroup(getExpandableListPosition(firstVisiblePosition));
			ExpandableListAdapter adapter = getExpandableListAdapter();
			if (adapter != null) {
				int nextSectionPosition = ExpandableListView.getPackedPositionGroup(getExpandableListPosition(nextPosition));
				int paddingLeft = getPaddingLeft();
				// The next row belongs to the next group only when it is that group's header,
				// which the code reads as child 1, and its top edge pushes the pinned header.
				// Example: headerHeight 40 and a next top of 25 give offset 15, so the header
				// spans -15 to 25.
				if(nextSectionPosition == position + 1) {
					View nextSectionView = getChildAt(1);
					final int bottom = nextSectionView.getTop();
					if (bottom < headerHeight) {
						final int offset = headerHeight - bottom;
						headerView.layout(paddingLeft, -offset, headerWidth + paddingLeft, this.headerHeight - offset);
					}
					else {
						headerView.layout(paddingLeft, 0, headerWidth + paddingLeft, this.headerHeight);
					}

				} else {
					headerView.layout(paddingLeft, 0, headerWidth + paddingLeft, this.headerHeight);
				}
				// Binding after every layout keeps the header's content in step with whichever
				// group is at the top.
				if (adapter instanceof ItemViewBinder) {
					((ItemViewBinder)adapter).bind(headerView, position);
				}
				else {
					throw new RuntimeException("adapter error");
				}
				// Requests a redraw of the header's area so that its new position and content
				// appear.
				invalidate(new Rect(0, 0, headerWidth, headerHeight));
			}
		}
	}
	
}
