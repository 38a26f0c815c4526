/*
 * Final step of group creation. It keeps the trimmed introduction text and sends the create-circle
 * request, combining it with the name and category read from UserPreferences and the face URL
 * passed in by step three. onResult shows a toast, posts UploadInfo type 6008 and finishes; step
 * three reacts to that event by closing too.
 */
package com.dorvarel.ring.ui.activity.circle.group;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.AppCompatEditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.dorvarel.ring.R;
import com.dorvarel.ring.business.BusinessModule;
import com.dorvarel.ring.business.UploadInfo;
import com.dorvarel.ring.business.UserPreferences;
import com.dorvarel.ring.business.request.CreateCircleRequest;
import com.dorvarel.ring.ui.base.BaseActivity;
import com.dorvarel.ring.image.ToastUtil;
import com.gallafen.service.ActionException;
import com.gallafen.task2.ActionListener;
import com.gallafen.task.mark.TaskMark;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CreateGroupStep4Activity extends BaseActivity implements ActionListener{
    @BindView(R.id.nextStepNumber)
    TextView mNextStepCount;
    @BindView(R.id.inputCircleIntro)
    AppCompatEditText mInputCircleIntro;

    private Context mContext;
    private BusinessModule mBusinessModule;
    private UserPreferences mUserSession;
    /**
     * Uploaded cover URL from the CIRCLE_FACE_URL extra, which step three's uploadImage sets.
     */
    private String mFaceUrl;
    /**
     * Kept in step with the field by onTextChanged; it stays null if the field is never edited.
     */
    private String mIntro;

    @Override
    protected void onResume() {
        super.onResume();
        updateStepText();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_group_next4);
        mContext = this;
        init();
    }

    private void init() {
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        mBusinessModule = app.getBusinessModule();
        mUserSession = app.getUserPreferences();

        mFaceUrl = getIntent().getStringExtra("CIRCLE_FACE_URL");
    }

    private void updateStepText() {
        mNextStepCount.setText("4/4");
    }

    @OnTextChanged(R.id.inputCircleIntro)
    public void onTextChanged(CharSequence s) {
        mIntro = (String.valueOf(s)).trim();
    }

    /**
     * Shows the progress dialog, then waits 500 ms on a main-thread Handler before sending the
     * request.
     */
    @OnClick(R.id.createBtn)
    public void oncreateBtnClick() {
        showProgressDialog(mContext.getString(R.string.creating_success));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                createCircle();
            }
        }, 500);
    }

    @OnClick(R.id.backLayout)
    public void onBackLayoutClick() {
        this.finish();
    }

    private void createCircle() {

        String name = mUserSession.getCreateCircleName();
        String category = mUserSession.getChooseLabel();
        String categoryId = mUserSession.getChooseLabelId();
        String area = "";
        // A null or empty intro is sent as an empty string, and the area is always sent empty.
        if (null == mIntro || mIntro.length() == 0)
            mIntro = "";

        mBusinessModule.getServiceWrapper().createCircle(this, name,
                categoryId , category, area, mFaceUrl, mIntro);
    }

    private void noop() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMain(UploadInfo event) {
    }

    @Override
    public void onResult(TaskMark mark, ActionException exception, Object result) {
        // A nonzero status shows the exception's message. In every case the dialog closes, the
        // 6008 event tells step three to close, and this screen finishes.
        if(mark.getTaskStatus() == 0) {
            if (mark instanceof CreateCircleRequest) {
                ToastUtil.show(mContext.getString(R.string.create_success));
            }
        } else {
            ToastUtil.show(exception.getExMessage());
        }
        dismissProgressDialog();
        EventBus.getDefault().post(new UploadInfo("", 6008));
        onBackLayoutClick();
    }
}
