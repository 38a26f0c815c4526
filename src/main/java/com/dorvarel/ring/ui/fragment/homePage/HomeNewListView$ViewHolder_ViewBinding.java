/*
 * Extends the shared row binding with the large image view of a ViewHolder row; the superclass
 * constructor binds the common fields and the cancel touch listener first.
 */
package com.dorvarel.ring.ui.fragment.homePage;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.dorvarel.ring.R;

public class HomeNewListView$ViewHolder_ViewBinding extends HomeNewListView$ViewFatherHolder_ViewBinding {
  private HomeNewListView.ViewHolder target;

  @UiThread
  public HomeNewListView$ViewHolder_ViewBinding(HomeNewListView.ViewHolder target, View source) {
    super(target, source);

    this.target = target;

    target.newsBigImage = Utils.findRequiredViewAsType(source, R.id.newsBigImage, "field 'newsBigImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    HomeNewListView.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newsBigImage = null;

    // The base unbind runs last, after newsBigImage is cleared, and throws on its own if the
    // shared bindings were already released.
    super.unbind();
  }
}
