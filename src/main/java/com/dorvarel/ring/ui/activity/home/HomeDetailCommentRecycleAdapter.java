/*
 * Shows a supplied list of article comments in a RecyclerView with one view type, each row a
 * CommonContentReplyView. The list is held by reference; setComments swaps it and redraws every
 * row, and getItemCount counts a null list as empty. onBindViewHolder reinstalls each row's like,
 * long-press and click callbacks on every bind, and a like first passes a login check.
 */
package com.dorvarel.ring.ui.activity.home;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvarel.ring.R;
import com.dorvarel.ring.business.BusinessModule;
import com.dorvarel.ring.business.ClipboardPopup;
import com.dorvarel.ring.business.LoginChecker;
import com.dorvarel.ring.business.bean.ArticleCommentInfo;
import com.dorvarel.ring.business.request.CacheKeyRequest;
import com.dorvarel.ring.business.request.LikeRequest;
import com.dorvarel.ring.image.LogUtils;
import com.dorvarel.ring.ui.view.CommonContentReplyView;
import com.gallafen.service.ActionException;
import com.gallafen.task2.ActionListener;
import com.gallafen.task.mark.TaskMark;

import java.util.List;

public class HomeDetailCommentRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ActionListener {

    /**
     * Held by reference; changes to it appear only after a notify call such as the one in
     * setComments.
     */
    private List<ArticleCommentInfo> comments;
    private Context context;
    private String pageTag;
    private static final int VIEW_TYPE_NORMAL  = 0;

    private BusinessModule businessModule;
    private CacheKeyRequest commentTaskMark;

    public HomeDetailCommentRecycleAdapter(Context context, List<ArticleCommentInfo> comments, String pageTag, BusinessModule businessModule) {
        this.comments = comments;
        this.context = context;
        this.businessModule = businessModule;
        this.pageTag = pageTag;
    }

    public void setComments(List<ArticleCommentInfo> comments){
        this.comments = comments;
        // Full refresh: every visible row is bound again.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only one kind of row is built, so viewType is not consulted.
        return new NormalHolder(LayoutInflater.from(parent.getContext()).inflate(
            R.layout.view_comment_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // final so the callbacks installed below refer to this position's comment; reinstalling
        // them on every bind keeps recycled rows from acting on an earlier comment.
        final ArticleCommentInfo comment = comments.get(position);
        if(holder instanceof NormalHolder) {
            ((NormalHolder) holder).contentReplyView.setCommentItemInfo(comment);

            ((NormalHolder) holder).contentReplyView.setPointLikeListenersCallBack(new CommonContentReplyView.PointLikeListener(){

                @Override
                public void onPointLike() {
                    // requireLogin's result gates the like, so nothing happens when it returns
                    // false.
                    boolean isEnable = LoginChecker.requireLogin(context);
                    if (isEnable) {
                        likeComment(comment);
                    }
                }
            });

            ((NormalHolder) holder).contentReplyView.setLongClickListenersCallBack(new CommonContentReplyView.LongClickListener(){
                @Override
                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                public void onCommentLongPress(TextView content) {
                    // Long press shows the copy popup for the comment's text view.
                    ClipboardPopup.showCopyPopup(context, content);

                }
            });

            ((NormalHolder) holder).contentReplyView.setItemClickListenersCallBack(new CommonContentReplyView.ItemClickListener(){
                @Override
                public void onItemClick(RelativeLayout mCommentItem) {
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        int count = 0;
        // A null list, from the constructor or setComments, gives zero rows instead of throwing;
        // the count is logged on each call.
        if(comments != null){
            count = comments.size();
        }
        LogUtils.log("==========dev:" + count);
        return count;
    }

    @Override
    public void onResult(TaskMark taskMark, ActionException e, Object extra) {

        if (taskMark.getTaskStatus() == 0) {
            if (taskMark instanceof LikeRequest) {

            }
        }
    }

    /**
     * 点赞
     * @param comment 被点赞的评论
     */
    private void likeComment(ArticleCommentInfo comment) {
    }

    /**
     * Built by onCreateViewHolder for every row; ButterKnife.bind fills contentReplyView through
     * the NormalHolder binding class.
     */
    class NormalHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.contentReplyView)
        CommonContentReplyView contentReplyView;

        public NormalHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
