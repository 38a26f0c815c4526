package com.gallafen.ui.browser;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.gallafen.AMApplication;
import com.gallafen.service.ActionException;
import com.gallafen.task.mark.TaskMark;
import com.gallafen.ui.refresh.PullRefreshLayout;
import com.gallafen.ui.refresh.RefreshCheck;

/**
 * refreshListener is set only by the first constructor. It must be non-null whenever a paged
 * task finishes.
 */
public abstract class RefreshableListPage<A extends AMApplication> extends FixedHeightListPage<A> implements
		RefreshCheck {

	protected PullRefreshLayout refreshListener;
	
	public RefreshableListPage(Context context, PullRefreshLayout refreshListener) {
		super(context);
		this.refreshListener = refreshListener;
	}
	
	public RefreshableListPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * No TaskMark, or running or failed → no pull. Done with no data rows → pull. Otherwise only when
	 * item 0 sits exactly at the top padding.
	 */
	@Override
	public boolean canPull() {
		boolean canPull = false;
		if (this.taskMark != null) {
			int status = this.taskMark.getTaskStatus();
			if (status == TaskMark.STATUS_RUNNING || status == TaskMark.STATUS_FAILED) {
				canPull = false;
			} else if (status == TaskMark.STATUS_DONE && isEmpty()) {
				canPull = true;
			} else {
				View topChild = this.listView.getChildAt(0);
				if (topChild != null && this.listView.getFirstVisiblePosition() == 0 && topChild.getTop() == this.listView.getPaddingTop()) {
					canPull = true;
				} else {
					canPull = false;
				}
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
