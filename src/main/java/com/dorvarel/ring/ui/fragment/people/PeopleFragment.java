/*
 * A fragment that inflates activity_people without attaching it to the container and does no work
 * in initViews or lazyLoad. newInstance returns a fresh instance with no arguments.
 */
package com.dorvarel.ring.ui.fragment.people;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvarel.ring.R;
import com.dorvarel.ring.ui.base.BaseFragment;

public class PeopleFragment extends BaseFragment {




    public static PeopleFragment newInstance() {
        return new PeopleFragment();
    }

    @Override
    protected View createContentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.activity_people, viewGroup, false);
    }

    @Override
    protected void initViews(View view) {

    }

    @Override
    public void lazyLoad() {

    }
}
