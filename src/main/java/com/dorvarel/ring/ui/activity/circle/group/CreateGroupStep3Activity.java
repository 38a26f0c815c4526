/*
 * Third step of group creation. The user picks a cover image for the new circle from the gallery,
 * the camera, or a horizontal list of default covers fetched from the service; the image is then
 * compressed, uploaded, and step four is opened with the uploaded URL. mFaceImagePath holds the
 * current choice. When a remote cover is chosen, mDownloadRunnable decodes it on a worker thread
 * into mFaceBitmap and sets mBitmapDirty, so mSaveRunnable first writes that bitmap to a local
 * JPEG before compressImage and uploadImage run. The activity is registered on EventBus so that
 * step four's completion event closes it as well.
 */
package com.dorvarel.ring.ui.activity.circle.group;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.dorvarel.ring.R;
import com.dorvarel.ring.business.BusinessModule;
import com.dorvarel.ring.business.UploadInfo;
import com.dorvarel.ring.business.UserPreferences;
import com.dorvarel.ring.business.bean.GetDefaultCoverInfo;
import com.dorvarel.ring.business.bean.ImageUpLoadInfo;
import com.dorvarel.ring.business.request.DefaultCoverRequest;
import com.dorvarel.ring.ui.base.BaseActivity;
import com.dorvarel.ring.ui.view.RoundImage;
import com.dorvarel.ring.image.CommonUtils;
import com.dorvarel.ring.image.ImageFileUtils;
import com.dorvarel.ring.image.ImageLoader;
import com.dorvarel.ring.image.ToastUtil;
import com.gallafen.service.ActionException;
import com.gallafen.task2.ActionListener;
import com.gallafen.task.mark.TaskMark;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import top.zibin.luban.OnCompressListener;

public class CreateGroupStep3Activity extends BaseActivity implements Step3CircleBgAdapter.OnCoverSelectListener, ActionListener{
    @BindView(R.id.nextStepNumber)
    TextView mNextStepCount;
    @BindView(R.id.groupFaceImage)
    RoundImage mGroupFaceImg;
    @BindView(R.id.recycleView)
    RecyclerView mRecycleView;
    /**
     * Current cover source: a local file path (gallery, camera or saved download) or a remote
     * cover URL. While it is null, onClickNextStepBtn refuses to continue.
     */
    private String mFaceImagePath = null;

    /**
     * onActivityResult uses these codes to tell the image selector's result from the camera's.
     */
    private static final int REQUEST_PICK_IMAGE = 0;
    private static final int REQUEST_CAMERA = 2;

    private Context mContext;
    private Step3CircleBgAdapter mBgAdapter;
    private BusinessModule mBusinessModule;
    private UserPreferences mUserSession;

    /**
     * Handles the two entries of the BottomMenu opened by onImageBtnClick. The camera branch
     * stores a timestamped file name in mPhotoName first, so that onActivityResult can rebuild the
     * photo's path under IMAGE_DIR.
     */
    private View.OnClickListener mImageMenuListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.phone:
                    com.donkingliang.imageselector.utils.ImageSelectorUtils.openPhoto(CreateGroupStep3Activity.this,
                            REQUEST_PICK_IMAGE, false, 1);
                    break;
                case R.id.takePhone:
                    mPhotoName = ImageFileUtils.PHOTO_PREFIX + System.currentTimeMillis() + ".jpg";
                    ImageFileUtils.takePhoto(CreateGroupStep3Activity.this, REQUEST_CAMERA, mPhotoName);
                    break;
            }
        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The selector returns its paths under "select_result" and only the first is used. If data
        // is null or the list is empty, the previous cover stays in place.
        if (requestCode == REQUEST_PICK_IMAGE && null != data) {
            ArrayList<String> images = data
                    .getStringArrayListExtra("select_result");
            if (images != null && images.size() > 0) {
                mFaceImagePath = images.get(0);
                ImageLoader.getInstance().loadWithPlaceholder(mContext,
                        mGroupFaceImg, mFaceImagePath,
                        R.drawable.no_image_placeholder);

                // The chosen file is already local, so no downloaded bitmap has to be saved before
                // upload.
                mBitmapDirty = false;
            }

        } else if (requestCode == REQUEST_CAMERA && resultCode != Activity.RESULT_CANCELED) {
            // Any result other than cancel is taken to mean the photo was written to IMAGE_DIR
            // under the mPhotoName chosen when the camera was launched.
            mBitmapDirty = false;
            mFaceImagePath = ImageFileUtils.IMAGE_DIR + mPhotoName;
            ImageLoader.getInstance().loadWithPlaceholder(mContext,
                    mGroupFaceImg, mFaceImagePath,
                    R.drawable.no_image_placeholder);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_group_next3);
        mContext = this;
        init();
    }

    /**
     * The adapter starts with no data and is filled when the default-cover request answers in
     * onResult.
     */
    private void init() {
        EventBus.getDefault().register(this);
        mBusinessModule = app.getBusinessModule();
        mUserSession = app.getUserPreferences();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        mRecycleView.setLayoutManager(linearLayoutManager);

        mBgAdapter = new Step3CircleBgAdapter(mContext, null);
        mRecycleView.setAdapter(mBgAdapter);
        mBgAdapter.setSelectListener(this);

        loadDefaultCover();
    }

    private void loadDefaultCover() {
        // The answer arrives later through onResult, because this activity is passed in as the
        // ActionListener.
        mBusinessModule.getServiceWrapper().getDefaultCover(this);
    }

    @OnClick(R.id.imageLayout)
    public void onImageBtnClick() {
        new BottomMenu(this, mImageMenuListener).showAtBottom();
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateStepText();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mBitmapDirty = false;
        // Pairs with the register call in init, so the bus stops delivering events to this
        // instance.
        EventBus.getDefault().unregister(this);
    }

    private void updateStepText() {
        mNextStepCount.setText("3/4");
    }

    // 头像是否为下载的封面，上传前需先保存到本地
    private boolean mBitmapDirty = false;
    /**
     * A cover is required. With one chosen, a blocking dialog is shown and the save, compress and
     * upload chain runs on a worker thread, because saveBitmap does file IO. Whichever later step
     * succeeds or fails dismisses the dialog.
     */
    @OnClick(R.id.nextStepBtn)
    public void onClickNextStepBtn() {
        if (mFaceImagePath == null) {
            ToastUtil.show(mContext.getString(R.string.image_face_null));
        } else {
            mProgressDialog = ProgressDialog.show(mContext, mContext.getString(R.string.save_image),
                    mContext.getString(R.string.saving_image), true);
            new Thread(mSaveRunnable).start();
        }
    }

    /**
     * Created only in onClickNextStepBtn and dismissed by the compression and upload callbacks.
     */
    private ProgressDialog mProgressDialog = null;
    /**
     * File name, relative to IMAGE_DIR, of the latest camera capture or saved downloaded cover.
     */
    private String mPhotoName;

    @OnClick(R.id.backLayout)
    public void onBackLayoutClick() {
        this.finish();
    }

    @Override
    public void onResult(TaskMark mark, ActionException exception, Object result) {
        // Only status 0 is handled; other statuses are ignored here.
        if(mark.getTaskStatus() == 0) {
            if (mark instanceof DefaultCoverRequest) {
                // The covers are read from the cache manager rather than from result. The first
                // cover becomes the initial face image, and it is downloaded in the background so
                // it can be saved locally before upload.
                List<GetDefaultCoverInfo> list = mBusinessModule.getCacheManager().getDefaultCovers();
                mFaceImagePath = list.get(0).getUrl();
                ImageLoader.getInstance().loadWithPlaceholder(mContext,
                        mGroupFaceImg, list.get(0).getUrl(),
                        R.drawable.no_image_placeholder);
                new Thread(mDownloadRunnable).start();
                mBgAdapter.setData(list);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMain(UploadInfo event) {
        // Step four posts type 6008 after its create request finishes. In response, this step
        // posts type 6007 and closes itself.
        if (event.getType() == 6008) {
            EventBus.getDefault().post(new UploadInfo("", 6007));
            onBackLayoutClick();
        }
    }

    /**
     * Called by the adapter when a default cover is tapped. The URL is shown at once and
     * downloaded on a worker thread, which marks the bitmap dirty so that the next step saves it
     * to a file.
     */
    @Override
    public void onCoverSelected(String url) {
        this.mFaceImagePath = url;
        ImageLoader.getInstance().loadWithPlaceholder(mContext,
                mGroupFaceImg, url,
                R.drawable.no_image_placeholder);

        new Thread(mDownloadRunnable).start();
    }

    /**
     * Runs on a worker thread. A downloaded cover is first written to a local JPEG, which also
     * repoints mFaceImagePath to that file, and then the path is handed to Luban. Only an
     * IOException from saving is caught here, and its dialog and toast work is posted back to the
     * main thread.
     */
    private Runnable mSaveRunnable = new Runnable() {
        @Override
        public void run() {
            try {

                if (mBitmapDirty && mFaceBitmap != null)
                    saveBitmap(mFaceBitmap);
                compressImage(mFaceImagePath);
            } catch (IOException e) {
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mProgressDialog.dismiss();
                        ToastUtil.show("上传失败!");
                    }
                });
            }
        }
    };

    /**
     * Creates IMAGE_DIR if it is missing and returns it as Luban's output directory.
     */
    private String getSaveDir() {
        String root = ImageFileUtils.IMAGE_DIR;
        File file = new File(root);
        if (!file.exists()) {
            file.mkdirs();
        }
        return root;
    }

    /**
     * ignoreBy(90) is Luban's size threshold in kilobytes: smaller files are passed through
     * without compression. On success the output file goes to uploadImage; on error the dialog
     * closes and a toast is shown.
     */
    private void compressImage(String largeImagePath) {
        top.zibin.luban.Luban.with(this)
                .load(largeImagePath)
                .ignoreBy(90)
                .setTargetDir(getSaveDir())
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onSuccess(File file) {
                        uploadImage(file);
                    }

                    @Override
                    public void onError(Throwable t) {
                        mProgressDialog.dismiss();
                        ToastUtil.show("上传失败!");
                    }

                    @Override
                    public void onStart() {
                    }
                }).launch();

    }

    /**
     * Percent-encodes everything except letters, digits, Uri's unreserved characters and the
     * characters in the allow string. For example, a space becomes %20 while & and = stay as they
     * are. Used to place the session token in the query string.
     */
    public static String encodeUrl(String str) {
        return Uri.encode(str, "-![.:/,%?&=]");
    }

    /**
     * Posts the file as the multipart field "file", with the session token as a query parameter.
     * The response body is parsed as ImageUpLoadInfo, and its url is passed to step four as
     * CIRCLE_FACE_URL.
     */
    public void uploadImage(File file) {
        if (!file.exists()) {
            mProgressDialog.dismiss();
            ToastUtil.show("文件不存在，请修改文件路径");
            return;
        }
        String url = "http://" + System.getProperty("ring.server", "203.0.113.10") + "/api/file?token=" + encodeUrl(mUserSession.getToken());
        final String fileName = CommonUtils.getFileName(file.getPath());
        OkHttpUtils.post()
                .addFile("file", fileName, file)
                .url(url)
                .build()
                .execute(new com.zhy.http.okhttp.callback.Callback() {

                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {

                        // Runs before onResponse and hands it the raw body text that it parses.
                        return response.body().string();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mProgressDialog.dismiss();
                        ToastUtil.show("上传失败!");
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        mProgressDialog.dismiss();
                        ImageUpLoadInfo imageUpLoadInfo = JSON.parseObject(response.toString(), ImageUpLoadInfo.class);
                        Intent intent = new Intent(mContext, CreateGroupStep4Activity.class);
                        intent.putExtra("CIRCLE_FACE_URL", imageUpLoadInfo.getUrl());
                        mContext.startActivity(intent);
                    }
                });
    }


    /**
     * Decoded copy of the latest remote cover. mSaveRunnable saves it only while mBitmapDirty is
     * set.
     */
    private Bitmap mFaceBitmap;
    /**
     * Reads mFaceImagePath once, so the whole download uses a single URL. It tries to buffer the
     * full body first; if that returns null, meaning the status was not 200, it decodes from a
     * second request instead. Exceptions are only logged and leave mFaceBitmap unchanged.
     */
    private Runnable mDownloadRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // Set before the network work starts. mSaveRunnable also requires mFaceBitmap to
                // be non-null before it saves.
                mBitmapDirty = true;
                String imagePath = mFaceImagePath;
                byte[] bytes = downloadBytes(imagePath);
                if (bytes != null)
                    mFaceBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                else
                    mFaceBitmap = BitmapFactory.decodeStream(openUrlStream(imagePath));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    /**
     * Writes the bitmap as a JPEG at quality 80 to a new timestamped file in IMAGE_DIR and points
     * mFaceImagePath at it. compressImage then reads that local file instead of the URL.
     */
    public void saveBitmap(Bitmap bitmap) throws IOException {
        mPhotoName = ImageFileUtils.PHOTO_PREFIX + System.currentTimeMillis() + ".jpg";
        File dirFile = new File(ImageFileUtils.IMAGE_DIR);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        File myCaptureFile = new File(
                ImageFileUtils.IMAGE_DIR + mPhotoName);
        mFaceImagePath = ImageFileUtils.IMAGE_DIR + mPhotoName;
        BufferedOutputStream bos = new BufferedOutputStream(
                new FileOutputStream(myCaptureFile));
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
        bos.flush();
        bos.close();
    }

    /**
     * Returns the whole body for status 200 and null for other statuses; the connect timeout is
     * 5000 ms. For statuses of 400 and above, getInputStream throws before the check, so the
     * exception reaches the caller's catch instead.
     */
    public byte[] downloadBytes(String path) throws Exception {
        URL url = new URL(path);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setConnectTimeout(5 * 1000);
        conn.setRequestMethod("GET");
        InputStream inputstream = conn.getInputStream();
        byte[] data = null;
        if (conn.getResponseCode() == 200) {
            data = readStream(inputstream);
        }
        return data;
    }

    /**
     * Copies the stream in chunks of up to 1024 bytes until read returns -1, then closes the
     * input. For example, a 2500-byte body typically arrives as reads of 1024, 1024 and 452.
     */
    public static byte[] readStream(InputStream inputstream) throws Exception {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = -1;
        while ((len = inputstream.read(buffer)) != -1) {
            bos.write(buffer, 0, len);
        }
        bos.close();
        inputstream.close();
        return bos.toByteArray();
    }

    /**
     * Opens a new GET with a 5000 ms connect timeout and returns its body stream on status 200,
     * otherwise null.
     */
    public InputStream openUrlStream(String path) throws Exception {
        URL url = new URL(path);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setConnectTimeout(5 * 1000);
        conn.setRequestMethod("GET");
        if (conn.getResponseCode() == 200) {
            return conn.getInputStream();
        }
        return null;
    }
}
