/*
 * Shows one channel's home news as a pull-to-refresh list page. Rows are read straight from the
 * home-news cache and drawn in one of two layouts, depending on how many image URLs an item
 * carries. setChannel stores the channel; bindTask, when the base page invokes it, asks the
 * service wrapper for that channel's news and receives the result through onResult. Tapping a row
 * opens the article detail screen and stores its id in a static field that every instance shares.
 * Touching a row's cancel area opens a popup and blocks item taps until the popup is dismissed,
 * and removeCachedItem later drops the stored id from the cache.
 */
package com.dorvarel.ring.ui.fragment.homePage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnTouch;

import com.dorvarel.ring.MainApplication;
import com.dorvarel.ring.R;
import com.dorvarel.ring.business.BusinessModule;
import com.dorvarel.ring.business.UploadInfo;
import com.dorvarel.ring.business.UserPreferences;
import com.dorvarel.ring.business.bean.HomeNewsInfo;
import com.dorvarel.ring.business.request.ArticlePageRequest;
import com.dorvarel.ring.image.ImageLoader;
import com.dorvarel.ring.ui.activity.home.HomeNewDetailActivity;
import com.dorvarel.ring.image.CommonUtils;
import com.gallafen.service.ActionException;
import com.gallafen.task.mark.TaskMark;
import com.gallafen.task2.ActionListener;
import com.gallafen.ui.browser.RefreshableListPage;
import com.gallafen.ui.refresh.PullRefreshLayout;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class HomeNewListView extends RefreshableListPage<MainApplication>
        implements ActionListener {

    private LayoutInflater inflater;
    private Context context;
    private String channelCode;
    private String channelTitle;
    /**
     * Set true when a row's cancel area is touched and reset to false only when the popup it
     * opened is dismissed; while it is true, row taps do not open an article.
     */
    private boolean ignoreItemClick = false;
    /**
     * Static, so one id is shared by every HomeNewListView. A row tap or the cancel popup sets it,
     * and removeCachedItem reads it.
     */
    private static String lastNewsId;
    private Map<Integer, Integer> itemHeights = new HashMap<>();
    private PullRefreshLayout refreshLayout;
    private BusinessModule businessModule;
    private UserPreferences userPreferences;

    /**
     * This constructor skips init, so context, refreshLayout, businessModule and userPreferences stay
     * null.
     */
    public HomeNewListView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public HomeNewListView(Context context, PullRefreshLayout refreshLayout) {
        super(context, refreshLayout);
        this.context = context;
        this.refreshLayout = refreshLayout;
        init();
    }

    /**
     * Runs only from the two-argument constructor; application is the base page's MainApplication,
     * and the business module and preferences come from it.
     */
    private void init() {
        inflater = LayoutInflater.from(context);
        businessModule = application.getBusinessModule();
        userPreferences = application.getUserPreferences();
    }

    @Override
    protected View createRootView(Context context) {
        return super.createRootView(context);
    }

    @Override
    protected View createEmptyView() {
        // Inflated with no parent, so the root layout parameters in the layout file are not
        // applied at this point.
        return LayoutInflater.from(getContext()).inflate(R.layout.mui__empty_view, null);
    }

    @Override
    protected BaseAdapter createAdapter() {

        return new HomeNewsAdapter();
    }


    @Override
    public boolean refresh() {
        return super.refresh();
    }

    @Override
    protected void bindTask(TaskMark mark) {
        // The request is built from channelCode and channelTitle, so setChannel must run before a
        // load. This view is passed as the listener, so the result arrives in onResult.
        businessModule.getServiceWrapper()
                .getHomeNews(this, channelCode, channelTitle);
    }

    @Override
    protected void setListViewParameters(ListView listView) {
        super.setListViewParameters(listView);
        // Both calls remove the divider line, so rows are drawn with no gap between them.
        listView.setDivider(null);
        listView.setDividerHeight(0);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A touch on the cancel area sets ignoreItemClick, so the same gesture does not also open
        // the article while the popup is showing.
        if (!ignoreItemClick) {
            HomeNewsInfo info = (HomeNewsInfo) parent.getAdapter().getItem(position);
            // Stored so that removeCachedItem can later drop this article from the cache.
            lastNewsId = info.getId();
            Intent intent = new Intent(context, HomeNewDetailActivity.class);
            intent.putExtra("ARTICLE_ID", info.getId());
            context.startActivity(intent);
            EventBus.getDefault().post(new UploadInfo("", 1002));
        }

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return false;
    }

    @Override
    public void onResult(TaskMark mark, ActionException e, Object result) {
        super.onResult(mark, e, result);

        if (mark.getTaskStatus() == TaskMark.STATUS_DONE) {
            if (mark instanceof ArticlePageRequest) {

            }
        }
    }


    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        View firstChild = view.getChildAt(0);
        if (firstChild != null) {
            int top = firstChild.getTop();
            itemHeights.put(firstVisibleItem, firstChild.getHeight());
            int scrollOffset = 0;
            for (int i = 0; i < firstVisibleItem; i++) {
                scrollOffset += itemHeights.get(i) != null ?
                        itemHeights.get(i) : 0;
            }
            scrollOffset = scrollOffset - top + view.getPaddingTop();
        }
    }

    /**
     * Count and items come straight from the news cache for taskMark, so cache changes show
     * only after notifyDataChanged.
     */
    public class HomeNewsAdapter extends BaseAdapter {

        private final int viewTypeBig = 0;
        private final int viewTypeSingle = 1;
        private final int viewTypeTriple = 2;
        /**
         * Holds the split image URLs of the row last passed to getItemViewType. getView calls that
         * method just before bindView, which reads this array, so the two calls must stay paired.
         */
        private String[] imageUrls;
        private LayoutInflater inflater;
        private final int viewTypeExtra = 3;

        @Override
        public Object getItem(int position) {
            return getNewsInfo(position);
        }

        public HomeNewsAdapter() {

            inflater = LayoutInflater.from(getContext());
        }

        @Override
        public int getCount() {
            return businessModule.getCacheManager().getHomeNewsCache().count(taskMark);

        }

        public HomeNewsInfo getNewsInfo(int position) {
            return businessModule.getCacheManager().getHomeNewsCache().getAt(taskMark, position);
        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // The type comes from the "&@&"-separated image list. "a&@&b" splits into two parts
            // and gives viewTypeSingle. Three or more parts, a null list, or "&@&" alone (which
            // splits to an empty array) give viewTypeTriple. An empty list string splits into one
            // empty part and is treated as single.
            int type = viewTypeTriple;

            HomeNewsInfo info = getNewsInfo(position);
            String urls = info.getImageList();
            // A row without an image list must not reuse the previous row's URLs
            imageUrls = null;
            if (urls != null) {
                imageUrls = urls.split("&@&");
                if (imageUrls.length < 3 && imageUrls.length >= 1) {
                    type = viewTypeSingle;
                }
            }
            return type;
        }

        @Override
        public int getViewTypeCount() {
            return 3;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Runs each time the last cached row is drawn, before that row is bound.
            if (position == getCount() - 1) {
                handleLoadState(true, 0);
            }
            int viewType = getItemViewType(position);
            View view = convertView;
            // A recycled view is reused as is. ListView only passes back a convertView of the same
            // view type, so its tag holds the holder class that bindView casts to.
            if (view == null) {
                view = createView(parent, viewType, position);
            }
            bindView(view, getNewsInfo(position), viewType, position);

            return view;
        }

        /**
         * Each layout's holder is stored as the view's tag, and bindView reads it back by casting
         * to the class chosen here.
         */
        private View createView(ViewGroup parent, int viewType, final int position) {
            View view = null;
            if (viewType == viewTypeBig) {
                view = inflater.inflate(R.layout.view_home_news_item, parent, false);
                view.setTag(new ViewHolder(view));
            } else if (viewTypeSingle == viewType) {
                view = inflater.inflate(R.layout.view_home_news_item1, parent, false);
                view.setTag(new ViewHolder1(view));
            } else if (viewTypeTriple == viewType) {
                view = inflater.inflate(R.layout.view_home_news_item3, parent, false);
                view.setTag(new ViewHolder3(view));
            }

            return view;
        }

        private void bindView(View view, final HomeNewsInfo info, int viewType, int position) {

            if (viewTypeSingle == viewType) {
                final ViewHolder1 viewHolder = (ViewHolder1) view.getTag();

                viewHolder.newsFatherTitle.setText(info.getTitle());
                bindAuthor(viewHolder.newsFatherAuthor, info);
                viewHolder.newsFatherCommentCount.setText(info.getCommentCount());
                String timeString = CommonUtils.getRelativeTime(
                        context, Long.valueOf(info.getPublishTime()));
                viewHolder.newsFatherTime.setText(timeString);
                viewHolder.newsFatherLikeCount.setText(info.getLikeCount());
                // Hidden first so that a recycled row does not keep the previous item's picture.
                // It becomes visible only when the first URL is non-empty.
                viewHolder.newsImage.setVisibility(View.INVISIBLE);
                if (imageUrls != null && imageUrls.length >= 1) {
                    if ("".equals(imageUrls[0])) {
                        viewHolder.newsImage.setVisibility(View.INVISIBLE);
                    } else {
                        viewHolder.newsImage.setVisibility(View.VISIBLE);
                        loadImage(viewHolder.newsImage, imageUrls[0]);
                    }
                }
                // The row's item is stored on the cancel layout's tag, and onClickCancelLayout
                // reads it back to know which article was touched.
                viewHolder.cancelFatherLayout.setTag(info);
            } else if (viewTypeTriple == viewType) {
                final ViewHolder3 viewHolder = (ViewHolder3) view.getTag();
                viewHolder.newsFatherTitle.setText(info.getTitle());
                bindAuthor(viewHolder.newsFatherAuthor, info);
                viewHolder.newsFatherCommentCount.setText(info.getCommentCount());
                String timeString = CommonUtils.getRelativeTime(
                        context, Long.valueOf(info.getPublishTime()));
                viewHolder.newsFatherTime.setText(timeString);
                viewHolder.newsFatherLikeCount.setText(info.getLikeCount());
                // All three start hidden. With a null or empty URL array they stay hidden; with
                // three or more URLs the first three load from left to right.
                viewHolder.newsLeftImg.setVisibility(View.INVISIBLE);
                viewHolder.newsMiddleImg.setVisibility(View.INVISIBLE);
                viewHolder.newsRightImg.setVisibility(View.INVISIBLE);

                if (imageUrls != null && imageUrls.length > 1) {
                    if (imageUrls.length >= 3) {
                        viewHolder.newsLeftImg.setVisibility(View.VISIBLE);
                        viewHolder.newsMiddleImg.setVisibility(View.VISIBLE);
                        viewHolder.newsRightImg.setVisibility(View.VISIBLE);
                        loadImage(viewHolder.newsLeftImg, imageUrls[0]);
                        loadImage(viewHolder.newsMiddleImg, imageUrls[1]);
                        loadImage(viewHolder.newsRightImg, imageUrls[2]);
                    }
                }
                viewHolder.cancelFatherLayout.setTag(info);
            }
        }
    }

    public class ViewFatherHolder {

        @BindView(R.id.relativelayout)
        FrameLayout frameLayout;
        @BindView(R.id.newsTitle)
        TextView newsFatherTitle;
        @BindView(R.id.newsAuthor)
        TextView newsFatherAuthor;
        @BindView(R.id.newsTime)
        TextView newsFatherTime;
        @BindView(R.id.newsCommentCount)
        TextView newsFatherCommentCount;
        @BindView(R.id.layoutLike)
        RelativeLayout likeLayout;
        @BindView(R.id.newsLikeCount)
        TextView newsFatherLikeCount;
        @BindView(R.id.cancelLayout)
        RelativeLayout cancelFatherLayout;
        @BindView(R.id.newsCancel)
        ImageView newCancel;
        /**
         * Set on touch: null when the item has three or more URLs, "type2" when it has fewer; it
         * is then passed to the popup.
         */
        private String imageType;

        public ViewFatherHolder(View view) {
            ButterKnife.bind(this, view);
        }

        private String[] imageUrls;

        @OnTouch(R.id.cancelLayout)
        public boolean onClickCancelLayout(View v, MotionEvent event) {
            // The touch is not consumed because false is returned, so this flag is what stops the
            // same gesture from opening the article.
            ignoreItemClick = true;
            HomeNewsInfo info = (HomeNewsInfo) v.getTag();
            if (info != null) {

                String urls = info.getImageList();
                if(urls != null) {
                    // For example, "a&@&b" gives two URLs and type2, while "a&@&b&@&c" gives three
                    // and a null type.
                    imageUrls = urls.split("&@&");
                    if (imageUrls.length >= 3) {
                        imageType = null;
                    } else {
                        imageType = "type2";

                    }
                }
                showPopupMenu(newCancel, event, v, info, imageType);
            }
            return false;
        }
    }

    public class ViewHolder extends ViewFatherHolder {
        @BindView(R.id.newsBigImage)
        ImageView newsBigImage;

        public ViewHolder(View view) {
            super(view);
        }
    }

    public class ViewHolder1 extends ViewFatherHolder {
        @BindView(R.id.newsImage)
        ImageView newsImage;

        public ViewHolder1(View view) {
            super(view);
        }
    }

    public class ViewHolder3 extends ViewFatherHolder {
        @BindView(R.id.newsLeftImg)
        ImageView newsLeftImg;
        @BindView(R.id.newsMiddleImg)
        ImageView newsMiddleImg;
        @BindView(R.id.newsRightImg)
        ImageView newsRightImg;

        public ViewHolder3(View view) {
            super(view);
        }
    }

    private void bindAuthor(TextView authorTextView, HomeNewsInfo info) {
        // The author view is set to GONE in every case, but its text is still filled in. It gets
        // the source unless the source is the empty string, and otherwise the default author
        // string; a null source passes the test and is set as is.
        authorTextView.setVisibility(View.GONE);
        if (authorTextView != null && !"".equals(info.getSource())) {
            authorTextView.setText(info.getSource());
        } else {
            authorTextView.setText(context.getString(R.string.default_news_author));
        }
    }

    public void refreshList() {
        // Only a view built with a PullRefreshLayout has one, so otherwise the call does nothing.
        // The refresh indicator is shown before reload starts.
        if (refreshLayout != null) {
            refreshLayout.showRefreshing();
            reload();
        }
    }

    public void removeCachedItem() {
        // Removes the last tapped or popup-targeted article from this page's cache entry, then
        // redraws, because the adapter reads its count and items directly from the cache.
        businessModule.getCacheManager().getHomeNewsCache().removeId(taskMark, lastNewsId);
        notifyDataChanged();
    }

    public void setChannel(String titleCode, String title) {
        channelCode = titleCode;
        channelTitle = title;
    }

    private void loadImage(ImageView newsImage, String pic) {
        // Fetching the URL and showing it in the view are handed to the app-wide ImageLoader
        // instance.
        ImageLoader.getInstance().loadUrl(context, pic, newsImage);
    }

    private void showPopupMenu(View anchor, MotionEvent event, final View mainView,
                               HomeNewsInfo info, String imageType) {
        // context must be an Activity, because the popup is shown against it. The popup opens at
        // the touch's raw screen coordinates and is then placed at the anchor with the image type.
        // A null or empty source is replaced by the default author string. Any dismissal,
        // successful or not, turns row taps back on.
        lastNewsId = info.getId();
        String author = info.getSource();
        if (author == null || "".equals(author)) {
            author = context.getString(R.string.default_news_author);
        }
        HintPopupWindow popupWindow = new HintPopupWindow();
        popupWindow.show(((Activity) context), event.getRawX(), event.getRawY(), author);
        popupWindow.showAt(anchor, imageType);
        popupWindow.setDismissListener(new HintPopupWindow.DismissListener() {
            @Override
            public void onDismiss(boolean isSuccess) {
                ignoreItemClick = false;
            }
        });
    }

}
