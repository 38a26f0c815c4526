package com.gallafen.ui.browser;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.gallafen.AMApplication;
import com.gallafen.service.ActionException;
import com.gallafen.task.mark.TaskMark;
import com.gallafen.ui.refresh.PullRefreshLayout;
import com.gallafen.ui.refresh.RefreshCheck;

public abstract class RefreshableRecyclerPage<A extends AMApplication> extends RecyclerBrowserView<A> implements
		RefreshCheck {

	protected PullRefreshLayout refreshListener;
	
	public RefreshableRecyclerPage(Context context, PullRefreshLayout refreshListener) {
		super(context);
		this.refreshListener = refreshListener;
	}
	
	public RefreshableRecyclerPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * taskMark must be non-null. Running or failed → no pull. Done with no data → pull.
	 */
	@Override
	public boolean canPull() {
		boolean canPull = true;
		int status = this.taskMark.getTaskStatus();
		if (status == TaskMark.STATUS_RUNNING || status == TaskMark.STATUS_FAILED) {
			canPull = false;
		} else if (status == TaskMark.STATUS_DONE && isEmpty()) {
			canPull = true;
		} else {
			View topChild = this.recyclerView.getChildAt(0);
			// Otherwise topChild must be at adapter position 0 and the child's top must sit exactly at the top
			// padding.
			if (topChild != null && this.recyclerView.getChildAdapterPosition(topChild) == 0 && topChild.getTop() == this.recyclerView.getPaddingTop()) {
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
