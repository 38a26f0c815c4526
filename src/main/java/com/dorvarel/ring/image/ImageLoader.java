package com.dorvarel.ring.image;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.ae;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dorvarel.ring.R;

import java.io.File;

public class ImageLoader {

    public static final String RESOURCE_SCHEME = "android.resource://";
    public static final String PATH_SEPARATOR = "/";

    private ImageLoader() {

    }

    /**
     * The holder class is initialized only on the first getInstance call, and JVM class
     * initialization guarantees the constructor runs exactly once.
     */
    private static class SingletonHolder {
        private static final ImageLoader INSTANCE = new ImageLoader();
    }

    public static final ImageLoader getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void loadWithPlaceholder(Context context, ImageView imageView, String url,
                                    int placeholderId) {
        // A null context returns silently. Failures are printed, not rethrown, so the view keeps
        // whatever it showed before.
        if (context == null) {
            return;
        }
        try {
            com.bumptech.glide.l.c(context)
                    .a(url)
                    .d(placeholderId)
                    .d()
                    .g()
                    .a(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the other loaders, this one has no try/catch. View.setBackground needs API 16, which
     * the annotations on the callback mark.
     */
    public void loadBackground(final Context context, final String url, final View view) {
        com.bumptech.glide.l.c(context).a(url).j().b(new com.bumptech.glide.f.b.j<Bitmap>() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @ae(b = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void a(Bitmap bitmap, com.bumptech.glide.f.a.c<? super Bitmap> animation) {
                BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
                view.setBackground(bitmapDrawable);
            }
        });
    }

    public void loadFile(Context context, final File file, final ImageView imageView) {
        try {
            com.bumptech.glide.l.c(context)
                    .a(file)
                    .d()
                    .a(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadFileResized(Context context, final File file, final ImageView imageView, final int width, final int height) {
        try {
            com.bumptech.glide.l.c(context)
                    .a(file)
                    .e(width, height)
                    .d()
                    .a(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadUrl(final Context context, final String url, final ImageView imageView) {
        try {
            // RESULT caches only the transformed image on disk, not the downloaded source.
            com.bumptech.glide.l.c(context)
                    .a(url)
                    .d(R.drawable.no_image_placeholder)
                    .a(DiskCacheStrategy.RESULT)
                    .d()
                    .a(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadUrlWithDefault(final Context context, final String url, final ImageView imageView) {
        try {
            com.bumptech.glide.l.c(context)
                    .a(url)
                    .d(R.drawable.ddg_my_default_image)
                    .a(DiskCacheStrategy.ALL)
                    .j(R.drawable.ddg_my_default_image)
                    .a(new com.bumptech.glide.load.resource.bitmap.e[]{new CircleCropTransformation(context)})
                    .a(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadResourceResized(Context context, final int resourceId, final ImageView imageView, final int width, final int height) {
        try {
            com.bumptech.glide.l.c(context)
                    .a(getResourceUri(context, resourceId))
                    .e()
                    .a(true)
                    .a(DiskCacheStrategy.NONE)
                    .e(width, height)
                    .a(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void loadResource(Context context, final int resourceId, final ImageView imageView) {
        try {
            com.bumptech.glide.l.c(context)
                    .a(getResourceUri(context, resourceId))
                    .e()
                    .a(true)
                    .a(DiskCacheStrategy.SOURCE)
                    .a(imageView);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public Uri getResourceUri(Context context, int resourceId) {
        return Uri.parse(RESOURCE_SCHEME + context.getPackageName() + PATH_SEPARATOR + resourceId);
    }

    public void loadResourceId(Context context, ImageView imageView, int id) {
        // A null ImageView is rejected up front. Errors from the load itself are not caught here.
        if (imageView == null) {
            throw new IllegalArgumentException("argument error");
        }
        com.bumptech.glide.l.c(context).a(Integer.valueOf(id)).p().a(DiskCacheStrategy.SOURCE).a(imageView);
    }
}
