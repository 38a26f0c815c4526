/*
 * Binds the search page's views to fields of a SearchPageActivity and routes their clicks and text
 * changes to the activity's handler methods. The constructor looks up each view by id under a
 * source view, casts it, stores it on the target, and keeps its own reference to every view it
 * gave a listener. unbind() may run only once: it nulls the target's fields, then uses those saved
 * references to detach each listener so the views no longer reach the activity.
 */
package com.dorvarel.ring.ui.activity.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvarel.ring.R;

public class SearchPageActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(), which uses null to detect a second call.
   */
  private SearchPageActivity target;

  /**
   * Views with listeners are kept here rather than read back from the target, because unbind()
   * clears the target's fields before detaching listeners, and recommendToggleView has no target
   * field at all.
   */
  private View arrowClickView;
  private View historyClickView;
  private View deleteClickView;
  private View finishClickView;
  private View recommendBarToggleView;
  private View iconBackView;
  private TextWatcher searchTextWatcher;
  private View searchEditView;
  private View searchBtnView;
  private View clearSearchView;
  private View recommendToggleView;

  /**
   * Uses the window's decor view as the lookup root, so every id below is searched for in the
   * activity's whole window.
   */
  @UiThread
  public SearchPageActivity_ViewBinding(SearchPageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchPageActivity_ViewBinding(final SearchPageActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field if the id is absent or the view
    // has another type, so the layout must contain all of these views.
    target.mRecyclerViewRecommend1 = Utils.findRequiredViewAsType(source, R.id.recommendBar1, "field 'mRecyclerViewRecommend1'", RecyclerView.class);
    target.mRecyclerViewRecommend2 = Utils.findRequiredViewAsType(source, R.id.recommendBar2, "field 'mRecyclerViewRecommend2'", RecyclerView.class);
    target.mRecyclerViewHistory = Utils.findRequiredViewAsType(source, R.id.recommendBarHistory, "field 'mRecyclerViewHistory'", RecyclerView.class);
    // The description names both the field and the handler, so a failure message shows which
    // binding needed the view.
    view = Utils.findRequiredView(source, R.id.arrowImage, "field 'mIvHistoryArrow' and method 'onControlClick'");
    target.mIvHistoryArrow = Utils.castView(view, R.id.arrowImage, "field 'mIvHistoryArrow'", ImageView.class);
    arrowClickView = view;
    // Debounced listener, so a rapid repeat click is ignored; seven controls, this one included,
    // call onControlClick and pass the clicked view as its argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onControlClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.historyTxt, "field 'mTvHistory' and method 'onControlClick'");
    target.mTvHistory = Utils.castView(view, R.id.historyTxt, "field 'mTvHistory'", TextView.class);
    historyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onControlClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.deleteImage, "field 'mIvHistoryDelete' and method 'onControlClick'");
    target.mIvHistoryDelete = Utils.castView(view, R.id.deleteImage, "field 'mIvHistoryDelete'", ImageView.class);
    deleteClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onControlClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.finishText, "field 'mTvHistoryDeleteFinish' and method 'onControlClick'");
    target.mTvHistoryDeleteFinish = Utils.castView(view, R.id.finishText, "field 'mTvHistoryDeleteFinish'", TextView.class);
    finishClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onControlClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.showRecommendLaout, "field 'mLlShowRecommendBar' and method 'onControlClick'");
    target.mLlShowRecommendBar = Utils.castView(view, R.id.showRecommendLaout, "field 'mLlShowRecommendBar'", LinearLayout.class);
    recommendBarToggleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onControlClick(v);
      }
    });
    // These two layouts get fields only and no listener, so unbind() has nothing to detach for
    // them.
    target.mLlRecommend1Bar = Utils.findRequiredViewAsType(source, R.id.recommendbar1Layout, "field 'mLlRecommend1Bar'", LinearLayout.class);
    target.mLlRecommend2Bar = Utils.findRequiredViewAsType(source, R.id.recommendbar2Layout, "field 'mLlRecommend2Bar'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iconBackLayout, "field 'mIconBackLayout' and method 'onControlClick'");
    target.mIconBackLayout = Utils.castView(view, R.id.iconBackLayout, "field 'mIconBackLayout'", RelativeLayout.class);
    iconBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onControlClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.searchEdit, "field 'mSearchEdit' and method 'onTextChanged'");
    target.mSearchEdit = Utils.castView(view, R.id.searchEdit, "field 'mSearchEdit'", EditText.class);
    searchEditView = view;
    // Only onTextChanged forwards to the activity, passing just the current text; the before and
    // after callbacks do nothing.
    searchTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChanged(s);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(searchTextWatcher);
    // The search and clear buttons call handlers that take no arguments, unlike the controls
    // routed to onControlClick.
    view = Utils.findRequiredView(source, R.id.searchBtn, "field 'mSearchBtn' and method 'onSearchBtnClick'");
    target.mSearchBtn = Utils.castView(view, R.id.searchBtn, "field 'mSearchBtn'", TextView.class);
    searchBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSearchBtnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.clearSearch, "field 'mClearSearchBtn' and method 'onClearSearchClick'");
    target.mClearSearchBtn = Utils.castView(view, R.id.clearSearch, "field 'mClearSearchBtn'", ImageView.class);
    clearSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClearSearchClick();
      }
    });
    // Bound for its click only; no activity field receives this view, so only this binding holds a
    // reference to it.
    view = Utils.findRequiredView(source, R.id.recommendToggleImage, "method 'onControlClick'");
    recommendToggleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onControlClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchPageActivity target = this.target;
    // A second unbind() fails here instead of dereferencing the listener views that were already
    // set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so any later call to unbind() hits the check above.
    this.target = null;

    target.mRecyclerViewRecommend1 = null;
    target.mRecyclerViewRecommend2 = null;
    target.mRecyclerViewHistory = null;
    target.mIvHistoryArrow = null;
    target.mTvHistory = null;
    target.mIvHistoryDelete = null;
    target.mTvHistoryDeleteFinish = null;
    target.mLlShowRecommendBar = null;
    target.mLlRecommend1Bar = null;
    target.mLlRecommend2Bar = null;
    target.mIconBackLayout = null;
    target.mSearchEdit = null;
    target.mSearchBtn = null;
    target.mClearSearchBtn = null;

    // The anonymous listeners capture the activity as target, so detaching them stops the views
    // from keeping it reachable.
    arrowClickView.setOnClickListener(null);
    arrowClickView = null;
    historyClickView.setOnClickListener(null);
    historyClickView = null;
    deleteClickView.setOnClickListener(null);
    deleteClickView = null;
    finishClickView.setOnClickListener(null);
    finishClickView = null;
    recommendBarToggleView.setOnClickListener(null);
    recommendBarToggleView = null;
    iconBackView.setOnClickListener(null);
    iconBackView = null;
    ((TextView) searchEditView).removeTextChangedListener(searchTextWatcher);
    // The watcher was removed on the line above using the stored instance, since removal needs the
    // same object that was added.
    searchTextWatcher = null;
    searchEditView = null;
    searchBtnView.setOnClickListener(null);
    searchBtnView = null;
    clearSearchView.setOnClickListener(null);
    clearSearchView = null;
    recommendToggleView.setOnClickListener(null);
    recommendToggleView = null;
  }
}
