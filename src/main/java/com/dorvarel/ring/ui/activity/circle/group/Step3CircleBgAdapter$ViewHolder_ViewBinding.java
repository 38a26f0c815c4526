/*
 * Binds the two views of a Step3CircleBgAdapter.ViewHolder and releases them again. The
 * constructor looks up the layout and the image by resource id in the item view and stores them in
 * the holder's fields. unbind sets those fields back to null.
 */
package com.dorvarel.ring.ui.activity.circle.group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvarel.ring.R;

public class Step3CircleBgAdapter$ViewHolder_ViewBinding implements Unbinder {
  private Step3CircleBgAdapter.ViewHolder target;

  @UiThread
  public Step3CircleBgAdapter$ViewHolder_ViewBinding(Step3CircleBgAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.circleBgLayout = Utils.findRequiredViewAsType(source, R.id.circleBgLayout, "field 'circleBgLayout'", RelativeLayout.class);
    target.circleFaceImage = Utils.findRequiredViewAsType(source, R.id.circleFaceImage, "field 'circleFaceImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Step3CircleBgAdapter.ViewHolder target = this.target;
    // Only the first unbind gets past this check, because it clears target; any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.circleBgLayout = null;
    target.circleFaceImage = null;
  }
}
