package com.dorvarel.ring.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.dorvarel.ring.R;
import com.nostra13.universalimageloader.core.c_2;
import com.nostra13.universalimageloader.core.d_2;

public class ImageLoaderHelper {

	/**
	 * The context argument is not used; the loader comes from d_2.a().
	 */
	public static d_2 getImageLoader(Context context) {
		return d_2.a();
	}

	/**
	 * create default options for the image loader...
	 */
	public static c_2 getDefaultOptions() {
		c_2 options = new c_2.a_2()
		.b(true)
		.d(true)
		.c(R.drawable.no_image_placeholder)
		.d(R.drawable.no_image_placeholder)
		.b(R.drawable.no_image_placeholder)
		.a(Integer.valueOf(1))
		.a(Bitmap.Config.RGB_565)
		.d();

		return options;
	}

	public static void displayImage(Context context, ImageView imageView, String imagePath,
			c_2 options) {
		getImageLoader(context).a(imagePath, imageView, options);
	}

	public static void displayImageWithListener(Context context, ImageView imageView, String imagePath,
			c_2 options, com.nostra13.universalimageloader.core.d.a_2 listener) {
		getImageLoader(context).a(imagePath, imageView, options, listener);
	}


}
