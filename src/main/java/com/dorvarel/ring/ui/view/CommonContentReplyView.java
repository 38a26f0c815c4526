/*
 * A comment list item that shows one comment's author, avatar placeholder, text with emotion
 * images, like count and style, and formatted time. Every constructor inflates the layout into
 * this view, binds the fields, hides the reply area and wires the click handlers, so the fields
 * are ready before setCommentItemInfo is called. Clicks on the item and on the like button, and
 * long presses on the text, are forwarded to whichever listener the owner set; an unset listener
 * turns the event into a no-op.
 */
package com.dorvarel.ring.ui.view;

import android.content.Context;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvarel.ring.R;
import com.dorvarel.ring.business.bean.ArticleCommentInfo;
import com.dorvarel.ring.image.CommonUtils;
import com.dorvarel.ring.image.ImageLoader;
import com.dorvarel.ring.ui.view.emotion.util.EmotionMap;
import com.dorvarel.ring.ui.view.emotion.utils.EmotionSpanBuilder;
import com.gallafen.service.ActionException;
import com.gallafen.task2.ActionListener;
import com.gallafen.task.mark.TaskMark;

import java.text.ParseException;

/**
 * 评论列表项
 */
public class CommonContentReplyView extends RelativeLayout implements View.OnClickListener, View.OnLongClickListener, ActionListener {

  private static CommonContentReplyView instance;

  @BindView(R.id.userImage)
  ImageView mUserImage;
  @BindView(R.id.userName)
  TextView mUserName;
  @BindView(R.id.commentUpvote)
  TextView mCommentUpvote;
  @BindView(R.id.commentContent)
  TextView mCommentContent;
  @BindView(R.id.commentTime)
  TextView mCommentTime;
  @BindView(R.id.replyViewLayout)
  RelativeLayout mReplyViewLayout;
  @BindView(R.id.replyCommentText)
  TextView mReplyCommentText;
  @BindView(R.id.checkMoreText)
  TextView mCheckMoreText;
  @BindView(R.id.commentContentLayout)
  RelativeLayout mCommentLayout;
  @BindView(R.id.replyCount)
  TextView mReplyCount;
  private Context context;

  private ItemClickListener itemClickListener;
  private LongClickListener longClickListener;
  private PointLikeListener pointLikeListener;

  public CommonContentReplyView(Context context) {
    super(context);
    init(context);
  }

  public CommonContentReplyView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public CommonContentReplyView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  private void init(Context context) {
    this.context = context;
    // Inflation must come before ButterKnife.bind, which looks up the ids among the inflated
    // children.
    View.inflate(context, R.layout.common_comment_item, this);
    ButterKnife.bind(this);
    hideReplyView();
    bindClickListeners();
  }

  private void hideReplyView() {
    mReplyViewLayout.setVisibility(View.GONE);
  }

  private void bindClickListeners() {
    mCommentLayout.setOnClickListener(this);
    mCommentContent.setOnLongClickListener(this);
    mCommentUpvote.setOnClickListener(this);
  }


  /**
   * Unicode编码转String
   **/
  public static String unicodeToString(String str) {
    // Splits on a literal backslash followed by u and parses each following piece as a hexadecimal
    // code unit. For example, backslash-u 0041 then backslash-u 0042 splits into "", "0041" and
    // "0042", which gives "AB". Text before the first marker is dropped, input with no marker
    // returns an empty string, and a piece with non-hex characters throws NumberFormatException.
    StringBuffer stringBuffer = new StringBuffer();
    String[] split = str.split("\\\\u");
    for (int i = 1; i < split.length; i++) {
      stringBuffer.append((char) Integer.parseInt(split[i], 16));
    }
    return stringBuffer.toString();
  }

  public void setCommentItemInfo(ArticleCommentInfo commentInfo) {
    mUserName.setText(commentInfo.getNickname());

    // The image source is null, so only the placeholder drawable is shown.
    ImageLoader.getInstance().loadWithPlaceholder(context, mUserImage, null, R.drawable.ddg_comment_user_img);

    // The comment text is decoded from escape sequences before emotion spans are built, so plain
    // text without that form comes out empty.
    String commentText = unicodeToString(commentInfo.getCommentText());
    SpannableString spannableString = EmotionSpanBuilder.build(EmotionMap.EMOTION_CLASSIC_TYPE, context, mCommentContent, commentText);
    mCommentContent.setText(spannableString);

    mCommentUpvote.setText(commentInfo.getLikeCount());
    LikeViewUtils.setLikeStyle(context, mCommentUpvote, commentInfo.getIslike(), R.color.common_ee1a1a_font, R.color.default_gray,"right");


    try {
      // cts is parsed to a timestamp and shown as month-day hour:minute; on ParseException the
      // time view keeps whatever text it already had.
      mCommentTime.setText(CommonUtils.formatTimestamp(CommonUtils.dateToTimestamp(commentInfo.getCts()), "MM-dd HH:mm"));
    } catch (ParseException e) {
      e.printStackTrace();
    }

    // Kept as the tag because onPointLike passes no arguments, so a like handler can read the
    // tapped comment from this view.
    mCommentUpvote.setTag(commentInfo);
  }

  @Override
  public boolean onLongClick(View view) {
    switch (view.getId()) {
      case R.id.commentContent:
        if (longClickListener != null) {
          longClickListener.onCommentLongPress(mCommentContent);
        }
        break;
      default:
        break;
    }
    // Returning false reports the long press as not consumed.
    return false;
  }

  @Override
  public void onClick(View view) {
    // Dispatch is by id, because this one instance is the click listener for both the item layout
    // and the like button.
    switch (view.getId()) {
      case R.id.commentContentLayout:
        if (itemClickListener != null) {
          itemClickListener.onItemClick(mCommentLayout);
        }
        break;
      case R.id.commentUpvote:
        if (pointLikeListener != null) {
          pointLikeListener.onPointLike();
        }
        break;
      default:
        break;
    }
  }

  public interface ItemClickListener {
    void onItemClick(RelativeLayout view);
  }


  public void setItemClickListenersCallBack(ItemClickListener listener) {
    this.itemClickListener = listener;
  }

  ///////////////////////////////////////////////////////////////////////////
  // 长按评论列表
  ///////////////////////////////////////////////////////////////////////////

  public interface LongClickListener {
    void onCommentLongPress(TextView view);
  }

  public void setLongClickListenersCallBack(LongClickListener listener) {
    this.longClickListener = listener;
  }

  public interface PointLikeListener {
    void onPointLike();
  }

  public void setPointLikeListenersCallBack(PointLikeListener listener) {
    this.pointLikeListener = listener;
  }

  @Override
  public void onResult(TaskMark taskMark, ActionException e, Object o) {
    if (taskMark.getTaskStatus() == TaskMark.STATUS_DONE) {
    }
  }
}
