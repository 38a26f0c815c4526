/*
 * Second step of group creation: the user enters a group name. Each edit is checked and the
 * character counter updated. The next button sends the raw text for a server-side check of whether
 * the name is already in use. onResult moves to step three only when the name is reported unused,
 * after saving it to user preferences. A type-6007 event posts 6006, which step one handles, and
 * closes this screen, so the close passes down the chain of steps.
 */
package com.dorvarel.ring.ui.activity.circle.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.dorvarel.ring.R;
import com.dorvarel.ring.business.BusinessModule;
import com.dorvarel.ring.business.UploadInfo;
import com.dorvarel.ring.business.UserPreferences;
import com.dorvarel.ring.business.bean.VerifyCircleNameInfo;
import com.dorvarel.ring.business.request.CircleNameRequest;
import com.dorvarel.ring.image.CircleNameUtil;
import com.dorvarel.ring.image.ToastUtil;
import com.dorvarel.ring.ui.base.BaseActivity;
import com.gallafen.task2.ActionListener;
import com.gallafen.service.ActionException;
import com.gallafen.task.mark.TaskMark;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CreateGroupStep2Activity extends BaseActivity implements ActionListener {
    private BusinessModule businessModule;
    private UserPreferences userPreferences;
    /**
     * Holds the text captured at the last next click, and is read again when the check result
     * arrives.
     */
    private String circleName;
    private Context context;
    @BindView(R.id.nextStepNumber)
    TextView mNextStepCount;
    @BindView(R.id.inputNameText)
    EditText mInputNameEdit;
    @BindView(R.id.howNumberInputTxt)
    TextView mHowManyNumberTxt;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_group_next2);
        context = this;
        init();
    }

    private void init() {
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        businessModule = app.getBusinessModule();
        userPreferences = app.getUserPreferences();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateStepIndicator();
    }

    private void updateStepIndicator() {
        // Fixed at two of four steps, and reapplied on every resume.
        mNextStepCount.setText("2/4");
    }

    private void verifyName() {
        businessModule.getServiceWrapper().verifyCircleName(this, circleName);
    }

    @OnTextChanged(R.id.inputNameText)
    public void onTextChanged(CharSequence s) {
        // Runs on every edit. An invalid name shows a toast on each keystroke. A valid one updates
        // the counter with the filtered length, so "abc", if filtering leaves it unchanged, shows
        // "3/10".
        if (!CircleNameUtil.isValidName(mInputNameEdit.getText().toString().trim())) {
            ToastUtil.show(context.getString(R.string.check_circle_name));
        } else {
            String name = CircleNameUtil.filterName(mInputNameEdit.getText().toString().trim());
            mHowManyNumberTxt.setText(name.length() + "/10");
        }
    }

    @OnClick(R.id.nextStepBtn)
    public void onClickNextStepBtn() {
        // The text is not trimmed here, so a name of only spaces is not empty and still goes on to
        // the check.
        circleName = mInputNameEdit.getText().toString();
        if (StringUtils.isEmpty(circleName)) {
            ToastUtil.show(context.getString(R.string.group_name_null));
        } else {
            //verify
            verifyName();
        }
    }

    @OnClick(R.id.backLayout)
    public void onBackLayoutClick() {
        finish();
    }

    @Override
    public void onResult(TaskMark task, ActionException ex, Object entity) {
        // Status 0 means success; any other status shows the exception's message.
        if (task.getTaskStatus() == 0) {
            if (task instanceof CircleNameRequest) {
                VerifyCircleNameInfo info = businessModule.getCacheManager().getVerifyCircleNameInfo();
                int isUsed = info.getUsed();
                // 0 means free: save the name and open step three. 1 means taken: show a toast.
                // Any other value does nothing.
                if (isUsed == 0) {
                    userPreferences.setCreateCircleName(circleName);
                    Intent intent = new Intent(context, CreateGroupStep3Activity.class);
                    context.startActivity(intent);
                } else if (isUsed == 1) {
                    ToastUtil.show(context.getString(R.string.circle_name_used));
                }

            }
        } else {
            ToastUtil.show(ex.getExMessage());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMain(UploadInfo info) {
        int type = info.getType();
        // On 6007 from a later step, posts 6006 for step one, then closes this screen.
        if (type == 6007) {
            EventBus.getDefault().post(new UploadInfo("", 6006));
            onBackLayoutClick();
        }
    }

}
