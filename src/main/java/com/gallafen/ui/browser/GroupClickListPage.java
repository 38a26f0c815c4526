/*
 * Uses a PinnedHeaderExpandableListView whose groups cannot be collapsed or expanded by tapping,
 * because onGroupClick consumes every group click. Each scroll event calls initView on that view
 * instead of running the inherited tool bar tracking.
 */
package com.gallafen.ui.browser;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ExpandableListView;

import com.gallafen.AMApplication;
import com.gallafen.ui.pinned.PinnedHeaderExpandableListView;

public abstract class GroupClickListPage<A extends AMApplication> extends ExpandableListPage<A> implements
		ExpandableListView.OnGroupClickListener {

	public GroupClickListPage(Context context) {
		super(context);
	}

	public GroupClickListPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Replaces BaseListPage.onScroll, so this page computes no scroll offset and never calls a
	 * ToolBarVisibilityListener.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		((PinnedHeaderExpandableListView) this.listView).initView();
	}

	/**
	 * Does not call the inherited createListView. The hooks run after parameters are set, as in
	 * the parent class.
	 */
	@Override
	protected AdapterView createListView() {
		PinnedHeaderExpandableListView listView = new PinnedHeaderExpandableListView(getContext());
		setListViewParameter(listView);
		configureListView(listView);
		configureListViewExtras(listView);
		return listView;
	}

	/**
	 * Removes dividers and registers this page for group clicks.
	 */
	@Override
	protected void setListViewParameter(ExpandableListView listView) {
		super.setListViewParameter(listView);
		listView.setVerticalFadingEdgeEnabled(true);
		listView.setDividerHeight(0);
		listView.setDivider(null);
		listView.setOnGroupClickListener(this);
	}

	/**
	 * Returning true consumes the click, so groups stay as ExpandableListPage.onDataChanged
	 * expanded them.
	 */
	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		return true;
	}
}
