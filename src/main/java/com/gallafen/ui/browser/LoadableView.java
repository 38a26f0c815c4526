package com.gallafen.ui.browser;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.gallafen.AMApplication;
import com.gallafen.service.ActionException;
import com.gallafen.task.mark.TaskMark;
import com.gallafen.task2.ActionInvoker;
import com.gallafen.task2.ActionListener;

/**
 * A view that loads its content through a TaskMark. It shows a progress view while the first load
 * runs, the empty view when a finished load brought nothing, and the content otherwise.
 * Subclasses build the content and start the load in onStateChanged. The views are built when the
 * first task mark is set, so that subclass fields and the mark exist by then.
 */
public abstract class LoadableView<A extends AMApplication> extends FrameLayout implements ActionListener {
    protected A application;
    protected TaskMark taskMark;
    private View contentView;
    private View emptyView;
    private View loadingView;

    public LoadableView(Context context) {
        super(context);
        this.application = (A) context.getApplicationContext();
    }

    public LoadableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.application = (A) context.getApplicationContext();
    }

    private void ensureView() {
        if (contentView == null) {
            initView(getContext());
        }
    }

    protected void initView(Context context) {
        addView(createRootView(context), new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    protected View createRootView(Context context) {
        FrameLayout root = new FrameLayout(context);
        LayoutParams fill = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        contentView = createContentView();
        root.addView(contentView, fill);
        emptyView = createEmptyView();
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
            root.addView(emptyView, fill);
        }
        loadingView = new ProgressBar(context);
        loadingView.setVisibility(View.GONE);
        root.addView(loadingView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return root;
    }

    protected abstract View createContentView();

    /**
     * Shown when a load ends with no items; null shows the (empty) content instead.
     */
    protected View createEmptyView() {
        return null;
    }

    public abstract boolean isEmpty();

    /**
     * Loads for the current task mark: state 0 loads what is not loaded yet, state 1 reloads.
     */
    protected abstract void onStateChanged(int state);

    public void onDataChanged() {
    }

    protected boolean canLoad() {
        return true;
    }

    protected void updateViewState(TaskMark mark) {
        if (contentView == null) {
            return;
        }
        boolean empty = isEmpty();
        boolean loading = empty && mark != null && mark.getTaskStatus() == TaskMark.STATUS_RUNNING;
        loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
        if (emptyView != null) {
            emptyView.setVisibility(empty && !loading ? View.VISIBLE : View.GONE);
        }
        contentView.setVisibility(empty && emptyView != null ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Switches to a task mark. compulsive starts it over, paging reloads it, abort stops this view
     * listening to the mark it had.
     */
    public void setTaskMark(TaskMark task, boolean compulsive, boolean paging, boolean abort) {
        if (abort && this.taskMark != null && this.taskMark != task) {
            ActionInvoker.detachListener(this);
        }
        this.taskMark = task;
        ensureView();
        if (compulsive && task.getTaskStatus() != TaskMark.STATUS_RUNNING) {
            task.reset();
        }
        notifyDataChanged();
        onStateChanged(paging ? TaskMark.TYPE_PAGED : TaskMark.TYPE_DEFAULT);
    }

    public void initLoad(TaskMark task) {
        setTaskMark(task, false, false, true);
    }

    public void reset() {
        if (taskMark != null && taskMark.getTaskStatus() != TaskMark.STATUS_RUNNING) {
            taskMark.reset();
        }
    }

    /**
     * Loads the list again from its first page; the result replaces what was shown.
     */
    public boolean refresh() {
        return restart();
    }

    public void reload() {
        restart();
    }

    private boolean restart() {
        if (taskMark == null || taskMark.getTaskStatus() == TaskMark.STATUS_RUNNING) {
            return false;
        }
        taskMark.reset();
        onStateChanged(TaskMark.TYPE_PAGED);
        return true;
    }

    public void notifyDataChanged() {
        onDataChanged();
        updateViewState(taskMark);
    }

    @Override
    public void onResult(TaskMark mark, ActionException exception, Object tag) {
        if (mark == taskMark) {
            notifyDataChanged();
        }
    }
}
