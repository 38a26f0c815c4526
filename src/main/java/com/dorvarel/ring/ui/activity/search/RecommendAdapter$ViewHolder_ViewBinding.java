/*
 * Finds the content and position text views under the item view and stores them on
 * RecommendAdapter's holder. unbind nulls both and throws if it is called a second time.
 */
package com.dorvarel.ring.ui.activity.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvarel.ring.R;

public class RecommendAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RecommendAdapter.ViewHolder target;

  @UiThread
  public RecommendAdapter$ViewHolder_ViewBinding(RecommendAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvContent = Utils.findRequiredViewAsType(source, R.id.contentText, "field 'tvContent'", TextView.class);
    // Both lookups throw when the id is missing, so each row layout needs contentText and
    // positionTxt.
    target.positionText = Utils.findRequiredViewAsType(source, R.id.positionTxt, "field 'positionText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
    target.positionText = null;
  }
}
