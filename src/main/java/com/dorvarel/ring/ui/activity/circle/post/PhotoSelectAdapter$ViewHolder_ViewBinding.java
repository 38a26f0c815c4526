/*
 * Binds the text view and the divider line of a PhotoSelectAdapter.ViewHolder from the item view
 * by resource id. unbind sets both fields back to null.
 */
package com.dorvarel.ring.ui.activity.circle.post;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvarel.ring.R;

public class PhotoSelectAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PhotoSelectAdapter.ViewHolder target;

  @UiThread
  public PhotoSelectAdapter$ViewHolder_ViewBinding(PhotoSelectAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    // The divider is looked up as a plain View, because only its visibility is used.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoSelectAdapter.ViewHolder target = this.target;
    // Only the first unbind gets past this check; any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
    target.line = null;
  }
}
