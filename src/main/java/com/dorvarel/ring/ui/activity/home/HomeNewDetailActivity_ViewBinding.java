/*
 * Wires the views of the news-detail screen into fields of HomeNewDetailActivity and routes taps
 * on nine of them to the activity's handler methods. The constructor looks up each view by
 * resource id under a source view, which is the window's decor view by default. It stores each
 * view in the matching activity field. Every view that also gets a click handler is kept in a
 * private field here, so that unbind() can detach its listener later. unbind() nulls every
 * activity field set here, removes those listeners and throws if it is called a second time.
 */
package com.dorvarel.ring.ui.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvarel.ring.R;
import com.dorvarel.ring.ui.view.MyScrollView;
import com.dorvarel.ring.ui.view.RichWebView;

/**
 * One instance serves one bind of one activity and holds that activity until unbind() clears it.
 */
public class HomeNewDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(); a null here is how a repeated unbind() is detected.
   */
  private HomeNewDetailActivity target;

  /**
   * Views kept only so unbind() can remove the click listener set on each one; most are also
   * stored in an activity field.
   */
  private View backBtnView;

  private View shareBtnView;

  private View commentUpvoteView;

  private View likeLayoutView;

  private View notLikeLayoutView;

  private View bannerContainerView;

  private View noCommentLayoutView;

  /**
   * No activity field receives this view or the next one, so these references are the only handles
   * unbind() has on them.
   */
  private View winXinLayoutView;

  private View winXinFriendLayoutView;

  /**
   * Binds against the whole window, so the activity's layout must already be set; otherwise each
   * required lookup below fails.
   */
  @UiThread
  public HomeNewDetailActivity_ViewBinding(HomeNewDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeNewDetailActivity_ViewBinding(final HomeNewDetailActivity target, View source) {
    this.target = target;

    // Scratch holder for each view that needs both a field and a listener: it is looked up once,
    // cast for the field, then kept for unbind().
    View view;
    target.mLoadingView = Utils.findRequiredView(source, R.id.loadingView, "field 'mLoadingView'");
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.includeToolbarView, "field 'mToolbar'", Toolbar.class);
    // Looked up untyped first so that the same View instance can take the listener; castView then
    // checks that it is a RelativeLayout before assigning mBackBtn.
    view = Utils.findRequiredView(source, R.id.imagelayout, "field 'mBackBtn' and method 'onBackImageClick'");
    target.mBackBtn = Utils.castView(view, R.id.imagelayout, "field 'mBackBtn'", RelativeLayout.class);
    backBtnView = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until the main thread
    // returns to its message loop, so a quick double tap runs onBackImageClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The listener captures the final constructor parameter, not this.target, so it would
        // still call the activity after unbind(); that is why unbind() also removes the listener.
        target.onBackImageClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.sharelayout, "field 'mShareBtn' and method 'onClickTopShare'");
    target.mShareBtn = Utils.castView(view, R.id.sharelayout, "field 'mShareBtn'", RelativeLayout.class);
    shareBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTopShare();
      }
    });
    target.mUserTopLayout = Utils.findRequiredViewAsType(source, R.id.userTopLayout, "field 'mUserTopLayout'", RelativeLayout.class);
    target.mUserTopImage = Utils.findRequiredViewAsType(source, R.id.userTopImage, "field 'mUserTopImage'", ImageView.class);
    target.mUserTopTitle = Utils.findRequiredViewAsType(source, R.id.userTopTitle, "field 'mUserTopTitle'", TextView.class);
    target.mUserTopTime = Utils.findRequiredViewAsType(source, R.id.userTopTime, "field 'mUserTopTime'", TextView.class);
    target.mFollowTopBarBtn = Utils.findRequiredViewAsType(source, R.id.followTopBarText, "field 'mFollowTopBarBtn'", TextView.class);
    target.mNewsDetailTitle = Utils.findRequiredViewAsType(source, R.id.newsDetailTitle, "field 'mNewsDetailTitle'", TextView.class);
    // The type check requires MyScrollView or a subclass; turning the layout's view into a plain
    // ScrollView would fail at this line.
    target.mNewsDetailScrollView = Utils.findRequiredViewAsType(source, R.id.newsContentScrollView, "field 'mNewsDetailScrollView'", MyScrollView.class);
    target.mNewsDetailContainerLayout = Utils.findRequiredViewAsType(source, R.id.newsDetailContainer, "field 'mNewsDetailContainerLayout'", RelativeLayout.class);
    target.mUserInfoLayout = Utils.findRequiredViewAsType(source, R.id.userInfoLayout, "field 'mUserInfoLayout'", RelativeLayout.class);
    target.mAuthorLayout = Utils.findRequiredViewAsType(source, R.id.authorLayout, "field 'mAuthorLayout'", RelativeLayout.class);
    target.mAuthorImage = Utils.findRequiredViewAsType(source, R.id.userImage, "field 'mAuthorImage'", ImageView.class);
    // The author's title and time come from the newsTitle and newsTime ids, not from ids named
    // after the author.
    target.mAuthorTitleTxt = Utils.findRequiredViewAsType(source, R.id.newsTitle, "field 'mAuthorTitleTxt'", TextView.class);
    target.mAuthorTimeTxt = Utils.findRequiredViewAsType(source, R.id.newsTime, "field 'mAuthorTimeTxt'", TextView.class);
    target.mFollowInDetailLayout = Utils.findRequiredViewAsType(source, R.id.followInDetailLayout, "field 'mFollowInDetailLayout'", RelativeLayout.class);
    target.mFollowDetailBtn = Utils.findRequiredViewAsType(source, R.id.followDetailText, "field 'mFollowDetailBtn'", TextView.class);
    target.mGodCommentLayout = Utils.findRequiredViewAsType(source, R.id.godComment, "field 'mGodCommentLayout'", RelativeLayout.class);
    target.mGodCommentTxt = Utils.findRequiredViewAsType(source, R.id.godCommentTxt, "field 'mGodCommentTxt'", TextView.class);
    target.mCommentAuthor = Utils.findRequiredViewAsType(source, R.id.commentAuthor, "field 'mCommentAuthor'", TextView.class);
    // Here the upvote text itself is the click target, so a tap anywhere on it reaches
    // onGodCommentPointLikeClick.
    view = Utils.findRequiredView(source, R.id.commentUpvote, "field 'mCommentUpvote' and method 'onGodCommentPointLikeClick'");
    target.mCommentUpvote = Utils.castView(view, R.id.commentUpvote, "field 'mCommentUpvote'", TextView.class);
    commentUpvoteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGodCommentPointLikeClick();
      }
    });
    target.mLikeOrDownLayout = Utils.findRequiredViewAsType(source, R.id.likeOrDownLayout, "field 'mLikeOrDownLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.likeLayout, "field 'mLikeLayout' and method 'onLikeLayoutClick'");
    target.mLikeLayout = Utils.castView(view, R.id.likeLayout, "field 'mLikeLayout'", RelativeLayout.class);
    likeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLikeLayoutClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.notLikeLayout, "field 'mNotLikeLayout' and method 'onNotLikeLayoutClick'");
    target.mNotLikeLayout = Utils.castView(view, R.id.notLikeLayout, "field 'mNotLikeLayout'", RelativeLayout.class);
    notLikeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNotLikeLayoutClick();
      }
    });
    target.mLikeImg = Utils.findRequiredViewAsType(source, R.id.likeImage, "field 'mLikeImg'", ImageView.class);
    target.mLikeCountTxt = Utils.findRequiredViewAsType(source, R.id.likeCountText, "field 'mLikeCountTxt'", TextView.class);
    target.mNotLikeImg = Utils.findRequiredViewAsType(source, R.id.notlikeImage, "field 'mNotLikeImg'", ImageView.class);
    target.mNotLikeTxt = Utils.findRequiredViewAsType(source, R.id.notLikeText, "field 'mNotLikeTxt'", TextView.class);
    // The whole banner container is clickable, so a tap inside it reaches onADClick unless a child
    // view consumes the touch.
    view = Utils.findRequiredView(source, R.id.bannerView, "field 'mBannerContainerLayout' and method 'onADClick'");
    target.mBannerContainerLayout = Utils.castView(view, R.id.bannerView, "field 'mBannerContainerLayout'", LinearLayout.class);
    bannerContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onADClick();
      }
    });
    target.mBannerTitle = Utils.findRequiredViewAsType(source, R.id.bannerTitle, "field 'mBannerTitle'", TextView.class);
    target.mBannerImg = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBannerImg'", ImageView.class);
    target.mSubTitle = Utils.findRequiredViewAsType(source, R.id.subTitle, "field 'mSubTitle'", TextView.class);
    // The type check requires RichWebView, the custom web view that mRichWebView is declared as.
    target.mRichWebView = Utils.findRequiredViewAsType(source, R.id.htmlContent, "field 'mRichWebView'", RichWebView.class);
    target.mWonderFullLayout = Utils.findRequiredViewAsType(source, R.id.wonderfulLayout, "field 'mWonderFullLayout'", LinearLayout.class);
    target.mWonderfullContentLayout = Utils.findRequiredViewAsType(source, R.id.wonderfullContentLayout, "field 'mWonderfullContentLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.noCommentLayout, "field 'mNoCommentLayout' and method 'onNoCommentLayoutClick'");
    target.mNoCommentLayout = Utils.castView(view, R.id.noCommentLayout, "field 'mNoCommentLayout'", RelativeLayout.class);
    noCommentLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNoCommentLayoutClick();
      }
    });
    target.mCommentContentLayout = Utils.findRequiredViewAsType(source, R.id.commentLayout, "field 'mCommentContentLayout'", LinearLayout.class);
    target.mWonderfullCommentTxt = Utils.findRequiredViewAsType(source, R.id.wonderfullCommentTxt, "field 'mWonderfullCommentTxt'", TextView.class);
    // Despite its name, mRecyclerView must be a ListView, and the cast checks for exactly that.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", ListView.class);
    target.mFootViewLayout = Utils.findRequiredViewAsType(source, R.id.footView, "field 'mFootViewLayout'", RelativeLayout.class);
    target.mFootText = Utils.findRequiredViewAsType(source, R.id.footText, "field 'mFootText'", TextView.class);
    target.mBottomCommentLayout = Utils.findRequiredViewAsType(source, R.id.bottomCommentLayout, "field 'mBottomCommentLayout'", FrameLayout.class);
    // The description names only a method, so no field is set for this view and only the click
    // wiring is made.
    view = Utils.findRequiredView(source, R.id.winXinLayout, "method 'onWinXinLayoutClick'");
    winXinLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWinXinLayoutClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.winXinFriendLayout, "method 'onWinXinFriendLayoutClick'");
    winXinFriendLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWinXinFriendLayoutClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeNewDetailActivity target = this.target;
    // A second call fails fast here instead of dereferencing listener fields that are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that the check above rejects any later call.
    this.target = null;

    // Dropping the activity's view references lets the view tree be collected even if the activity
    // object outlives it.
    target.mLoadingView = null;
    target.mToolbar = null;
    target.mBackBtn = null;
    target.mShareBtn = null;
    target.mUserTopLayout = null;
    target.mUserTopImage = null;
    target.mUserTopTitle = null;
    target.mUserTopTime = null;
    target.mFollowTopBarBtn = null;
    target.mNewsDetailTitle = null;
    target.mNewsDetailScrollView = null;
    target.mNewsDetailContainerLayout = null;
    target.mUserInfoLayout = null;
    target.mAuthorLayout = null;
    target.mAuthorImage = null;
    target.mAuthorTitleTxt = null;
    target.mAuthorTimeTxt = null;
    target.mFollowInDetailLayout = null;
    target.mFollowDetailBtn = null;
    target.mGodCommentLayout = null;
    target.mGodCommentTxt = null;
    target.mCommentAuthor = null;
    target.mCommentUpvote = null;
    target.mLikeOrDownLayout = null;
    target.mLikeLayout = null;
    target.mNotLikeLayout = null;
    target.mLikeImg = null;
    target.mLikeCountTxt = null;
    target.mNotLikeImg = null;
    target.mNotLikeTxt = null;
    target.mBannerContainerLayout = null;
    target.mBannerTitle = null;
    target.mBannerImg = null;
    target.mSubTitle = null;
    target.mRichWebView = null;
    target.mWonderFullLayout = null;
    target.mWonderfullContentLayout = null;
    target.mNoCommentLayout = null;
    target.mCommentContentLayout = null;
    target.mWonderfullCommentTxt = null;
    target.mRecyclerView = null;
    target.mFootViewLayout = null;
    target.mFootText = null;
    target.mBottomCommentLayout = null;

    // Each anonymous listener holds the activity, so the listeners are removed as well; a view
    // kept alive elsewhere would otherwise still call into the activity.
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    shareBtnView.setOnClickListener(null);
    shareBtnView = null;
    commentUpvoteView.setOnClickListener(null);
    commentUpvoteView = null;
    likeLayoutView.setOnClickListener(null);
    likeLayoutView = null;
    notLikeLayoutView.setOnClickListener(null);
    notLikeLayoutView = null;
    bannerContainerView.setOnClickListener(null);
    bannerContainerView = null;
    noCommentLayoutView.setOnClickListener(null);
    noCommentLayoutView = null;
    winXinLayoutView.setOnClickListener(null);
    winXinLayoutView = null;
    winXinFriendLayoutView.setOnClickListener(null);
    winXinFriendLayoutView = null;
  }
}
