/*
 * A process-wide facade over Glide 3. Each method builds a fresh request for a URL, file or
 * drawable resource and binds it to an ImageView or View, choosing placeholder, cropping,
 * disk-cache strategy and size per call. No request state is kept between calls; the class only
 * holds its lazily created singleton. Most methods catch and print any exception thrown while
 * building the request, so callers get no error signal, while loadBackground and loadResourceId
 * let exceptions through.
 */
package com.dorvarel.ring.image;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.dorvarel.ring.R;

import java.io.File;

public class ImageLoader {

    public static final String RESOURCE_SCHEME = "android.resource://";
    public static final String PATH_SEPARATOR = "/";

    private ImageLoader() {

    }

    /**
     * Holder idiom: INSTANCE is created on the first getInstance call, and JVM class
     * initialisation ensures it is created only once, even across threads.
     */
    private static class SingletonHolder {
        private static final ImageLoader INSTANCE = new ImageLoader();
    }

    public static final ImageLoader getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void loadWithPlaceholder(Context context, ImageView imageView, String url,
                                    int placeholderId) {
        // A null context ends the call without a load.
        if (context == null) {
            return;
        }
        try {
            Glide.with(context)
                    .load(url)
                    .placeholder(placeholderId)
                    .centerCrop()
                    .crossFade()
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadBackground(final Context context, final String url, final View view) {
        // Loads as a bitmap into a custom target, since a View background cannot be an ImageView
        // target. The decoded bitmap is wrapped in a BitmapDrawable and set as the background,
        // which needs API 16.
        Glide.with(context).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
                BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
                view.setBackground(bitmapDrawable);
            }
        });
    }

    public void loadFile(Context context, final File file, final ImageView imageView) {
        try {
            Glide.with(context)
                    .load(file)
                    .centerCrop()
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadFileResized(Context context, final File file, final ImageView imageView, final int width, final int height) {
        try {
            Glide.with(context)
                    .load(file)
                    .override(width, height)
                    .centerCrop()
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadUrl(final Context context, final String url, final ImageView imageView) {
        try {
            // RESULT caches only the transformed, resized image on disk.
            Glide.with(context)
                    .load(url)
                    .placeholder(R.drawable.no_image_placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .centerCrop()
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadUrlWithDefault(final Context context, final String url, final ImageView imageView) {
        try {
            // Caches both the source and the result on disk, and shows the same default drawable
            // while loading and on error. The bitmap passes through CircleCropTransformation, so
            // it appears as a circle.
            Glide.with(context)
                    .load(url)
                    .placeholder(R.drawable.ddg_my_default_image)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.drawable.ddg_my_default_image)
                    .transform(new BitmapTransformation[]{new CircleCropTransformation(context)})
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadResourceResized(Context context, final int resourceId, final ImageView imageView, final int width, final int height) {
        try {
            // Uses neither the memory nor the disk cache, and override fixes the decoded size at
            // width × height pixels.
            Glide.with(context)
                    .load(getResourceUri(context, resourceId))
                    .dontAnimate()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .override(width, height)
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void loadResource(Context context, final int resourceId, final ImageView imageView) {
        try {
            // SOURCE keeps the original on disk, while the memory cache is skipped.
            Glide.with(context)
                    .load(getResourceUri(context, resourceId))
                    .dontAnimate()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(imageView);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public Uri getResourceUri(Context context, int resourceId) {
        return Uri.parse(RESOURCE_SCHEME + context.getPackageName() + PATH_SEPARATOR + resourceId);
    }

    public void loadResourceId(Context context, ImageView imageView, int id) {
        // Rejects a null ImageView up front. dontTransform applies no Glide transformation, and
        // the source is cached on disk.
        if (imageView == null) {
            throw new IllegalArgumentException("argument error");
        }
        Glide.with(context).load(Integer.valueOf(id)).dontTransform().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
    }
}
