/*
 * Builds a list page that can load data. createContentView asks subclasses for the AdapterView and
 * its adapter, routes item clicks and long clicks to this object, and for a ListView also routes
 * scroll events here. Row counts and change notices go through getMAdapter, which unwraps header
 * adapters first. onStateChanged passes state changes to handleLoadState, which either rebinds the
 * task mark through the subclass's bindTask, reattaches to a running task, or only refreshes the
 * status view. Scroll events are turned into a content offset from remembered row heights, and
 * that offset decides when an optional ToolBarVisibilityListener is told to hide or show.
 */
package com.gallafen.ui.browser;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.gallafen.AMApplication;
import com.gallafen.task2.ActionInvoker;
import com.gallafen.task2.ActionListener;
import com.gallafen.task.mark.TaskMark;
import com.gallafen.ui.R;
import com.gallafen.ui.widget.adapter.HeaderWrapperAdapter;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseListPage<A extends AMApplication> extends LoadableView<A> implements AbsListView.OnScrollListener,
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, ActionListener {
	public static final String TAG = BaseListPage.class.getSimpleName();

	/**
	 * Height of the top child last seen at each adapter position. Positions never seen at the top
	 * count as zero when offsets are summed.
	 */
	private Map<Integer, Integer> pageHeights = new HashMap<Integer, Integer>();
	/**
	 * Offset from the previous onScroll call, kept so each call can compute its own delta.
	 */
	private int lastScrollY = 0;
	/**
	 * Read from dimension resources only when the list is a ListView; otherwise it and
	 * autoHideMinY stay 0.
	 */
	private int scrollSensitivity = 0;
	private int autoHideMinY = 0;
	/**
	 * Sum of clamped deltas since the scroll direction last changed.
	 */
	private int accumulatedScroll = 0;
	/**
	 * Starts true, so the first computed state of "shown" sends onShow, while a first state of
	 * "hidden" sends nothing.
	 */
	private boolean toolBarHidden = true;
	private ToolBarVisibilityListener scrollListener;

	public interface ToolBarVisibilityListener {
		void onHide();
		void onShow();
	}

	protected AdapterView listView;

	public BaseListPage(Context context) {
		super(context);
	}

	public BaseListPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected View createContentView() {
		this.listView = createListView();
		this.listView.setVerticalScrollBarEnabled(false);
		this.listView.setHorizontalScrollBarEnabled(false);
		this.listView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
		this.listView.setOnItemClickListener(this);
		this.listView.setOnItemLongClickListener(this);

		BaseAdapter adapter = createAdapter();
		// ExpandableListView needs an ExpandableListAdapter, so there the object from
		// createAdapter must implement it as well, or the cast throws ClassCastException.
		if (this.listView instanceof ExpandableListView) {
			((ExpandableListView) this.listView).setAdapter((ExpandableListAdapter) adapter);
		} else {
			this.listView.setAdapter(adapter);
		}

		// ExpandableListView extends ListView, so expandable pages also get scroll tracking here.
		if (this.listView instanceof ListView) {
			scrollSensitivity = getResources().getDimensionPixelSize(R.dimen.tool_bar_auto_hide_sensitivity);
			autoHideMinY = getResources().getDimensionPixelSize(R.dimen.tool_bar_auto_hide_min_y);
			((ListView) this.listView).setOnScrollListener(this);
		}

		return this.listView;
	}

	public AdapterView getAdapterView() {
		return this.listView;
	}

	protected abstract AdapterView createListView();

	protected abstract BaseAdapter createAdapter();

	@Override
	public boolean isEmpty() {
		// Counts only the unwrapped adapter's rows, so header and footer views do not make the
		// page non-empty.
		return getDataItemCount() == 0;
	};
	
	public int getDataItemCount() {
		Adapter adapter = getMAdapter();
		return adapter != null ? adapter.getCount() : 0;
	}

	/**
	 * Returns null until createContentView has set listView. A header wrapper is unwrapped to
	 * reach the subclass adapter. Any other adapter is cast directly and must be a BaseAdapter.
	 */
	protected BaseAdapter getMAdapter() {
		final BaseAdapter adapter;
		if (this.listView != null) {
			Adapter listAdapter = this.listView.getAdapter();
			if (listAdapter instanceof HeaderViewListAdapter) {
				adapter = (BaseAdapter) ((HeaderViewListAdapter) this.listView.getAdapter()).getWrappedAdapter();
			} else if (listAdapter instanceof HeaderWrapperAdapter) {
				adapter = (BaseAdapter) ((HeaderWrapperAdapter) this.listView.getAdapter()).getWrappedAdapter();
			} else {
				adapter = (BaseAdapter) this.listView.getAdapter();
			}
		} else {
			adapter = null;
		}
		return adapter;
	}

	@Override
	protected void onStateChanged(final int state) {

		// TYPE_DEFAULT always refreshes the status view. Other states refresh it only while the
		// task is not running.
		if (state == TaskMark.TYPE_DEFAULT) {
			handleLoadState(true, state);
		} else {
			// 判定是否刷新
			handleLoadState(false, state);
		}
	}
	
	protected abstract void bindTask(final TaskMark tm);

	/**
	 * 控制本页数据刷新
	 * 
	 * @param forceState
	 *            是否总是更新状态视图
	 * @param state
	 *            任务类型
	 */
	protected void handleLoadState(boolean forceState, int state) {
		if (taskMark == null) {
			return;
		}
		// True while the mark reports that more data remains to load.
		boolean paged = !taskMark.isLoadEnd();
		final int pstate = taskMark.getTaskStatus();
		// Reloads when the mark is not fully loaded or state is TYPE_PAGED, but never while the task
		// is running or has failed. A running task is reattached to this listener instead of being
		// started again.
		if ((paged || state == TaskMark.TYPE_PAGED) && pstate != TaskMark.STATUS_RUNNING
				&& pstate != TaskMark.STATUS_FAILED) {
			// 去重新加载数据
			this.taskMark.setTaskType(state);
			// The dependent task gets the same type, so both run in the same mode.
			if (this.taskMark.getDependTask() != null) {
				this.taskMark.getDependTask().setTaskType(state);
			}
			if (canLoad()) {
				bindTask(this.taskMark);
			} else {
				// When canLoad() refuses, the task is not bound and its status is set to idle.
				this.taskMark.setTaskStatus(TaskMark.STATUS_IDLE);
			}
		} else if (taskMark.getTaskStatus() == TaskMark.STATUS_RUNNING) {
			ActionInvoker.attachTask(this, this.taskMark);
		}
		// The status view is redrawn when forceState is set or when the task is not running after
		// the steps above.
		if (forceState || taskMark.getTaskStatus() != TaskMark.STATUS_RUNNING) {
			updateViewState(taskMark);
		}
	}

	public void setLoadableListScrollListener(ToolBarVisibilityListener listener) {
		scrollListener = listener;
	}

	@Override
	public void onDataChanged() {
		// The base handling runs first, then the unwrapped adapter is notified so the rows redraw.
		super.onDataChanged();
		BaseAdapter adapter = getMAdapter();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	public void scrollToTop() {
		if (this.listView != null) {
			this.listView.setSelection(0);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// The offset is the sum of recorded heights above the first visible position, minus the
		// top child's top, plus top padding. Example: rows 0 and 1 recorded at 100 px, first
		// visible 2, top -30, padding 8 gives 200 + 30 + 8 = 238.
		final View topChild = view.getChildAt(0);
		if (topChild != null) {
			// Recorded before summing. The current height overwrites any earlier entry for this
			// position.
			pageHeights.put(firstVisibleItem, topChild.getHeight());
			int total = 0;
			for (int i = 0; i < firstVisibleItem; ++i) {
				total += pageHeights.get(i) != null ? pageHeights.get(i) : 0;
			}
			int top = topChild.getTop();
			int scrollY = total - top + view.getPaddingTop();
			onScrollDelta(scrollY, scrollY - lastScrollY);
			lastScrollY = scrollY;
		}
	}

	/**
	 * The delta is clamped to plus or minus scrollSensitivity. A change of sign restarts the sum.
	 * Example with sensitivity 20: sum 10 and delta +50 gives 20 after clamping and a sum of 30,
	 * and a following delta of -5 resets the sum to -5. A zero sum or delta has signum 0, so it
	 * adds instead of resetting.
	 */
	private void onScrollDelta(int contentScrollY, int deltaY) {
		if (deltaY > scrollSensitivity) {
			deltaY = scrollSensitivity;
		} else if (deltaY < -scrollSensitivity) {
			deltaY = -scrollSensitivity;
		}
		if (Math.signum(deltaY) * Math.signum(accumulatedScroll) < 0) {
			accumulatedScroll = deltaY;
		} else {
			accumulatedScroll += deltaY;
		}
		// Hidden while the offset is below autoHideMinY, or once the sum reaches
		// -scrollSensitivity.
		boolean hidden = contentScrollY < autoHideMinY || accumulatedScroll <= -scrollSensitivity;
		if (hidden != toolBarHidden) {
			toolBarHidden = hidden;
			notifyToolBarVisibility(hidden);
		}
	}

	/**
	 * With no listener set, toolBarHidden is still updated, so a listener set later hears only
	 * later changes.
	 */
	private void notifyToolBarVisibility(boolean hidden) {
		if (scrollListener != null) {
			if (hidden) {
				scrollListener.onHide();
			} else {
				scrollListener.onShow();
			}
		}
	}
}
