/*
 * Binds the popup's background layout and option list from the inflated root view by resource id,
 * storing them in PhotoSelectView's fields. unbind sets both fields back to null.
 */
package com.dorvarel.ring.ui.activity.circle.post;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvarel.ring.R;

public class PhotoSelectView_ViewBinding implements Unbinder {
  private PhotoSelectView target;

  @UiThread
  public PhotoSelectView_ViewBinding(PhotoSelectView target, View source) {
    this.target = target;

    target.mViewPopBg = Utils.findRequiredViewAsType(source, R.id.viewPopBg, "field 'mViewPopBg'", RelativeLayout.class);
    target.mContentRecycleView = Utils.findRequiredViewAsType(source, R.id.contentRecyclerView, "field 'mContentRecycleView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoSelectView target = this.target;
    // Only the first unbind gets past this check, since it clears target; any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPopBg = null;
    target.mContentRecycleView = null;
  }
}
