/*
 * Adds pull-to-refresh to a group-click expandable page. canPull allows a pull only when the task
 * is neither running nor failed and the first row sits exactly at the top padding. canRefresh
 * always returns false. When a paged task finishes, onResult reports the outcome to the
 * PullRefreshLayout.
 */
package com.gallafen.ui.browser;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.gallafen.AMApplication;
import com.gallafen.service.ActionException;
import com.gallafen.task.mark.TaskMark;
import com.gallafen.ui.refresh.PullRefreshLayout;
import com.gallafen.ui.refresh.RefreshCheck;

public abstract class RefreshableExpandableListPage<A extends AMApplication> extends GroupClickListPage<A> implements
		RefreshCheck {

	/**
	 * Set only by the first constructor. It must be non-null when a paged task result arrives.
	 */
	protected PullRefreshLayout refreshListener;
	
	public RefreshableExpandableListPage(Context context, PullRefreshLayout refreshListener) {
		super(context);
		this.refreshListener = refreshListener;
	}
	
	public RefreshableExpandableListPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	

	/**
	 * taskMark and listView must be non-null. With no child views, topChild is null and the pull
	 * is refused, even when the data is empty.
	 */
	@Override
	public boolean canPull() {
		boolean canPull = true;
		int status = this.taskMark.getTaskStatus();
		if (status == TaskMark.STATUS_RUNNING || status == TaskMark.STATUS_FAILED) {
			canPull = false;
		} else {
			View topChild = this.listView.getChildAt(0);
			if (topChild != null && this.listView.getFirstVisiblePosition() == 0 && topChild.getTop() == this.listView.getPaddingTop()) {
				canPull = true;
			} else {
				canPull = false;
			}
		}
		return canPull;
	}

	@Override
	public boolean canRefresh() {
		return false;
	}

	@Override
	public void onResult(TaskMark tm, ActionException exception, Object result) {
		super.onResult(tm, exception, result);
		// Only paged tasks end the refresh: refreshFinish(0) when done, 1 for any other status.
		if (tm.getTaskType() == TaskMark.TYPE_PAGED) {
			if (tm.getTaskStatus() == TaskMark.STATUS_DONE) {
				refreshListener.refreshFinish(0);
			} else {
				refreshListener.refreshFinish(1);
			}
		}
	}

}
