/*
 * Provides a loadable view whose content is a RecyclerView built from a layout manager and adapter
 * that subclasses supply, with a horizontal list divider by default. Emptiness is read from the
 * attached adapter's item count, and data changes rebind the adapter. State changes go through
 * handleState, which uses the shared taskMark to choose one of three paths: start a load through
 * the subclass's dispatchEvent, re-attach this listener to a task that is already running, or only
 * refresh the view state. Header and footer views are passed on to the adapter only when it is an
 * ItemAdapter.
 */
package com.gallafen.ui.browser;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.gallafen.AMApplication;
import com.gallafen.task.mark.TaskMark;
import com.gallafen.task2.ActionInvoker;
import com.gallafen.task2.ActionListener;
import com.gallafen.ui.R;

public abstract class RecyclerBrowserView<A extends AMApplication> extends LoadableView<A> implements ActionListener {
    public static final String TAG = RecyclerBrowserView.class.getSimpleName();
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    protected RecyclerView.Adapter adapter;

    public RecyclerBrowserView(Context context) {
        super(context);
    }

    public RecyclerBrowserView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View createContentView() {
        // Runs the subclass factories in a fixed order. The layout manager is set before the
        // adapter, and setRecyclerViewParameters runs last, so an override of it finds both
        // already attached.
        recyclerView = new RecyclerView(getContext());
        recyclerView.setId(R.id.mui__recyclerview_id);
        layoutManager = createLayoutManager();
        recyclerView.setLayoutManager(layoutManager);
        adapter = createAdapter();
        recyclerView.setAdapter(adapter);
        setRecyclerViewParameters(recyclerView);
        return recyclerView;
    }

    /**
     * Subclasses may override this to change focus, spacing or dividers. The default adds one
     * divider decoration and clears all padding.
     */
    protected void setRecyclerViewParameters(RecyclerView recyclerView) {
        recyclerView.setDescendantFocusability(RecyclerView.FOCUS_BEFORE_DESCENDANTS);
        recyclerView.addItemDecoration(createItemDecoration());
        recyclerView.setPadding(0, 0, 0, 0);
    }

    protected RecyclerView.ItemDecoration createItemDecoration() {
        return new ListDividerDecoration(getContext(), ListDividerDecoration.HORIZONTAL);
    }

    @Override
    public boolean isEmpty() {
        return getDataItemCount() == 0;
    }

    /**
     * Reads the adapter attached to recyclerView rather than the adapter field. Before
     * createContentView has run it returns 0, so isEmpty reports true.
     */
    public int getDataItemCount() {
        RecyclerView.Adapter adapter = getMAdapter();
        return adapter != null ? adapter.getItemCount() : 0;
    }

    protected abstract RecyclerView.LayoutManager createLayoutManager();

    protected abstract RecyclerView.Adapter createAdapter();

    protected RecyclerView.Adapter getMAdapter() {
        return recyclerView != null ? recyclerView.getAdapter() : null;
    }

    @Override
    public void onDataChanged() {
        // Runs the parent handling first, then makes the attached adapter rebind every row.
        // Nothing is notified while no adapter is attached.
        super.onDataChanged();
        RecyclerView.Adapter adapter = getMAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onStateChanged(int state) {
        // Only for TYPE_DEFAULT is the view state always updated. For any other state it is updated
        // only while the task is not running.
        if (state == TaskMark.TYPE_DEFAULT) {
            handleState(true, state);
        } else {
            handleState(false, state);
        }
    }

    /**
     * Example: state TYPE_PAGED with the load ended and an idle status skips the first branch, so
     * the type is stored and dispatchEvent runs. A non-default state while the task is running
     * only re-attaches this listener, and the view state is left unchanged because
     * autoDispatchEvent is false.
     */
    protected void handleState(boolean autoDispatchEvent, int state) {
        // No new dispatch happens if data is already loaded (and state is not TYPE_PAGED), or if
        // the task is running or has failed. A running task only gets this listener re-attached.
        if ((taskMark.isLoadEnd() && state != TaskMark.TYPE_PAGED) ||
                (taskMark.getTaskStatus() == TaskMark.STATUS_RUNNING) ||
                (taskMark.getTaskStatus() == TaskMark.STATUS_FAILED)) {
            if (taskMark.getTaskStatus() == TaskMark.STATUS_RUNNING) {
                ActionInvoker.attachTask(this, taskMark);
            }
        } else {
            // Otherwise the state is copied to the mark and to its linked mark. Then the mark is
            // dispatched, or, when canLoad() is false, its status is set to idle.
            taskMark.setTaskType(state);
            // Keeps the linked mark's type in step with this mark's type.
            if (taskMark.getDependTask() != null) taskMark.getDependTask().setTaskType(state);
            if (canLoad()) {
                dispatchEvent(taskMark);
            } else {
                taskMark.setTaskStatus(TaskMark.STATUS_IDLE);
            }
        }
        if (autoDispatchEvent ||
                taskMark.getTaskStatus() != TaskMark.STATUS_RUNNING) {
            updateViewState(taskMark);
        }
    }

    protected abstract void dispatchEvent(TaskMark t);

    /**
     * recyclerView is used here without a null check, so createContentView must have run first.
     * With an adapter that is not an ItemAdapter, this method and the three below do nothing.
     */
    protected void attachHeader(View view) {
        if (recyclerView.getAdapter() instanceof ItemAdapter)
            ((ItemAdapter) recyclerView.getAdapter()).addHeaderView(view);
    }

    protected void attachFooter(View view) {
        if (recyclerView.getAdapter() instanceof ItemAdapter) {
            ((ItemAdapter) recyclerView.getAdapter()).addFooterView(view);
        }
    }

    protected void detachHeader(View view) {
        if (recyclerView.getAdapter() instanceof ItemAdapter) {
            ((ItemAdapter) recyclerView.getAdapter()).removeHeaderView(view);
        }
    }

    protected void detachFooter(View view) {
        if (recyclerView.getAdapter() instanceof ItemAdapter) {
            ((ItemAdapter) recyclerView.getAdapter()).removeFooterView(view);
        }
    }
}
