/*
 * Gives static access to Universal Image Loader: the helpers forward to that library's
 * process-wide singleton, which must be initialised with a configuration before any display call.
 * getDefaultOptions supplies a ready option set that callers can pass to displayImage.
 */
package com.dorvarel.ring.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.dorvarel.ring.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class ImageLoaderHelper {

	/**
	 * The context argument is not used; the loader comes from ImageLoader.getInstance().
	 */
	public static com.nostra13.universalimageloader.core.ImageLoader getImageLoader(Context context) {
		return com.nostra13.universalimageloader.core.ImageLoader.getInstance();
	}

	/**
	 * create default options for the image loader...
	 */
	public static DisplayImageOptions getDefaultOptions() {
		// Caches in memory and on disk, and shows one placeholder while loading, for empty URIs
		// and on failure. It hands the value 1 to the configured downloader as its extra, and
		// decodes as RGB_565, which uses 2 bytes per pixel and has no alpha.
		return new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.showImageForEmptyUri(R.drawable.no_image_placeholder)
		.showImageOnFail(R.drawable.no_image_placeholder)
		.showImageOnLoading(R.drawable.no_image_placeholder)
		.extraForDownloader(Integer.valueOf(1))
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
	}

	public static void displayImage(Context context, ImageView imageView, String imagePath,
			DisplayImageOptions options) {
		getImageLoader(context).displayImage(imagePath, imageView, options);
	}

	public static void displayImageWithListener(Context context, ImageView imageView, String imagePath,
			DisplayImageOptions options, ImageLoadingListener listener) {
		getImageLoader(context).displayImage(imagePath, imageView, options, listener);
	}


}
