/*
 * Shows one article with its comments, driven by service requests whose results come back through
 * onResult and are then read from the business module's cache manager, not from the result object.
 * Creating the activity registers with EventBus, requests the article detail at once and schedules
 * the first comment page 1.5 s later. A successful detail result binds the title, body, author,
 * highlighted comment, banner and recommendations, then installs the emotion fragment. That
 * fragment feeds comment, favor and repost callbacks back in. Scroll callbacks toggle a top author
 * bar and fetch further comment pages, and the base class's onMessage and EventBus events rebind
 * parts from the cache.
 */
package com.dorvarel.ring.ui.activity.home;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorvarel.ring.R;
import com.dorvarel.ring.business.ActivityAnimUtils;
import com.dorvarel.ring.business.BusinessModule;
import com.dorvarel.ring.business.UploadInfo;
import com.dorvarel.ring.business.UserPreferences;
import com.dorvarel.ring.business.bean.AddCollectionInfo;
import com.dorvarel.ring.business.bean.ArticleAdInfo;
import com.dorvarel.ring.business.bean.ArticleDetailInfo;
import com.dorvarel.ring.business.bean.ArticleGodCommentInfo;
import com.dorvarel.ring.business.bean.PostCommentInfo;
import com.dorvarel.ring.business.bean.RecommendArticleInfo;
import com.dorvarel.ring.business.request.CacheKeyRequest;
import com.dorvarel.ring.business.request.CollectionRequest;
import com.dorvarel.ring.business.request.SourceRequest;
import com.dorvarel.ring.image.CommonUtils;
import com.dorvarel.ring.image.ImageLoader;
import com.dorvarel.ring.image.ToastUtil;
import com.dorvarel.ring.share.ShareHelper;
import com.dorvarel.ring.ui.base.BaseActivity;
import com.dorvarel.ring.ui.fragment.emotion.EmotionMainFragment;
import com.dorvarel.ring.ui.view.MyScrollView;
import com.dorvarel.ring.ui.view.RichWebView;
import com.dorvarel.ring.ui.view.LikeViewUtils;
import com.dorvarel.ring.ui.view.dialog.LoadingDialog;
import com.gallafen.bean.PageInfo;
import com.gallafen.service.ActionException;
import com.gallafen.task2.ActionListener;
import com.gallafen.task.mark.TaskMark;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.text.ParseException;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeNewDetailActivity extends BaseActivity implements EmotionMainFragment.FavorListener, EmotionMainFragment.CommentListener, EmotionMainFragment.RepostListener, MyScrollView.ScanScrollListener, MyScrollView.ScrollListener, ActionListener {

    /**
     * Butter Knife binds these fields by resource id, and field names do not always match the ids:
     * mBackBtn is the imagelayout view, and mRecyclerView is a ListView.
     */
    @BindView(R.id.imagelayout)
    RelativeLayout mBackBtn;
    @BindView(R.id.bannerTitle)
    TextView mBannerTitle;
    @BindView(R.id.subTitle)
    TextView mSubTitle;
    @BindView(R.id.godComment)
    RelativeLayout mGodCommentLayout;
    @BindView(R.id.userTopImage)
    ImageView mUserTopImage;
    @BindView(R.id.userTopTitle)
    TextView mUserTopTitle;
    @BindView(R.id.userTopTime)
    TextView mUserTopTime;
    @BindView(R.id.userInfoLayout)
    RelativeLayout mUserInfoLayout;
    @BindView(R.id.wonderfullCommentTxt)
    TextView mWonderfullCommentTxt;
    @BindView(R.id.wonderfullContentLayout)
    LinearLayout mWonderfullContentLayout;
    @BindView(R.id.wonderfulLayout)
    LinearLayout mWonderFullLayout;
    @BindView(R.id.footText)
    TextView mFootText;
    @BindView(R.id.footView)
    RelativeLayout mFootViewLayout;
    @BindView(R.id.bannerView)
    LinearLayout mBannerContainerLayout;
    @BindView(R.id.likeLayout)
    RelativeLayout mLikeLayout;
    @BindView(R.id.likeImage)
    ImageView mLikeImg;
    @BindView(R.id.recyclerView)
    ListView mRecyclerView;
    @BindView(R.id.likeCountText)
    TextView mLikeCountTxt;
    @BindView(R.id.notLikeLayout)
    RelativeLayout mNotLikeLayout;
    @BindView(R.id.bottomCommentLayout)
    FrameLayout mBottomCommentLayout;
    @BindView(R.id.newsContentScrollView)
    MyScrollView mNewsDetailScrollView;
    @BindView(R.id.loadingView)
    View mLoadingView;
    @BindView(R.id.includeToolbarView)
    Toolbar mToolbar;
    @BindView(R.id.banner)
    ImageView mBannerImg;
    @BindView(R.id.newsDetailTitle)
    TextView mNewsDetailTitle;
    @BindView(R.id.htmlContent)
    RichWebView mRichWebView;
    @BindView(R.id.userImage)
    ImageView mAuthorImage;
    @BindView(R.id.authorLayout)
    RelativeLayout mAuthorLayout;
    @BindView(R.id.newsTitle)
    TextView mAuthorTitleTxt;
    @BindView(R.id.newsTime)
    TextView mAuthorTimeTxt;
    @BindView(R.id.newsDetailContainer)
    RelativeLayout mNewsDetailContainerLayout;
    @BindView(R.id.userTopLayout)
    RelativeLayout mUserTopLayout;
    @BindView(R.id.noCommentLayout)
    RelativeLayout mNoCommentLayout;
    @BindView(R.id.commentLayout)
    LinearLayout mCommentContentLayout;
    @BindView(R.id.notlikeImage)
    ImageView mNotLikeImg;
    @BindView(R.id.followDetailText)
    TextView mFollowDetailBtn;
    @BindView(R.id.followInDetailLayout)
    RelativeLayout mFollowInDetailLayout;
    @BindView(R.id.followTopBarText)
    TextView mFollowTopBarBtn;
    @BindView(R.id.sharelayout)
    RelativeLayout mShareBtn;
    @BindView(R.id.godCommentTxt)
    TextView mGodCommentTxt;
    @BindView(R.id.commentAuthor)
    TextView mCommentAuthor;
    @BindView(R.id.commentUpvote)
    TextView mCommentUpvote;
    @BindView(R.id.likeOrDownLayout)
    LinearLayout mLikeOrDownLayout;
    @BindView(R.id.notLikeText)
    TextView mNotLikeTxt;

    /**
     * Set to this activity in onCreate; used for resources, strings and image loading.
     */
    private Context context;
    private BusinessModule businessModule;
    private UserPreferences userPreferences;
    private String articleId;
    /**
     * Null until a detail result or message 10016 copies it from the cache; the like, favor and
     * share handlers check it before use.
     */
    private ArticleDetailInfo articleDetail;
    private ArticleGodCommentInfo godComment;
    /**
     * Refreshed by the layout listener added in onStart; adjustListViewHeight adds it to the
     * comment container height.
     */
    private int wonderfullCommentHeight = 0;
    /**
     * Refreshed by a layout listener; onCommentLayoutClick scrolls to this y so the comments start
     * at the top of the view.
     */
    private int newsContainerHeight = 0;
    /**
     * authorLayoutBottom and authorLayoutHeight are captured when the window gains focus; onScroll
     * compares the scroll y against them.
     */
    private int authorLayoutBottom;
    private int authorLayoutHeight;
    private int scrollViewTop;
    /**
     * Main-looper handler used only by loadArticle, so a single removeCallbacksAndMessages(null)
     * in onDestroy clears its pending work.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private EmotionMainFragment emotionFragment;
    /**
     * Set by onCommentPosted. onResult then treats the next comment page as the reload after a
     * post, dismisses the dialog and nulls this field.
     */
    private LoadingDialog loadingDialog;
    /**
     * Created lazily by bindComments on the first bound page; the onMessage refresh and
     * onScrollToBottom do nothing while it is null.
     */
    private HomeDetailCommentListAdapter commentAdapter;
    /**
     * Set when onScrollToBottom starts another page; onResult clears it, and hides the footer, 2 s
     * after a comment result.
     */
    private boolean loadingMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be in place before initData, because resetViews and the later binding
        // change visibility on its views.
        setContentView(R.layout.activity_news_detail);
        context = this;

        initData();
        initListeners();
    }

    private void initListeners() {
        mNewsDetailScrollView.setOnScrollListener(this);
        mNewsDetailScrollView.setScanScrollChangedListener(this);
    }


    /**
     * Registers with EventBus before any request, which onDestroy undoes with unregister.
     */
    private void initData() {
        EventBus.getDefault().register(this);
        businessModule = app.getBusinessModule();
        userPreferences = new UserPreferences(app);
        resetViews();
        // An absent "ARTICLE_ID" extra gives null, which is still passed on to every request and
        // cache key.
        articleId = getIntent().getStringExtra("ARTICLE_ID");
        loadArticle();
    }


    /**
     * Shows the spinner and hides the footer and both comment states until the first results
     * arrive.
     */
    private void resetViews() {
        mLoadingView.setVisibility(View.VISIBLE);
        mFootViewLayout.setVisibility(View.GONE);
        mCommentContentLayout.setVisibility(View.GONE);
        mNoCommentLayout.setVisibility(View.GONE);
    }

    /**
     * Each onStart adds another pair of listeners. Each one only stores the latest measured
     * height, so the values stay current after every relayout.
     */
    @Override
    protected void onStart() {
        super.onStart();
        mWonderfullCommentTxt.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                wonderfullCommentHeight = mWonderfullCommentTxt.getMeasuredHeight();
            }
        });
        mNewsDetailContainerLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                newsContainerHeight = mNewsDetailContainerLayout.getMeasuredHeight();
            }
        });
    }

    @Override
    public void onMessage(Message message) {
        super.onMessage(message);
        switch (message.what) {
            case 10015:
                if (commentAdapter != null)
                    commentAdapter.notifyDataSetChanged();
                break;
            case 10016:
                articleDetail = businessModule.getCacheManager().getArticleDetailInfo();
                if (articleDetail != null)
                    bindLikeState();
                break;
            case 10017:
                godComment = businessModule.getCacheManager().getArticleGodCommentInfo();
                if (godComment != null)
                    bindGodComment();
                break;
            default:
                break;
        }
    }

    /**
     * The detail request goes out now, and page 0 of comments follows 1500 ms later on the field
     * handler.
     */
    private void loadArticle() {
        fetchArticleDetail();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadPage(0);
            }
        }, 1500);
    }

    private void fetchArticleDetail() {
        businessModule.getServiceWrapper().getArticleDetail(this, articleId);
    }

    @Override
    public void onScrollToBottom() {
        if (mCommentContentLayout.getVisibility() != View.GONE) {
            PageInfo pageInfo = getCacheKeyRequest().getPageInfo();
            int pageSize = pageInfo.getPageSize();
            int total = pageInfo.getTotal();
            int offset = pageInfo.getOffset();
            // Current page is offset / pageSize + 1. For example, pageSize 10, offset 10 and total
            // 25 give page 2; 2 * 10 = 20 < 25, so another page loads. Offset 20 gives page 3, and
            // 30 ≥ 25 stops. A pageSize of 0 skips the division and never loads.
            int page = pageSize != 0 ? offset / pageSize + 1 : 0;
            if (pageSize != 0 && page * pageSize < total) {
                if (commentAdapter != null) {
                    loadingMore = true;
                    updateFootState("show");
                    // Shows the "loading more" footer first, then requests half a second later.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadPage(1);
                        }
                    }, 500);
                }
            }
        }
    }

    private void loadPage(int page) {
        // Stores the article id in preferences before each comment request; onDestroy clears it
        // again.
        userPreferences.setArticleId(articleId);
        // Page 0 empties the comment cache so the first page replaces, rather than adds to, what
        // was cached. A failed reset is only printed, and the request still goes out.
        if (page == 0) {
            try {
                businessModule.getCacheManager().getCommentCache().reset();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        businessModule.getServiceWrapper().getArticleComments(this, articleId, page);
    }

    /**
     * The pool's comment task for this article. Its PageInfo drives pagination, and it keys the
     * cached comment count in bindCommentState.
     */
    private CacheKeyRequest getCacheKeyRequest() {
        return businessModule.getTaskMarkPool().getCommentTask(articleId);
    }

    /**
     * Called after a successful detail result. bindCachedArticle must run first, because
     * bindAuthor reads articleDetail without a null check. The emotion fragment comes last so it
     * receives the loaded article.
     */
    private void bindArticleViews() {
        bindCachedArticle();
        bindAuthor();
        bindGodComment();
        bindBanner();
        bindWonderful();
        bindComments();
        initEmotionFragment();
    }

    private void bindCachedArticle() {
        articleDetail = businessModule.getCacheManager().getArticleDetailInfo();
        if (articleDetail != null) {
            bindTitleAndContent();
            bindLikeState();
        }
    }

    private void bindTitleAndContent() {
        mNewsDetailTitle.setText(articleDetail.getTitle());

        mRichWebView.loadHtml(this, articleDetail.getContent());
    }

    /**
     * Only the string "1" counts as liked; any other value, null included, shows the unliked icon,
     * ring and color. The background is cleared before one of the two ring drawables is set.
     */
    private void bindLikeState() {
        mLikeLayout.setBackgroundResource(0);
        if ("1".equals(articleDetail.getIslike())) {
            mLikeImg.setImageResource(R.drawable.lg_icon_like_press);
            mLikeLayout.setBackgroundResource(R.drawable.common_ring_ff0000_bg);
            mLikeCountTxt.setTextColor(getResources().getColor(R.color.common_ff5050_color));
        } else {
            mLikeImg.setImageResource(R.drawable.lg_icon_like);
            mLikeLayout.setBackgroundResource(R.drawable.common_ring_f4f5f6_bg);
            mLikeCountTxt.setTextColor(getResources().getColor(R.color.default_black));
        }
        mLikeCountTxt.setText(articleDetail.getTotallike());
    }

    /**
     * Re-reads the highlighted comment from the cache on every call, so both the detail result and
     * message 10017 show the latest one, or hide the block when the cache has none.
     */
    private void bindGodComment() {
        godComment = businessModule.getCacheManager().getArticleGodCommentInfo();
        if (godComment != null && !"".equals(godComment)) {
            mGodCommentLayout.setVisibility(View.VISIBLE);
            mGodCommentTxt.setText(godComment.getCommentData());
            mCommentAuthor.setText(godComment.getNickname());
            LikeViewUtils.setLikeStyle(context, mCommentUpvote, godComment.getIslike(), R.color.common_ee1a1a_font, R.color.default_black, "left");
            mCommentUpvote.setText(godComment.getLikeCount());
        } else {
            mGodCommentLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The banner block is shown with the cached ad's title, subtitle and picture, or hidden when
     * no ad is cached.
     */
    private void bindBanner() {
        ArticleAdInfo articleAdInfo = businessModule.getCacheManager().getArticleAdInfo();
        if (articleAdInfo != null && !"".equals(articleAdInfo)) {
            mBannerContainerLayout.setVisibility(View.VISIBLE);
            mBannerTitle.setText(articleAdInfo.getTitle());
            mSubTitle.setText(articleAdInfo.getSubtitle());
            ImageLoader.getInstance().loadUrl(context, articleAdInfo.getPic(), mBannerImg);
        } else {
            mBannerContainerLayout.setVisibility(View.GONE);
        }
    }

    private void bindAuthor() {
        // The inline user-info and follow layouts are hidden on every call; only the author row
        // can appear here.
        mUserInfoLayout.setVisibility(View.GONE);
        mFollowInDetailLayout.setVisibility(View.GONE);
        String author = articleDetail.getAuthor();
        if (author == null || author.length() == 0) {
            mAuthorLayout.setVisibility(View.GONE);
            return;
        }
        mAuthorLayout.setVisibility(View.VISIBLE);
        mAuthorTitleTxt.setText(articleDetail.getAuthor());
        ImageLoader.getInstance().loadWithPlaceholder(context, mAuthorImage, articleDetail.getAuthorHead(), R.drawable.lg_img_1);
        try {
            // cts is parsed to a timestamp and shown as yyyy-MM-dd. On ParseException the time
            // text keeps whatever it showed before.
            mAuthorTimeTxt.setText(CommonUtils.formatTimestamp(CommonUtils.dateToTimestamp(articleDetail.getCts()), "yyyy-MM-dd"));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * The adapter is built once with the article id and business module; later pages only notify
     * it. The list height is recomputed after either path.
     */
    private void bindComments() {
        if (commentAdapter == null) {
            commentAdapter = new HomeDetailCommentListAdapter(context, articleId, businessModule);
            mRecyclerView.setAdapter(commentAdapter);
        } else {
            commentAdapter.notifyDataSetChanged();
        }
        adjustListViewHeight(mRecyclerView);
    }

    /**
     * Sizes the list and its container to the full height of all rows. Without an adapter nothing
     * changes.
     */
    public void adjustListViewHeight(ListView listView) {
        ListAdapter parentAdapter = listView.getAdapter();
        if (parentAdapter != null) {
            int totalHeight = 0;
            int parentCount = parentAdapter.getCount();
            for (int i = 0; i < parentCount; i++) {
                //Calculate height by parent
                View pView = parentAdapter.getView(i, null, listView);
                // measure(0, 0) passes an UNSPECIFIED spec in both directions, so each row reports
                // its natural height.
                pView.measure(0, 0);
                totalHeight += pView.getMeasuredHeight();
            }
            //Modify height
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            // Rows plus one divider between each pair. For example, 3 rows of 120 px with a 2 px
            // divider give 360 + 2 * 2 = 364 px.
            params.height = totalHeight + (listView.getDividerHeight() * (parentAdapter.getCount() - 1));
            listView.setLayoutParams(params);

            ViewGroup.LayoutParams layoutParams = mCommentContentLayout.getLayoutParams();
            // The container also takes the measured comment-title height and a fixed 50 dp,
            // converted and rounded down to pixels.
            layoutParams.height = params.height + wonderfullCommentHeight + CommonUtils.dpToPxFloor(context, 50.0F);
            mCommentContentLayout.setLayoutParams(layoutParams);
        }
    }

    /**
     * With no cached recommendations the section is hidden; otherwise WonderfullContentView fills
     * the content layout for this article.
     */
    private void bindWonderful() {
        List<RecommendArticleInfo> recommends = businessModule.getCacheManager().getRecommendArticles();
        if (recommends == null || recommends.size() == 0) {
            mWonderFullLayout.setVisibility(View.GONE);
            return;
        }
        mWonderFullLayout.setVisibility(View.VISIBLE);
        new WonderfullContentView().populate(this, mWonderfullContentLayout, articleId);
    }

    /**
     * Builds a share action whose link ends in the article id and uses the title for both title
     * and text. The share runs 300 ms later, and nothing happens while the detail is null.
     */
    private void shareToPlatform(SHARE_MEDIA platform) {
        if (articleDetail != null) {
            final ShareAction shareAction = ShareHelper.buildShareAction(this, "https://android.content-host.example:8888/api/applg_app/wap/content/index/1/" + articleId, articleDetail.getTitle(), articleDetail.getTitle(), getString(R.string.app_share_title), null);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    shareAction.setPlatform(platform).share();
                }
            }, 300);
        }
    }

    /**
     * Every like request passes 2 before the new status; pageTag tells the two like buttons'
     * requests apart.
     */
    private void requestLike(String fabulousId, int fabulousStatus, String pageTag) {
        businessModule.getServiceWrapper().sendLike(this, fabulousId, 2, fabulousStatus, pageTag);
    }

    /**
     * Opens the cached ad's URL with ACTION_VIEW; nothing happens without an ad or when its URL is
     * null.
     */
    @OnClick(R.id.bannerView)
    public void onADClick() {
        ArticleAdInfo articleAdInfo = businessModule.getCacheManager().getArticleAdInfo();
        if (articleAdInfo != null && !"".equals(articleAdInfo)) {
            if (articleAdInfo.getUrl() != null) {
                Uri uri = Uri.parse(articleAdInfo.getUrl());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        }
    }

    @OnClick(R.id.noCommentLayout)
    public void onNoCommentLayoutClick() {
        if(emotionFragment != null && emotionFragment.emotionBar != null) {
            emotionFragment.showPostLayout();
            emotionFragment.emotionBar.openInput();
        }
    }

    @OnClick(R.id.notLikeLayout)
    public void onNotLikeLayoutClick() {
        EventBus.getDefault().post(new UploadInfo("", 6005));
        businessModule.getCacheManager().getDislikedArticles().add(articleId);
        finish();
    }

    @OnClick(R.id.commentUpvote)
    public void onGodCommentPointLikeClick() {
        if (godComment != null) {
            // Integer.valueOf throws NumberFormatException for a non-numeric value. Values other
            // than 0 and 1 send nothing; 1 sends 0 and 0 sends 1.
            int islike = Integer.valueOf(godComment.getIslike()).intValue();
            if (1 == islike) {
                requestLike(godComment.getId(), 0, "point_like_god_comment");
            } else if (islike == 0) {
                requestLike(godComment.getId(), 1, "point_like_god_comment");
            }
        }
    }

    @OnClick(R.id.likeLayout)
    public void onLikeLayoutClick() {
        if (articleDetail != null) {
            if ("1".equals(articleDetail.getIslike())) {
                requestLike(articleDetail.getId(), 0, "point_like_detail");
            } else if ("0".equals(articleDetail.getIslike())) {
                requestLike(articleDetail.getId(), 1, "point_like_detail");
            }
        }
    }

    @OnClick(R.id.imagelayout)
    public void onBackImageClick() {
        // The soft keyboard is hidden before finishing, if the emotion bar exists.
        if(emotionFragment != null && emotionFragment.emotionBar != null) {
            emotionFragment.emotionBar.hideSoftInput();
        }
        finish();
    }

    @OnClick(R.id.sharelayout)
    public void onClickTopShare() {
        onRepost();
    }

    @OnClick(R.id.wechatLayout)
    public void onWinXinLayoutClick() {
        shareToPlatform(SHARE_MEDIA.WEIXIN);
    }

    @OnClick(R.id.wechatFriendLayout)
    public void onWinXinFriendLayoutClick(){
        shareToPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
    }

    /**
     * Clears the article id set in preferences by loadPage, unregisters from EventBus and stops
     * the fragment's loading.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The comments' first load must not run after the page is gone.
        handler.removeCallbacksAndMessages(null);
        if (loadingDialog != null) {
            loadingDialog.destroy();
        }
        userPreferences.setArticleId(null);
        EventBus.getDefault().unregister(this);
        if(emotionFragment != null) {
            emotionFragment.cancelLoading();
        }
    }

    /**
     * Each successful detail result builds a new fragment and replaces the previous one in the
     * bottom container. The bundle asks it to bind to an edit text and to keep the bar's edit text
     * and button.
     */
    private void initEmotionFragment() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("bind_to_edittext", true);
        bundle.putBoolean("hide bar's editText and btn", false);
        emotionFragment = EmotionMainFragment.createFragment(EmotionMainFragment.class, bundle);
        emotionFragment.setRootView(mCommentContentLayout);
        emotionFragment.setArticleData(articleDetail);
        //把EmotionMainFragment 加入mBottomCommentLayout
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // commit() is asynchronous, so the fragment attaches later. The listeners set below are in
        // place before it runs.
        transaction.replace(R.id.bottomCommentLayout, emotionFragment);
        transaction.commit();
        //设置EmotionView中的监听事件
        emotionFragment.setCommentListener(this);
        emotionFragment.setFavorListener(this);
        emotionFragment.setRepostListener(this);
    }


    /**
     * The emotion panel is hidden first. Focus and the action bar come 100 ms later, which gives
     * the panel time to close.
     */
    private void focusCommentInput() {
        if(emotionFragment != null && emotionFragment.emotionBar != null) {
            emotionFragment.emotionBar.hideEmotionPanel();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    emotionFragment.emotionBar.requestInputFocus();
                    emotionFragment.showActionBar();
                }
            }, 100);
        }
    }


    /**
     * Accepts "show", "over" or "hide"; any other string leaves the footer unchanged.
     */
    private void updateFootState(String state) {
        if ("show".equals(state)) {
            mFootViewLayout.setVisibility(View.VISIBLE);
            mFootText.setText(context.getString(R.string.loading_more));
        } else if ("over".equals(state)) {
            mFootViewLayout.setVisibility(View.VISIBLE);
            mFootText.setText(context.getString(R.string.not_comment_more));
        } else if ("hide".equals(state)) {
            mFootViewLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Fills the top bar from the cached detail, not the field, and always hides its follow button.
     * An empty author hides the bar, and a null detail leaves it as it is.
     */
    private void bindUserTop() {
        mFollowTopBarBtn.setVisibility(View.GONE);
        ArticleDetailInfo articleDetailInfo = businessModule.getCacheManager().getArticleDetailInfo();
        if (articleDetailInfo != null) {
            String author = articleDetailInfo.getAuthor();
            if (author == null || author.length() == 0) {
                mUserTopLayout.setVisibility(View.GONE);
                return;
            }
            mUserTopLayout.setVisibility(View.VISIBLE);
            mUserTopTitle.setText(articleDetailInfo.getAuthor());
            ImageLoader.getInstance().loadWithPlaceholder(context, mUserTopImage, articleDetailInfo.getAuthorHead(), R.drawable.lg_img_1);
            try {
                mUserTopTime.setText(CommonUtils.formatTimestamp(CommonUtils.dateToTimestamp(articleDetailInfo.getCts()), "yyyy-MM-dd"));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Positions are read on focus gain, once layout has finished. Before that they stay 0.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            authorLayoutHeight = mAuthorLayout.getHeight();
            authorLayoutBottom = mAuthorLayout.getBottom();
            scrollViewTop = mNewsDetailScrollView.getTop();
        }
    }

    /**
     * Back while the emotion panel is not showing goes to onBackImageClick and returns false. Any
     * other key, or back with the panel open or no fragment, goes to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consumed = false;
        if(event.getKeyCode() == KeyEvent.KEYCODE_BACK && emotionFragment != null && !emotionFragment.isEmotionShowing()) {
            onBackImageClick();
        } else {
            consumed = super.onKeyDown(keyCode, event);
        }

        return consumed;
    }

    @Override
    public void onScrollToTop() {
        mUserTopLayout.setVisibility(View.GONE);
    }

    /**
     * Any scroll closes the emotion panel. With an author bottom of 400 and height 80, y = 450
     * shows the top bar and y = 300 hides it, since 300 ≤ 480.
     */
    @Override
    public void onScroll(int y) {
        if (emotionFragment != null && emotionFragment.emotionBar != null) {
            emotionFragment.emotionBar.hideEmotionPanel();
        }
        if (y >= authorLayoutBottom) {
            bindUserTop();
        } else if (y <= authorLayoutBottom + authorLayoutHeight) {
            mUserTopLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResult(TaskMark mark, ActionException exception, Object result) {
        // A status of 0 means success. Results are routed by request type: SourceRequest is the
        // article detail, CollectionRequest the collect toggle, and CacheKeyRequest a page of comments.
        if (mark.getTaskStatus() == 0) {
            if (mark instanceof SourceRequest) {
                mLoadingView.setVisibility(View.GONE);
                bindArticleViews();
            } else if (mark instanceof CollectionRequest) {
                AddCollectionInfo addCollectionInfo = businessModule.getCacheManager().getAddCollectionInfo();
                EventBus.getDefault().post(new UploadInfo(addCollectionInfo.getCollectStatus(), 1003));
            } else if (mark instanceof CacheKeyRequest) {
                // A showing dialog means this page is the reload after a post: dismiss it, drop
                // it, toast, then scroll back to the comments.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.toggle();
                    loadingDialog = null;
                    ToastUtil.show(context.getString(R.string.post_success));
                    refreshAfterPost();
                }
                bindCommentState();
                // The footer stays up for 2 s after the page arrives before it is hidden.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (loadingMore) {
                            updateFootState("hide");
                            loadingMore = false;
                        }
                    }
                }, 2000);
            }
        } else {
            // On failure any post dialog is toggled. Only comment and detail requests show the
            // exception's message, and the exception is expected to be non-null.
            if (loadingDialog != null)
                loadingDialog.toggle();
            if (mark instanceof CacheKeyRequest || mark instanceof SourceRequest) {
                ToastUtil.show(exception.getExMessage());
            }
        }
    }

    /**
     * Reads the comment map from the cache. "key_value" holds the highlighted comment list and
     * "key_remark" the count passed to the fragment.
     */
    private void bindCommentState() {
        HashMap<String, Object> commentCache = businessModule.getCacheManager().getCommentMap();
        if (commentCache != null) {
            mCommentContentLayout.setVisibility(View.VISIBLE);
            mNoCommentLayout.setVisibility(View.GONE);
            List godComments = (List) commentCache.get("key_value");
            // No comments cached for this task shows the empty-comment layout even though the map
            // exists.
            if (businessModule.getCacheManager().getCommentCache().count(getCacheKeyRequest()) == 0) {
                mCommentContentLayout.setVisibility(View.GONE);
                mNoCommentLayout.setVisibility(View.VISIBLE);
            } else {
                if (godComments != null && godComments.size() != 0) {
                    // The fragment exists only once the article detail has arrived.
                    if (emotionFragment != null)
                        emotionFragment.setCommentCount((String) commentCache.get("key_remark"));
                    bindComments();
                } else {
                    // Comments exist but "key_value" is empty, so the footer shows the "no more
                    // comments" text.
                    updateFootState("over");
                }
            }
        } else {
            mCommentContentLayout.setVisibility(View.GONE);
            mNoCommentLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 300 ms after a post succeeds, scrolls to the comments, focuses the input and rebinds the top
     * bar.
     */
    private void refreshAfterPost() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                onCommentLayoutClick();
                bindUserTop();
            }
        }, 300);
    }

    /**
     * Runs on the main thread, so it can touch views; other event types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMain(UploadInfo info) {
        // 1000 focuses the comment input. 1002 applies the modal animation. 10001 (the share
        // board's text size) resizes the body.
        if (info.getType() == 1000) {
            focusCommentInput();
        } else if(info.getType() == 1002) {
            ActivityAnimUtils.applyModalAnimation(this);
        } else if (info.getType() == 10001) {
            mRichWebView.setTextSize(userPreferences.getTextSize());
        }
    }

    /**
     * Needs emotionFragment and its bar to exist, which holds only after the detail has bound.
     * Posting to the scroll view runs the scroll after pending layout.
     */
    @Override
    public void onCommentLayoutClick() {
        mNewsDetailScrollView.post(new Runnable() {
            @Override
            public void run() {
                int[] location = new int[2];
                mCommentContentLayout.getLocationOnScreen(location);
                //实现scrollview滑动到指定控件的指定位置
                mNewsDetailScrollView.scrollTo(0, newsContainerHeight);
                emotionFragment.emotionBar.requestInputFocus();
            }
        });

    }

    /**
     * Keeps the dialog so onResult can close it when the reloaded comments arrive. Page 0 loads 1
     * s later and resets the comment cache first.
     */
    @Override
    public void onCommentPosted(TaskMark taskMark, Object comment, LoadingDialog dialog) {
        if (dialog != null) {
            loadingDialog = dialog;
            dialog.show();
            loadingDialog.setMessage(context.getString(R.string.loading_post));
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (comment instanceof PostCommentInfo) {

                }
                loadPage(0);
            }
        }, 1000);
    }

    /**
     * Sends the opposite of isCollected as "0" or "1"; other values send nothing. The
     * CollectionRequest branch of onResult then posts event 1003 with the cached collect status.
     */
    @Override
    public void onFavor() {
        if (articleDetail != null) {
            if (articleDetail.getIsCollected() == 1) {
                businessModule.getServiceWrapper().addCollection(this, articleId, String.valueOf(0));
            } else if (articleDetail.getIsCollected() == 0) {
                businessModule.getServiceWrapper().addCollection(this, articleId, String.valueOf(1));
            }
        }
    }

    /**
     * Waits 300 ms before opening the share board.
     */
    @Override
    public void onRepost() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                shareRepost();
            }
        },300);

    }

    /**
     * Opens the share board with the same article link and title as the single-platform share;
     * does nothing while the detail is null.
     */
    private void shareRepost() {
        if (articleDetail != null) {
            ShareHelper.shareWithBoard(this, "https://android.content-host.example:8888/api/applg_app/wap/content/index/1/" + articleId,
                articleDetail.getTitle(), articleDetail.getTitle(), getString(R.string.app_share_title), null);
        }
    }


}
