/*
 * Extends the shared row binding with the single image view of a ViewHolder1 row; the superclass
 * constructor binds the common fields before this one adds its own.
 */
package com.dorvarel.ring.ui.fragment.homePage;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.dorvarel.ring.R;

public class HomeNewListView$ViewHolder1_ViewBinding extends HomeNewListView$ViewFatherHolder_ViewBinding {
  private HomeNewListView.ViewHolder1 target;

  @UiThread
  public HomeNewListView$ViewHolder1_ViewBinding(HomeNewListView.ViewHolder1 target, View source) {
    super(target, source);

    this.target = target;

    target.newsImage = Utils.findRequiredViewAsType(source, R.id.newsImage, "field 'newsImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    HomeNewListView.ViewHolder1 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newsImage = null;

    // This binding's own field is cleared first, then the base class clears the shared fields and
    // the cancel listener.
    super.unbind();
  }
}
