/*
 * Binds CreateGroupStep3Activity's views and click handlers. The constructor looks up the step
 * counter, face image and cover list by id and stores them in the activity's fields. It also
 * connects the image area, the next-step button and the back area to their handler methods through
 * debouncing listeners. unbind reverses all of this and can succeed only once.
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
import com.dorvarel.ring.ui.view.RoundImage;

public class CreateGroupStep3Activity_ViewBinding implements Unbinder {
  private CreateGroupStep3Activity target;

  private View imageLayoutView;

  private View nextStepBtnView;

  private View backLayoutView;

  @UiThread
  public CreateGroupStep3Activity_ViewBinding(CreateGroupStep3Activity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateGroupStep3Activity_ViewBinding(final CreateGroupStep3Activity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type; the
    // description string names the member in that error.
    target.mNextStepCount = Utils.findRequiredViewAsType(source, R.id.nextStepNumber, "field 'mNextStepCount'", TextView.class);
    target.mGroupFaceImg = Utils.findRequiredViewAsType(source, R.id.groupFaceImage, "field 'mGroupFaceImg'", RoundImage.class);
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecycleView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.imageLayout, "method 'onImageBtnClick'");
    imageLayoutView = view;
    // Debouncing drops a click that follows another immediately, so a quick double tap runs the
    // handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onImageBtnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.nextStepBtn, "method 'onClickNextStepBtn'");
    nextStepBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNextStepBtn();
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
    CreateGroupStep3Activity target = this.target;
    // target doubles as the bound flag, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNextStepCount = null;
    target.mGroupFaceImg = null;
    target.mRecycleView = null;

    // Detaching the listeners stops the views from holding the activity through these anonymous
    // classes.
    imageLayoutView.setOnClickListener(null);
    imageLayoutView = null;
    nextStepBtnView.setOnClickListener(null);
    nextStepBtnView = null;
    backLayoutView.setOnClickListener(null);
    backLayoutView = null;
  }
}
