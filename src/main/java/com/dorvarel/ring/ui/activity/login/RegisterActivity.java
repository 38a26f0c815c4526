/*
 * Drives the registration screen: the user enters a phone number, asks for a verification code,
 * types it into the second field and, once the agreement box is ticked, submits both to the
 * server. Requests go through businessModule's service wrapper with this activity as the listener,
 * and onResult branches on the request type. A successful code request starts the same 60-second
 * countdown on the code button. A successful LoginRequest posts an UploadInfo of type 6021 on the
 * default EventBus and then finishes this activity directly, since it does not subscribe to the
 * bus.
 */
package com.dorvarel.ring.ui.activity.login;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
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
import com.dorvarel.ring.business.request.VerificationCodeRequest;
import com.dorvarel.ring.image.CircleNameUtil;
import com.dorvarel.ring.image.ToastUtil;
import com.dorvarel.ring.image.display.ActivityUtils;
import com.dorvarel.ring.ui.base.BaseActivity;
import com.gallafen.service.ActionException;
import com.gallafen.task2.ActionListener;
import com.gallafen.task.mark.TaskMark;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.Flowable;

import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * 注册
 */
public class RegisterActivity extends BaseActivity implements ActionListener {

    /**
     * 手机号码
     */
    @BindView(R.id.phoneText)
    EditText phoneText;

    /**
     * 发送验证码
     */
    @BindView(R.id.sendCode)
    RelativeLayout sendCode;
    /**
     * 输入手机号错误提示
     */
    @BindView(R.id.phoneInputErrorTips)
    TextView phoneInputErrorTips;
    /**
     * 验证码
     */
    @BindView(R.id.passwordText)
    EditText password;
    /**
     * 输入验证码错误提示
     */
    @BindView(R.id.phoneCodeErrorTips)
    TextView phoneCodeErrorTips;
    /**
     * 注册
     */
    @BindView(R.id.registerBtn)
    TextView registerBtn;
    /**
     * 倒计时--获取验证码
     */
    @BindView(R.id.codeBtn)
    TextView codeBtn;
    /**
     * 用户协议
     */
    @BindView(R.id.checkbox)
    CheckBox checkbox;
    private UserPreferences userService;
    private Disposable countDownDisposable;
    private BusinessModule businessModule;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtils.init(this, true);
        setContentView(R.layout.activity_register);
        // Sets businessModule, which any click handler needs, so it must run before the first
        // click. Unlike the login screen, it registers nothing on EventBus, so onDestroy has
        // nothing to unregister.
        initData();
        initViews();
    }

    private void initData() {
        userService = app.getUserPreferences();
        this.businessModule = app.getBusinessModule();
    }

    private void initViews() {

    }

    @OnClick({R.id.registerBtn, R.id.codeBtn, R.id.tvAgree, R.id.closeLayout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.closeLayout://关闭
                finish();
                break;
            case R.id.codeBtn://获取验证码
                // The number is checked before the loading dialog is shown, so an invalid number
                // only toasts. onResult dismisses the dialog for a valid request.
                if (CircleNameUtil.isMobileNumber(phoneText.getText().toString())) {
                    showProgressDialog(getString(R.string.app_lodding));
                    businessModule.getServiceWrapper().sendVerificationCode(RegisterActivity.this, phoneText.getText().toString());
                } else {
                    ToastUtil.show(getString(R.string.check_collect));
                }
                break;
            case R.id.registerBtn://注册
                // The three conditions decide the outcome. When all hold, the request is sent with
                // an empty string as its last argument. With the agreement ticked but the number
                // or code invalid, a check-your-input toast shows. With the agreement unticked,
                // the read-the-agreement toast shows whatever the fields hold.
                if ((CircleNameUtil.isMobileNumber(phoneText.getText().toString()))
                        && (StringUtils.isNotBlank(password.getText()))
                        && checkbox.isChecked()) {
                    businessModule.getServiceWrapper().userRegisterLogin(this, phoneText.getText().toString(), password.getText().toString(), "");
                } else if (checkbox.isChecked()) {
                    ToastUtil.show("请检查填写是否正确！");
                } else {
                    ToastUtil.show("请先阅读用户协议！");
                }
                break;
        }
    }

    @OnTextChanged({R.id.phoneText, R.id.passwordText})
    public void onTextChanged(CharSequence text) {
        // Runs after each edit of either field. The tip follows the phone number alone, and the
        // button is enabled once both fields pass. The click handler re-checks everything, so the
        // button state alone does not decide whether a request is sent.
        if (CircleNameUtil.isMobileNumber(phoneText.getText().toString())) {
            phoneInputErrorTips.setVisibility(View.GONE);
        } else {
            phoneInputErrorTips.setVisibility(View.VISIBLE);
        }
        if ((StringUtils.isNotBlank(password.getText()))
                && (CircleNameUtil.isMobileNumber(phoneText.getText().toString()))) {
            registerBtn.setEnabled(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown's ticks so they no longer touch codeBtn after the activity is gone.
        if (countDownDisposable != null) countDownDisposable.dispose();
    }

    @Override
    public void onResult(TaskMark taskMark, ActionException taskException, Object result) {
        // Dismissed for every result before branching on its status and type.
        dismissProgressDialog();
        if(taskMark.getTaskStatus() == 0) {//请求成功
            if (taskMark instanceof VerificationCodeRequest) {//获取验证码
                startCountDown();
            } else if (taskMark instanceof LoginRequest) {//登录成功
                ToastUtil.show(getString(R.string.login_success));
                // 6021：登录成功事件
                EventBus.getDefault().post(new UploadInfo("", 6021));
                // Finishes directly because this activity never registers on the bus, so the 6021
                // event it posts reaches only other subscribers.
                finish();
            }
        }else{//请求失败
            // Only code and LoginRequest failures show the error message.
            if((taskMark instanceof VerificationCodeRequest)
                    ||(taskMark instanceof LoginRequest)) {
                // A failure of any other request type shows no message.
                ToastUtil.show(taskException.getExMessage());
            }
        }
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
                        // The tick value runs from 0 to 59, so the label shows 60 at the first
                        // tick, which comes without delay, and 1 at the last.
                        codeBtn.setText(getString(R.string.reget_code, 60 - second));
                    }
                }).doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        // Runs right after the sixtieth tick. Re-enabling the button is what
                        // permits the next code request.
                        codeBtn.setEnabled(true);
                        codeBtn.setText(getString(R.string.get_code));
                        codeBtn.setTextColor(getResources().getColor(R.color.default_black));
                    }
                }).subscribe();
        // Shown once when the countdown starts, confirming the code request succeeded.
        ToastUtil.show(getString(R.string.common_success));
    }

}
