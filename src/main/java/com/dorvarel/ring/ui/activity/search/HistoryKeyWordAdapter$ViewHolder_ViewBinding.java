/*
 * Looks up the three views of a history search row under the item view and assigns them to the
 * holder's fields. unbind clears them once and throws if it is called again.
 */
package com.dorvarel.ring.ui.activity.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvarel.ring.R;

public class HistoryKeyWordAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HistoryKeyWordAdapter.ViewHolder target;

  @UiThread
  public HistoryKeyWordAdapter$ViewHolder_ViewBinding(HistoryKeyWordAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvContent = Utils.findRequiredViewAsType(source, R.id.contentText, "field 'tvContent'", TextView.class);
    // verLine is kept as a plain View, so no cast is checked for it.
    target.verLine = Utils.findRequiredView(source, R.id.verLine, "field 'verLine'");
    target.llDelete = Utils.findRequiredViewAsType(source, R.id.deleteLayout, "field 'llDelete'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryKeyWordAdapter.ViewHolder target = this.target;
    // The first unbind nulls target, so a repeat call lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
    target.verLine = null;
    target.llDelete = null;
  }
}
