/*
 * Binds the two image views of a CircleImageAdapter.ImageHolderView, the picture and the delete
 * icon, from the item view by resource id. unbind sets both fields back to null.
 */
package com.dorvarel.ring.ui.activity.circle.post;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvarel.ring.R;

public class CircleImageAdapter$ImageHolderView_ViewBinding implements Unbinder {
  private CircleImageAdapter.ImageHolderView target;

  @UiThread
  public CircleImageAdapter$ImageHolderView_ViewBinding(CircleImageAdapter.ImageHolderView target,
      View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.Image, "field 'image'", ImageView.class);
    target.imageD = Utils.findRequiredViewAsType(source, R.id.imaged, "field 'imageD'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleImageAdapter.ImageHolderView target = this.target;
    // A second unbind throws here, since the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.imageD = null;
  }
}
