/*
 * Binds HomeFragment's view fields by id after its layout is inflated, failing with the field name
 * if a required view is missing. It routes clicks on the search and category views to the
 * fragment's handlers. unbind() reverses this: it clears the fragment's view fields and both click
 * listeners, and throws if called a second time.
 */
package com.dorvarel.ring.ui.fragment.homePage;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.astuetz.ColorTrackTabLayout;
import com.dorvarel.ring.R;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is how a second unbind is detected.
   */
  private HomeFragment target;

  /**
   * Kept so unbind can remove the click listener it set on this view.
   */
  private View searchIconLayoutView;

  private View iconCategoryView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // Found and cast in separate steps because the plain view is also kept for its click listener.
    view = Utils.findRequiredView(source, R.id.searchIconLayout, "field 'mSearchIconLayout' and method 'onTopSearchViewClick'");
    target.mSearchIconLayout = Utils.castView(view, R.id.searchIconLayout, "field 'mSearchIconLayout'", RelativeLayout.class);
    searchIconLayoutView = view;
    // ButterKnife's debouncing listener drops a click that arrives before the previous click's
    // handling has been released on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTopSearchViewClick();
      }
    });
    target.mTab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'mTab'", ColorTrackTabLayout.class);
    view = Utils.findRequiredView(source, R.id.iconCategory, "field 'mIconCategory' and method 'onCategoryIconClick'");
    target.mIconCategory = Utils.castView(view, R.id.iconCategory, "field 'mIconCategory'", ImageView.class);
    iconCategoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCategoryIconClick();
      }
    });
    target.mVp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mVp'", ViewPager.class);
    target.mUpdateNewCount = Utils.findRequiredViewAsType(source, R.id.updateNewsCount, "field 'mUpdateNewCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mSearchIconLayout = null;
    target.mTab = null;
    target.mIconCategory = null;
    target.mVp = null;
    target.mUpdateNewCount = null;

    // Removing the listeners stops the views from keeping a reference to the fragment.
    searchIconLayoutView.setOnClickListener(null);
    searchIconLayoutView = null;
    iconCategoryView.setOnClickListener(null);
    iconCategoryView = null;
  }
}
