/*
 * Fills the recycler adapter's NormalHolder with the contentReplyView found in a comment row;
 * unbind clears that field and throws if called twice.
 */
package com.dorvarel.ring.ui.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvarel.ring.R;
import com.dorvarel.ring.ui.view.CommonContentReplyView;

public class HomeDetailCommentRecycleAdapter$NormalHolder_ViewBinding implements Unbinder {
  private HomeDetailCommentRecycleAdapter.NormalHolder target;

  @UiThread
  public HomeDetailCommentRecycleAdapter$NormalHolder_ViewBinding(HomeDetailCommentRecycleAdapter.NormalHolder target,
      View source) {
    this.target = target;

    // Throws if the row lacks contentReplyView or it is not a CommonContentReplyView.
    target.contentReplyView = Utils.findRequiredViewAsType(source, R.id.contentReplyView, "field 'contentReplyView'", CommonContentReplyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeDetailCommentRecycleAdapter.NormalHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentReplyView = null;
  }
}
