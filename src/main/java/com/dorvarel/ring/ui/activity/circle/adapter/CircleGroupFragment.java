/*
 * Hosts a list fragment whose YRecyclerView shows placeholder words from sampleText through a
 * CircleMemberDetailAdapter. onCreateView inflates the layout, binds the views with ButterKnife,
 * then builds the list and attaches listeners, in that order, because both later steps use
 * mRecyclerView. When scrolling stops with position 1 as the first visible item, it posts
 * UploadInfo("hide", 1004) on EventBus. Pull-to-refresh is turned off, and load-more waits 500 ms,
 * calls the adapter's reload and then ends the load-more state.
 */
package com.dorvarel.ring.ui.activity.circle.adapter;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvarel.ring.R;
import com.dorvarel.ring.business.UploadInfo;
import com.dorvarel.ring.ui.view.pullRefresh.view.YRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CircleGroupFragment extends Fragment {

    @BindView(R.id.circleDetailRecycleView)
    YRecyclerView mRecyclerView;
    private CircleMemberDetailAdapter adapter;

    /**
     * Split on single spaces to make the list items; String.split drops the trailing empty entry,
     * so this text gives 10 words.
     */
    private String sampleText = "Lorem Ipsum is simply dummy text of the printing and " ;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragmeng_circle_member, container, false);
        // Must run before setupRecyclerView and setupListeners, which both dereference
        // mRecyclerView.
        ButterKnife.bind(this, view);
        setupRecyclerView();
        setupListeners();
        return view;
    }


    private void setupRecyclerView() {

        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        // Declares that adapter changes do not change the RecyclerView's own size, so it need not
        // re-measure itself on each change.
        mRecyclerView.setHasFixedSize(true);

        String[] returnData = sampleText.split(" ");
        List<String> listData = new ArrayList<>();
        Collections.addAll(listData, returnData);

        adapter = new CircleMemberDetailAdapter(getActivity(), listData);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setRefreshEnabled(false);

    }

    private void setupListeners(){
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    // Both positions are read on every state change, but only the idle state acts
                    // on them.
                    int lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                    int firstVisibleItemPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();

                    if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItemPosition + 1 == adapter.getItemCount()) {
                    }

                    //recyclerView 停止滚动
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && firstVisibleItemPosition == 1) {
                        // Fires only when scrolling stops with position 1 first visible; stopping
                        // at position 0 or 2 posts nothing. It is the counterpart of the "show"
                        // event that CircleCircleTestAdapter posts with the same code 1004.
                        UploadInfo uploadInfo = new UploadInfo("hide", 1004);
                        EventBus.getDefault().post(uploadInfo);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        mRecyclerView.setRefreshAndLoadMoreListener(new YRecyclerView.RefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                //刷新操作
            }

            @Override
            public void onLoadMore() {
                Log.i("加载更多", "000");
                //加载更多
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The Handler is tied to the looper of the thread that called onLoadMore,
                        // and this runs 500 ms later; loadMoreComplete follows reload so the
                        // load-more state ends after the list is told to rebind.
                        adapter.reload();
                        mRecyclerView.loadMoreComplete();
                    }
                }, 500);
            }

        });


    }
}
