/*
 * Connects HintPopupWindow to its inflated layout: the constructor, run when
 * ButterKnife.bind(this, rootLayout) is called, looks up the four annotated views and attaches
 * debouncing click listeners that forward to the three menu handlers. unbind() reverses this by
 * clearing the target's fields and the listeners.
 */
package com.dorvarel.ring.ui.fragment.homePage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvarel.ring.R;

public class HintPopupWindow_ViewBinding implements Unbinder {
  private HintPopupWindow target;

  /**
   * Each clickable view is kept so unbind() can detach its listener.
   */
  private View shiledTxtView;

  private View jubaoTxtView;

  private View notInterestedTxtView;

  @UiThread
  public HintPopupWindow_ViewBinding(HintPopupWindow target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when an id is absent, so a layout missing any of these ids fails at
    // bind time rather than later.
    target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'mLinearLayout'", RelativeLayout.class);
    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.titleLayout, "field 'mContentLayout'", RelativeLayout.class);
    target.mViewBg = Utils.findRequiredView(source, R.id.viewBg, "field 'mViewBg'");
    view = Utils.findRequiredView(source, R.id.shiledTxt, "field 'mShiledTxt' and method 'onShiledTxtClick'");
    target.mShiledTxt = Utils.castView(view, R.id.shiledTxt, "field 'mShiledTxt'", TextView.class);
    shiledTxtView = view;
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShiledTxtClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.jubaoTxt, "method 'onJubaoTxtTxtClick'");
    jubaoTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onJubaoTxtTxtClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.notInterestedTxt, "method 'onNotInterestedTxtTxtClick'");
    notInterestedTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNotInterestedTxtTxtClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HintPopupWindow target = this.target;
    // A second unbind() call throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLinearLayout = null;
    target.mContentLayout = null;
    target.mViewBg = null;
    target.mShiledTxt = null;

    shiledTxtView.setOnClickListener(null);
    shiledTxtView = null;
    jubaoTxtView.setOnClickListener(null);
    jubaoTxtView = null;
    notInterestedTxtView.setOnClickListener(null);
    notInterestedTxtView = null;
  }
}
