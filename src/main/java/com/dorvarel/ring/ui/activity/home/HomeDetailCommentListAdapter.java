/*
 * Feeds a ListView with article comments read directly from the comment cache: the constructor
 * fetches a CacheKeyRequest for taskKey from the task mark pool, and getCount and getCommentInfo
 * query the cache with that key on each call, so the list shows whatever the cache holds when it
 * is redrawn. getView recycles rows through a NormalHolder kept in the row's tag and reinstalls
 * the row view's like, long-press and click callbacks each time. Likes pass a login check and go
 * to the service wrapper with this adapter as listener.
 */
package com.dorvarel.ring.ui.activity.home;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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

public class HomeDetailCommentListAdapter extends BaseAdapter implements ActionListener{

    private BusinessModule businessModule;
    private CacheKeyRequest commentTaskMark;
    private String taskKey;
    private Context context;
    private String pageTag;

    public HomeDetailCommentListAdapter(Context context, String taskKey, BusinessModule businessModule) {
        this.context = context;
        this.taskKey = taskKey;
        this.businessModule = businessModule;
        // Fetched once; every count and item lookup reuses this key.
        this.commentTaskMark = businessModule.getTaskMarkPool().getCommentTask(taskKey);
    }

    /**
     * 点赞
     * @param comment 被点赞的评论
     */
    private void likeComment(ArticleCommentInfo comment) {
        // The flag sent is the opposite of islike: "1" sends 0 and "0" sends 1; any other value,
        // including null, sends nothing. The 2 and the tag string are the same in both cases.
        if ("1".equals(comment.getIslike())) {
            this.businessModule.getServiceWrapper().sendLike(this, comment.getId(), 2, 0, "point_like_comment");
        } else if ("0".equals(comment.getIslike())) {
            this.businessModule.getServiceWrapper().sendLike(this, comment.getId(), 2, 1, "point_like_comment");
        }
    }

    @Override
    public void onResult(TaskMark taskMark, ActionException e, Object extra) {

        if (taskMark.getTaskStatus() == 0) {
            if (taskMark instanceof LikeRequest) {

            }
        }
    }

    @Override
    public int getCount() {
        // Read from the cache on every call rather than stored, so the row count follows the
        // cache; each call is logged.
        int count = businessModule.getCacheManager().getCommentCache().count(commentTaskMark);
        LogUtils.log("==========dev:" + count);
        return count;
    }

    @Override
    public Object getItem(int position) {
        // getItem and getCommentInfo return the same cached object.
        return getCommentInfo(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes if the cache order changes.
        return position;
    }

    public ArticleCommentInfo getCommentInfo(int position) {
        return this.businessModule.getCacheManager().getCommentCache().getAt(commentTaskMark, position);
    }

    public void setPageTag(String pageTag) {
        this.pageTag = pageTag;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NormalHolder holder;
        // A new row inflates the layout and stores its holder in the tag; a recycled row reuses
        // that holder and skips inflation and lookup.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.view_comment_item, parent, false);
            holder = new NormalHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (NormalHolder) convertView.getTag();
        }

        // final so the callbacks below capture this position's comment; they are replaced on every
        // call, so a recycled row never acts on an earlier comment.
        final ArticleCommentInfo comment = getCommentInfo(position);
        holder.contentReplyView.setCommentItemInfo(comment);

        holder.contentReplyView.setPointLikeListenersCallBack(new CommonContentReplyView.PointLikeListener(){
            @Override
            public void onPointLike() {
                // requireLogin's result gates the like, so nothing is sent when it returns false.
                boolean isEnable = LoginChecker.requireLogin(context);
                if (isEnable) {
                    likeComment(comment);
                }
            }
        });

        holder.contentReplyView.setLongClickListenersCallBack(new CommonContentReplyView.LongClickListener(){
            @Override
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            public void onCommentLongPress(TextView content) {
                // Long press shows the copy popup for the comment's text view.
                ClipboardPopup.showCopyPopup(context, content);

            }
        });

        holder.contentReplyView.setItemClickListenersCallBack(new CommonContentReplyView.ItemClickListener(){
            @Override
            public void onItemClick(RelativeLayout mCommentItem) {
            }
        });

        return convertView;
    }

    /**
     * Holder kept in the row's tag; ButterKnife.bind fills contentReplyView through the
     * NormalHolder binding class.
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
