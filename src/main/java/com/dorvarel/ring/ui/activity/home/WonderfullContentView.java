/*
 * Builds a vertical list of recommended-article cards from the business module's cache and places
 * it in a given container. populate() reads the cached RecommendArticleInfo list, inflates one
 * item layout per entry, binds it through a ViewHolder, and tags each card with its article. A tap
 * on a card reads that tag back and opens HomeNewDetailActivity with the article's id. The tap
 * uses the activity saved by populate(), so populate() must run before any card exists.
 */
package com.dorvarel.ring.ui.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvarel.ring.MainApplication;
import com.dorvarel.ring.R;
import com.dorvarel.ring.business.BusinessModule;
import com.dorvarel.ring.business.bean.RecommendArticleInfo;
import com.dorvarel.ring.business.UploadInfo;
import com.dorvarel.ring.image.CommonUtils;
import com.dorvarel.ring.image.ImageLoader;
import com.gallafen.task.mark.TaskMark;
import com.gallafen.task2.ActionListener;
import com.gallafen.service.ActionException;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class WonderfullContentView implements ActionListener {
    private LinearLayout listContainer;
    /**
     * Gets one ViewHolder appended for each card built by populate().
     */
    private List<ViewHolder> holders = new ArrayList<>();
    private Activity activity;
    private BusinessModule businessModule;
    private String sourceTag;

    public WonderfullContentView() {

    }

    public void populate(Activity context, LinearLayout container, String sourceTag) {
        this.activity = context;
        this.sourceTag = sourceTag;
        this.businessModule = ((MainApplication) context.getApplication()).getBusinessModule();
        final List<RecommendArticleInfo> contentList = businessModule.getCacheManager().getRecommendArticles();
        // With a null or empty cache nothing is built, and the container keeps its current
        // children.
        if (contentList != null && contentList.size() > 0) {
            final int count = contentList.size();
            // The cards go into a fresh inner LinearLayout, so the container receives a single
            // child.
            listContainer = new LinearLayout(context);
            listContainer.setOrientation(LinearLayout.VERTICAL);
            // The container is emptied only when there are cards to show; with a null container
            // the cards are built but never attached.
            if (container != null) container.removeAllViews();
            for (int i = 0; i < count; i++) {
                RecommendArticleInfo newsInfo = contentList.get(i);
                // Inflated with a null parent, so the item root's layout attributes are not
                // applied here; the item takes the vertical LinearLayout's default params on
                // addView.
                View itemView = LayoutInflater.from(context).inflate(R.layout.view_wonderfull_item, null);
                ViewHolder holder = new ViewHolder(itemView);
                bindItem(newsInfo, holder, i);
                holders.add(holder);
                listContainer.addView(itemView);
            }
            if (container != null) container.addView(listContainer);
        }
    }

    private void bindItem(final RecommendArticleInfo info, ViewHolder holder, int position) {

        String imgList = info.getImagList();
        if (imgList != null) {
            // imgList holds image URLs joined by "&@&", and only the first one is loaded: "a&@&b"
            // splits into ["a", "b"], and "a" is shown.
            String[] images = imgList.split("&@&");
            ImageLoader.getInstance().loadUrl(activity, images[0], holder.newsImage);
        }
        holder.newsTitle.setText(info.getTitle());
        try {
            // The creation time is turned into a timestamp and reformatted as a date; any failure
            // is caught so the card still shows, with the time text left as inflated.
            holder.timeTxt.setText(CommonUtils.formatTimestamp(CommonUtils.dateToTimestamp(info.getCts()), "yyyy-MM-dd"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The tag carries the whole article to onItemClick, since ViewHolder has no field for it.
        holder.wonderfullItemLayout.setTag(info);

    }

    @Override
    public void onResult(TaskMark taskMark, ActionException e, Object o) {
        if (taskMark.getTaskStatus() == 0) {

        }
    }

    public class ViewHolder {

        @BindView(R.id.newsTitle)
        TextView newsTitle;
        @BindView(R.id.timeTxt)
        TextView timeTxt;
        @BindView(R.id.newsImage)
        ImageView newsImage;
        @BindView(R.id.wonderfullItemLayout)
        CardView wonderfullItemLayout;

        /**
         * ButterKnife.bind finds the matching binding class for this holder and fills the
         * annotated fields and the click listener.
         */
        public ViewHolder(View view) {
            super();
            ButterKnife.bind(this, view);
        }

        @OnClick(R.id.wonderfullItemLayout)
        public void onItemClick(View view) {
            // The view is the card, because only the card has the listener, and bindItem has
            // already tagged it.
            final RecommendArticleInfo info = (RecommendArticleInfo) view.getTag();
            Intent intent = new Intent(activity, HomeNewDetailActivity.class);
            // Sent under the key "ARTICLE_ID", which the receiving side must read with the same
            // key.
            intent.putExtra("ARTICLE_ID", info.getId());
            activity.startActivity(intent);
            // Notify subscribers that an article was opened
            EventBus.getDefault().post(new UploadInfo("", 1002));
        }

    }

}
