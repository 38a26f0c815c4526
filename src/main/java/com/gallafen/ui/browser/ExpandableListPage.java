/*
 * Uses an ExpandableListView for the page and expands every group after each data change. It also
 * keeps a scrolling flag. A new task mark or a touch or fling scroll sets the flag, and reset or
 * an idle scroll state clears it. Scroll offsets are still tracked by the inherited onScroll,
 * because only onScrollStateChanged is replaced here.
 */
package com.gallafen.ui.browser;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.gallafen.AMApplication;
import com.gallafen.task.mark.TaskMark;
import com.gallafen.ui.adapter.GroupedListAdapter;

public abstract class ExpandableListPage<A extends AMApplication> extends BaseListPage<A> implements AbsListView.OnScrollListener {

	/**
	 * True from construction, after a new task mark, and during touch or fling scrolling.
	 */
	protected boolean scrolling = true;

	public ExpandableListPage(Context context) {
		super(context);
	}

	public ExpandableListPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setTaskMark(TaskMark task, boolean compulsive, boolean paging, boolean abort) {
		// Marks are compared by reference, so re-setting the same mark leaves scrolling unchanged.
		if (this.taskMark != task) {
			this.scrolling = true;
		}
		super.setTaskMark(task, compulsive, paging, abort);
	}

	@Override
	protected void initView(Context context) {
		// listView must exist and be an AbsListView by the time the base initView returns, or the
		// cast on the next line fails.
		super.initView(context);
		((AbsListView) this.listView).setOnScrollListener(this);
	}

	@Override
	public void reset() {
		super.reset();
		this.scrolling = false;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Only idle, fling and touch-scroll states are handled. The inner checks only skip
		// rewriting a value that is already set.
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			if (this.scrolling) {
				this.scrolling = false;
			}
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
		case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			if (!this.scrolling) {
				this.scrolling = true;
			}
			break;
		}
	}

	/**
	 * Does not call the base onDataChanged. When the list view or its adapter is null, nothing is
	 * notified and the status view is not redrawn.
	 */
	@Override
	public void onDataChanged() {
		ExpandableListView expandableListView = (ExpandableListView) this.listView;
		if (expandableListView != null) {
			ExpandableListAdapter adapter = expandableListView.getExpandableListAdapter();
			if (adapter != null) {
				GroupedListAdapter groupedListAdapter = null;
				if (adapter instanceof GroupedListAdapter) {
					groupedListAdapter = (GroupedListAdapter) adapter;
				}
				int groupCount = 0;
				// A GroupedListAdapter is rebuilt before notifying so its group count is current.
				// Any other adapter must be a BaseAdapter for the cast.
				if (groupedListAdapter != null) {
					groupedListAdapter.rebuild();
					groupedListAdapter.notifyDataSetChanged();
					groupCount = groupedListAdapter.getGroupCount();
				} else {
					((BaseAdapter) adapter).notifyDataSetChanged();
					groupCount = adapter.getGroupCount();
				}
				// Example: with 3 groups and only group 1 collapsed, only expandGroup(1) is
				// called.
				for (int i = 0; i < groupCount; ++i) {
					if (!expandableListView.isGroupExpanded(i)) {
						expandableListView.expandGroup(i);
					}
				}
				updateViewState(taskMark);
			}
		}
	}

	/**
	 * Base parameters are applied first, then the two subclass hooks, so the hooks can override
	 * them.
	 */
	@Override
	protected AdapterView createListView() {
		ExpandableListView listView = new ExpandableListView(getContext());
		setListViewParameter(listView);
		configureListView(listView);
		configureListViewExtras(listView);
		return listView;
	}

	protected void setListViewParameter(ExpandableListView listView) {
		// No group indicator and a cache color hint of 0 (transparent).
		listView.setGroupIndicator(null);
		listView.setCacheColorHint(0);
		listView.setFadingEdgeLength(0);
	}

	protected void configureListView(ListView listView) {

	}

	protected void configureListViewExtras(ListView listView) {

	}

	/**
	 * Valid only after createListView has run. ExpandableListView is a ListView, so the cast
	 * holds.
	 */
	public void removeHeader(View header) {
		((ListView) this.listView).removeHeaderView(header);
	}

	public void removeFooter(View footer) {
		((ListView) this.listView).removeFooterView(footer);
	}

}
