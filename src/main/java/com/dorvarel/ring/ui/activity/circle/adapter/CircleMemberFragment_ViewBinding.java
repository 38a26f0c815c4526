/*
 * Binds CircleMemberFragment's mRecyclerView to the circleDetailRecycleView view of its layout and
 * nulls it again on unbind. The lookup throws if the id is missing or the view is not a
 * YRecyclerView, and a second unbind throws because target is already null.
 */
package com.dorvarel.ring.ui.activity.circle.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvarel.ring.R;
import com.dorvarel.ring.ui.view.pullRefresh.view.YRecyclerView;

public class CircleMemberFragment_ViewBinding implements Unbinder {
    private CircleMemberFragment target;

    @UiThread
    public CircleMemberFragment_ViewBinding(CircleMemberFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.circleDetailRecycleView, "field 'mRecyclerView'", YRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CircleMemberFragment target = this.target;
        if (target == null) { throw new IllegalStateException("Bindings already cleared."); }
        this.target = null;

        target.mRecyclerView = null;
    }
}
