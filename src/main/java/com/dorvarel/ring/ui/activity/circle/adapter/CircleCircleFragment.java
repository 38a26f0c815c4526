/*
 * Shows one circle's dynamic feed in a YRecyclerView. initViews reads the circle id from user
 * preferences, builds a CircleCircleAdapter on it and asks the service wrapper for the list, with
 * this fragment as the ActionListener. When a CircleRequest completes with status 0, onResult
 * refreshes the adapter, which reads its rows from the shared cache. Handler message 10011 swaps
 * the list for the empty text. Load-more turns on the adapter's add-circle tip and reloads after a
 * 500 ms delay, and settled scrolling can post the "hide" 1004 event.
 */
package com.dorvarel.ring.ui.activity.circle.adapter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvarel.ring.MainApplication;
import com.dorvarel.ring.R;
import com.dorvarel.ring.business.BusinessModule;
import com.dorvarel.ring.business.UploadInfo;
import com.dorvarel.ring.business.UserPreferences;
import com.dorvarel.ring.business.bean.CircleDetailListInfo;
import com.dorvarel.ring.business.request.CircleRequest;
import com.dorvarel.ring.ui.base.BaseFragment;
import com.dorvarel.ring.ui.view.pullRefresh.view.YRecyclerView;
import com.gallafen.service.ActionException;
import com.gallafen.task2.ActionListener;
import com.gallafen.task.mark.TaskMark;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CircleCircleFragment extends BaseFragment implements ActionListener {


    @Override
    public void lazyLoad() {

    }

    @BindView(R.id.circleDetailRecycleView) YRecyclerView mRecyclerView;
    @BindView(R.id.emptyDynamicTxt) TextView mEmptyDynamicTxt;

    private List<CircleDetailListInfo> circleDetails;
    private CircleCircleAdapter adapter;
    private BusinessModule businessModule2;
    protected MainApplication application;

    private UserPreferences userPreferences;
    private String ownerId;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragmeng_circle_detail, container, false);
        // Fills the two @BindView fields from the inflated layout before it is returned, so
        // initViews can use them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void initViews(View view) {
        // Views and the adapter are set up before listeners are attached, so the adapter exists
        // before any scroll or load-more callback runs.
        initViews();
        setupListeners();
    }

    private void initViews() {
        // Needs the fragment to be attached to an activity whose application is a MainApplication,
        // or the cast fails.
        application = (MainApplication) getActivity().getApplication();
        businessModule2 = application.getBusinessModule();
        userPreferences = application.getUserPreferences();
        mEmptyDynamicTxt.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        // Tells RecyclerView that item changes do not alter its own size, so it can skip
        // re-measuring itself.
        mRecyclerView.setHasFixedSize(true);

        // The same id keys the adapter's cache reads and the load request, so both refer to one
        // circle.
        ownerId = userPreferences.getCircleId();

        adapter = new CircleCircleAdapter(getContext(), businessModule2, ownerId);
        mRecyclerView.setAdapter(adapter);
        // Pull-to-refresh is off; load-more still works through the listener set in
        // setupListeners.
        mRecyclerView.setRefreshEnabled(false);
        // Requested after the adapter is attached, so onResult has an adapter to refresh.
        loadData();
    }

    private void loadData() {
        // The fragment is passed as the listener; the answer arrives in onResult.
        businessModule2.getServiceWrapper().getDynamicList(this,
                ownerId);
    }

    public void refreshList() {
        // Skips the call when the adapter has not been created yet. Once the feed has rows, the
        // list shows again in place of the empty text that 10011 put up.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            if (adapter.getItemCount() > 0) {
                mEmptyDynamicTxt.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void setupListeners() {
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    int lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
                    int firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition();
                    // These checks run only once scrolling has settled.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // Holds when the last visible position is the final row, for example
                        // position 9 with 10 rows.
                        if ((lastVisiblePosition + 1) == adapter.getItemCount()) {

                        }
                    }
                    // After scrolling settles with the first visible row at 1, the "hide" 1004 event
                    // is posted. It pairs with the adapter's "show" event on the last row.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && firstVisiblePosition == 1) {
                        EventBus.getDefault().post(new UploadInfo("hide", 1004));
                    }

                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });


        mRecyclerView.setRefreshAndLoadMoreListener(new YRecyclerView.RefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                Log.i("加载更多","000");
                // The Handler uses the looper of the thread calling onLoadMore, and the Runnable
                // runs there after 500 ms.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {

                        // The tip is enabled before loadMoreComplete ends the footer and before
                        // the reload. The tip appears once the reload's refreshList rebinds the
                        // last row.
                        adapter.setShowAddTips(true);
                        adapter.reset();
                        mRecyclerView.loadMoreComplete();

                        // 加载数据
                        loadData();

                    }
                }, 500);

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void dispatchMessage(Message message) {
        // The base class handles the message first; only 10011 gets extra handling here.
        super.dispatchMessage(message);
        switch (message.what) {
            // Message 10011 replaces the list with the empty text, until refreshList
            // finds rows.
            case 10011:
                mEmptyDynamicTxt.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResult(TaskMark mark, ActionException exception, Object result) {
        // Only a status of 0 on a CircleRequest refreshes the list. Other statuses and other marks
        // are ignored, and exception and result are not read.
        if (mark.getTaskStatus() == 0) {
            if (mark instanceof CircleRequest) {
                refreshList();
            }
        }
    }
}
