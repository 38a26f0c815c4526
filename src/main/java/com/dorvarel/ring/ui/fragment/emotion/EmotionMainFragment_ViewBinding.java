/*
 * Connects EmotionMainFragment to its inflated view through ButterKnife. The constructor looks up
 * each bound field by id, casts it to the field's type, and attaches debouncing click listeners
 * that call the fragment's @OnClick methods. unbind reverses this: it nulls the fields and
 * detaches the listeners. The clickable views are kept in fields so that unbind can reach them
 * after the fragment's own references are cleared.
 */
package com.dorvarel.ring.ui.fragment.emotion;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvarel.ring.R;
import com.dorvarel.ring.ui.view.MyEditText;

public class EmotionMainFragment_ViewBinding implements Unbinder {
  private EmotionMainFragment target;

  /**
   * view2 to view5 hold the clickable views only so that unbind can remove their listeners.
   */
  private View view2;

  private View view3;

  private View view4;

  private View view5;

  @UiThread
  public EmotionMainFragment_ViewBinding(EmotionMainFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with the given description if the id is absent, so the layout must
    // contain every bound id.
    target.mCommentEdit = Utils.findRequiredViewAsType(source, R.id.editText, "field 'mCommentEdit'", MyEditText.class);
    target.mEmotionBtn = Utils.findRequiredViewAsType(source, R.id.emotionBtn, "field 'mEmotionBtn'", ImageView.class);
    target.mPostBtn = Utils.findRequiredViewAsType(source, R.id.postBtn, "field 'mPostBtn'", TextView.class);
    target.mLlEemotionLayout = Utils.findRequiredViewAsType(source, R.id.llEemotionLayout, "field 'mLlEemotionLayout'", LinearLayout.class);
    target.mViewCommentLayout = Utils.findRequiredViewAsType(source, R.id.viewCommentLayout, "field 'mViewCommentLayout'", FrameLayout.class);
    // One lookup serves both the field and the click method, which is why the description names
    // both.
    view = Utils.findRequiredView(source, R.id.actionFavor, "field 'mActionFavor' and method 'onActionFavorClick'");
    target.mActionFavor = Utils.castView(view, R.id.actionFavor, "field 'mActionFavor'", ImageView.class);
    view2 = view;
    // The debouncing listener drops rapid repeated clicks before calling the fragment's method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActionFavorClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.actionRepost, "field 'mActionRepost' and method 'onActionRepostClick'");
    target.mActionRepost = Utils.castView(view, R.id.actionRepost, "field 'mActionRepost'", ImageView.class);
    view3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActionRepostClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.postLayout, "field 'mPostLayout' and method 'onCommentPostBtnClick'");
    target.mPostLayout = Utils.castView(view, R.id.postLayout, "field 'mPostLayout'", RelativeLayout.class);
    view4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommentPostBtnClick();
      }
    });
    target.mCommentCount = Utils.findRequiredViewAsType(source, R.id.commentCount, "field 'mCommentCount'", TextView.class);
    target.mRecyclerviewHorizontal = Utils.findRequiredViewAsType(source, R.id.recyclerviewHorizontal, "field 'mRecyclerviewHorizontal'", RecyclerView.class);
    target.mViewPage = Utils.findRequiredViewAsType(source, R.id.vpEmotionviewLayout, "field 'mViewPage'", ViewPager.class);
    // This view is bound only for its click, so no field on the fragment is set.
    view = Utils.findRequiredView(source, R.id.actionCommontLayout, "method 'onActionCommontLayoutClick'");
    view5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActionCommontLayoutClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EmotionMainFragment target = this.target;
    // A second unbind fails here, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommentEdit = null;
    target.mEmotionBtn = null;
    target.mPostBtn = null;
    target.mLlEemotionLayout = null;
    target.mViewCommentLayout = null;
    target.mActionFavor = null;
    target.mActionRepost = null;
    target.mPostLayout = null;
    target.mCommentCount = null;
    target.mRecyclerviewHorizontal = null;
    target.mViewPage = null;

    // Removing the listeners breaks the link from these views back to the cleared fragment through
    // the anonymous classes.
    view2.setOnClickListener(null);
    view2 = null;
    view3.setOnClickListener(null);
    view3 = null;
    view4.setOnClickListener(null);
    view4 = null;
    view5.setOnClickListener(null);
    view5 = null;
  }
}
