/*
 * Shows a list of circle posts in a RecyclerView, reading each row from the circle detail cache
 * under the task mark resolved at construction. getItemCount and getItemViewType both query that
 * cache, and the view type is chosen from the number of comma-separated entries in the post's
 * image list. bindItem then shows the matching one of three image layouts and loads the URLs
 * through ImageLoader. When setShowAddTips(true) is set, the last row also shows an add-circle tip
 * and posts a "show" UploadInfo on EventBus. Tapping a four-grid image fills the shared imageViews
 * list with the row's URLs and on-screen bounds before opening the preview.
 */
package com.dorvarel.ring.ui.activity.circle.adapter;

import android.app.Activity;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvarel.ring.R;
import com.dorvarel.ring.business.BusinessModule;
import com.dorvarel.ring.business.ImageViewInfo;
import com.dorvarel.ring.business.ImagePreviewLauncher;
import com.dorvarel.ring.business.UploadInfo;
import com.dorvarel.ring.business.bean.CircleDetailListInfo;
import com.dorvarel.ring.business.request.CircleRequest;
import com.dorvarel.ring.business.cache.CircleDetailCache;
import com.dorvarel.ring.image.ImageLoader;
import com.dorvarel.ring.ui.view.CircleImageView2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * ** 适配器 - 圈子列表
 */

public class CircleCircleTestAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Codes returned by getItemViewType; bindItem compares against the same values to pick which
     * of imagelayout1, imagelayout2 and imagelayout3 to show.
     */
    private static final int VIEW_TYPE_ONE_IMAGE = 0;
    private static final int VIEW_TYPE_TWO_IMAGES = 1;
    private static final int VIEW_TYPE_FOUR_IMAGES = 2;

    private BusinessModule businessModule;
    /**
     * Key into the circle detail cache; every count and getAt call in this adapter passes it, so
     * rows come only from the list stored under this mark.
     */
    private CircleRequest taskMark;
    private Activity activity;

    /**
     * A single list shared by all rows; each image tap clears and refills it, so it only ever
     * describes the most recently tapped row.
     */
    ArrayList<ImageViewInfo> imageViews = new ArrayList<>();
    List<CircleDetailListInfo> circleDetails;

    /**
     * setShowAddTips does not notify the list, so rows already bound keep their tip state until
     * they are rebound.
     */
    private boolean showAddTips = false;

    public CircleCircleTestAdapter(Activity activity, BusinessModule businessModule, String taskKey) {
        this.activity = activity;
        this.businessModule = businessModule;
        // Resolved once from taskKey; all later cache reads use this object.
        this.taskMark = businessModule.getTaskMarkPool().getDynamicListTask(taskKey);
    }

    /**
     * Both refresh and reload only call notifyDataSetChanged, so every visible row is rebound from
     * the cache's current contents.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    public void reload() {
        notifyDataSetChanged();
    }

    public void setShowAddTips(boolean show){
        showAddTips = show;
    }

    /**
     * viewType is not used: every type inflates the same item layout, and bindItem hides the image
     * layouts that do not apply.
     */
    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_circle_detail_item, parent, false);

        return new ViewHolder(rootView);
    }

    public void bindItem(ViewHolder holder, int position) {
        int viewType = getItemViewType(position);

        // Looked up by adapter position, so the cache's entry order for taskMark is the row order.
        CircleDetailListInfo circleInfo = businessModule.getCacheManager().getCircleDetailCache().getAt(taskMark, position);
        // URLs are stored as one comma-separated string; for example "a,b,c,d" splits into four
        // entries, which getItemViewType maps to the four-image layout.
        String[] circleImgs = circleInfo.getImgList().split(",");

        //图片显示分类
        if (viewType == VIEW_TYPE_ONE_IMAGE) {
            // Exactly one layout is made visible in each branch; setting all three is needed
            // because a recycled holder may still show the layout of its previous row.
            holder.imagelayout1.setVisibility(View.VISIBLE);
            holder.imagelayout2.setVisibility(View.GONE);
            holder.imagelayout3.setVisibility(View.GONE);
            bindOneImage(circleInfo, holder, circleImgs, position);
        }else if (viewType == VIEW_TYPE_TWO_IMAGES){
            holder.imagelayout1.setVisibility(View.GONE);
            holder.imagelayout2.setVisibility(View.VISIBLE);
            holder.imagelayout3.setVisibility(View.GONE);
            bindTwoImages(circleInfo, holder, circleImgs, position);
        }else if (viewType == VIEW_TYPE_FOUR_IMAGES){
            holder.imagelayout1.setVisibility(View.GONE);
            holder.imagelayout2.setVisibility(View.GONE);
            holder.imagelayout3.setVisibility(View.VISIBLE);
            bindFourImages(circleInfo, holder, circleImgs, position);
        }

        //圈子浏览 - 添加TIP显示
        if(showAddTips && position == getItemCount() - 1){

            // Only the final position qualifies: with 10 rows the tip shows on position 9, and
            // each bind of that row posts a further UploadInfo("show", 1004).
            holder.addCircleTips.setVisibility(View.VISIBLE);

            //通知入口
            UploadInfo uploadInfo = new UploadInfo("show", 1004);
            EventBus.getDefault().post(uploadInfo);

        }else {
            // Hidden explicitly so a recycled holder that was once the last row does not keep
            // showing the tip.
            holder.addCircleTips.setVisibility(View.GONE);
        }
    }

    //1张图片
    private void bindOneImage(CircleDetailListInfo ci, ViewHolder holder, String[] circleImgs, int position){
        // This type is chosen only when the split yields exactly one entry, so index 0 always
        // exists.
        loadImage(circleImgs[0], holder.imageOne1);
    }

    //2张图片
    private void bindTwoImages(CircleDetailListInfo ci, ViewHolder holder, String[] circleImgs, int position){
        loadImage(circleImgs[0], holder.imageOne1);
        loadImage(circleImgs[1], holder.imageOne1);
    }

    //4张图片
    private void bindFourImages(CircleDetailListInfo ci, ViewHolder holder, String[] circleImgs, int position){
        // The four-image type is chosen only for exactly four entries, so indexes 0 to 3 all exist
        // and each URL goes to its own grid cell.
        loadImage(circleImgs[0], holder.imageFour1);
        loadImage(circleImgs[1], holder.imageFour2);
        loadImage(circleImgs[2], holder.imageFour3);
        loadImage(circleImgs[3], holder.imageFour4);
    }

    private void loadImage(String picUrl, ImageView imageView){
        // Every image in this adapter is loaded through the shared ImageLoader instance with the
        // adapter's activity as context.
        ImageLoader.getInstance().loadUrl(activity, picUrl, imageView);
    }


    @Override
    public int getItemCount() {
        // Returns 0 when the cache manager has no circle detail cache, giving an empty list;
        // otherwise it is the number of entries under taskMark.
        CircleDetailCache circleCache = businessModule.getCacheManager().getCircleDetailCache();
        return circleCache != null ? circleCache.count(taskMark) : 0;
    }

    /**
     * Maps the entry count of the image list to a layout: 1 gives VIEW_TYPE_ONE_IMAGE, exactly 4
     * gives VIEW_TYPE_FOUR_IMAGES, and every other count, including 2, 3, 5 to 9 and anything
     * above 9, gives VIEW_TYPE_TWO_IMAGES; for example "a,b,c" has 3 entries and uses the
     * two-image layout.
     */
    @Override
    public int getItemViewType(int position) {
        CircleDetailCache circleCache = businessModule.getCacheManager().getCircleDetailCache();
        CircleDetailListInfo circleInfo = circleCache.getAt(taskMark, position);
        String[] circleImgs = circleInfo.getImgList().split(",");

        if(circleImgs.length == 1){
            //1张图片
            return VIEW_TYPE_ONE_IMAGE;

        }else if(circleImgs.length >= 2 && circleImgs.length <= 3){

            return VIEW_TYPE_TWO_IMAGES;

        }else if(circleImgs.length == 4){

            return VIEW_TYPE_FOUR_IMAGES;

        }else if(circleImgs.length >= 5 && circleImgs.length <= 9){

            return VIEW_TYPE_TWO_IMAGES;

        }
        return VIEW_TYPE_TWO_IMAGES;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns this adapter's ViewHolder.
        bindItem((ViewHolder) holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    /**
     * A non-static inner class, so its click handlers can reach the adapter's activity,
     * businessModule, taskMark and shared imageViews list.
     */
    class ViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.addCircleTips)
        TextView addCircleTips;
        @BindView(R.id.userImage)
        CircleImageView2 userImage;
        @BindView(R.id.imageV)
        ImageView imageV;
        @BindView(R.id.postUserName)
        TextView postUserName;
        @BindView(R.id.postUserPosition)
        TextView postUserPosition;
        @BindView(R.id.postFollowLayout)
        RelativeLayout postFollowLayout;
        @BindView(R.id.followTxt)
        TextView followTxt;
        @BindView(R.id.postTopImg)
        ImageView postTopImg;
        @BindView(R.id.postIntroductTxt)
        TextView postIntroductTxt;

        @BindView(R.id.imagelayout1)
        RelativeLayout imagelayout1;
        @BindView(R.id.imageOne1)
        ImageView imageOne1;

        @BindView(R.id.imagelayout2)
        RelativeLayout imagelayout2;
        @BindView(R.id.recyclerView)
        RecyclerView recyclerView;

        @BindView(R.id.imagelayout3)
        RelativeLayout imagelayout3;
        @BindView(R.id.imageFour1)
        ImageView imageFour1;
        @BindView(R.id.imageFour2)
        ImageView imageFour2;
        @BindView(R.id.imageFour3)
        ImageView imageFour3;
        @BindView(R.id.imageFour4)
        ImageView imageFour4;

        public ViewHolder(View itemView) {
            super(itemView);
            // Binds every @BindView field and @OnClick handler to views inside itemView; a row
            // layout missing any of these ids fails here.
            ButterKnife.bind(this, itemView);
        }

        /**
         * Each of the four handlers passes its grid index both to collectVisibleRects and as the
         * preview's start index, so the preview opens on the tapped image.
         */
        @OnClick(R.id.imageFour1)
        public void onImageFour1Click(View view) {
            collectVisibleRects(0);
            ImagePreviewLauncher.show(activity, imageViews, 0);
        }

        @OnClick(R.id.imageFour2)
        public void onImageFour2Click(View view) {
            collectVisibleRects(1);
            ImagePreviewLauncher.show(activity, imageViews, 1);
        }

        @OnClick(R.id.imageFour3)
        public void onImageFour3Click(View view) {
            collectVisibleRects(2);
            ImagePreviewLauncher.show(activity, imageViews, 2);
        }

        @OnClick(R.id.imageFour4)
        public void onImageFour4Click(View view) {
            collectVisibleRects(3);
            ImagePreviewLauncher.show(activity, imageViews, 3);
        }

        /**
         * Fills imageViews with this row's images, then sets bounds from visiblePosition to the
         * end, leaving earlier entries without bounds. Example: tapping imageFour3 with four
         * entries sets indexes 2 and 3 only. The view tags hold the image loader's requests.
         */
        private void collectVisibleRects(int visiblePosition) {
            // Cleared first because the list is shared across rows and still holds the previous
            // tap's entries.
            imageViews.clear();
            // The row is read back from the cache at getAdapterPosition, so the entries follow the
            // same comma-separated list that bindItem split for this row.
            for (String url : businessModule.getCacheManager().getCircleDetailCache().getAt(taskMark, getAdapterPosition()).getImgList().split(",")) {
                imageViews.add(new ImageViewInfo(url));
            }
            for (int i = visiblePosition; i < imageViews.size(); i++) {
                Rect globalVisibleRect = new Rect();
                // Only indexes 0 to 3 have a grid view; for any higher index the Rect is left as
                // newly created and is still set as that entry's bounds.
                if (i == 0) {
                    imageFour1.getGlobalVisibleRect(globalVisibleRect);
                }
                if (i == 1) {
                    imageFour2.getGlobalVisibleRect(globalVisibleRect);
                }
                if (i == 2) {
                    imageFour3.getGlobalVisibleRect(globalVisibleRect);
                }
                if (i == 3) {
                    imageFour4.getGlobalVisibleRect(globalVisibleRect);
                }
                ImageViewInfo imageViewInfo = imageViews.get(i);
                imageViewInfo.setBounds(globalVisibleRect);
            }
        }

    }
}
