/*
 * Compound layout for a post's action row and up to three comment lines, inflated from a single
 * layout resource. Tapping the right reply area creates a new ReplyPopup anchored to that area and
 * registers this view as the popup's like, comment and share callback. Each popup event is then
 * passed on to whichever outer callback was set through the matching setter. setCommentText builds
 * a comment line with emoji spans and colours the commenter name and, for replies, the name being
 * replied to.
 */
package com.dorvarel.ring.ui.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvarel.ring.R;
import com.dorvarel.ring.ui.view.emotion.util.EmotionMap;
import com.dorvarel.ring.ui.view.emotion.utils.EmotionSpanBuilder;
import com.gallafen.service.ActionException;
import com.gallafen.task2.ActionListener;
import com.gallafen.task.mark.TaskMark;

public class ReplyContentView extends RelativeLayout implements View.OnClickListener,
        ReplyPopup.CommentCallback, ReplyPopup.CommentLikeCallback, ReplyPopup.SharePostCallback, ActionListener {

    /**
     * 按钮点击回调接口
     */
    public interface LikeCallback{

        /**
         * 点击回调
         */
        void onLikeClicked();
    }

    public interface CommentCallback{

        /**
         * 点击回调
         */
        void onCommentClicked();
    }

    public interface ShareCallback{

        /**
         * 点击回调
         */
        void onShareClicked();
    }

    private RelativeLayout likeLayout, likeImageLayout;
    private TextView likeCountText;
    private RelativeLayout rightReplyLayout, replyLayout;
    private RelativeLayout commentText1Layout, commentText2Layout, commentText3Layout;
    private TextView commentText1, commentText2, commentText3, checkMoreText;
    private Context context;

    /**
     * A new popup is created on every tap of the reply area, so its callbacks are bound again each
     * time.
     */
    private ReplyPopup replyDialog;
    /**
     * Outer listeners for the popup's events; any of them may be null, and then that event is
     * dropped.
     */
    private ReplyPopup.CommentCallback commentCallback;
    private ReplyPopup.CommentLikeCallback commentLikeCallback;
    private ReplyPopup.SharePostCallback sharePostCallback;

    public ReplyContentView(final Context context) {
        super(context);
        initView(context);
    }

    public ReplyContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ReplyContentView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * All three constructors call this. Inflating must come first because findViews looks up
     * children of the inflated layout, and bindListeners needs rightReplyLayout to have been
     * found.
     */
    private void initView(final Context context) {
        this.context = context;
        View.inflate(context, R.layout.view_circle_detail_item_reply_item, this);
        findViews();
        bindListeners();
    }

    public void reset() {
    }

    private void findViews() {
        // 第二行
        likeLayout = (RelativeLayout) findViewById(R.id.likeRelativeLayout);
        likeImageLayout = (RelativeLayout) findViewById(R.id.likeImageLayout);
        likeCountText = (TextView) findViewById(R.id.howManyLiked);
        rightReplyLayout = (RelativeLayout) findViewById(R.id.rightReplyLayout);

        // 第三行
        replyLayout = (RelativeLayout) findViewById(R.id.replyRelativelayout);
        commentText1Layout = (RelativeLayout) findViewById(R.id.commentText1Layout);
        commentText2Layout = (RelativeLayout) findViewById(R.id.commentText2Layout);
        commentText3Layout = (RelativeLayout) findViewById(R.id.commentText3Layout);
        commentText1 = (TextView) findViewById(R.id.commentText1);
        commentText2 = (TextView) findViewById(R.id.commentText2);
        commentText3 = (TextView) findViewById(R.id.commentText3);
        checkMoreText = (TextView) findViewById(R.id.checkMoreText);
    }

    private void bindListeners() {
        rightReplyLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rightReplyLayout:
                // Callbacks are bound before show so that the popup's first event already reaches
                // this view.
                replyDialog = ReplyPopup.create(context);
                bindReplyCallbacks();
                replyDialog.show(rightReplyLayout, 0);
                break;
        }
    }

    private void bindReplyCallbacks() {
        if (replyDialog != null) {
            replyDialog.setCommentLikeCallback(this);
            replyDialog.setCommentCallback(this);
            replyDialog.setSharePostCallback(this);
        }
    }

    // 设置评论内容
    private void setCommentText(TextView textView, String commenter, String replyName, String content) {
        String allText;
        int commenterLength, replyerLength, replyerStartLength, replyerEndLength;

        // 如果为回复，allText = 回复者 + "回复" + 被回复者 + "评论"
        if (replyName == null) {
            // Without a reply target, the commenter name and the content are joined with no
            // separator.
            allText = commenter + content;
        } else {
            // For a reply the text is the commenter, the reply_text string, the replied-to name,
            // then the content; the colour offsets below depend on exactly this order.
            allText = commenter + context.getString(R.string.reply_text) + replyName + content;
        }

        // 获取自定义TextView的图文混排
        SpannableString spannableString = EmotionSpanBuilder.buildSpannable(EmotionMap.EMOTION_CLASSIC_TYPE, context, textView, allText);

        SpannableStringBuilder spanString = new SpannableStringBuilder
                (spannableString);
        commenterLength = commenter.length();
        // Colours characters 0 up to the commenter's length, so only the commenter name.
        spanString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color
                .common_183864_color)), 0, commenterLength, Spanned
                .SPAN_EXCLUSIVE_EXCLUSIVE);

        if (replyName != null && replyName.length() > 0) {
            // 设置回复文字的颜色
            replyerStartLength = commenter.length() + context.getString(R.string.reply_text).length();
            // The subtraction and addition of the reply_text length cancel, so the end is the
            // start plus the replyName length. Example: a 3-character commenter, a 2-character
            // reply_text and a 4-character name give a span from 5 to 9, which covers only the
            // name.
            replyerEndLength = replyerStartLength - context.getString(R.string.reply_text).length() + replyName.length() + context.getString(R.string.reply_text).length();
            spanString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.common_183864_color)), replyerStartLength, replyerEndLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(spanString);
    }

    @Override
    public void onResult(TaskMark taskMark, ActionException e, Object o) {

    }

    public void setCommentLikeCallback(ReplyPopup.CommentLikeCallback commentLikeCallback) {
        this.commentLikeCallback = commentLikeCallback;
    }

    public void setCommentCallback(ReplyPopup.CommentCallback commentCallback) {
        this.commentCallback = commentCallback;
    }

    public void setSharePostCallback(ReplyPopup.SharePostCallback sharePostCallback) {
        this.sharePostCallback = sharePostCallback;
    }

    @Override
    public void onLikeClicked() {
        // Passes the popup's like event outward; the comment and share events follow the same
        // null-checked pattern.
        if (commentLikeCallback != null) {
            commentLikeCallback.onLikeClicked();
        }
    }

    @Override
    public void onCommentClicked() {
        if (commentCallback != null) {
            commentCallback.onCommentClicked();
        }
    }

    @Override
    public void onShareClicked() {
        if (sharePostCallback != null) {
            sharePostCallback.onShareClicked();
        }
    }
}
