/*
 * Shows one circle category as a paged, pull-to-refresh ListView. bindTask requests circle news
 * for the category set through setCategory, and the adapter reads rows back through the business
 * module's cache manager. onResult stores page size, total and page number, which getView uses to
 * call handleLoadState when the last row is bound and more rows remain. Row clicks open the circle
 * detail screen and post an UploadInfo event; the empty view offers create and search buttons
 * behind a login check.
 */
package com.dorvarel.ring.ui.fragment.circle;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvarel.ring.MainApplication;
import com.dorvarel.ring.R;
import com.dorvarel.ring.business.BusinessModule;
import com.dorvarel.ring.business.LoginChecker;
import com.dorvarel.ring.business.UploadInfo;
import com.dorvarel.ring.business.bean.CircleNewsInfo;
import com.dorvarel.ring.business.cache.CircleNewsCache;
import com.dorvarel.ring.business.request.CirclePageRequest;
import com.dorvarel.ring.image.ImageLoader;
import com.dorvarel.ring.ui.activity.circle.CircleDetailActivity;
import com.dorvarel.ring.ui.activity.circle.group.CreateGroupStep1Activity;
import com.dorvarel.ring.ui.activity.search.SearchPageActivity;
import com.dorvarel.ring.ui.view.RoundImage;
import com.gallafen.bean.PageInfo;
import com.gallafen.service.ActionException;
import com.gallafen.task.mark.TaskMark;
import com.gallafen.ui.browser.RefreshableListPage;
import com.gallafen.ui.refresh.PullRefreshLayout;

import org.greenrobot.eventbus.EventBus;

/**
 * Circle list for one category. Rows come from CircleNewsCache under taskMark, and paging state
 * comes from the last successful CirclePageRequest.
 */
public class CircleListView extends RefreshableListPage<MainApplication> {

    /**
     * context, businessModule and container are set only by the constructor that takes a
     * PullRefreshLayout; the AttributeSet constructor leaves them null.
     */
    private Context context;
    private int categoryIndex;
    private String categoryName;
    private BusinessModule businessModule;
    /**
     * All three stay 0 until the first completed CirclePageRequest arrives; while pageSize is 0,
     * the load-more check in getView stays off.
     */
    private int pageCount, totalCount, pageSize;
    private PullRefreshLayout container;

    public CircleListView(Context context, PullRefreshLayout container) {
        super(context, container);
        this.context = context;
        businessModule = application.getBusinessModule();
        this.container = container;
    }

    public CircleListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Does nothing, and returns false, when there is no container.
     */
    public boolean refresh() {
        if (container != null) {
            container.startRefresh();
            scrollToTop();
        }
        return container != null;
    }

    /**
     * Must be called before loading, because bindTask builds its request from these two fields and
     * not from the TaskMark it receives.
     */
    public void setCategory(int categoryIndex, String categoryName) {
        this.categoryIndex = categoryIndex;
        this.categoryName = categoryName;
    }

    @Override
    protected void setListViewParameters(ListView listView) {
        super.setListViewParameters(listView);
        listView.setDivider(null);
    }

    @Override
    protected BaseAdapter createAdapter() {
        return new CircleViewAdapter();
    }

    public class CircleViewAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        private Context context;

        public CircleViewAdapter() {
            this.inflater = LayoutInflater.from(getContext());
            this.context = getContext();
        }

        @Override
        public int getCount() {
            // A missing cache counts as zero rows.
            CircleNewsCache cache = businessModule.getCacheManager().getCircleNewsCache();
            int count = 0;
            if (cache != null) {
                count = cache.count(taskMark);
            }
            return count;
        }

        @Override
        public Object getItem(int position) {
            // Positions index straight into the cache under the current taskMark, in the same
            // order that getCount counts.
            return businessModule.getCacheManager().getCircleNewsCache().getAt(taskMark, position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            //初始判定是否请求更多
            if (pageSize != 0 && (position == getCount() - 1) && ((pageSize) * (pageCount) < totalCount)) {
                // Example: after the page at offset 10 with pageSize 10 and total 25, pageCount is
                // 2 and 10 × 2 = 20 < 25, so binding the last row calls handleLoadState(true, 0).
                // After offset 20, pageCount is 3, 30 is not below 25, and no call is made.
                handleLoadState(true, 0);
            }

            // Each inflated row carries its ViewCircleHolder as its tag, which bindData reads back
            // when the row is reused, so every row view must come from createItemView.
            if (convertView == null) {
                convertView = createItemView(parent);
            }

            CircleNewsInfo information = (CircleNewsInfo) getItem(position);
            bindData(convertView, information, position);
            return convertView;
        }

        private void bindData(View convertView, CircleNewsInfo information, int position) {

            ViewCircleHolder holder = (ViewCircleHolder) convertView.getTag();
            ImageLoader.getInstance().loadUrl(context, information.getCover(), holder.circleImage);
            holder.circleNickName.setText(information.getName());
            holder.circleOwnerName.setText(information.getOwnerName());
            holder.circleMember.setText(information.getMemberCount());
            holder.circleSign.setText(information.getCategoryName());

        }

        private View createItemView(ViewGroup parent) {
            View itemView = inflater.inflate(R.layout.view_ciecle_item, parent, false);
            ViewCircleHolder holder = new ViewCircleHolder(itemView);
            itemView.setTag(holder);
            return itemView;
        }

        public class ViewCircleHolder {

            @BindView(R.id.circleImage)
            RoundImage circleImage;
            @BindView(R.id.circleNickName)
            TextView circleNickName;
            @BindView(R.id.circleOwnerName)
            TextView circleOwnerName;
            @BindView(R.id.circleMember)
            TextView circleMember;
            @BindView(R.id.circleSign)
            TextView circleSign;
            @BindView(R.id.circleFrom)
            TextView circleFrom;

            public ViewCircleHolder(View convertView) {
                ButterKnife.bind(this, convertView);
            }
        }
    }

    @Override
    protected void bindTask(TaskMark task) {
        // Ignores the passed TaskMark and requests by category index, as a string such as "0", and
        // category name, with this view as the first argument.
        businessModule.getServiceWrapper().getCircleNews(this, String.valueOf(categoryIndex), categoryName);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row is read through the parent's adapter. The 1002 event posted afterwards is what
        // CircleFragment answers with its modal animation.
        CircleNewsInfo information = (CircleNewsInfo) parent.getAdapter().getItem(position);
        Intent intent = new Intent(context, CircleDetailActivity.class);
        intent.putExtra("CIRCLE_INFO", information);
        context.startActivity(intent);
        EventBus.getDefault().post(new UploadInfo("", 1002));
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returning false leaves long presses unconsumed.
        return false;
    }

    @Override
    protected View createEmptyView() {
        // Inflated without a parent, so layout parameters on the XML root are not applied.
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.mui_circle_empty_view, null);
        TextView createBtn = (TextView) emptyView.findViewById(R.id.groupCreateBtn);
        TextView searchBtn = (TextView) emptyView.findViewById(R.id.groupSearchBtn);

        createBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing starts when requireLogin returns false; the search button below uses the
                // same check.
                if (LoginChecker.requireLogin(context)) {
                    Intent intent = new Intent(context, CreateGroupStep1Activity.class);
                    context.startActivity(intent);
                }
            }
        });

        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginChecker.requireLogin(context)) {
                    String jumpFromChannel = null;
                    // Category 0 tags the search with the recommend string and category 1 with the
                    // mine string; any other category sends a null extra.
                    switch (categoryIndex) {
                        case 0:
                            jumpFromChannel = context.getString(R.string.recommend);
                            break;
                        case 1:
                            jumpFromChannel = context.getString(R.string.mine);
                            break;
                    }
                    Intent intent = new Intent(context, SearchPageActivity.class);
                    intent.putExtra("JUMP_FROM_CHANNEL", jumpFromChannel);
                    context.startActivity(intent);
                }
            }
        });
        return emptyView;
    }

    @Override
    public void onResult(TaskMark task, ActionException exception, Object result) {
        // super.onResult runs first. The paging fields then update only for a CirclePageRequest
        // whose status is STATUS_DONE; any other status or a null PageInfo keeps the previous
        // values.
        super.onResult(task, exception, result);

        if (task.getTaskStatus() == TaskMark.STATUS_DONE) {

            if (task instanceof CirclePageRequest) {
                PageInfo pageInfo = ((CirclePageRequest) task).getPageInfo();
                if (pageInfo != null) {
                    pageSize = pageInfo.getPageSize();
                    totalCount = pageInfo.getTotal();
                    // pageCount is the 1-based number of the page just loaded: offset 20 with
                    // pageSize 10 gives 20 / 10 + 1 = 3. A pageSize of 0 yields 0 instead of
                    // dividing by zero.
                    pageCount = pageSize != 0 ? pageInfo.getOffset() / pageSize + 1 : 0;
                }
            }
        }
    }

}
