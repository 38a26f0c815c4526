/*
 * Binds the registration screen's views to fields of RegisterActivity and routes their events into
 * it. The constructor looks up each required view under a root view and stores it on the activity.
 * It attaches text watchers or click listeners that forward to the activity's onTextChanged and
 * onViewClicked. The binder keeps its own reference to every view that got a listener, so unbind
 * can detach them. unbind may run only once, and after it the activity's bound fields are null.
 */
package com.dorvarel.ring.ui.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvarel.ring.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private RegisterActivity target;

  /**
   * Views that received a listener, kept so unbind can remove exactly the watcher or listener that
   * was added to each.
   */
  private View phoneView;
  private TextWatcher phoneWatcher;
  private View codeView;
  private View passwordView;
  private TextWatcher passwordWatcher;
  private View registerView;
  private View closeView;
  private View agreeView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Searches from the window's decor view, so the activity's content must already be set or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the source tree; the quoted text only
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.phoneText, "field 'phoneText' and method 'onTextChanged'");
    target.phoneText = Utils.castView(view, R.id.phoneText, "field 'phoneText'", EditText.class);
    phoneView = view;
    // The phone and password watchers both call the same target.onTextChanged with only the new
    // text, so the activity cannot tell from the arguments which field changed.
    phoneWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
        target.onTextChanged(text);
      }

      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {

      }

      @Override
      public void afterTextChanged(Editable editable) {

      }
    };
    ((TextView) view).addTextChangedListener(phoneWatcher);
    target.sendCode = Utils.findRequiredViewAsType(source, R.id.sendCode, "field 'sendCode'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.codeBtn, "field 'codeBtn' and method 'onViewClicked'");
    target.codeBtn = Utils.castView(view, R.id.codeBtn, "field 'codeBtn'", TextView.class);
    codeView = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
    // thread, so a quick double tap on the code button reaches doClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.phoneInputErrorTips = Utils.findRequiredViewAsType(source, R.id.phoneInputErrorTips, "field 'phoneInputErrorTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.passwordText, "field 'password' and method 'onTextChanged'");
    target.password = Utils.castView(view, R.id.passwordText, "field 'password'", EditText.class);
    passwordView = view;
    passwordWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
        target.onTextChanged(text);
      }

      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {

      }

      @Override
      public void afterTextChanged(Editable editable) {

      }
    };
    ((TextView) view).addTextChangedListener(passwordWatcher);
    target.phoneCodeErrorTips = Utils.findRequiredViewAsType(source, R.id.phoneCodeErrorTips, "field 'phoneCodeErrorTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.registerBtn, "field 'registerBtn' and method 'onViewClicked'");
    target.registerBtn = Utils.castView(view, R.id.registerBtn, "field 'registerBtn'", TextView.class);
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    // The close layout and agreement text are bound only for clicks and have no field on the
    // activity. All four clickable views share onViewClicked, which receives the clicked view to
    // tell them apart.
    view = Utils.findRequiredView(source, R.id.closeLayout, "method 'onViewClicked'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvAgree, "method 'onViewClicked'");
    agreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind fails here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneText = null;
    target.sendCode = null;
    target.codeBtn = null;
    target.phoneInputErrorTips = null;
    target.password = null;
    target.phoneCodeErrorTips = null;
    target.registerBtn = null;
    target.checkbox = null;

    ((TextView) phoneView).removeTextChangedListener(phoneWatcher);
    phoneWatcher = null;
    phoneView = null;
    codeView.setOnClickListener(null);
    codeView = null;
    ((TextView) passwordView).removeTextChangedListener(passwordWatcher);
    passwordWatcher = null;
    passwordView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    agreeView.setOnClickListener(null);
    agreeView = null;
  }
}
