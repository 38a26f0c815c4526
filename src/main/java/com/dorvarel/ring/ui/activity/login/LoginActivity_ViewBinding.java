/*
 * Connects LoginActivity's annotated fields and callbacks to the views of its layout, and undoes
 * that on unbind. The constructor looks up each view under the given root and stores it in the
 * activity's field. It attaches listeners that forward to onTextChanged or onViewClicked, and
 * keeps its own reference to each view that has a listener so unbind can detach it. unbind clears
 * the target's fields and every listener; a second call throws.
 */
package com.dorvarel.ring.ui.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View phoneTextView;
  private TextWatcher phoneTextWatcher;
  private View wxLoginImgView;
  private View passwordView;
  private TextWatcher passwordWatcher;
  private View loginBtnView;
  private View codeBtnView;
  private View closeLayoutView;
  private View qqLoginImgView;
  private View tvAgreeView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set or
    // the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // The description string appears only in the exception findRequiredView throws when the id is
    // absent. castView throws the same way if the view is not an EditText.
    view = Utils.findRequiredView(source, R.id.phoneText, "field 'phoneText' and method 'onTextChanged'");
    target.phoneText = Utils.castView(view, R.id.phoneText, "field 'phoneText'", EditText.class);
    phoneTextView = view;
    // Only onTextChanged forwards; the before and after callbacks are empty. The phone and
    // password watchers call the same target method, so an edit to either field re-runs the whole
    // validation.
    phoneTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(phoneTextWatcher);
    // Views bound only to a field get no listener, so no reference is kept here and unbind only
    // nulls the target's field.
    target.sendCode = Utils.findRequiredViewAsType(source, R.id.sendCode, "field 'sendCode'", RelativeLayout.class);
    target.phoneInputErrorTips = Utils.findRequiredViewAsType(source, R.id.phoneInputErrorTips, "field 'phoneInputErrorTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.passwordText, "field 'password' and method 'onTextChanged'");
    target.password = Utils.castView(view, R.id.passwordText, "field 'password'", EditText.class);
    passwordView = view;
    passwordWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(passwordWatcher);
    target.phoneCodeErrorTips = Utils.findRequiredViewAsType(source, R.id.phoneCodeErrorTips, "field 'phoneCodeErrorTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.loginBtn, "field 'loginBtn' and method 'onViewClicked'");
    target.loginBtn = Utils.castView(view, R.id.loginBtn, "field 'loginBtn'", TextView.class);
    loginBtnView = view;
    // The debouncing listener ignores clicks that arrive right after one it has just passed on, so
    // a quick double tap does not send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.loginLayout = Utils.findRequiredViewAsType(source, R.id.loginLayout, "field 'loginLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.codeBtn, "field 'codeBtn' and method 'onViewClicked'");
    target.codeBtn = Utils.castView(view, R.id.codeBtn, "field 'codeBtn'", TextView.class);
    codeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wxLoginImg, "field 'wxLoginImg' and method 'onViewClicked'");
    target.wxLoginImg = Utils.castView(view, R.id.wxLoginImg, "field 'wxLoginImg'", ImageView.class);
    wxLoginImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qqLoginImg, "field 'qqLoginImg' and method 'onViewClicked'");
    target.qqLoginImg = Utils.castView(view, R.id.qqLoginImg, "field 'qqLoginImg'", ImageView.class);
    qqLoginImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // closeLayout and tvAgree have no field in the activity. Only the view is kept, so unbind can
    // clear its listener.
    view = Utils.findRequiredView(source, R.id.closeLayout, "method 'onViewClicked'");
    closeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvAgree, "method 'onViewClicked'");
    tvAgreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // target is nulled before anything else, so a second unbind sees null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneText = null;
    target.sendCode = null;
    target.phoneInputErrorTips = null;
    target.password = null;
    target.phoneCodeErrorTips = null;
    target.loginBtn = null;
    target.loginLayout = null;
    target.codeBtn = null;
    target.wxLoginImg = null;
    target.qqLoginImg = null;

    ((TextView) phoneTextView).removeTextChangedListener(phoneTextWatcher);
    phoneTextWatcher = null;
    phoneTextView = null;
    ((TextView) passwordView).removeTextChangedListener(passwordWatcher);
    passwordWatcher = null;
    passwordView = null;
    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
    codeBtnView.setOnClickListener(null);
    codeBtnView = null;
    wxLoginImgView.setOnClickListener(null);
    wxLoginImgView = null;
    qqLoginImgView.setOnClickListener(null);
    qqLoginImgView = null;
    closeLayoutView.setOnClickListener(null);
    closeLayoutView = null;
    tvAgreeView.setOnClickListener(null);
    tvAgreeView = null;
  }
}
