/*
 * Drives the login screen, which offers two ways in: a phone number with a password or code, or a
 * WeChat or QQ authorization whose profile data is sent to the server. Clicks and text edits
 * arrive through the bound view callbacks. Requests go out through businessModule's service
 * wrapper with this activity as the listener, and onResult routes each finished request by its
 * type. Every successful login posts an UploadInfo of type 6021 on the default EventBus. This
 * activity is itself subscribed, so it finishes when that event comes back on the main thread. A
 * successful code request starts a 60-second countdown on the code button, and onDestroy stops it
 * by disposing it.
 */
package com.dorvarel.ring.ui.activity.login;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.dorvarel.ring.R;
import com.dorvarel.ring.business.BusinessModule;
import com.dorvarel.ring.business.UploadInfo;
import com.dorvarel.ring.business.UserPreferences;
import com.dorvarel.ring.business.request.LoginRequest;
import com.dorvarel.ring.business.request.ThirdPartyLoginRequest;
import com.dorvarel.ring.business.request.VerificationCodeRequest;
import com.dorvarel.ring.image.CircleNameUtil;
import com.dorvarel.ring.image.ToastUtil;
import com.dorvarel.ring.image.display.ActivityUtils;
import com.dorvarel.ring.share.ShareHelper;
import com.dorvarel.ring.ui.base.BaseActivity;
import com.gallafen.service.ActionException;
import com.gallafen.task2.ActionListener;
import com.gallafen.task.mark.TaskMark;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.SocializeUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.Flowable;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 登录页面
 */
public class LoginActivity extends BaseActivity implements ActionListener {

    /**
     * 手机号码
     */
    @BindView(R.id.phoneText)
    EditText phoneText;
    @BindView(R.id.sendCode)
    RelativeLayout sendCode;
    /**
     * 输入手机号错误提示
     */
    @BindView(R.id.phoneInputErrorTips)
    TextView phoneInputErrorTips;
    /**
     * 密码
     */
    @BindView(R.id.passwordText)
    EditText password;
    /**
     * 输入验证码错误提示
     */
    @BindView(R.id.phoneCodeErrorTips)
    TextView phoneCodeErrorTips;
    /**
     * 登录
     */
    @BindView(R.id.loginBtn)
    TextView loginBtn;
    /**
     * 登录布局
     */
    @BindView(R.id.loginLayout)
    LinearLayout loginLayout;
    /**
     * 倒计时
     */
    @BindView(R.id.codeBtn)
    TextView codeBtn;
    /**
     * 微信登录
     */
    @BindView(R.id.wxLoginImg)
    ImageView wxLoginImg;
    /**
     * QQ登录
     */
    @BindView(R.id.qqLoginImg)
    ImageView qqLoginImg;
    /**
     * One listener serves both the WeChat and QQ buttons. The platform passed back decides the
     * login type sent to the server. authProgressDialog must exist before any callback runs, and
     * onCreate sets it up in initData.
     */
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            // The dialog is shown when authorization starts. The outer onComplete, onError and
            // onCancel each close it, so it covers only the platform's authorization step and not
            // the profile fetch or the server login.
            SocializeUtils.safeShowDialog(authProgressDialog);
        }

        @Override
        public void onComplete(final SHARE_MEDIA platform, int action, Map<String, String> data) {
            SocializeUtils.safeCloseDialog(authProgressDialog);
            // Authorization alone does not carry the profile fields. A second getPlatformInfo
            // request fetches them, and only its completion starts the server login. Its onError
            // tells the failure as the authorization's does; its onCancel body is empty.
            UMShareAPI.get(LoginActivity.this).getPlatformInfo(LoginActivity.this, platform, new UMAuthListener() {
                @Override
                public void onStart(SHARE_MEDIA platform) {

                }

                @Override
                public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> data) {
                    // Any of these keys may be missing from the map. Each null is replaced by an
                    // empty string below, so the server call always gets non-null strings. For
                    // example, a reply without "unionid" sends an empty string in that slot.
                    String profileImageUrl = data.get("profile_image_url");
                    String userName = data.get("name");
                    String cityName = data.get("city");
                    String provinceName = data.get("province");

                    String gender = data.get("gender");
                    String sinaId = data.get("uid");
                    String qqOpenId = data.get("openid");
                    String unionId = data.get("unionid");

                    String accessToken = data.get("access_token");

                    userName = userName == null ? "" : userName;
                    profileImageUrl = profileImageUrl == null ? "" : profileImageUrl;
                    cityName = cityName == null ? "" : cityName;
                    provinceName = provinceName == null ? "" : provinceName;
                    gender = gender == null ? "" : gender;
                    sinaId = sinaId == null ? "" : sinaId;

                    qqOpenId = qqOpenId == null ? "" : qqOpenId;
                    unionId = unionId == null ? "" : unionId;

                    accessToken = accessToken == null ? "" : accessToken;

                    // The check reads the outer platform argument, not share_media. QQ maps to
                    // login type "1" and WEIXIN to "2". Any other platform matches neither branch,
                    // and no request is sent.
                    if (platform == SHARE_MEDIA.QQ) {
                        loginWithThirdParty(cityName, provinceName, gender, accessToken, userName, profileImageUrl, sinaId, qqOpenId, unionId, "1");
                    } else if (platform == SHARE_MEDIA.WEIXIN) {
                        loginWithThirdParty(cityName, provinceName, gender, accessToken, userName, profileImageUrl, sinaId, qqOpenId, unionId, "2");
                    }
                }

                @Override
                public void onError(SHARE_MEDIA platform, int action, Throwable throwable) {
                    ToastUtil.show("授权失败：" + throwable.getMessage());
                }

                @Override
                public void onCancel(SHARE_MEDIA platform, int action) {
                }
            });
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            SocializeUtils.safeCloseDialog(authProgressDialog);
            ToastUtil.show("授权失败：" + throwable.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            SocializeUtils.safeCloseDialog(authProgressDialog);
            ToastUtil.show("您已取消了授权！");
        }
    };
    private UserPreferences userService;
    /**
     * Holds the running countdown so onDestroy can stop it. Each successful code request
     * overwrites it with the newest countdown.
     */
    private Disposable countDownDisposable;
    private BusinessModule businessModule;
    private ProgressDialog authProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtils.init(this, true);
        setContentView(R.layout.activity_login);
        // This sets up userService, businessModule and authProgressDialog. It must run before any
        // click handler reaches businessModule.
        initData();
        initViews();
    }

    private void initData() {
        // Paired with the unregister call on the same default bus in onDestroy. Both take this activity.
        EventBus.getDefault().register(this);
        userService = app.getUserPreferences();
        this.businessModule = app.getBusinessModule();
        authProgressDialog = new ProgressDialog(this);
    }

    private void initViews() {
    }

    /**
     * Asks UMShareAPI whether this device already holds an authorization for the platform. The
     * click handler uses the answer to choose between deleteOauth2 and a new authorization.
     */
    private boolean isAuthorized(SHARE_MEDIA platform) {
        return UMShareAPI.get(this).isAuthorize(this, platform);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // UMShareAPI takes the result of the platform's login screen from this call. Without it,
        // the authorization started by doOauthVerify has no way to reach authListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.loginBtn, R.id.codeBtn, R.id.closeLayout, R.id.wxLoginImg, R.id.qqLoginImg, R.id.tvAgree})
    public void onViewClicked(View view) {
        // Bound ids with no case here, such as tvAgree, reach the switch and do nothing.
        switch (view.getId()) {
            case R.id.closeLayout://关闭页面
                finish();
                break;
            case R.id.codeBtn://获取验证码
                // The number is checked before the loading dialog is shown, so an invalid number
                // only toasts and leaves no dialog open. A valid one gets its dialog dismissed in
                // onResult once the request ends.
                if (CircleNameUtil.isMobileNumber(phoneText.getText().toString())) {
                    showProgressDialog(getString(R.string.app_lodding));
                    businessModule.getServiceWrapper().sendVerificationCode(LoginActivity.this, phoneText.getText().toString());
                } else {
                    ToastUtil.show(getString(R.string.check_collect));
                }
                break;
            case R.id.loginBtn://登录
                // The same two checks as onTextChanged run again here. If either fails, the tap
                // does nothing and shows no message. Success or failure is reported later through
                // onResult as a LoginRequest.
                if ((CircleNameUtil.isMobileNumber(phoneText.getText().toString()))
                        && (StringUtils.isNotBlank(password.getText()))) {
                    businessModule.getServiceWrapper().userLogin(this, phoneText.getText().toString(), password.getText().toString());
                }
                break;
            case R.id.wxLoginImg://微信登录
                if (!UMShareAPI.get(this)
                        .isInstall(LoginActivity.this, SHARE_MEDIA.WEIXIN)) {
                    ToastUtil.show("您未安装微信！");
                } else {
                    // When WeChat already has an authorization, this tap only calls deleteOauth2
                    // and starts no login. doOauthVerify, and so authListener, runs only when none
                    // exists.
                    if (isAuthorized(SHARE_MEDIA.WEIXIN)) {
                        ShareHelper.deleteOauth2(SHARE_MEDIA.WEIXIN, LoginActivity.this);
                    } else {
                        UMShareAPI.get(this)
                                .doOauthVerify(LoginActivity.this, SHARE_MEDIA.WEIXIN, authListener);
                    }
                }
                break;
            case R.id.qqLoginImg:
                if (!UMShareAPI.get(this)
                        .isInstall(LoginActivity.this, SHARE_MEDIA.QQ)) {
                    ToastUtil.show("您未安装QQ！");
                } else {
                    // Same flow as WeChat but for SHARE_MEDIA.QQ. The shared authListener later
                    // maps QQ to login type "1".
                    if (isAuthorized(SHARE_MEDIA.QQ)) {
                        ShareHelper.deleteOauth2(SHARE_MEDIA.QQ, LoginActivity.this);
                    } else {
                        UMShareAPI.get(this)
                                .doOauthVerify(LoginActivity.this, SHARE_MEDIA.QQ, authListener);
                    }
                }
                break;
        }
    }

    @OnTextChanged({R.id.phoneText, R.id.passwordText})
    public void onTextChanged(CharSequence text) {
        // Runs after every edit of either field and re-reads both fields instead of using text.
        // The error tip follows the phone number alone: a partial entry such as "138" shows it,
        // and a number CircleNameUtil accepts hides it.
        if (CircleNameUtil.isMobileNumber(phoneText.getText().toString())) {
            phoneInputErrorTips.setVisibility(View.GONE);
        } else {
            phoneInputErrorTips.setVisibility(View.VISIBLE);
        }
        if ((StringUtils.isNotBlank(password.getText()))
                && (CircleNameUtil.isMobileNumber(phoneText.getText().toString()))) {
            loginBtn.setEnabled(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initData, so the bus no longer delivers to this activity.
        // Disposing the countdown stops its ticks from touching codeBtn, and release frees the
        // UMShareAPI state held for this activity.
        EventBus.getDefault().unregister(this);
        if (countDownDisposable != null) countDownDisposable.dispose();
        UMShareAPI.get(this).release();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Passes the bundle to UMShareAPI so that its own state is saved along with the
        // activity's.
        UMShareAPI.get(this).onSaveInstanceState(outState);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UploadInfo info) {
        // Only type 6021 is handled. onLoginSuccess posts that type, so both login paths end with
        // this activity finishing itself. ThreadMode.MAIN makes finish run on the main thread, and
        // other types are ignored.
        switch (info.getType()) {
            case 6021://登录成功通知
                finish();
                break;
        }
    }

    @Override
    public void onResult(TaskMark taskMark, ActionException taskException, Object result) {
        // Dismissed for every result before branching, including third-party results for which
        // this class showed no loading dialog.
        dismissProgressDialog();
        // Status 0 counts as success. A failed ThirdPartyLoginRequest shows no message.
        if (taskMark.getTaskStatus() == 0) {//请求成功
            if (taskMark instanceof VerificationCodeRequest) {//获取验证码
                startCountDown();
            } else if (taskMark instanceof ThirdPartyLoginRequest) {//第三方登录
                ToastUtil.show("授权成功！");
                onLoginSuccess();
            } else if (taskMark instanceof LoginRequest) {//手机号登录
                onLoginSuccess();
            }
        } else {//请求失败
            if ((taskMark instanceof VerificationCodeRequest)
                    || (taskMark instanceof LoginRequest)) {
                ToastUtil.show(taskException.getExMessage());
            }
        }
    }

    /**
     * Shared by the phone and third-party success paths. It does not finish the activity directly;
     * the 6021 event delivered back to onEventMainThread does.
     */
    private void onLoginSuccess() {
        ToastUtil.show(getString(R.string.login_success));
        // 6021：登录成功事件
        EventBus.getDefault().post(new UploadInfo("", 6021));
    }

    /**
     * 显示验证码倒计时；
     */
    private void startCountDown() {
        codeBtn.setEnabled(false);//获取验证码失效
        codeBtn.setTextColor(getResources().getColor(R.color.line_color));
        //60秒倒计时
        countDownDisposable = Flowable.intervalRange(0, 60, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())//切换到主线程
                .doOnNext(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        showCountDown((Long) o);
                    }

                    public void showCountDown(Long second) throws Exception {
                        // The tick value runs from 0 to 59 and the first tick comes with no delay.
                        // The label therefore gets 60 first and 1 at the last tick, with the
                        // remaining count passed as the string's format argument.
                        codeBtn.setText(getString(R.string.reget_code, 60 - second));
                    }
                }).doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        // Runs right after the sixtieth tick. Re-enabling the button lets a new
                        // code request start another countdown.
                        codeBtn.setEnabled(true);
                        codeBtn.setText(getString(R.string.get_code));
                        codeBtn.setTextColor(getResources().getColor(R.color.default_black));
                    }
                }).subscribe();
        // This toast shows once, when the countdown starts, not when it ends.
        ToastUtil.show(getString(R.string.common_success));
    }

    /**
     * 第三方登录
     */
    private void loginWithThirdParty(String cityName, String provinceName, String gender, String accessToken, String userName, String profileImageUrl, String sinaId, String qqOpenId, String unionId, String loginType) {
        // The argument order differs from this method's parameters: profileImageUrl is passed
        // before userName in the service call.
        businessModule.getServiceWrapper().thirdPartyLogin(this, cityName, provinceName, gender, accessToken, profileImageUrl, userName, sinaId, qqOpenId, unionId, loginType);
    }
}
