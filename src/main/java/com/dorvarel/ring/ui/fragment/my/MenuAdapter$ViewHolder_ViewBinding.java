/*
 * Binds and releases the single header TextView of a menu header holder. The lookup is required,
 * so a header layout without that id fails when bound, and unbind() throws if it is called twice.
 */
package com.dorvarel.ring.ui.fragment.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvarel.ring.R;

public class MenuAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MenuAdapter.ViewHolder target;

  @UiThread
  public MenuAdapter$ViewHolder_ViewBinding(MenuAdapter.ViewHolder target, View source) {
    this.target = target;

    target.headBackgroudItem = Utils.findRequiredViewAsType(source, R.id.headBackgroudItem, "field 'headBackgroudItem'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MenuAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first makes any later unbind() call throw.
    this.target = null;

    target.headBackgroudItem = null;
  }
}
