/*
 * Publishes a post to a circle: the user types text and gathers gallery or camera images into a
 * grid, and send either posts the text alone or compresses each image with Luban, uploads it over
 * HTTP and joins the returned URLs before posting. selectedImages is shared with
 * CircleImageAdapter, and submitPost treats its last entry as the add-button marker, so the image
 * count is its size minus one. EventBus events 6011 and 6012 open the camera or the selector. The
 * service answers through onResult, which on success posts a 6013 event and finishes. The send
 * button stays disabled from submit until a result or an error arrives.
 */
package com.dorvarel.ring.ui.activity.circle.post;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.alibaba.fastjson.JSON;
import com.donkingliang.imageselector.utils.ImageSelectorUtils;
import com.dorvarel.ring.R;
import com.dorvarel.ring.business.BusinessModule;
import com.dorvarel.ring.business.UploadInfo;
import com.dorvarel.ring.business.UserPreferences;
import com.dorvarel.ring.business.bean.ImageUpLoadInfo;
import com.dorvarel.ring.business.request.CircleSendRequest;
import com.dorvarel.ring.image.CommonUtils;
import com.dorvarel.ring.image.ImageFileUtils;
import com.dorvarel.ring.image.ToastUtil;
import com.dorvarel.ring.ui.base.BaseActivity;
import com.gallafen.service.ActionException;
import com.gallafen.task2.ActionListener;
import com.gallafen.task.mark.TaskMark;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 发布圈圈的界面
 */

public class SendCircleCircleActivity extends BaseActivity implements ActionListener {

    /**
     * Request code for the camera intent; onActivityResult matches it and adds the photo saved
     * under imagePath.
     */
    private static final int REQUEST_CAMERA = 0x00000002;
    private static final int REQUEST_UPLOAD = 0x000007D1;
    /**
     * Request code passed to the image selector; its result carries the picked paths in the
     * "select_result" extra.
     */
    private static final int REQUEST_SELECT_IMAGE = 0x00000011;
    private static final int MAX_PICK_COUNT = 9;
    /**
     * Limit compared against the adapter's path count before the camera or selector opens, and the
     * base for how many more images the selector may return.
     */
    private static final int MAX_IMAGE_COUNT = 10;

    @BindView(R.id.sendLayout)
    RelativeLayout mSendLayout;//发派

    @BindView(R.id.postContent)
    EditText mPostContent;//发派内容

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;//图片集

    private ProgressDialog postProgressDialog;     //加载进度条
    //承载照片数据
    private List<String> selectedImages = new ArrayList<>();
    private BusinessModule businessModule;
    private UserPreferences userSession;
    private String circleId;
    private Context context;

    /**
     * Number of upload responses received for the current submit; submitPost resets it to 0 and
     * each response compares it with the image count to decide when to post.
     */
    private int uploadedCount = 0;
    /**
     * Comma-terminated list of uploaded image URLs, e.g. "a,b," after two uploads; submitPost
     * resets it to null so the first response starts a fresh string.
     */
    private String uploadedUrls = "";
    private CircleImageAdapter imageAdapter;

    /**
     * File name chosen just before the camera opens; onActivityResult prefixes it with IMAGE_DIR
     * to find the photo, so it must be set before the camera returns.
     */
    private String imagePath;
    /**
     * 重写创建的方法
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_circlet);
        context = this;
        // Runs after setContentView because initData works with the layout's views.
        initData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Gallery results are accepted whenever data is present, without checking resultCode;
        // camera results are accepted for any code other than RESULT_CANCELED.
        if (requestCode == REQUEST_SELECT_IMAGE && data != null) {
            ArrayList<String> images = data.getStringArrayListExtra("select_result");
            imageAdapter.addImages(images);
            imageAdapter.notifyDataSetChanged();
        }else if (requestCode == REQUEST_CAMERA && resultCode != RESULT_CANCELED) {
            ArrayList<String> images = new ArrayList<String>();
            // The camera wrote the photo to IMAGE_DIR plus the name picked in the 6011 branch of
            // onEventMainThread.
            images.add(ImageFileUtils.IMAGE_DIR + imagePath);
            imageAdapter.addImages(images);
            imageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Registered here and unregistered in onDestroy, so onEventMainThread receives UploadInfo
        // events only while this activity lives.
        EventBus.getDefault().register(this);
        businessModule = app.getBusinessModule();
        userSession = app.getUserPreferences();
        // Starts enabled; submitPost disables it, and the validation, compression, upload and
        // result paths re-enable it.
        mSendLayout.setEnabled(true);

        // Id of the target circle, set by start(); null if the activity is launched without that
        // extra.
        circleId = getIntent().getStringExtra("CIRCLE_ID");

        //创建图片文件夹
        createImageDir();
        //初始化进度条
        initProgressDialog();
        initRecyclerView();
    }

    private void initRecyclerView() {
        // Three-column grid of image tiles.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        imageAdapter = new CircleImageAdapter(this, selectedImages);
        imageAdapter.setItemClickListener(new CircleImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                pickImages();
            }
        });

        imageAdapter.setDeleteListener(new CircleImageAdapter.OnImageDeleteListener() {
            @Override
            public void onDelete(View view, int position) {
                // With more than two entries only the item at position is removed; with two or
                // fewer the whole list is cleared.
                if (selectedImages.size() > 2){
                    selectedImages.remove(position);
                }else{
                    selectedImages.clear();
                }

                imageAdapter.notifyDataSetChanged();
            }
        });

        mRecyclerView.setAdapter(imageAdapter);
    }

    /**
     * 创建进度条样式
     */
    private void initProgressDialog() {
        postProgressDialog = new ProgressDialog(this);
        postProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        postProgressDialog.setMessage(getString(R.string.circle_upload_text));
        postProgressDialog.setProgressDrawable(getResources().getDrawable(R.color.deep_blue));
    }

    /**
     * 创建文件夹
     */
    private void createImageDir() {
        ImageFileUtils.createDir(ImageFileUtils.IMAGE_DIR);
    }

    /**
     * 选择图片
     */
    private void pickImages() {
        // Four cases on the adapter's path count: at MAX_IMAGE_COUNT only a limit toast appears,
        // at zero nothing happens, with just the add marker PhotoSelectView is shown, and
        // otherwise the selector opens for the remaining slots.
        if (imageAdapter.getImagePaths().size() == MAX_IMAGE_COUNT){
            ToastUtil.show(context.getString(R.string.upload_most_phone));
        }else if(imageAdapter.getImagePaths().size() == 0){

        } else{
            if (imageAdapter.getImagePaths().size() == 1 && getString(R.string.send_add_btn).
                equals(imageAdapter.getImagePaths().get(0))){
                showPhotoSelect();
            } else {
                // Remaining slots, e.g. 4 paths give 10 - 4 = 6 more images.
                int maxNum = MAX_IMAGE_COUNT - imageAdapter.getImagePaths().size();
                ImageSelectorUtils.openPhoto(this, REQUEST_SELECT_IMAGE, false, maxNum);
            }
        }
    }

    private void  showPhotoSelect(){
        PhotoSelectView photoSelectView = new PhotoSelectView(this, 1);
        photoSelectView.show();
    }

    /**
     * 点击发布的方法
     */
    private void submitPost() {

        // Disabled first so another tap cannot start a second post while this one runs.
        mSendLayout.setEnabled(false);

        // Only the add marker is present, so there are no images: the post needs non-empty trimmed
        // text and goes straight to sendCircle with an empty image list.
        if (selectedImages.size() == 1 && app.getString(R.string.send_add_btn).equals(selectedImages.get(0))) {
            if (mPostContent.getText().toString().trim().length() == 0) {
                mSendLayout.setEnabled(true);
                ToastUtil.show(getString(R.string.post_content));
            } else {
                postProgressDialog.show();
                // Text-only post; 1 and 2 are the same fixed type and source values used after
                // image upload.
                sendCircle(circleId, 1, 2, mPostContent.getText().toString().trim(), "");
            }
        } else {
            postProgressDialog.show();
            // Reset so the upload callbacks count and join URLs from scratch for this submit.
            uploadedUrls = null;
            uploadedCount = 0;
            // Each compressed file is uploaded separately from onSuccess; e.g. 3 images plus the
            // marker give 3 files compressed and uploaded.
            compressImages(selectedImages.subList(0, selectedImages.size() - 1)); // the add marker stays out
        }
    }

    private void sendCircle(String circleId, int circleType, int circleSource, String circleMessage, String imgList) {
        // This activity is passed as the listener, and the outcome comes back through onResult.
        businessModule.getServiceWrapper().sendCircleCircle(this, circleId, circleType, circleSource,
            circleMessage, imgList);
    }

    @OnTextChanged(value = R.id.postContent, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void onTextChanged(CharSequence s) {
    }

    /**
     * Both layouts are routed here by the binding class through debounced click listeners.
     */
    @OnClick({R.id.backLayout, R.id.sendLayout})
    public void onBtnClick(View view) {
        switch (view.getId()) {
            case R.id.backLayout:
                this.finish();
                break;
            case R.id.sendLayout:
                submitPost();
                break;
        }
    }

    //跳转到发布圈圈界面
    public static void start(Context context, String circleId) {
        // Callers open the screen through this so the CIRCLE_ID extra that initData reads is
        // present.
        Intent intent = new Intent();
        intent.putExtra("CIRCLE_ID", circleId);
        intent.setClass(context, SendCircleCircleActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the EventBus registration made in initData, so the bus stops delivering events to
        // the finished activity.
        uploadedUrls = null;
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UploadInfo info) {

        // 6011 opens the camera under a timestamped name unless the limit is reached; 6012 opens
        // the selector for the remaining slots; other types, including the 6013 that onResult
        // posts, are ignored.
        switch (info.getType()){
            case 6011:
                mRecyclerView.setVisibility(View.VISIBLE);
                if (imageAdapter.getImagePaths().size() == MAX_IMAGE_COUNT){
                    ToastUtil.show(context.getString(R.string.upload_most_phone));
                }  else {
                    // The millisecond timestamp gives each capture its own name; it is kept so
                    // onActivityResult can find the file.
                    imagePath = ImageFileUtils.PHOTO_PREFIX + System.currentTimeMillis() + ".jpg";
                    ImageFileUtils.takePhoto(this, REQUEST_CAMERA, imagePath);
                }
                break;
            case 6012:
                int maxNum = MAX_IMAGE_COUNT - imageAdapter.getImagePaths().size();
                ImageSelectorUtils.openPhoto(this, REQUEST_SELECT_IMAGE, false, maxNum);
                break;
            default:
                break;
        }
    }


    @Override
    public void onResult(TaskMark mark, ActionException ex, Object result) {
        // The dialog and button are reset for every result; only status 0 from a CircleSendRequest
        // counts as a published post.
        postProgressDialog.dismiss();
        mSendLayout.setEnabled(true);
        if (mark.getTaskStatus() == 0) {
            if (mark instanceof CircleSendRequest) {
                ToastUtil.show("圈圈发布成功！");
                // 通知圈圈刷新
                EventBus.getDefault().post(new UploadInfo("", 6013));
                finish();
            }
        }
    }

    private void compressImages(List<String> imageUris) {
        // Luban compresses each path into getImageDir() and reports every output file separately
        // through onSuccess; ignoreBy(90) leaves images below about 90 KB uncompressed.
        Luban.with(this)
                .load(imageUris)
                .ignoreBy(90)
                .setTargetDir(getImageDir())
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        // TODO 压缩开始前调用，可以在这里显示ProgressDialog
                    }

                    @Override
                    public void onSuccess(File file) {
                        // TODO 压缩成功后调用，返回压缩后的图片文件
                        uploadImage(file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // TODO 当压缩过程出现问题时调用
                        ToastUtil.show("图片上传错误！");
                        // A compression error ends the wait: the dialog is dismissed and send
                        // re-enabled.
                        postProgressDialog.dismiss();
                        mSendLayout.setEnabled(true);
                    }
                })
                .launch();
    }

    /**
     * 获取压缩后的图片保存路径
     *
     * @return 图片缓存路径
     */
    private String getImageDir() {
        // Same directory createImageDir makes at startup; it is created again here if it has gone
        // missing.
        String dir = ImageFileUtils.IMAGE_DIR;
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
        }
        return dir;
    }

    public static String encodeUrl(String urlString) {
        // Characters in the second argument, such as '/', '?', '&', '=' and '%', stay as they are;
        // everything else outside Uri.encode's default safe set is percent-encoded.
        return Uri.encode(urlString, "-![.:/,%?&=]");
    }

    /**
     * 上传本地图片到服务器
     *
     * @param file 压缩后的图片文件
     */
    public void uploadImage(File file) {

        // With no entries in the list there is no post to attach the image to, so the file is
        // dropped.
        if(selectedImages.size() == 0){
            return;
        }

        // A missing file is reported and skipped; it is never counted, so the post for this submit
        // is not sent.
        if (!file.exists()) {
            ToastUtil.show("文件不存在，请修改文件路径");
            return;
        }

        // The host comes from the ring.server system property with a fixed fallback, and the
        // session token travels URL-encoded in the query string.
        String url = "http://" + System.getProperty("ring.server", "203.0.113.10") + "/api/file?token=" + encodeUrl(userSession.getToken());
        String fileName = CommonUtils.getFileName(file.getPath());

        // Multipart POST with the file under the form field "file"; execute runs asynchronously,
        // so several uploads can be in flight and finish in any order, which sets the order of
        // URLs in the list.
        OkHttpUtils.post().addFile("file", fileName, file).url(url).build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                // The raw body string becomes the response object handed to onResponse.
                return parseBody(response, id);
            }
            public String parseBody(Response response, int id) throws Exception {
                return response.body().string();
            }
            @Override
            public void onError(Call call, Exception e, int id) {

                // This file is never counted, so the post is not sent for this submit; the dialog
                // is dismissed and send re-enabled.
                ToastUtil.show("图片上传错误！");
                postProgressDialog.dismiss();
                mSendLayout.setEnabled(true);

            }

            @Override
            public void onResponse(Object response, int id) {
                // Counted before parsing, so a response that parses to null still takes a slot but
                // adds no URL and skips the send check.
                uploadedCount++;
                ImageUpLoadInfo imageUpLoadInfo = JSON.parseObject(response.toString(),ImageUpLoadInfo.class);

                if (imageUpLoadInfo != null) {
                    if (uploadedUrls == null){
                        uploadedUrls = imageUpLoadInfo.getUrl() + ",";
                    }else {
                        uploadedUrls += imageUpLoadInfo.getUrl() + ",";
                    }

                    // Fires when every image except the add marker has answered; e.g. 3 images
                    // plus the marker give size 4, so the third counted response sends the post
                    // with a list like "a,b,c,".
                    if(uploadedCount == selectedImages.size() - 1){
                        sendCircle(circleId, 1, 2, mPostContent.getText().toString().trim(), uploadedUrls);
                    }
                }
            }
        });
    }
}
