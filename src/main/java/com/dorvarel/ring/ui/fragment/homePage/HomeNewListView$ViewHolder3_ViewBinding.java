/*
 * Extends the shared row binding with the left, middle and right image views of a ViewHolder3 row.
 * The superclass binds the common fields first, and unbind mirrors that order in reverse.
 */
package com.dorvarel.ring.ui.fragment.homePage;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.dorvarel.ring.R;

public class HomeNewListView$ViewHolder3_ViewBinding extends HomeNewListView$ViewFatherHolder_ViewBinding {
  private HomeNewListView.ViewHolder3 target;

  @UiThread
  public HomeNewListView$ViewHolder3_ViewBinding(HomeNewListView.ViewHolder3 target, View source) {
    super(target, source);

    this.target = target;

    // The three lookups fail with the quoted field description if the inflated layout lacks any of
    // these ids.
    target.newsLeftImg = Utils.findRequiredViewAsType(source, R.id.newsLeftImg, "field 'newsLeftImg'", ImageView.class);
    target.newsMiddleImg = Utils.findRequiredViewAsType(source, R.id.newsMiddleImg, "field 'newsMiddleImg'", ImageView.class);
    target.newsRightImg = Utils.findRequiredViewAsType(source, R.id.newsRightImg, "field 'newsRightImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    HomeNewListView.ViewHolder3 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newsLeftImg = null;
    target.newsMiddleImg = null;
    target.newsRightImg = null;

    // Runs after this class's fields are nulled, so the target check in the base class guards the
    // shared fields separately.
    super.unbind();
  }
}
