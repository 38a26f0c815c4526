/*
 * Feeds a RecyclerView with the posts of one circle's dynamic feed, reading every row from the
 * CircleDetailCache held by the BusinessModule under the CircleRequest mark picked from the circle
 * id at construction. getItemCount and onBindViewHolder both go through that cache, so the adapter
 * must be told to refresh after the cache changes. Each bind fills the author line, follow badge,
 * image grid and reply bar in that order. It then shows the add-circle tip on the last row only
 * while setShowAddTips(true) is in force, posting a "show" 1004 UploadInfo on EventBus. showPopup
 * builds a two-item menu popup beside an anchor view.
 */
package com.dorvarel.ring.ui.activity.circle.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvarel.ring.R;
import com.dorvarel.ring.business.BusinessModule;
import com.dorvarel.ring.business.LoginChecker;
import com.dorvarel.ring.business.UploadInfo;
import com.dorvarel.ring.business.bean.CircleDetailListInfo;
import com.dorvarel.ring.business.bean.NineGridModel;
import com.dorvarel.ring.business.cache.CircleDetailCache;
import com.dorvarel.ring.business.request.CircleRequest;
import com.dorvarel.ring.image.ImageLoader;
import com.dorvarel.ring.image.ToastUtil;
import com.dorvarel.ring.image.ViewLocationUtil;
import com.dorvarel.ring.ui.view.CircleImageView2;
import com.dorvarel.ring.ui.view.ReplyCallbacks.CommentCallback;
import com.dorvarel.ring.ui.view.ReplyCallbacks.CommentLikeCallback;
import com.dorvarel.ring.ui.view.ReplyCallbacks.SharePostCallback;
import com.dorvarel.ring.ui.view.ReplyContentView;
import com.dorvarel.ring.ui.view.nineGrid.MyNineGridLayout;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CircleCircleAdapter extends RecyclerView.Adapter<CircleCircleAdapter.ViewHolder> {

    private List<NineGridModel> nineGridModels = new ArrayList<>();
    private Context context;
    private BusinessModule businessModule;
    /**
     * Key into the circle-detail cache for this circle's dynamic list, fixed for the adapter's
     * lifetime.
     */
    private CircleRequest taskMark;
    protected LayoutInflater inflater;
    /**
     * False by default, so no row shows the add-circle tip until a caller turns it on.
     */
    private boolean showAddTips = false;

    /**
     * The latest popup. The menu click listener dismisses it through this field, so it is replaced
     * each time showPopup runs.
     */
    private PopupWindow popupWindow;

    public CircleCircleAdapter(Context context, BusinessModule businessModule, String circleId) {
        this.context = context;
        this.businessModule = businessModule;
        // The circle id picks the task mark, so one adapter serves exactly one circle's feed.
        this.taskMark = businessModule.getTaskMarkPool().getDynamicListTask(circleId);
        inflater = LayoutInflater.from(context);

    }
    public void reset() {

    }
    public void setShowAddTips(boolean showAddTips){
        // Only rows bound after this call see the new value; rows already on screen keep their tip
        // state until rebound.
        this.showAddTips = showAddTips;
    }
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.addCircleTips)TextView addCircleTips;
        @BindView(R.id.userImage)CircleImageView2 userImage;
        @BindView(R.id.imageV)ImageView imageV;
        @BindView(R.id.postUserName)TextView postUserName;
        @BindView(R.id.postUserPosition)TextView postUserPosition;
        @BindView(R.id.postFollowLayout)RelativeLayout postFollowLayout;
        @BindView(R.id.followTxt)TextView followTxt;

        @BindView(R.id.circleGroupLayout)RelativeLayout circleGroupLayout;
        @OnClick(R.id.circleGroupLayout)
        public void onRightArrowClick(View view) {
        }
        @BindView(R.id.circleGroupOperateImg)ImageView circleGroupOperateImg;
        @BindView(R.id.postTopImg)ImageView postTopImg;
        @BindView(R.id.postIntroductTxt)TextView postIntroductTxt;

        @BindView(R.id.nineGridLayout)
        MyNineGridLayout layout;

        @BindView(R.id.circleDetailReplyContentView)
        ReplyContentView circleReplyContentView;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills every @BindView field and wires the circleGroupLayout click. A missing id
            // throws here, at holder creation.
            ButterKnife.bind(this, itemView);
            // Assigns layout again by a direct lookup of the same id, after bind has already set
            // it.
            layout = itemView.findViewById(R.id.nineGridLayout);


        }

    }

    /**
     * 绑定文本信息
     */
    private void bindPostInfo(final ViewHolder holder, CircleDetailListInfo info, final int position) {

        // Author name, job title, avatar and post text. The avatar shows the default image until
        // loading finishes.
        holder.postUserName.setText(info.getNickname());
        holder.postUserPosition.setText(info.getJobtitle());
        ImageLoader.getInstance().loadWithPlaceholder(context,holder.userImage,info.getHeadimg(),
                R.drawable.ddg_my_default_image);
        holder.postIntroductTxt.setText(info.getContent());
        // An isAddV of 0 hides the verified badge and any other value shows it. Both branches set
        // visibility, so a recycled holder never keeps the badge state of its previous row.
        if(info.getIsAddV()==0){
            holder.imageV.setVisibility(View.GONE);
        }else{
            holder.imageV.setVisibility(View.VISIBLE);
        }

        // Per-bind defaults: follow button shown, circle group row hidden. Identity 1 flips both
        // below; resetting first matters because holders are reused across posts.
        holder.postFollowLayout.setVisibility(View.VISIBLE);
        holder.circleGroupLayout.setVisibility(View.GONE);

        if(info.getIdentity()==1){//1为部落,自己
            holder.postFollowLayout.setVisibility(View.GONE);
            holder.circleGroupLayout.setVisibility(View.VISIBLE);
            // The row's info becomes the tag of circleGroupLayout, replacing whatever tag the
            // holder carried from an earlier post.
            holder.circleGroupLayout.setTag(info);
        }else if(info.getIdentity()==2){//2为一般好友

        }else if(info.getIdentity()==3){

        }else if(info.getIdentity()==4){

        }

        //关注状态
        if(info.getIdentity()!=1){
            // Follow styling runs only when identity is not 1, because that layout is hidden for
            // 1. An isFollow of 0 gives the not-followed background, text and colour; any other
            // value gives the followed set.
            if(info.getIsFollow()==0){
                holder.postFollowLayout.setBackgroundResource(R.drawable.ddg_follow_bg);
                holder.followTxt.setText(context.getString(R.string.follow));
                holder.followTxt.setTextColor(context.getResources().getColor(R.color.common_ffb515_color));

            }else{
                holder.postFollowLayout.setBackgroundResource(R.drawable.ddg_followed_bg);
                holder.followTxt.setText(context.getString(R.string.followed));
                holder.followTxt.setTextColor(context.getResources().getColor(R.color.common_b4b4b4_color));
            }
        }

    }

    /**
     * 绑定图片
     */
    private void bindImages(final ViewHolder holder, CircleDetailListInfo info, int position) {

        List<NineGridModel> nineGridModesImgList = info.getNineGridModesImgList();
        // Only the first NineGridModel is used. If that list or its urlList is null or empty, the
        // grid stays empty: a recycled holder must not keep the images of the post it showed last.
        holder.layout.removeAllViews();
        if (nineGridModesImgList != null && nineGridModesImgList.size() > 0) {
            List<String> urlList = nineGridModesImgList.get(0).urlList;
            if (urlList != null && urlList.size() > 0) {
                holder.layout.setIsShowAll(nineGridModesImgList.get(0).isShowAll);
                holder.layout.setUrlList(nineGridModesImgList.get(0).urlList);
            }

        }
        // isLike is compared as a string. Only the literal text "null" is skipped; a null
        // reference fails that check and falls into the liked branch, as does any value other than
        // "0".
        if(!"null".equals(info.getIsLike())){
            if("0".equals(info.getIsLike())){//0 为未点赞

            }else{//1 为点赞

            }
        }

    }

    /**
     * 绑定点赞
     */
    private void bindLikes(final ViewHolder holder, CircleDetailListInfo info, int position) {
        if (info.getLikeNum() == 0) {
        } else {

        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false applies the parent's layout params, and
        // leaves attaching the row to RecyclerView.
        View view = inflater.inflate(R.layout.view_circle_detail_item, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Rows come from the cache by taskMark and position, over the range that getItemCount
        // reports.
        final CircleDetailCache cache = businessModule.getCacheManager().getCircleDetailCache();
        CircleDetailListInfo info = cache.getAt(taskMark, position);

        // The reply bar is bound last, and that step hides it on every bind.
        bindPostInfo(holder, info, position);
        bindImages(holder, info, position);
        bindLikes(holder, info, position);
        bindReplyCallbacks(holder,position);

        // With 5 rows and tips on, only position 4 shows the tip and posts "show". Positions 0 to
        // 3 hide it. The event fires on every bind of the last row, so scrolling it back into view
        // posts it again.
        if (showAddTips) {
            if (position == (getItemCount() - 1)) {
                holder.addCircleTips.setVisibility(View.VISIBLE);
                EventBus.getDefault().post(new UploadInfo("show", 1004));
            } else {
                holder.addCircleTips.setVisibility(View.GONE);
            }
        } else {
            holder.addCircleTips.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        final CircleDetailCache cache = businessModule.getCacheManager().getCircleDetailCache();

        // Gives 0 rows when the cache manager has no circle-detail cache, otherwise the cached
        // count for this circle's mark.
        return cache != null ? cache.count(taskMark) : 0;
    }



    /**
     * 显示弹出菜单
     */
    private void showPopup(View anchorView) {
        // The content view is built first because calculatePopupLocation needs it to place the
        // popup against the anchor.
        View contentView = createPopupView();

        // Wrap-content in both directions, and the last argument makes the popup focusable.
        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true);

        popupWindow.setBackgroundDrawable(null);

        // 计算位置
        int[] location = ViewLocationUtil.calculatePopupLocation(anchorView, contentView);
        // Moves the popup 60 pixels toward the start edge. The value is raw pixels, so its visible
        // size varies with screen density.
        location[0] -= 60;

        // TOP|START gravity makes location an offset from the top-start corner of the window.
        popupWindow.showAtLocation(anchorView,
                Gravity.TOP | Gravity.START,
                location[0],
                location[1]);
    }

    // 创建弹出窗口内容视图
    private View createPopupView() {
        // Inflated with no parent, so the root's layout attributes are not resolved against a
        // container.
        View contentView = LayoutInflater.from(context)
                .inflate(R.layout.popup_content_layout, null);


        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast assumes each menu item is a TextView; any other view type throws
                // ClassCastException here.
                TextView menuItem = (TextView) v;
                String text = menuItem.getText().toString();
                ToastUtil.show("Click " + text);

                // Dismisses through the field, which by then holds the popup that showed this
                // content.
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        };

        // One listener serves both items; the tapped item's own text tells them apart in the
        // toast.
        contentView.findViewById(R.id.menu_item1).setOnClickListener(listener);
        contentView.findViewById(R.id.menu_item2).setOnClickListener(listener);

        return contentView;
    }

    private void bindReplyCallbacks(final CircleCircleAdapter.ViewHolder holder, int position) {
        // Hidden on every bind, and all three callbacks are replaced below, so a recycled holder
        // never keeps the handlers of its previous row.
        holder.circleReplyContentView.setVisibility(View.GONE);
        holder.circleReplyContentView.setCommentLikeCallback(new CommentLikeCallback() {
            @Override
            public void onLikeClicked() {

                // Each callback first calls LoginChecker.requireLogin with the adapter's context
                // and returns when it reports false.
                if (!LoginChecker.requireLogin(context)) {
                    return;
                }

            }
        });

        holder.circleReplyContentView.setCommentCallback(new CommentCallback() {
            @Override
            public void onCommentClicked() {
                if (!LoginChecker.requireLogin(context)) {
                    return;
                }

            }
        });

        holder.circleReplyContentView.setSharePostCallback(new SharePostCallback() {
            @Override
            public void onShareClicked() {
                if (!LoginChecker.requireLogin(context)) {
                    return;
                }
            }
        });


    }
}
