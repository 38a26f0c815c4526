/*
 * Connects the comment popup's fields and post button to views found under a source view, and
 * undoes that in unbind. CommentPopuwindowView binds with its inflated content view as the source,
 * so the lookups search the popup layout.
 */
package com.dorvarel.ring.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvarel.ring.R;

public class CommentPopuwindowView_ViewBinding implements Unbinder {
  private CommentPopuwindowView target;

  private View postBtnView;

  @UiThread
  public CommentPopuwindowView_ViewBinding(CommentPopuwindowView target) {
    // With one argument, the target view itself is the view searched for the ids.
    this(target, target);
  }

  @UiThread
  public CommentPopuwindowView_ViewBinding(final CommentPopuwindowView target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view is of a different class.
    target.mCommentEdit = Utils.findRequiredViewAsType(source, R.id.editText, "field 'mCommentEdit'", MyEditText.class);
    target.mEmotionBtn = Utils.findRequiredViewAsType(source, R.id.emotionBtn, "field 'mEmotionBtn'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.postBtn, "field 'mPostBtn' and method 'onPostBtnClick'");
    target.mPostBtn = Utils.castView(view, R.id.postBtn, "field 'mPostBtn'", TextView.class);
    postBtnView = view;
    // The debouncing listener drops rapid repeated clicks, so one tap triggers one post.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPostBtnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentPopuwindowView target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommentEdit = null;
    target.mEmotionBtn = null;
    target.mPostBtn = null;

    postBtnView.setOnClickListener(null);
    postBtnView = null;
  }
}
