/*
 * Wires SendCircleCircleActivity's views to its fields and handlers: the constructor looks the
 * views up by id in the given root, stores them in the activity, routes clicks on the send and
 * back layouts to onBtnClick and text edits to onTextChanged. The views that carry listeners are
 * kept in fields so unbind can detach exactly what was attached and clear the activity's fields.
 * The one-argument constructor uses the window's decor view as the root.
 */
package com.dorvarel.ring.ui.activity.circle.post;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvarel.ring.R;

public class SendCircleCircleActivity_ViewBinding implements Unbinder {
  private SendCircleCircleActivity target;

  private View view2131231346;
  private View view2131231257;
  private TextWatcher view2131231257TextWatcher;
  private View view2131230876;

  @UiThread
  public SendCircleCircleActivity_ViewBinding(SendCircleCircleActivity target) {
    // The decor view only holds these ids once the layout is set, so this must run after
    // setContentView or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SendCircleCircleActivity_ViewBinding(final SendCircleCircleActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.sendLayout, "field 'mSendLayout' and method 'onBtnClick'");
    target.mSendLayout = Utils.castView(view, R.id.sendLayout, "field 'mSendLayout'", RelativeLayout.class);
    view2131231346 = view;
    // DebouncingOnClickListener drops taps that arrive before its reset, posted after the previous
    // click, has run, so a double tap sends one click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.postContent, "field 'mPostContent' and method 'onTextChanged'");
    target.mPostContent = Utils.castView(view, R.id.postContent, "field 'mPostContent'", EditText.class);
    view2131231257 = view;
    // Only the during-change callback is forwarded, and only with the new text.
    view2131231257TextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChanged(s);
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131231257TextWatcher);
    // recyclerView carries no handler, so it is looked up and cast but not kept for unbind.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.backLayout, "method 'onBtnClick'");
    view2131230876 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SendCircleCircleActivity target = this.target;
    // A second unbind throws because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSendLayout = null;
    target.mPostContent = null;
    target.mRecyclerView = null;

    // Listeners are removed before the references are dropped so the views stop calling into the
    // activity.
    view2131231346.setOnClickListener(null);
    view2131231346 = null;
    ((TextView) view2131231257).removeTextChangedListener(view2131231257TextWatcher);
    view2131231257TextWatcher = null;
    view2131231257 = null;
    view2131230876.setOnClickListener(null);
    view2131230876 = null;
  }
}
