/*
 * WebView that shows an HTML fragment inside a fixed styling wrapper, hands link taps to the app's
 * URL opener, and opens an image preview when an image is tapped. loadHtml does all setup in one
 * call: settings, link interception, wrapping, font size from user preferences, loading, and a
 * touch listener. The view's context must be an Activity, because loadHtml casts it both to reach
 * the application and to open links.
 */
package com.dorvarel.ring.ui.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorvarel.ring.MainApplication;
import com.dorvarel.ring.business.ImagePreviewLauncher;
import com.dorvarel.ring.business.ImageViewInfo;
import com.dorvarel.ring.business.UploadInfo;
import com.dorvarel.ring.business.UserPreferences;
import com.dorvarel.ring.image.CommonUtils;
import com.gallafen.util.StringUtils;

import java.util.ArrayList;

public class RichWebView extends WebView {
    /**
     * Activity that launches the image preview; set by loadHtml.
     */
    public Activity hostActivity;
    /**
     * After a tap this holds only the tapped image, which is passed to the preview at index 0.
     */
    ArrayList<ImageViewInfo> imageInfos = new ArrayList<ImageViewInfo>();

    public RichWebView(Context context) {
        super(context);
    }

    public RichWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RichWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void loadHtml(Activity activity, String htmlCode) {
        this.hostActivity = activity;
        // Windows line breaks in the source become HTML breaks, since raw newlines would otherwise
        // collapse into spaces.
        htmlCode = htmlCode.replaceAll("\r\n", "<br/>");
        configureSettings();

        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Empty URLs and image URLs are ignored, and any other URL is opened by the app.
                // Returning true stops the WebView from navigating by itself in every case.
                if (!StringUtils.isEmpty(url) && !CommonUtils.isImageFile(url)) {
                    CommonUtils.openUrl((Activity) getContext(), url);
                }
                return true;
            }
        });
        htmlCode = wrapHtml(htmlCode);
        MainApplication app = (MainApplication) ((Activity) getContext()).getApplication();
        UserPreferences prefs = new UserPreferences(app);
        setTextSize(prefs.getTextSize());
        loadDataWithBaseURL(null, htmlCode, "text/html", "UTF-8", null);
        // 设置WebView可点击图片
        setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Posted on every touch event, before the image check, and not only on taps over
                // images.
                org.greenrobot.eventbus.EventBus.getDefault().post(new UploadInfo("", 1000));
                HitTestResult hitTestResult = ((WebView) v).getHitTestResult();
                // Only the finger-up event over an image opens the preview; for IMAGE_TYPE hits,
                // getExtra holds the image's source URL.
                if (hitTestResult.getType() == HitTestResult.IMAGE_TYPE &&
                        event.getAction() == MotionEvent.ACTION_UP) {
                    if (imageInfos != null && imageInfos.size() > 0) {
                        imageInfos.clear();
                        imageInfos = new ArrayList<ImageViewInfo>();
                    }
                    imageInfos.add(new ImageViewInfo(hitTestResult.getExtra()));
                    ImagePreviewLauncher.show(hostActivity, imageInfos, 0);

                }
                // Returning false lets the WebView handle the touch as usual, so scrolling and
                // links still work.
                return false;
            }
        });
    }

    private void updateImageRects(int offset) {
        if (imageInfos != null) {
            // If offset is 0, only entry 0 gets this view's on-screen bounds; every other entry
            // gets an empty Rect.
            for (int i = offset; i < imageInfos.size(); i++) {
                Rect rect = new Rect();
                if (i == 0) {
                    getGlobalVisibleRect(rect);
                }
                imageInfos.get(i).setBounds(rect);
            }
        }
    }

    private void setRect(View view) {
        Rect imViewRect ;
        // Every entry gets the same bounds: those of the given view.
        for (ImageViewInfo info : imageInfos) {
            imViewRect = new Rect();
            view.getGlobalVisibleRect(imViewRect);
            info.setBounds(imViewRect);
        }
    }

    public void loadUrlPage(String htmlCode) {
        configureSettings();
        loadUrl(htmlCode);
    }

    @SuppressLint("NewApi")
    private void configureSettings() {
        WebSettings mWebSettings = getSettings();
        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); // 关闭webview中缓存
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setPluginState(WebSettings.PluginState.ON);
        mWebSettings.setDefaultTextEncodingName("utf-8");
        // TEXT_AUTOSIZING exists only from KitKat on; older versions use NORMAL.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        } else {
            mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }
    }

    private String wrapHtml(String content) {
        // Fixes the viewport to the device width with zooming off, caps headings at 18px, fits and
        // centres images, hides line breaks inside or right after paragraphs, and justifies
        // paragraph text including the last line.
        return "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style type=\"text/css\">h1,h2,h3,h4,h5,h6{font-size:18px !important;}" +
                "img{max-width: 100% !important;background-color:#ECECEC; display:block;margin:auto !important;transform: translateX(0) !important;}body{max-width:100%;line-height:160%;}" +
                "p + br{display:none;}p br{display:none;}p{text-align:justify;text-align-last:justify;} </style></head><body><div>" + content + "</div></body></html>";
    }

    public void setTextSize(int size) {
        getSettings().setDefaultFontSize(size);
    }
}
