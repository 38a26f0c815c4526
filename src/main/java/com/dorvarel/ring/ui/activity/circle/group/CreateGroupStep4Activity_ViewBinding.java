/*
 * Binds CreateGroupStep4Activity. It looks up the step counter and the intro field, forwards every
 * change in the intro field to the activity's onTextChanged through a TextWatcher, and attaches
 * debounced click handlers to the create button and the back area. unbind removes the watcher and
 * listeners and clears the fields; a second call throws.
 */
package com.dorvarel.ring.ui.activity.circle.group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvarel.ring.R;

public class CreateGroupStep4Activity_ViewBinding implements Unbinder {
  private CreateGroupStep4Activity target;

  private View inputCircleIntroView;

  private TextWatcher inputCircleIntroTextWatcher;

  private View createBtnView;

  private View backLayoutView;

  @UiThread
  public CreateGroupStep4Activity_ViewBinding(CreateGroupStep4Activity target) {
    // The decor view is the root, so the ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateGroupStep4Activity_ViewBinding(final CreateGroupStep4Activity target,
      View source) {
    this.target = target;

    View view;
    target.mNextStepCount = Utils.findRequiredViewAsType(source, R.id.nextStepNumber, "field 'mNextStepCount'", TextView.class);
    // One lookup serves both the field and the watcher; castView then checks that the view is an
    // AppCompatEditText.
    view = Utils.findRequiredView(source, R.id.inputCircleIntro, "field 'mInputCircleIntro' and method 'onTextChanged'");
    target.mInputCircleIntro = Utils.castView(view, R.id.inputCircleIntro, "field 'mInputCircleIntro'", AppCompatEditText.class);
    inputCircleIntroView = view;
    // Only onTextChanged forwards anything, and it passes the whole current text, not the range
    // that changed.
    inputCircleIntroTextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(inputCircleIntroTextWatcher);
    view = Utils.findRequiredView(source, R.id.createBtn, "method 'oncreateBtnClick'");
    createBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.oncreateBtnClick();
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
    CreateGroupStep4Activity target = this.target;
    // A null target means unbind already ran, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNextStepCount = null;
    target.mInputCircleIntro = null;

    ((TextView) inputCircleIntroView).removeTextChangedListener(inputCircleIntroTextWatcher);
    // The watcher instance was kept from bind time because removeTextChangedListener needs that
    // same object; it is cleared only after removal.
    inputCircleIntroTextWatcher = null;
    inputCircleIntroView = null;

    createBtnView.setOnClickListener(null);
    createBtnView = null;
    backLayoutView.setOnClickListener(null);
    backLayoutView = null;
  }
}
