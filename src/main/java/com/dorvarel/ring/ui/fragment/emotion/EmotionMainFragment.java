package com.dorvarel.ring.ui.fragment.emotion;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvarel.ring.MainApplication;
import com.dorvarel.ring.R;
import com.dorvarel.ring.business.BusinessModule;
import com.dorvarel.ring.business.UploadInfo;
import com.dorvarel.ring.business.LoginChecker;
import com.dorvarel.ring.business.UserPreferences;
import com.dorvarel.ring.business.bean.ArticleDetailInfo;
import com.dorvarel.ring.business.bean.PostCommentInfo;
import com.dorvarel.ring.business.request.PostCommentRequest;
import com.dorvarel.ring.image.ToastUtil;
import com.dorvarel.ring.ui.view.MyEditText;
import com.dorvarel.ring.ui.view.dialog.LoadingDialog;
import com.dorvarel.ring.ui.view.emotion.adapter.EmotionPageAdapter;
import com.dorvarel.ring.ui.view.emotion.adapter.EmotionTabAdapter;
import com.dorvarel.ring.ui.view.emotion.common.EmotionInputBar;
import com.dorvarel.ring.ui.view.emotion.common.EmotionItemClickHelper;
import com.dorvarel.ring.ui.view.emotion.model.EmotionTabItem;
import com.dorvarel.ring.ui.view.emotion.util.EmotionMap;
import com.dorvarel.ring.ui.view.emotion.util.EmotionPrefs;
import com.gallafen.service.ActionException;
import com.gallafen.task2.ActionListener;
import com.gallafen.task.mark.TaskMark;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EmotionMainFragment extends BaseFragment implements MyEditText.BackListener, EmotionInputBar.EmotionInputListener,ActionListener {

    /**
     * Stays null until onCreateView runs, which is why isEmotionShowing checks it.
     */
    public EmotionInputBar emotionBar;

    private LoadingDialog loadingDialog;
    private UserPreferences accountManager;
    private BusinessModule businessModule;

    public static final String BIND_TO_EDITTEXT = "bind_to_edittext";
    public static final String HIDE_BAR_EDITTEXT_AND_BTN = "hide bar's editText and btn"; // 隐藏bar上的编辑框和发送按钮
    /**
     * The EmotionPrefs key under which the selected tab index is stored.
     */
    private static final String CURRENT_POSITION_FLAG_KEY = "CURRENT_POSITION_FLAG"; // 表情分类的标识键
    private RepostListener repostListener;

    /*************************************** 分割线 ***************************************/

    List<Fragment> emotionPages = new ArrayList<>(); // emotion tab 的集合

    private EmotionTabAdapter emotionTabAdapter;
    private int currentPosition = 0;

    private CommentListener commentListener;
    private FavorListener favorListener;

    @BindView(R.id.editText)
    MyEditText mCommentEdit;
    @BindView(R.id.emotionBtn)
    ImageView mEmotionBtn;
    @BindView(R.id.postBtn)
    TextView mPostBtn;
    @BindView(R.id.llEemotionLayout)
    LinearLayout mLlEemotionLayout;
    @BindView(R.id.viewCommentLayout)
    FrameLayout mViewCommentLayout;
    @BindView(R.id.actionFavor)
    ImageView mActionFavor;
    @BindView(R.id.actionRepost)
    ImageView mActionRepost;

    @BindView(R.id.postLayout)
    RelativeLayout mPostLayout;
    @BindView(R.id.commentCount)
    TextView mCommentCount;

    @BindView(R.id.recyclerviewHorizontal)
    RecyclerView mRecyclerviewHorizontal;


    @BindView(R.id.vpEmotionviewLayout)
    ViewPager mViewPage;

    /**
     * Filled only by setArticleData, and sent unchanged, even while still null, when a comment is
     * posted.
     */
    private String articleId;
    private String userId;
    private View rootView;

    private Activity activity;

    /**
     * showActionBar and showPostLayout are opposites: each shows the views the other hides.
     */
    public void showActionBar() {
        mViewCommentLayout.setVisibility(View.VISIBLE);
        mActionFavor.setVisibility(View.VISIBLE);
        mActionRepost.setVisibility(View.VISIBLE);
        mPostLayout.setVisibility(View.GONE);
    }
    public void showPostLayout() {
        mViewCommentLayout.setVisibility(View.GONE);
        mActionFavor.setVisibility(View.GONE);
        mActionRepost.setVisibility(View.GONE);
        mPostLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in initComponents, so events stop once the fragment is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public  void onEventMain(UploadInfo uploadInfo) {
        // Only events of type 1003 are handled. A path of "1" shows the added toast and the
        // pressed icon, "0" shows the cancelled toast and the plain icon, and any other path is
        // ignored.
        if (uploadInfo.getType() == 1003) {
            if (String.valueOf(1).equals(uploadInfo.getPath())) {
                ToastUtil.show(activity.getString(R.string.add_collection_success));

                mActionFavor.setImageResource(R.drawable.lg_reply_collection_press);
            } else if (String.valueOf(0).equals(uploadInfo.getPath())) {
                ToastUtil.show(activity.getString(R.string.collect_cancel_suc));
                mActionFavor.setImageResource(R.drawable.lg_reply_collection);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.view_bottom_comment, container, false);
        ButterKnife.bind(this, v);
        // Set before initComponents, which uses activity for the dialog and the click helper.
        this.activity = getActivity();
        initComponents();
        initListeners();
        return v;
    }

    private void initComponents() {
        loadingDialog = new LoadingDialog(activity);
        // The application object must be a MainApplication, or this cast fails.
        accountManager = ((MainApplication) getActivity().getApplication()).getUserPreferences();
        businessModule = ((MainApplication) getActivity().getApplication()).getBusinessModule();
        // Read once here and read again in onResult after a successful post.
        userId = accountManager.getUserId();

        emotionBar = EmotionInputBar.create(getActivity())
                .setEmotionLayout(mLlEemotionLayout)
                .setRootView(rootView)
                .setEditText(mCommentEdit)
                .setEmotionButton(mEmotionBtn)
                .build();

        initEmotionPanel();
        attachEmotionToEditText();
        // Registration happens on every onCreateView and is undone only by the call in onDestroy().
        EventBus.getDefault().register(this);
    }

    private void initListeners() {
        mCommentEdit.setBackListener(this);
        emotionBar.setEmotionInputListener(this);

        mCommentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty or whitespace-only field resets the colour and disables the post
                // button, and any non-blank text enables it.
                if (s.length() == 0) {
                    mPostBtn.setTextColor(activity.getResources().getColor(R.color.common_text_font));
                    mPostBtn.setEnabled(false);
                }else if (mCommentEdit.getText().toString().trim().length() > 0) {
                    mPostBtn.setTextColor(activity.getResources().getColor(R.color.common_blue_color));
                    mPostBtn.setEnabled(true);
                } else {
                    mPostBtn.setTextColor(activity.getResources().getColor(R.color.common_text_font));
                    mPostBtn.setEnabled(false);
                }
            }
        });
    }

    private void initEmotionPanel() {
        initEmotionTabs(); // 初始化表情中的tab
    }

    /** 绑定表情到EditText上*/
    public void attachEmotionToEditText() {
        // Emoji picked in any grid built with this helper are written into mCommentEdit.
        EmotionItemClickHelper.getInstance(activity).attachTo(mCommentEdit);
    }

    /**
     * @param view emotionInput所在的view，尽量是它所在的Activity的顶层view，用于适配键盘，布局发生变化
     */
    public void setRootView(View view) {
        rootView = view;
    }

    private void initEmotionTabs() {

        /*------------------------初始化表情布局-----------------------------*/

        initEmotionPages();

        /*添加tab数据，根据页面的数量*/
        List<EmotionTabItem> tabItems = new ArrayList<>();



        /*根据emotionPages 中的emotion动态创建tab*/
        for (int i = 0; i < emotionPages.size(); i++) {
            // One tab is made per page in emotionPages. Index 0 gets the classic icon and starts
            // selected, and the rest get the plus icon.
            if (i == 0) { // 第一个是经典表情，默认选中
                EmotionTabItem tabItem = new EmotionTabItem();
                tabItem.icon = getResources().getDrawable(R.drawable.ic_emotion);
                tabItem.title = "经典笑脸";
                tabItem.selected = true;
                tabItems.add(tabItem);
            } else { // 剩下的是其他表情，从+号开始，占位
                EmotionTabItem tabItem = new EmotionTabItem();
                tabItem.icon = getResources().getDrawable(R.drawable.ic_plus);
                tabItem.title = "其他笑脸" + i;
                tabItem.selected = false;
                tabItems.add(tabItem);
            }
        }

        currentPosition = 0;
        // The stored index is reset to 0 to match the tab marked selected, because the click
        // handler takes the previous tab from this stored value.
        EmotionPrefs.savePosition(getActivity(), CURRENT_POSITION_FLAG_KEY, currentPosition);

        emotionTabAdapter = new EmotionTabAdapter(getActivity(), tabItems);
        mRecyclerviewHorizontal.setHasFixedSize(true);
        mRecyclerviewHorizontal.setAdapter(emotionTabAdapter);
        mRecyclerviewHorizontal.setLayoutManager(new GridLayoutManager(getActivity(), 1, GridLayoutManager.HORIZONTAL, false));

        emotionTabAdapter.setOnTabClickListener(new EmotionTabAdapter.OnTabClickListener() {
            @Override
            public void onTabClick(View view, int position, List<EmotionTabItem> datas) {

                // Reads the previous index from EmotionPrefs, not from currentPosition. Both are
                // updated together so they stay equal.
                int previousPosition = EmotionPrefs.getPosition(getActivity(), CURRENT_POSITION_FLAG_KEY, 0);
                datas.get(previousPosition).selected = false;

                // 更新UI
                currentPosition = position;
                datas.get(currentPosition).selected = true;
                EmotionPrefs.savePosition(getActivity(), CURRENT_POSITION_FLAG_KEY, currentPosition);
                // Both the old and the new tab are refreshed so that their selected looks change.
                emotionTabAdapter.refreshItem(previousPosition);
                emotionTabAdapter.refreshItem(currentPosition);

                // viewPage 移动到指定页
                mViewPage.setCurrentItem(position, false);
            }

            @Override
            public void onTabLongClick(View view, int position, List<EmotionTabItem> datas) {

            }
        });
    }

    private void initEmotionPages() {

        /*创建经典表情fragment*/
        EmotiomComplateFragment ecf = (EmotiomComplateFragment)EmotionFragmentFactory
                .getInstance()
                .createEmotionFragment(EmotionMap.EMOTION_CLASSIC_TYPE);
        emotionPages.add(ecf);

        /*创建emotion page 适配器*/
        EmotionPageAdapter adapter = new EmotionPageAdapter(getActivity().getSupportFragmentManager(), emotionPages);
        // The adapter gets the activity's support FragmentManager and the list of pages built just
        // above.
        mViewPage.setAdapter(adapter);
    }

       /*------------------------初始化其他功能-----------------------------*/

    public void setArticleData(Object o) {
        if (o instanceof ArticleDetailInfo) {
           articleId = ((ArticleDetailInfo) o).getId();
        }
    }

    public void setCommentCount(String count) {
        // Only the exact string "0" hides the count, and any other value is shown as text.
        if ("0".equals(count)) {
            mCommentCount.setVisibility(View.GONE);
        } else {
            mCommentCount.setVisibility(View.VISIBLE);
            mCommentCount.setText(count);
        }
    }

    public static String toUnicodeEscape(String str) {
        StringBuffer escaped = new StringBuffer();

        for (int i=0; i<str.length(); i++) {
            escaped.append("\\u" + Integer.toHexString(str.charAt(i)));
        }
        return escaped.toString();
    }

    @OnClick(R.id.postLayout)
    public void onCommentPostBtnClick() {

        // Nothing is sent unless LoginChecker.requireLogin returns true and the field holds
        // non-blank text.
        if (LoginChecker.requireLogin(activity) && mCommentEdit.getText().toString().trim().length() > 0) {
            // Closed in onResult on failure. On success it is passed to commentListener instead.
            loadingDialog.show(activity.getString(R.string.loading_post));

            String content = toUnicodeEscape(mCommentEdit.getText().toString().trim());
            // The result comes back to onResult, because this fragment is the listener.
            businessModule.getServiceWrapper().sendPostComment(EmotionMainFragment.this, articleId,
                    userId, content);

            // Sends a type 1000 event. The subscriber in this class ignores it, since it handles
            // only type 1003.
            EventBus.getDefault().post(new UploadInfo("", 1000));

            // The content was already read above. Clearing the field after 100 ms fires
            // afterTextChanged, which disables the post button again.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mCommentEdit.setText(null);
                }
            }, 100);

        }
    }

    @OnClick(R.id.actionCommontLayout)
    public void onActionCommontLayoutClick() {
        if (commentListener != null) {
            commentListener.onCommentLayoutClick();
        }
    }

    @OnClick(R.id.actionFavor)
    public void onActionFavorClick() {
        if (favorListener != null) {
            favorListener.onFavor();
        }
    }
    @OnClick(R.id.actionRepost)
    public void onActionRepostClick() {
        if (repostListener != null) {
            repostListener.onRepost();
        }
    }


    public void cancelLoading() {
        if (loadingDialog != null) {
            loadingDialog.cancel();
        }
    }

    public boolean isEmotionShowing() {
        // Returns false while the bar is not built yet.
        return emotionBar == null ? false : emotionBar.isShowing();
    }

    @Override
    public void onBack(TextView view) {
        // Returning from the text field brings back the action row.
        showActionBar();
    }
    @Override
    public void onEmotionClosed() {
        // Closing the emoji panel shows the post layout.
        showPostLayout();
    }

    @Override
    public void onEmotionOpened() {
    }

    @Override
    public void onResult(TaskMark taskMark, ActionException ae, Object result) {
        // Status 0 counts as success. On success the loading dialog is handed to commentListener
        // and is not dismissed here; without a listener nothing changes. On failure the dialog is
        // always dismissed, but only a PostCommentRequest shows the error text.
        if (taskMark.getTaskStatus() == TaskMark.STATUS_DONE) {
            if (taskMark instanceof PostCommentRequest) {
                if (commentListener != null) {
                    // The user id is read again here, so later posts use the current account.
                    userId = accountManager.getUserId();
                    PostCommentInfo commentInfo = businessModule.getCacheManager().getPostCommentInfo();
                    mCommentCount.setVisibility(View.VISIBLE);
                    // Shows the count from the cache even when it is "0", unlike setCommentCount.
                    mCommentCount.setText(commentInfo.getCount());
                    commentListener.onCommentPosted(taskMark, commentInfo, loadingDialog);
                }
            }
        } else {
            loadingDialog.dismiss();
          if (taskMark instanceof PostCommentRequest) {
              // The error message comes from the ActionException passed with the result.
              ToastUtil.show(ae.getExMessage());
          }
        }
    }


    public void setCommentListener(CommentListener commentListener) {
        this.commentListener = commentListener;
    }

    /**
     * onCommentPosted receives the still-open loading dialog, and closing it is up to the
     * implementer.
     */
    public interface CommentListener {
        void onCommentPosted(TaskMark taskMark, Object result, LoadingDialog loadingDialog);
        void onCommentLayoutClick();
    }

    public void setFavorListener(FavorListener favorListener) {
        this.favorListener = favorListener;
    }

    public interface FavorListener {
        void onFavor();
    }

    public void setRepostListener(RepostListener repostListener) {
        this.repostListener = repostListener;
    }
    public interface RepostListener {
        void onRepost();
    }
}
