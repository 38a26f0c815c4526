/*
 * Drives the user tab: a header that shows either a login prompt or the signed-in user's name and
 * picture, with a menu list below it. createContentView builds the views. initViews then reads the
 * stored account, picks the header state and fills the menu through MenuAdapter. The fragment
 * listens to ThemeManager to recolor itself for day or night, and the menu's switch flips that
 * theme. QQ and WEIXIN login run through the UMeng SDK in three steps: authorization, a profile
 * fetch, and a third-party login request whose result comes back through onResult.
 */
package com.dorvarel.ring.ui.fragment.my;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorvarel.ring.R;
import com.dorvarel.ring.business.UploadInfo;
import com.dorvarel.ring.business.UserPreferences;
import com.dorvarel.ring.business.bean.RegistInfo;
import com.dorvarel.ring.business.request.ThirdPartyLoginRequest;
import com.dorvarel.ring.image.ImageLoader;
import com.dorvarel.ring.image.ToastUtil;
import com.dorvarel.ring.share.ShareHelper;
import com.dorvarel.ring.ui.activity.login.LoginActivity;
import com.dorvarel.ring.ui.base.BaseFragment;
import com.dorvarel.ring.ui.fragment.my.MenuAdapter.MenuItem;
import com.gallafen.service.ActionException;
import com.gallafen.task2.ActionListener;
import com.gallafen.task.mark.TaskMark;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.SocializeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NewUserFragment extends BaseFragment implements MenuAdapter.OnSwitchChangeListener, MenuAdapter.OnItemClickListener, ThemeManager.ThemeListener, ActionListener {

    /**
     * applyTheme gives this view an image by day and only a background color by night. Once the
     * day image is set, it stays drawn over that color.
     */
    @BindView(R.id.iamgeBackground)
    ImageView mIamgeBackground;

    @BindView(R.id.loginTopInfoLayout)
    RelativeLayout mLoginTopInfoLayout;

    //未登录部分
    @BindView(R.id.notLoginView)
    RelativeLayout mNotLoginView;
    //未登录融合背景
    @BindView(R.id.notloginRelativelayout)
    RelativeLayout mNotloginRelativelayout;
    /**
     * Its color comes from getNightResId in every theme mode, not only in one branch.
     */
    @BindView(R.id.loginTips)
    TextView mLoginTips;
    @BindView(R.id.loginRegistBtn)
    TextView mLoginBtn;


    //登录成功部分
    @BindView(R.id.afterLoginView)
    RelativeLayout mLoginedView;
    //登录成功部分背景
    @BindView(R.id.loginedView)
    RelativeLayout mloginedViewBackground;
    //用户图片
    @BindView(R.id.myImage)
    ImageView mMyImage;
    //用户姓名
    @BindView(R.id.myNickNameTxt)
    TextView mNickNameTxt;
    //关注个数
    @BindView(R.id.myFollowCount)
    TextView mFollowCount;
    //粉丝个数
    @BindView(R.id.myFansCount)
    TextView mFansCount;
    //动态个数
    @BindView(R.id.myDynamicCount)
    TextView mDynamicCount;
    //圈子个数
    @BindView(R.id.myCircleCount)
    TextView mCircleCount;

    //scrollview
    @BindView(R.id.scrollView)
    NestedScrollView mScrollView;
    @BindView(R.id.userMenuRecycleView)
    RecyclerView mRecycleView;

    /**
     * Supplies the login token, user id, name and head image that refreshLoginState reads.
     */
    private UserPreferences account;

    /**
     * Created in init() and shown while third-party authorization runs.
     */
    private ProgressDialog progressDialog;
    private MenuAdapter menuAdapter;
    /**
     * Captured from getContext() in createContentView, and used to start activities, load images
     * and make SDK calls.
     */
    private Context context;
    private RegistInfo registInfo;

    /**
     * Looked up once when the view is created. It may be null, which applyTheme checks.
     */
    private ActionBar actionBar;


    public static NewUserFragment newInstance() {
        return new NewUserFragment();
    }

    @Override
    public void lazyLoad() {

    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        // Registered here and removed again in onDestroy().
        ThemeManager.addListener(this);
        // The cast assumes the host activity is an AppCompatActivity and fails otherwise.
        actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        context = getContext();
        return inflater.inflate(R.layout.activity_my, container, false);

    }

    @Override
    protected void initViews(View view) {
        init();
    }

    /**
     * Order matters here. account must be set before refreshLoginState reads it. The progress
     * dialog must exist before authListener tries to show it.
     */
    private void init() {
        account = app.getUserPreferences();
        // thirdPartyLogin later relies on this assignment.
        businessModule = app.getBusinessModule();
        progressDialog = new ProgressDialog(getActivity());
        refreshLoginState();
        initMenu();
    }

    private void initMenu() {
        mRecycleView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // Nested scrolling is off so the list moves with the enclosing NestedScrollView instead of
        // scrolling on its own.
        mRecycleView.setNestedScrollingEnabled(false);
        // The adapter styles rows by position, so it depends on the order that buildMenuItems
        // produces.
        menuAdapter = new MenuAdapter(getActivity(), buildMenuItems());
        menuAdapter.setItemClickListener(this);
        menuAdapter.setSwitchListener(this);
        mRecycleView.setAdapter(menuAdapter);
    }

    private void refreshLoginState() {
        // The user counts as logged in only when both the token and the user id are present. If
        // either is null, the login prompt is shown.
        if (account.getToken() == null || account.getUserId() == null) {
            mLoginedView.setVisibility(View.GONE);
            mNotLoginView.setVisibility(View.VISIBLE);
        } else {
            mLoginedView.setVisibility(View.VISIBLE);
            mNotLoginView.setVisibility(View.GONE);
            ImageLoader.getInstance().loadUrlWithDefault(context, account.getUserHeadImg(), mMyImage);
            mNickNameTxt.setText(account.getUserName());
        }
    }

    /**
     * The order is load-bearing. MenuAdapter styles positions 0, 2, 4, 6 and 8, which hold the
     * my_collection, my_message, my_apply_for_certification, my_night_mode and my_system_set rows.
     * The headers at 3 and 5 split the groups and carry a color id in the icon slot.
     */
    private List<MenuItem> buildMenuItems() {
        List<MenuItem> items = new ArrayList<>();
        items.add(new MenuItem(0, R.string.my_collection, MenuItem.TYPE_ITEM));
        items.add(new MenuItem(0, R.string.my_read_history, MenuItem.TYPE_ITEM));
        items.add(new MenuItem(0, R.string.my_message, MenuItem.TYPE_ITEM));
        items.add(new MenuItem(R.color.common_f9f9f9_color, 0, MenuItem.TYPE_HEADER));
        items.add(new MenuItem(0, R.string.my_apply_for_certification, MenuItem.TYPE_ITEM));
        items.add(new MenuItem(R.color.common_f9f9f9_color, 0, MenuItem.TYPE_HEADER));
        items.add(new MenuItem(0, R.string.my_night_mode, MenuItem.TYPE_ITEM));
        items.add(new MenuItem(0, R.string.my_feedback, MenuItem.TYPE_ITEM));
        items.add(new MenuItem(0, R.string.my_system_set, MenuItem.TYPE_ITEM));


        return items;
    }

    /**
     * One handler serves all of the header's buttons and dispatches on the view id.
     */
    @OnClick({R.id.loginRegistBtn, R.id.qqImageLayout, R.id.weixinImageLayout, R.id.phoneImageLayout, R.id.afterLoginView})
    public void onClickItem(View view) {
        // The login button and the phone entry both open LoginActivity.
        switch (view.getId()) {

            case R.id.loginRegistBtn:
                context.startActivity(new Intent(context, LoginActivity.class));
                break;
            //第三方登录
            case R.id.qqImageLayout:
                // On an installed platform that is already authorized, a tap removes the
                // authorization instead of logging in. Only an unauthorized platform starts
                // doOauthVerify, whose progress arrives in authListener.
                if (!UMShareAPI.get(context).isInstall(getActivity(), SHARE_MEDIA.QQ)) {
                    ToastUtil.show("您未安装QQ！");
                } else {
                    if (isAuthorized(SHARE_MEDIA.QQ))
                        ShareHelper.deleteOauth2(SHARE_MEDIA.QQ, getActivity());
                    else
                        UMShareAPI.get(context).doOauthVerify(getActivity(), SHARE_MEDIA.QQ, authListener);
                }

                break;
            case R.id.weixinImageLayout:
                // Follows the same flow as QQ, for WEIXIN.
                if (!UMShareAPI.get(context).isInstall(getActivity(), SHARE_MEDIA.WEIXIN)) {
                    ToastUtil.show("您未安装微信！");
                } else {
                    if (isAuthorized(SHARE_MEDIA.WEIXIN))
                        ShareHelper.deleteOauth2(SHARE_MEDIA.WEIXIN, getActivity());
                    else
                        UMShareAPI.get(getActivity()).doOauthVerify(getActivity(), SHARE_MEDIA.WEIXIN, authListener);
                }


                break;
            case R.id.phoneImageLayout:
                context.startActivity(new Intent(context, LoginActivity.class));
                break;
        }
    }

    /**
     * 是否授权
     */
    private boolean isAuthorized(SHARE_MEDIA platform) {
        return UMShareAPI.get(context).isAuthorize(getActivity(), platform);
    }

    /**
     * Needs menuAdapter and the bound views, so it must run after initViews.
     * ThemeManager.getNightResId returns resource ids, which are resolved here with getColor; the
     * same background id is handed to the adapter as its highlight.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void applyTheme() {

        mLoginTips.setTextColor(getResources().getColor(ThemeManager.getNightResId(getContext(), R.color.textColor)));
        int backgroundColor = ThemeManager.getNightResId(getContext(), R.color.backgroundColor);

        // Day mode restores the drawable backgrounds, and night mode paints them with the resolved
        // background color. A mode that is neither leaves these views and the menu unchanged.
        if (ThemeManager.getThemeMode() == ThemeManager.ThemeMode.DAY) {
            menuAdapter.updateTheme(false, backgroundColor);
            //文字颜色
            mDynamicCount.setTextColor(getResources().getColor(R.color.default_black));
            mFollowCount.setTextColor(getResources().getColor(R.color.default_black));
            mFansCount.setTextColor(getResources().getColor(R.color.default_black));
            mCircleCount.setTextColor(getResources().getColor(R.color.default_black));
            mNickNameTxt.setTextColor(getResources().getColor(R.color.default_black));

            //背景颜色
            mLoginTopInfoLayout.setBackgroundColor(0);
            mIamgeBackground.setImageDrawable(context.getResources().getDrawable(R.drawable.ddg_my_top_bg));

            mloginedViewBackground.setBackground(context.getResources().getDrawable(R.drawable.ddg_login_in_my_bg));
            mNotloginRelativelayout.setBackground(context.getResources().getDrawable(R.drawable.ddg_login_in_my_bg));
        } else if (ThemeManager.getThemeMode() == ThemeManager.ThemeMode.NIGHT) {
            menuAdapter.updateTheme(true, backgroundColor);
            //文字颜色
            mDynamicCount.setTextColor(getResources().getColor(R.color.white));
            mFollowCount.setTextColor(getResources().getColor(R.color.white));
            mFansCount.setTextColor(getResources().getColor(R.color.white));
            mCircleCount.setTextColor(getResources().getColor(R.color.white));
            mNickNameTxt.setTextColor(getResources().getColor(R.color.white));

            //背景颜色
            mLoginTopInfoLayout.setBackgroundColor(getResources().getColor(backgroundColor));
            mIamgeBackground.setBackgroundColor(getResources().getColor(backgroundColor));

            mloginedViewBackground.setBackgroundColor(getResources().getColor(backgroundColor));
            mNotloginRelativelayout.setBackgroundColor(getResources().getColor(backgroundColor));

        }

        // This step and the bar colors below run in every mode.
        mScrollView.setBackgroundColor(getResources().getColor(backgroundColor));

        // The action bar and the status bar take the theme's primary color in both modes.
        if (actionBar != null) {
            actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(ThemeManager.getNightResId(getContext(), R.color.colorPrimary))));
        }
        // Window.setStatusBarColor exists only from Lollipop onward, so older devices keep their
        // current status bar color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getActivity().getWindow().setStatusBarColor(getResources().getColor(ThemeManager.getNightResId(getContext(), R.color.colorPrimary)));
        }
    }

    @Override
    public void onSwitchChanged(boolean isChecked) {

        // Flips between DAY and NIGHT based on the current mode; isChecked itself is not read.
        ThemeManager.setThemeMode(ThemeManager.getThemeMode() == ThemeManager.ThemeMode.DAY ?
                ThemeManager.ThemeMode.NIGHT : ThemeManager.ThemeMode.DAY);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void onThemeChanged() {
        applyTheme();
    }

    /**
     * Handles the first UMeng step, authorization. The progress dialog opens on start and closes
     * on success, error and cancel. A completed authorization goes on to fetch the platform
     * profile.
     */
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            //授权开始的回调
            SocializeUtils.safeShowDialog(progressDialog);
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // Closing the dialog here means the profile fetch below runs without it.
            SocializeUtils.safeCloseDialog(progressDialog);
            // The outer map from authorization is not read. Only the profile fetch supplies the
            // fields sent to the server.
            UMShareAPI.get(getActivity()).getPlatformInfo(getActivity(), platform, new UMAuthListener() {
                @Override
                public void onStart(SHARE_MEDIA media) {

                }

                @Override
                public void onComplete(SHARE_MEDIA media, int action, Map<String, String> data) {

                    data.keySet();
                    String iconUrl = data.get("profile_image_url");
                    String userNickName = data.get("name");
                    String city = data.get("city");
                    String province = data.get("province");
                    String sex = data.get("gender");
                    String qqUid = data.get("uid");
                    String wxOpenid = data.get("openid");
                    String wxUnionid = data.get("unionid");
                    String token = data.get("access_token");

                    // Each missing key becomes an empty string, so the login request always gets
                    // nine non-null field values. For example, a QQ profile that lacks openid and
                    // unionid sends both as empty strings.
                    userNickName = userNickName == null ? "" : userNickName;
                    iconUrl = iconUrl == null ? "" : iconUrl;
                    city = city == null ? "" : city;
                    province = province == null ? "" : province;
                    sex = sex == null ? "" : sex;
                    qqUid = qqUid == null ? "" : qqUid;
                    wxOpenid = wxOpenid == null ? "" : wxOpenid;
                    wxUnionid = wxUnionid == null ? "" : wxUnionid;
                    token = token == null ? "" : token;

                    // 使用发起授权时的平台判断
                    if (platform == SHARE_MEDIA.QQ) {
                        // Login type "1" marks QQ and "2" marks WEIXIN, and any other platform
                        // sends no request.
                        thirdPartyLogin(city, province, sex, token, userNickName, iconUrl, qqUid, wxOpenid, wxUnionid, "1");
                    } else if (platform == SHARE_MEDIA.WEIXIN) {
                        thirdPartyLogin(city, province, sex, token, userNickName, iconUrl, qqUid, wxOpenid, wxUnionid, "2");
                    }
                }

                @Override
                public void onError(SHARE_MEDIA media, int action, Throwable t) {
                    // A failed profile fetch only shows a toast, because the dialog already closed
                    // when authorization completed.
                    ToastUtil.show("授权失败：" + t.getMessage());
                }

                @Override
                public void onCancel(SHARE_MEDIA media, int action) {

                }
            });
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // Failure and cancel both close the dialog before telling the user.
            SocializeUtils.safeCloseDialog(progressDialog);
            ToastUtil.show("授权失败：" + t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            SocializeUtils.safeCloseDialog(progressDialog);
            ToastUtil.show("您已取消了授权！");
        }
    };

    private void thirdPartyLogin(String city, String province, String gender, String accessToken, String nickName, String iconUrl, String uid, String openId, String unionId, String loginType) {
        // Passes this fragment as the listener, so the outcome comes back through onResult. The
        // service call lists iconUrl before nickName.
        businessModule.getServiceWrapper().thirdPartyLogin(this, city, province, gender, accessToken, iconUrl, nickName, uid, openId, unionId, loginType);
    }

    /**
     * 请求回调
     */
    @Override
    public void onResult(TaskMark task, ActionException e, Object result) {

        // Success needs status 0 from a ThirdPartyLoginRequest. Any other status or task type is dropped
        // without feedback.
        if (task.getTaskStatus() == TaskMark.STATUS_DONE) {
            if (task instanceof ThirdPartyLoginRequest) {
                ToastUtil.show("授权成功！");
                //授权成功之后，发送广播
                onLoginSuccess();
            }
        }
    }

    private void onLoginSuccess() {
        // Tells the user, posts an UploadInfo event on the default EventBus, then redraws the
        // header from the stored account.
        ToastUtil.show(getString(R.string.login_success));
        org.greenrobot.eventbus.EventBus.getDefault().post(new UploadInfo("", 6021));
        // The header switches to the signed-in view only if the account now holds both a token and
        // a user id.
        refreshLoginState();
    }

    @Override
    public void onItemClick(MenuItem menuItem) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ThemeManager.removeListener(this);
    }
}
