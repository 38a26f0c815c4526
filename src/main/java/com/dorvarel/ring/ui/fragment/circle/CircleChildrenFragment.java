/*
 * Child page of the circle pager that shows one circle category in a CircleListPage. newInstance
 * stores the category index under the "type" argument, and createContentView reads it back, loads
 * the category titles from resources and hands both to the page. It also links the page's scroll
 * events to the parent fragment when that parent can receive them. refresh() forwards to the page.
 */
package com.dorvarel.ring.ui.fragment.circle;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvarel.ring.R;
import com.dorvarel.ring.ui.base.BaseFragment;
import com.gallafen.ui.browser.BaseListPage;

public class CircleChildrenFragment extends BaseFragment {

    private CircleListPage listPage;
    private String[] titles = null;

    @Override
    public void lazyLoad() {

    }

    public static CircleChildrenFragment newInstance(int index) {
        CircleChildrenFragment fragment = new CircleChildrenFragment();
        Bundle args = new Bundle();
        args.putInt("type" , index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A missing "type" argument falls back to category 0.
        int type = getArguments().getInt("type" , 0);
        listPage = new CircleListPage(getActivity());

        // Titles are loaded from R.array.circle_title only while the field is null or empty, so a
        // later view rebuild reuses the array.
        if (titles == null || titles.length == 0) {
            titles = getResources().getStringArray(R.array.circle_title);
        }
        listPage.loadChannel(type, titles);

        // The toolbar scroll listener is attached only when getParentFragment() implements
        // ToolBarVisibilityListener.
        if(getParentFragment() instanceof BaseListPage.ToolBarVisibilityListener){
            listPage.setScrollListener((BaseListPage.ToolBarVisibilityListener) getParentFragment());
        }
        return listPage;
    }

    @Override
    protected void initViews(View view) {

    }

    /**
     * listPage is null until createContentView has run, so this must be called only after the view
     * exists.
     */
    public void  refresh(){
        listPage.refresh();
    }
}
