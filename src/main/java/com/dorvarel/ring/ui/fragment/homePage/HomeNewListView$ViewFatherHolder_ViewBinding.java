/*
 * Binds a ViewFatherHolder's widget fields to views found by id in a row layout and clears them
 * again on unbind, as ButterKnife's Unbinder expects. The constructor looks up each required view
 * and fails with the quoted field description when an id is missing or has the wrong type. It also
 * routes touches on the cancel layout to the holder's onClickCancelLayout. unbind nulls every
 * field and removes that touch listener; it may run only once, and subclass bindings call it after
 * clearing their own fields.
 */
package com.dorvarel.ring.ui.fragment.homePage;

import android.annotation.SuppressLint;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvarel.ring.R;

public class HomeNewListView$ViewFatherHolder_ViewBinding implements Unbinder {
  private HomeNewListView.ViewFatherHolder target;

  /**
   * Kept so that unbind can still detach the touch listener after the holder's own field has been
   * cleared.
   */
  private View cancelLayoutView;

  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public HomeNewListView$ViewFatherHolder_ViewBinding(final HomeNewListView.ViewFatherHolder target,
      View source) {
    this.target = target;

    View view;
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.relativelayout, "field 'frameLayout'", FrameLayout.class);
    target.newsFatherTitle = Utils.findRequiredViewAsType(source, R.id.newsTitle, "field 'newsFatherTitle'", TextView.class);
    target.newsFatherAuthor = Utils.findRequiredViewAsType(source, R.id.newsAuthor, "field 'newsFatherAuthor'", TextView.class);
    target.newsFatherTime = Utils.findRequiredViewAsType(source, R.id.newsTime, "field 'newsFatherTime'", TextView.class);
    target.newsFatherCommentCount = Utils.findRequiredViewAsType(source, R.id.newsCommentCount, "field 'newsFatherCommentCount'", TextView.class);
    target.likeLayout = Utils.findRequiredViewAsType(source, R.id.layoutLike, "field 'likeLayout'", RelativeLayout.class);
    target.newsFatherLikeCount = Utils.findRequiredViewAsType(source, R.id.newsLikeCount, "field 'newsFatherLikeCount'", TextView.class);
    // Looked up as a plain View first, so the same view can be cast into the field and also carry
    // the touch listener.
    view = Utils.findRequiredView(source, R.id.cancelLayout, "field 'cancelFatherLayout' and method 'onClickCancelLayout'");
    target.cancelFatherLayout = Utils.castView(view, R.id.cancelLayout, "field 'cancelFatherLayout'", RelativeLayout.class);
    cancelLayoutView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        // The listener returns the holder's result, and onClickCancelLayout returns false, so the
        // touch is never consumed here.
        return target.onClickCancelLayout(v, event);
      }
    });
    target.newCancel = Utils.findRequiredViewAsType(source, R.id.newsCancel, "field 'newCancel'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeNewListView.ViewFatherHolder target = this.target;
    // A second unbind throws here instead of writing to fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameLayout = null;
    target.newsFatherTitle = null;
    target.newsFatherAuthor = null;
    target.newsFatherTime = null;
    target.newsFatherCommentCount = null;
    target.likeLayout = null;
    target.newsFatherLikeCount = null;
    target.cancelFatherLayout = null;
    target.newCancel = null;

    cancelLayoutView.setOnTouchListener(null);
    cancelLayoutView = null;
  }
}
