/*
 * Shows the images in a full-screen black dialog holding a ViewPager. The adapter builds an
 * ImageView per page on demand, loads its url through ImageLoader and removes it when the pager
 * drops the page; a tap on any page dismisses the dialog.
 */
package com.dorvarel.ring.business;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorvarel.ring.image.ImageLoader;

import java.util.ArrayList;

/**
 * Full-screen preview of images: swipe between them, tap to close.
 */
public class ImagePreviewLauncher {

    /**
     * Opens at images.get(index).
     */
    public static void show(final Activity activity, final ArrayList<ImageViewInfo> images, int index) {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        // One listener shared by every page.
        final View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        };
        ViewPager pager = new ViewPager(activity);
        pager.setBackgroundColor(Color.BLACK);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The page object returned by instantiateItem is the view itself.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Made only when the pager asks, so just the current page and its neighbours hold
                // an ImageView.
                ImageView imageView = new ImageView(activity);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setOnClickListener(close);
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                ImageLoader.getInstance().loadUrl(activity, images.get(position).getUrl(), imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Set after the adapter, when there are pages to choose from; ViewPager clamps an index
        // past either end to the first or last page.
        pager.setCurrentItem(index);
        dialog.setContentView(pager);
        dialog.show();
    }
}
