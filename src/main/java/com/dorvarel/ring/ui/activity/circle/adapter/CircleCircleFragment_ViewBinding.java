/*
 * Binds the fragment's recycler view and empty-feed text from its inflated layout, failing with
 * the field's name if either id is missing. unbind nulls both fields and drops the fragment.
 */
package com.dorvarel.ring.ui.activity.circle.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvarel.ring.R;
import com.dorvarel.ring.ui.view.pullRefresh.view.YRecyclerView;

public class CircleCircleFragment_ViewBinding implements Unbinder {
    private CircleCircleFragment target;

    @UiThread
    public CircleCircleFragment_ViewBinding(CircleCircleFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.circleDetailRecycleView, "field 'mRecyclerView'", YRecyclerView.class);
        target.mEmptyDynamicTxt = Utils.findRequiredViewAsType(source, R.id.emptyDynamicTxt, "field 'mEmptyDynamicTxt'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        CircleCircleFragment target = this.target;
        // A null target means unbind has already run, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.mRecyclerView = null;
        target.mEmptyDynamicTxt = null;
    }
}
