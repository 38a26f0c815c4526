/*
 * Fills the six view fields of CircleListView's row holder from one row view and clears them again
 * on unbind. ButterKnife.bind in the ViewCircleHolder constructor finds this class by the holder's
 * binary class name plus "_ViewBinding", so the class name must keep the dollar-separated nesting
 * of CircleListView, CircleViewAdapter and ViewCircleHolder.
 */
package com.dorvarel.ring.ui.fragment.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvarel.ring.R;
import com.dorvarel.ring.ui.view.RoundImage;

public class CircleListView$CircleViewAdapter$ViewCircleHolder_ViewBinding implements Unbinder {
  private CircleListView.CircleViewAdapter.ViewCircleHolder target;

  @UiThread
  public CircleListView$CircleViewAdapter$ViewCircleHolder_ViewBinding(
      CircleListView.CircleViewAdapter.ViewCircleHolder target, View source) {
    this.target = target;

    // Each lookup throws if the row layout lacks the ID or the view has a different type, so every
    // inflated row must contain all six views.
    target.circleImage = Utils.findRequiredViewAsType(source, R.id.circleImage, "field 'circleImage'", RoundImage.class);
    target.circleNickName = Utils.findRequiredViewAsType(source, R.id.circleNickName, "field 'circleNickName'", TextView.class);
    target.circleMember = Utils.findRequiredViewAsType(source, R.id.circleMember, "field 'circleMember'", TextView.class);
    target.circleSign = Utils.findRequiredViewAsType(source, R.id.circleSign, "field 'circleSign'", TextView.class);
    target.circleOwnerName = Utils.findRequiredViewAsType(source, R.id.circleOwnerName, "field 'circleOwnerName'", TextView.class);
    target.circleFrom = Utils.findRequiredViewAsType(source, R.id.circleFrom, "field 'circleFrom'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleListView.CircleViewAdapter.ViewCircleHolder target = this.target;
    // target is set to null before the fields are cleared, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.circleImage = null;
    target.circleNickName = null;
    target.circleMember = null;
    target.circleSign = null;
    target.circleOwnerName = null;
    target.circleFrom = null;
  }
}
