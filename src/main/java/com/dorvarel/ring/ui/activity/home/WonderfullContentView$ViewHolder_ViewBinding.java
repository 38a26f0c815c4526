/*
 * Binds one recommended-article item view into a WonderfullContentView.ViewHolder. It fills the
 * holder's card, image, title and time fields and sends taps on the card to onItemClick along with
 * the tapped view. unbind() clears those fields and the listener, and it throws if called twice.
 */
package com.dorvarel.ring.ui.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvarel.ring.R;

public class WonderfullContentView$ViewHolder_ViewBinding implements Unbinder {
  private WonderfullContentView.ViewHolder target;

  private View itemLayoutView;

  @UiThread
  public WonderfullContentView$ViewHolder_ViewBinding(final WonderfullContentView.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    // The card is found untyped so that the same instance gets the listener, then it is checked as
    // a CardView for the field.
    view = Utils.findRequiredView(source, R.id.wonderfullItemLayout, "field 'wonderfullItemLayout' and method 'onItemClick'");
    target.wonderfullItemLayout = Utils.castView(view, R.id.wonderfullItemLayout, "field 'wonderfullItemLayout'", CardView.class);
    itemLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes the tapped card rather than the holder, because onItemClick reads the article
        // back from that view's tag.
        target.onItemClick(v);
      }
    });
    target.newsImage = Utils.findRequiredViewAsType(source, R.id.newsImage, "field 'newsImage'", ImageView.class);
    target.newsTitle = Utils.findRequiredViewAsType(source, R.id.newsTitle, "field 'newsTitle'", TextView.class);
    target.timeTxt = Utils.findRequiredViewAsType(source, R.id.timeTxt, "field 'timeTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WonderfullContentView.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wonderfullItemLayout = null;
    target.newsImage = null;
    target.newsTitle = null;
    target.timeTxt = null;

    // The listener captures the holder, so removing it stops taps from reaching a holder that has
    // been unbound.
    itemLayoutView.setOnClickListener(null);
    itemLayoutView = null;
  }
}
