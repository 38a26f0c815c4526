/*
 * Binds the views of one menu row holder to its fields and clears them again. The constructor
 * looks up each view in the row's root view by id and stores it on the holder. unbind() later sets
 * all of those fields back to null, and it may be called only once per binding.
 */
package com.dorvarel.ring.ui.fragment.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvarel.ring.R;
import com.dorvarel.ring.ui.view.SwitchButton;

public class MenuAdapter$MenuItemViewHolder_ViewBinding implements Unbinder {
  private MenuAdapter.MenuItemViewHolder target;

  @UiThread
  public MenuAdapter$MenuItemViewHolder_ViewBinding(MenuAdapter.MenuItemViewHolder target,
      View source) {
    this.target = target;

    // Optional lookups leave the field null when the layout has no view with that id, while
    // required lookups fail at once. The quoted field text only names the field in that failure.
    target.menuItemLayout = Utils.findOptionalViewAsType(source, R.id.menuItemLayout, "field 'menuItemLayout'", RelativeLayout.class);
    target.rightLayout = Utils.findRequiredViewAsType(source, R.id.rightLayout, "field 'rightLayout'", RelativeLayout.class);
    target.switchButtonLayout = Utils.findRequiredViewAsType(source, R.id.switchButtonLayout, "field 'switchButtonLayout'", RelativeLayout.class);
    target.slipButton = Utils.findRequiredViewAsType(source, R.id.slipButton, "field 'slipButton'", SwitchButton.class);
    target.setInfo = Utils.findRequiredViewAsType(source, R.id.setInfo, "field 'setInfo'", TextView.class);
    target.icon = Utils.findOptionalViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    // The view with id intoImage is stored in the chevron field.
    target.chevron = Utils.findOptionalViewAsType(source, R.id.intoImage, "field 'chevron'", ImageView.class);
    target.textData = Utils.findOptionalViewAsType(source, R.id.textData, "field 'textData'", TextView.class);
    target.notification = Utils.findOptionalViewAsType(source, R.id.notification, "field 'notification'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MenuAdapter.MenuItemViewHolder target = this.target;
    // The first call drops the reference before it clears the fields, so a second unbind() finds a
    // null target and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.menuItemLayout = null;
    target.rightLayout = null;
    target.switchButtonLayout = null;
    target.slipButton = null;
    target.setInfo = null;
    target.icon = null;
    target.chevron = null;
    target.textData = null;
    target.notification = null;
  }
}
