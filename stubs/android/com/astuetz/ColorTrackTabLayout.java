// Stand-in for ColorTrackTabLayout (not in the served pagerslidingtabstrip): a TabLayout whose tabs take a given side padding and a forced selection.
package com.astuetz;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class ColorTrackTabLayout extends TabLayout {

    private int tabPaddingLeft = -1;
    private int tabPaddingRight = -1;

    public ColorTrackTabLayout(Context context) {
        super(context);
    }

    public ColorTrackTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColorTrackTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Applies to the tabs already there and to every tab added later. */
    public void setTabPaddingLeftAndRight(int paddingLeft, int paddingRight) {
        tabPaddingLeft = paddingLeft;
        tabPaddingRight = paddingRight;
        for (int i = 0; i < getTabCount(); i++) {
            applyTabPadding(i);
        }
    }

    /** Selects the tab at position and marks its view alone as selected. */
    public void setSelectedView(int position) {
        Tab tab = getTabAt(position);
        if (tab == null) {
            return;
        }
        tab.select();
        ViewGroup strip = (ViewGroup) getChildAt(0);
        for (int i = 0; i < strip.getChildCount(); i++) {
            strip.getChildAt(i).setSelected(i == position);
        }
    }

    @Override
    public void addTab(Tab tab, int position, boolean setSelected) {
        super.addTab(tab, position, setSelected);
        applyTabPadding(position);
    }

    private void applyTabPadding(int position) {
        if (tabPaddingLeft < 0) {
            return;
        }
        View tabView = ((ViewGroup) getChildAt(0)).getChildAt(position);
        tabView.setPadding(tabPaddingLeft, tabView.getPaddingTop(), tabPaddingRight, tabView.getPaddingBottom());
    }
}
