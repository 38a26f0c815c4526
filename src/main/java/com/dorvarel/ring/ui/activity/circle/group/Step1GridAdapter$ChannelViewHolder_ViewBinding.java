/*
 * Fills ChannelViewHolder's name view and highlight view from its item view when the holder calls
 * ButterKnife.bind. unbind clears them and throws if it is called a second time.
 */
package com.dorvarel.ring.ui.activity.circle.group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvarel.ring.R;

public class Step1GridAdapter$ChannelViewHolder_ViewBinding implements Unbinder {
  private Step1GridAdapter.ChannelViewHolder target;

  @UiThread
  public Step1GridAdapter$ChannelViewHolder_ViewBinding(Step1GridAdapter.ChannelViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the item layout or is not a TextView.
    target.channelItem = Utils.findRequiredViewAsType(source, R.id.channelItem, "field 'channelItem'", TextView.class);
    target.itemSelectBg = Utils.findRequiredViewAsType(source, R.id.itemSelectBg, "field 'itemSelectBg'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Step1GridAdapter.ChannelViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.channelItem = null;
    target.itemSelectBg = null;
  }
}
