/*
 * Wraps the Umeng share API to send a web link card to QQ, Qzone, WeChat, WeChat Moments or Sina
 * Weibo. shareWeb and shareWithBoard each build a ShareAction holding a UMWeb card and show a
 * SharePopup. On an item click they set the platform that matches the clicked key and share. Both
 * store their Activity in the static context, which the shared shareListener reads in onError, so
 * failures are reported against the Activity from the latest call. deleteOauth2 clears a
 * platform's authorization, and showInstallHint shows a toast when the client app is missing.
 */
package com.dorvarel.ring.share;

import android.app.Activity;

import com.dorvarel.ring.R;
import com.dorvarel.ring.image.CommonUtils;
import com.dorvarel.ring.image.ToastUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;

import java.util.List;
import java.util.Map;

/**
 * 分享助手
 */
public class ShareHelper {

    /**
     * Written by shareWeb and buildShareAction and read only in shareListener.onError. It holds
     * the last Activity passed to either method and is null before either has run.
     */
    private static Activity context;

    /**
     * Shared callback that buildShareAction attaches; it shows toasts for success, failure and
     * cancel, and does nothing on start.
     */
    public static UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(final SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(final SHARE_MEDIA platform) {
            ToastUtil.show("分享成功");
        }

        // For WeChat or Moments, QQ or Qzone, and DingTalk, a missing client gets its own message
        // and returns early. Any other failure, including one where the client is installed, falls
        // through to the generic failure toast. Moments is checked against the WEIXIN install and
        // Qzone against the QQ install.
        @Override
        public void onError(final SHARE_MEDIA platform, final Throwable t) {
            if (platform == SHARE_MEDIA.WEIXIN || platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
                if (!UMShareAPI.get(context).isInstall(context, SHARE_MEDIA.WEIXIN)) {
                    ToastUtil.show(context.getString(R.string.share_not_wx_message));
                    return;
                }
            } else if (platform == SHARE_MEDIA.QQ || platform == SHARE_MEDIA.QZONE) {
                if (!UMShareAPI.get(context).isInstall(context, SHARE_MEDIA.QQ)) {
                    ToastUtil.show(context.getString(R.string.share_not_qq_message));
                    return;
                }
            } else if (platform == SHARE_MEDIA.DINGTALK) {
                if (!UMShareAPI.get(context).isInstall(context, SHARE_MEDIA.DINGTALK)) {
                    ToastUtil.show(context.getString(R.string.share_not_dingding_message));
                    return;
                }
            }
            ToastUtil.show("分享失败");
        }

        @Override
        public void onCancel(final SHARE_MEDIA platform) {
            ToastUtil.show("取消分享");
        }
    };

    public ShareHelper() {
    }

    /**
     * 分享网页链接
     *
     * @param context 上下文
     * @param desc    描述文字
     * @param url     需要分享的网页链接
     */
    public static void shareWeb(Activity context, String url, String title, String desc, String session) {
        // Updates the shared static Activity, which shareListener reads if a later share built by
        // buildShareAction fails.
        ShareHelper.context = context;
        //logo缩略图
        UMImage thumb = new UMImage(context, R.drawable.lg_share_icon);

        UMWeb web = new UMWeb(url);
        web.setTitle(title);//标题
        web.setThumb(thumb);  //缩略图
        web.setDescription(desc);//描述
        // This action's callback reacts only at start, by showing the install hint. Result, error
        // and cancel stay silent, unlike shareListener.
        ShareAction share = new ShareAction(context)
                .withText(session)
                .withMedia(web)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        showInstallHint(share_media, context);
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                    }
                });

        // The popup is built without setMode, so it lists only the five default platform keys.
        // Each click sets the platform on the single ShareAction built above and shares it.
        new SharePopup.Builder(context)
                .setItemClickListener(new SharePopup.ItemClickListener() {
                    @Override
                    public void onItemClick(List<String> data, int position) {
                        if (data.get(position).equals("QQ")) {
                            share.setPlatform(SHARE_MEDIA.QQ).share();
                        } else if (data.get(position).equals("QZONE")) {
                            share.setPlatform(SHARE_MEDIA.QZONE).share();
                        } else if (data.get(position).equals("WEIXIN")) {
                            share.setPlatform(SHARE_MEDIA.WEIXIN).share();
                        } else if (data.get(position).equals("WEIXIN_CIRCLE")) {
                            share.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).share();
                        } else if (data.get(position).equals("SINA")) {
                            share.setPlatform(SHARE_MEDIA.SINA).share();
                        }
                    }
                })
                .show(context.getWindow().getDecorView());
    }


    /**
     * Returns a ShareAction with the session text, a UMWeb link card and shareListener attached,
     * but no platform, so the caller must set one before share(). For example, title "" with desc
     * "Hello" gives a card titled "Hello", and a null title with a null desc leaves the title
     * null.
     */
    public static ShareAction buildShareAction(Activity activity, String url, String title, String desc, String session, String imageUrl) {
        ShareHelper.context = activity;
        //有图片地址时用网络图片作缩略图，否则用默认logo
        UMImage thumb = null;
        // Any non-empty imageUrl becomes the thumbnail; null or empty falls back to the bundled logo.
        if (imageUrl != null && !imageUrl.equals("")) {
            thumb = new UMImage(activity, imageUrl);
        } else {
            thumb = new UMImage(activity, R.drawable.lg_share_icon);
        }
        //标题为空就用描述做标题
        title = (title == null || title.equals("")) ? desc : title;
        UMWeb web = new UMWeb(url);
        web.setTitle(title);//标题
        web.setThumb(thumb);  //缩略图
        web.setDescription(desc);//描述
        // ShareBoard的ListView排列样式为WRAP_CONTENT
        ShareBoardConfig config = new ShareBoardConfig();
        config.setIndicatorVisibility(false);
        // 箭头指示器显示/隐藏
        ShareAction shareAction = new ShareAction(activity);
        shareAction.withText(session);
        shareAction.withMedia(web);
        shareAction.setCallback(shareListener);
        return shareAction;
    }

    /**
     * Shows the share board for a link and dispatches the clicked key. The five platform keys
     * share through the built action, and COPYURL copies the url. TEXTSIZE never reaches this
     * listener because SharePopup handles it itself.
     */
    public static void shareWithBoard(Activity activity, final String url, String title, String desc, String session, String imageUrl) {
        ShareAction shareAction = buildShareAction(activity, url, title, desc, session, imageUrl);
        // A null url throws NullPointerException here. Without "2/" in url, setMode adds TEXTSIZE
        // and COPYURL; with it, TEXTSIZE alone.
        int mode = url.contains("2/") ? SharePopup.MODE_MINIMAL : SharePopup.MODE_EXTENDED;
        new SharePopup.Builder(activity)
                .setMode(mode)
                .setItemClickListener(new SharePopup.ItemClickListener() {
                    @Override
                    public void onItemClick(List<String> data, int position) {
                        if (shareAction != null) {
                            String snsName = data.get(position);
                            if (snsName.equals("QQ")) {
                                shareAction.setPlatform(SHARE_MEDIA.QQ).share();
                            } else if (snsName.equals("QZONE")) {
                                shareAction.setPlatform(SHARE_MEDIA.QZONE).share();
                            } else if (snsName.equals("WEIXIN")) {
                                shareAction.setPlatform(SHARE_MEDIA.WEIXIN).share();
                            } else if (snsName.equals("WEIXIN_CIRCLE")) {
                                shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).share();
                            } else if (snsName.equals("SINA")) {
                                shareAction.setPlatform(SHARE_MEDIA.SINA).share();
                            } else if (snsName.equals("COPYURL")) {//复制
                                // Copies the url argument itself rather than the card, and no
                                // share is started.
                                CommonUtils.copyToClipboard(activity, url);
                            }
                        }
                    }
                })
                .show(activity.getWindow().getDecorView());
    }

    /**
     * 取消授权
     *
     * @param platform
     * @param activity
     */
    public static void deleteOauth2(SHARE_MEDIA platform, Activity activity) {
        // All four callbacks are empty, so the result of removing the authorization is not
        // reported back to the caller.
        UMShareAPI.get(activity).deleteOauth(activity, platform, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
            }
        });

    }

    /**
     * 判断某平台是否已经安装
     *
     * @param share_media 分享平台
     * @param activity
     */
    public static void showInstallHint(SHARE_MEDIA share_media, Activity activity) {
        // Only WeChat, Moments, QQ and Qzone are checked here; DingTalk and other platforms get no
        // hint. The method only shows a toast and does not stop the share.
        if (share_media == SHARE_MEDIA.WEIXIN || share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
            if (!UMShareAPI.get(activity).isInstall(activity, SHARE_MEDIA.WEIXIN)) {
                ToastUtil.show(activity.getString(R.string.share_not_wx_message));
            }
        } else if (share_media == SHARE_MEDIA.QQ || share_media == SHARE_MEDIA.QZONE) {
            if (!UMShareAPI.get(activity).isInstall(activity, SHARE_MEDIA.QQ)) {
                ToastUtil.show(activity.getString(R.string.share_not_qq_message));
            }
        }

    }
}
