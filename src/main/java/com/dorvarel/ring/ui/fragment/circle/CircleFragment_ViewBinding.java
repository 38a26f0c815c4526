/*
 * Connects CircleFragment's annotated fields and click handlers to views in its inflated layout,
 * and undoes that in unbind. The constructor looks up each view by ID and stores the pager, tab
 * strip and add-group layout in the fragment. It wires the add-group and search views to
 * onAddGroupLayoutClick and onViewClicked through debouncing listeners, which ignore rapid repeat
 * taps. The two tapped views are kept in fields so that unbind can detach their listeners.
 */
package com.dorvarel.ring.ui.fragment.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.astuetz.PagerSlidingTabStrip;
import com.dorvarel.ring.R;

public class CircleFragment_ViewBinding implements Unbinder {
  private CircleFragment target;

  private View view2131230755;

  private View view2131231332;

  @UiThread
  public CircleFragment_ViewBinding(final CircleFragment target, View source) {
    this.target = target;

    View view;
    // The findRequired lookups throw when the layout lacks the ID or the view has a different
    // type, and the quoted description names the field or method in the error message.
    target.mViewPage = Utils.findRequiredViewAsType(source, R.id.circlePager, "field 'mViewPage'", ViewPager.class);
    target.mTabStrip = Utils.findRequiredViewAsType(source, R.id.tabStrip, "field 'mTabStrip'", PagerSlidingTabStrip.class);
    view = Utils.findRequiredView(source, R.id.addGroupLayout, "field 'mAddGroupLayout' and method 'onAddGroupLayoutClick'");
    target.mAddGroupLayout = Utils.castView(view, R.id.addGroupLayout, "field 'mAddGroupLayout'", RelativeLayout.class);
    view2131230755 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddGroupLayoutClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.searchIconLayout, "method 'onViewClicked'");
    view2131231332 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleFragment target = this.target;
    // target is cleared before anything else, so a second unbind fails here instead of clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPage = null;
    target.mTabStrip = null;
    target.mAddGroupLayout = null;

    view2131230755.setOnClickListener(null);
    view2131230755 = null;
    view2131231332.setOnClickListener(null);
    view2131231332 = null;
  }
}
