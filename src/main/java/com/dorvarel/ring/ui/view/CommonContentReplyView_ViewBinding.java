/*
 * Fills the comment item's ten view fields from a source view by id and clears them again in
 * unbind. CommonContentReplyView calls ButterKnife.bind(this) after inflating its layout into
 * itself, so the source is the item view. No click listeners are set here, because the item
 * registers them itself in bindClickListeners.
 */
package com.dorvarel.ring.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvarel.ring.R;

public class CommonContentReplyView_ViewBinding implements Unbinder {
  private CommonContentReplyView target;

  @UiThread
  public CommonContentReplyView_ViewBinding(CommonContentReplyView target) {
    // With one argument, the target view is searched for its own children.
    this(target, target);
  }

  @UiThread
  public CommonContentReplyView_ViewBinding(CommonContentReplyView target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of a different class throws at bind time, so
    // the layout must contain all ten ids with these types.
    target.mCommentLayout = Utils.findRequiredViewAsType(source, R.id.commentContentLayout, "field 'mCommentLayout'", RelativeLayout.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'mUserName'", TextView.class);
    target.mUserImage = Utils.findRequiredViewAsType(source, R.id.userImage, "field 'mUserImage'", ImageView.class);
    target.mCommentUpvote = Utils.findRequiredViewAsType(source, R.id.commentUpvote, "field 'mCommentUpvote'", TextView.class);
    target.mCommentContent = Utils.findRequiredViewAsType(source, R.id.commentContent, "field 'mCommentContent'", TextView.class);
    target.mCommentTime = Utils.findRequiredViewAsType(source, R.id.commentTime, "field 'mCommentTime'", TextView.class);
    target.mReplyViewLayout = Utils.findRequiredViewAsType(source, R.id.replyViewLayout, "field 'mReplyViewLayout'", RelativeLayout.class);
    target.mReplyCommentText = Utils.findRequiredViewAsType(source, R.id.replyCommentText, "field 'mReplyCommentText'", TextView.class);
    target.mCheckMoreText = Utils.findRequiredViewAsType(source, R.id.checkMoreText, "field 'mCheckMoreText'", TextView.class);
    target.mReplyCount = Utils.findRequiredViewAsType(source, R.id.replyCount, "field 'mReplyCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonContentReplyView target = this.target;
    // Calling unbind a second time throws IllegalStateException rather than repeating the clear.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fields are null, so the item cannot show a comment again until it is bound
    // anew.
    target.mCommentLayout = null;
    target.mUserName = null;
    target.mUserImage = null;
    target.mCommentUpvote = null;
    target.mCommentContent = null;
    target.mCommentTime = null;
    target.mReplyViewLayout = null;
    target.mReplyCommentText = null;
    target.mCheckMoreText = null;
    target.mReplyCount = null;
  }
}
