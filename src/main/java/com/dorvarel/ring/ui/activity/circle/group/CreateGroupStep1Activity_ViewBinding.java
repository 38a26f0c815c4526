/*
 * Connects CreateGroupStep1Activity to its views. It fills the step-count and RecyclerView fields
 * from the given root, and routes the next and back buttons to onNextBtnClick and
 * onBackLayoutClick. unbind clears those fields and click listeners, and it may run only once.
 */
package com.dorvarel.ring.ui.activity.circle.group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvarel.ring.R;

public class CreateGroupStep1Activity_ViewBinding implements Unbinder {
  private CreateGroupStep1Activity target;

  /**
   * Kept so unbind can detach the listener it set.
   */
  private View nextBtnView;

  private View backLayoutView;

  @UiThread
  public CreateGroupStep1Activity_ViewBinding(CreateGroupStep1Activity target) {
    // With only the activity given, the search starts from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateGroupStep1Activity_ViewBinding(final CreateGroupStep1Activity target, View source) {
    this.target = target;

    View view;
    // Required lookup: ButterKnife throws if the id is missing or the view has the wrong type, so
    // layout changes fail here at once.
    target.mNextStepCount = Utils.findRequiredViewAsType(source, R.id.nextStepNumber, "field 'mNextStepCount'", TextView.class);
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecycleView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.nextBtn, "method 'onNextBtnClick'");
    nextBtnView = view;
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled, so the next screen cannot be opened twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNextBtnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.backLayout, "method 'onBackLayoutClick'");
    backLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackLayoutClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateGroupStep1Activity target = this.target;
    // A second unbind throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so the binding no longer refers to the activity even while the
    // cleanup below runs.
    this.target = null;

    target.mNextStepCount = null;
    target.mRecycleView = null;

    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
    backLayoutView.setOnClickListener(null);
    backLayoutView = null;
  }
}
