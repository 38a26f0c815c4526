/*
 * Creates ListView pages. When fixHeight is set, it uses HeightFittingListView, which measures
 * itself tall enough for every data row plus the first header and last footer, instead of taking
 * the height it is offered. That view also works out its first and last visible positions from its
 * visible rectangle, assuming every row is as tall as the first data row. Appearance is set in
 * setListViewParameters, and subclasses adjust the list through two hooks.
 */
package com.gallafen.ui.browser;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.gallafen.AMApplication;
import com.gallafen.ui.R;

public abstract class FixedHeightListPage<A extends AMApplication> extends BaseListPage<A> {

	/**
	 * Read only in createListView, so changing it affects only list views created after the
	 * change.
	 */
	private boolean fixHeight;

	public FixedHeightListPage(Context context) {
		super(context);
	}

	public FixedHeightListPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FixedHeightListPage(Context context, boolean fixHeight) {
		super(context);
		this.fixHeight = fixHeight;
	}

	/**
	 * itemHeight holds the height of the first data row from the latest onMeasure, and the
	 * visible-position methods divide by it.
	 */
	private class HeightFittingListView extends ListView {
		private int itemHeight;

		public HeightFittingListView(Context context) {
			super(context);
			setFadingEdgeLength(0);
		}

		/**
		 * Example: a visible top of 250 with itemHeight 100 gives position 2. Before any measure,
		 * itemHeight is 0 and the divisor becomes 1.
		 */
		@Override
		public int getFirstVisiblePosition() {
			Rect rect = new Rect();
			getLocalVisibleRect(rect);
			int realItemHeight = itemHeight == 0 ? 1 : itemHeight;
			int index = rect.top / realItemHeight;
			if (index < 0) {
				return 0;
			}
			return index;
		}

		/**
		 * Example: a bottom of 950 with itemHeight 100 gives 9. With 5 rows this is pulled back to
		 * 4, and with no rows -1 becomes 0.
		 */
		@Override
		public int getLastVisiblePosition() {
			Rect rect = new Rect();
			getLocalVisibleRect(rect);
			int realItemHeight = itemHeight == 0 ? 1 : itemHeight;
			int index = rect.bottom / realItemHeight;
			// A bottom edge at or past the end is pulled back to the last position.
			if (index >= getCount()) {
				index = getCount() - 1;
			}
			if (index < 0) {
				return 0;
			}
			return index;
		}

		/**
		 * A row with no layout params gets MATCH_PARENT width and WRAP_CONTENT height. The width
		 * comes from the list's width spec with no padding. A positive height is measured exactly,
		 * and any other height is unspecified so the row reports its natural height.
		 */
		private void measureChild(View child, int widthMeasureSpec) {
			LayoutParams p = (LayoutParams) child.getLayoutParams();
			if (p == null) {
				p = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 0);
				child.setLayoutParams(p);
			}
			int childWidthSpec = ViewGroup.getChildMeasureSpec(widthMeasureSpec, 0 + 0, p.width);
			int lpHeight = p.height;
			int childHeightSpec;
			if (lpHeight > 0) {
				childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
			} else {
				childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			}
			child.measure(childWidthSpec, childHeightSpec);
		}

		/**
		 * Height is itemHeight × rows + (rows − 1) × divider, plus header and footer, each with
		 * one divider. Example: 4 rows of 60, a divider of 2 and a 40 px header give 240 + 6 + 42
		 * = 288, plus padding, measured EXACTLY. A header or footer counts only when at least one
		 * data row exists.
		 */
		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			View item = null;
			View headerView = null;
			View footerView = null;
			int count = 0;

			Adapter adapter = getAdapter();

			if (adapter instanceof HeaderViewListAdapter) {
				HeaderViewListAdapter ada = ((HeaderViewListAdapter) adapter);
				// Data rows only, so header and footer positions are excluded.
				count = ada.getCount() - ada.getHeadersCount() - ada.getFootersCount();
				if (ada.getHeadersCount() > 0) {
					// A null convertView makes the adapter build new views, used here only for
					// measuring.
					headerView = ada.getView(0, null, this);
				}
				if (ada.getFootersCount() > 0) {
					footerView = ada.getView(ada.getCount() - 1, null, this);
				}
				if (count > 0) {
					item = ada.getView(ada.getHeadersCount(), null, this);
				}
			} else if (adapter != null) {
				count = adapter.getCount();
				if (count > 0) {
					item = adapter.getView(0, null, this);
				}
			}

			int height = 0;
			if (item != null) {
				measureChild(item, widthMeasureSpec);
				int divider = getDividerHeight();
				itemHeight = item.getMeasuredHeight();
				height = itemHeight * count + (count - 1) * divider;

				if (headerView != null) {
					ViewGroup.LayoutParams params = headerView.getLayoutParams();
					if (params == null) {
						params = newLayoutParams();
						headerView.setLayoutParams(params);
					}
					// Header and footer are measured with the list's own specs, not with
					// measureChild.
					headerView.measure(widthMeasureSpec, heightMeasureSpec);
					height += headerView.getMeasuredHeight() + divider;
				}

				if (footerView != null) {
					ViewGroup.LayoutParams params = footerView.getLayoutParams();
					if (params == null) {
						params = newLayoutParams();
						footerView.setLayoutParams(params);
					}
					footerView.measure(widthMeasureSpec, heightMeasureSpec);
					height += footerView.getMeasuredHeight() + divider;
				}
			}

			// With no data rows the height stays 0, and the list measures normally.
			if (height > 0) {
				super.onMeasure(widthMeasureSpec,
						MeasureSpec.makeMeasureSpec(height + getPaddingTop() + getPaddingBottom(), MeasureSpec.EXACTLY));
			} else {
				super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			}

		}

		private AbsListView.LayoutParams newLayoutParams() {
			return new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		}

	}

	@Override
	protected AdapterView createListView() {
		ListView listView = null;
		if (this.fixHeight) {
			listView = new HeightFittingListView(getContext());
			setListViewParameters(listView);
		} else {
			listView = new ListView(getContext());
			setListViewParameters(listView);
		}
		configureListView(listView);
		configureListViewExtras(listView);
		return listView;
	}

	/**
	 * Sets a white background, the divider drawable, and a transparent cache hint and selector.
	 * Fading edges are enabled, then given length 0.
	 */
	protected void setListViewParameters(ListView listView) {
		listView.setVerticalFadingEdgeEnabled(true);
		listView.setBackgroundResource(android.R.color.white);
		listView.setDivider(getResources().getDrawable(R.drawable.mui__list_divider_bg));
		listView.setCacheColorHint(getResources().getColor(R.color.mui__transparent));
		listView.setSelector(new ColorDrawable(getResources().getColor(R.color.mui__transparent)));
		listView.setFadingEdgeLength(0);
	}

	protected void configureListView(ListView listView) {

	}

	/**
	 * Valid only after createListView has set listView.
	 */
	public void removeHeader(View header) {
		((ListView) this.listView).removeHeaderView(header);
	}

	protected void configureListViewExtras(ListView listView) {

	}

	public void removeFooter(View footer) {
		((ListView) this.listView).removeFooterView(footer);
	}

	public boolean isFixHeight() {
		return fixHeight;
	}

	public void setFixHeight(boolean fixHeight) {
		this.fixHeight = fixHeight;
	}

}
