/*
 * Scroll view that tells a pull-to-refresh container whether a pull may start, based on a task's
 * status and the scroll position.
 */
package com.dorvarel.ring.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.gallafen.task.mark.TaskMark;
import com.gallafen.ui.refresh.RefreshCheck;

public class PullScrollView extends ScrollView implements RefreshCheck {
    private TaskMark pullListener;

    public PullScrollView(Context context) {
        super(context);
    }

    public PullScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPullListener(TaskMark listener) {
        pullListener = listener;
    }

    @Override
    public boolean canRefresh() {
        // Refresh is never offered, so canPull alone decides whether a gesture may start.
        return false;
    }

    @Override
    public boolean canPull() {
        // Without a listener no pull is allowed.
        if (pullListener != null) {
            int status = pullListener.getTaskStatus();
            // 任务状态为2或1时不允许下拉，且需滚动到顶部
            return (status != TaskMark.STATUS_FAILED && status != TaskMark.STATUS_RUNNING && getScrollY() == 0);
        }
        return false;
    }
}
