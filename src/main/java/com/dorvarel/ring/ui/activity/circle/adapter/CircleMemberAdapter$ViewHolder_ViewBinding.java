/*
 * Binds the three fields of a CircleMemberAdapter.ViewHolder to views in its row and nulls them on
 * unbind; each lookup throws if its id is missing or the view has the wrong type, and a second
 * unbind throws because target is already null.
 */
package com.dorvarel.ring.ui.activity.circle.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvarel.ring.R;

public class CircleMemberAdapter$ViewHolder_ViewBinding implements Unbinder {
    private CircleMemberAdapter.ViewHolder target;

    @UiThread
    public CircleMemberAdapter$ViewHolder_ViewBinding(CircleMemberAdapter.ViewHolder target, View source) {
        this.target = target;

        target.userImage = Utils.findRequiredViewAsType(source, R.id.userImage, "field 'userImage'", ImageView.class);
        // The userName field is bound to the postUserName id rather than an id matching its own
        // name, so the row layout must contain postUserName.
        target.userName = Utils.findRequiredViewAsType(source, R.id.postUserName, "field 'userName'", TextView.class);
        target.userPosition = Utils.findRequiredViewAsType(source, R.id.userPosition, "field 'userPosition'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CircleMemberAdapter.ViewHolder target = this.target;
        if (target == null) { throw new IllegalStateException("Bindings already cleared."); }
        this.target = null;

        target.userImage = null;
        target.userName = null;
        target.userPosition = null;
    }
}
