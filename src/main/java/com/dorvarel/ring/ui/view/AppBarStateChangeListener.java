/*
 * Turns the app bar's raw vertical offset into one of three states and reports a state to
 * subclasses only when it differs from the previous one.
 */
package com.dorvarel.ring.ui.view;

import android.support.design.widget.AppBarLayout;

public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {
    public  enum State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }
    private State currentState = State.IDLE;
    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // With a total scroll range of 300, offset 0 gives EXPANDED, -300 or beyond gives
        // COLLAPSED, and -120 gives IDLE. The state starts as IDLE, so a first offset in between
        // fires no callback.
        if(verticalOffset==0){
            if (currentState!=State.EXPANDED){
                onStateChanged(appBarLayout,State.EXPANDED);
            }
            currentState = State.EXPANDED;
        }else if(Math.abs(verticalOffset)>=appBarLayout.getTotalScrollRange()){
            if (currentState!=State.COLLAPSED){
                onStateChanged(appBarLayout,State.COLLAPSED);
            }
            currentState = State.COLLAPSED;
        }else{
            if (currentState!=State.IDLE){
                onStateChanged(appBarLayout,State.IDLE);
            }
            currentState = State.IDLE;
        }

    }
    public abstract void onStateChanged(AppBarLayout appBarLayout, State state);
}
