/*
 * Connects MainActivity's four tab RadioButtons and its notification TextView to views found under
 * a root view, and sends their events back to the activity. Each tab gets a checked-change
 * listener that calls that tab's handler and a debounced click listener that calls onTabClicked. A
 * RadioButton toggles before it runs its click listener, so on a tap the checked handler runs
 * first. The tab views are kept in fields so unbind can detach both listeners and clear the
 * activity's fields; unbind may be called only once.
 */
package com.dorvarel.ring.ui.activity;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvarel.ring.R;

public class MainActivity_ViewBinding implements Unbinder {
    /**
     * unbind sets this to null, which is how a second unbind is detected.
     */
    private MainActivity target;

    private View homeTabView;
    private View peopleTabView;
    private View circleTabView;
    private View userTabView;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        // With no root given, the lookups search the window's whole decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent; the description string names the field and
        // methods that need the view, for that error message.
        view = Utils.findRequiredView(source, R.id.homeTab, "field 'mHomeTab', method 'onHomeTabChecked', and method 'onTabClicked'");
        // castView throws unless the view is a RadioButton, which is why the later casts to
        // CompoundButton hold.
        target.mHomeTab = Utils.castView(view, R.id.homeTab, "field 'mHomeTab'", RadioButton.class);
        homeTabView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                target.onHomeTabChecked(isChecked);
            }
        });
        // DebouncingOnClickListener drops a click that arrives while an earlier click's debounce
        // is still pending, so a fast double tap is delivered once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // castParam casts the clicked view to RadioButton; the name and index arguments
                // only feed its error message.
                target.onTabClicked(Utils.<RadioButton>castParam(clicked, "doClick", 0, "onTabClicked", 0, RadioButton.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.peopleTab, "field 'mPeopleTab', method 'onPeopleTabChecked', and method 'onTabClicked'");
        target.mPeopleTab = Utils.castView(view, R.id.peopleTab, "field 'mPeopleTab'", RadioButton.class);
        peopleTabView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                target.onPeopleTabChecked(isChecked);
            }
        });
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onTabClicked(Utils.<RadioButton>castParam(clicked, "doClick", 0, "onTabClicked", 0, RadioButton.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.circleTab, "field 'mCircleTab', method 'onCircleTabChecked', and method 'onTabClicked'");
        target.mCircleTab = Utils.castView(view, R.id.circleTab, "field 'mCircleTab'", RadioButton.class);
        circleTabView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                target.onCircleTabChecked(isChecked);
            }
        });
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onTabClicked(Utils.<RadioButton>castParam(clicked, "doClick", 0, "onTabClicked", 0, RadioButton.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.userTab, "field 'mUserTab', method 'onUserTabChecked', and method 'onTabClicked'");
        target.mUserTab = Utils.castView(view, R.id.userTab, "field 'mUserTab'", RadioButton.class);
        userTabView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                target.onUserTabChecked(isChecked);
            }
        });
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onTabClicked(Utils.<RadioButton>castParam(clicked, "doClick", 0, "onTabClicked", 0, RadioButton.class));
            }
        });
        // The badge needs only a field and no listener, so unbind just clears it.
        target.mUserNotifications = Utils.findRequiredViewAsType(source, R.id.user_notification, "field 'mUserNotifications'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        // A second unbind throws here rather than detaching listeners from views already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mHomeTab = null;
        target.mPeopleTab = null;
        target.mCircleTab = null;
        target.mUserTab = null;
        target.mUserNotifications = null;

        ((CompoundButton) homeTabView).setOnCheckedChangeListener(null);
        // Both listeners are removed so the views keep no reference to the activity through them.
        homeTabView.setOnClickListener(null);
        homeTabView = null;
        ((CompoundButton) peopleTabView).setOnCheckedChangeListener(null);
        peopleTabView.setOnClickListener(null);
        peopleTabView = null;
        ((CompoundButton) circleTabView).setOnCheckedChangeListener(null);
        circleTabView.setOnClickListener(null);
        circleTabView = null;
        ((CompoundButton) userTabView).setOnCheckedChangeListener(null);
        userTabView.setOnClickListener(null);
        userTabView = null;
    }
}
