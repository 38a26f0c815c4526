/*
 * Connects CreateGroupStep2Activity to its views. It fills the step-count, name-input and counter
 * fields, forwards edits in the name field to onTextChanged, and routes the next and back buttons
 * to their handlers. unbind removes the text watcher and click listeners and clears every field,
 * and a second call throws.
 */
package com.dorvarel.ring.ui.activity.circle.group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvarel.ring.R;

public class CreateGroupStep2Activity_ViewBinding implements Unbinder {
  private CreateGroupStep2Activity target;

  private View inputNameView;

  /**
   * Kept so that exactly this watcher instance can be removed in unbind.
   */
  private TextWatcher inputNameTextWatcher;

  private View nextStepBtnView;

  private View backLayoutView;

  @UiThread
  public CreateGroupStep2Activity_ViewBinding(CreateGroupStep2Activity target) {
    // The one-argument form searches from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateGroupStep2Activity_ViewBinding(final CreateGroupStep2Activity target, View source) {
    this.target = target;

    View view;
    target.mNextStepCount = Utils.findRequiredViewAsType(source, R.id.nextStepNumber, "field 'mNextStepCount'", TextView.class);
    // One lookup serves both the field and the text handler, so the id must be an EditText, or the
    // cast below throws.
    view = Utils.findRequiredView(source, R.id.inputNameText, "field 'mInputNameEdit' and method 'onTextChanged'");
    target.mInputNameEdit = Utils.castView(view, R.id.inputNameText, "field 'mInputNameEdit'", EditText.class);
    inputNameView = view;
    // Only onTextChanged is forwarded, passing the new text; the other two callbacks do nothing.
    inputNameTextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(inputNameTextWatcher);
    // Required lookup: a missing or wrongly typed counter view throws here.
    target.mHowManyNumberTxt = Utils.findRequiredViewAsType(source, R.id.howNumberInputTxt, "field 'mHowManyNumberTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.nextStepBtn, "method 'onClickNextStepBtn'");
    nextStepBtnView = view;
    // Debounced, so rapid taps cannot start the name check twice before the first tap is handled.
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
    CreateGroupStep2Activity target = this.target;
    // Guards against a second unbind, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNextStepCount = null;
    target.mInputNameEdit = null;
    target.mHowManyNumberTxt = null;

    ((TextView) inputNameView).removeTextChangedListener(inputNameTextWatcher);
    // The watcher has just been removed through the kept reference, so clearing the fields leaves
    // no listener on the field.
    inputNameTextWatcher = null;
    inputNameView = null;

    nextStepBtnView.setOnClickListener(null);
    nextStepBtnView = null;
    backLayoutView.setOnClickListener(null);
    backLayoutView = null;
  }
}
