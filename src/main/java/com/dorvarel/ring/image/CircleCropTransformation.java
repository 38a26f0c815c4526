/*
 * Turns a bitmap into a circular image for Glide. transform crops the source to its centred
 * square, then paints that square through a shader as an anti-aliased circle onto a square
 * ARGB_8888 bitmap taken from Glide's pool. The requested output size is ignored, so the result's
 * side is the source's shorter edge.
 */
package com.dorvarel.ring.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class CircleCropTransformation extends BitmapTransformation {

    public CircleCropTransformation(Context context) {
        super(context);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return cropToCircle(pool, toTransform);
    }

    private static Bitmap cropToCircle(BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        // The side is the shorter edge, and x and y centre the square; a 300×200 source gives size
        // 200, x 50 and y 0.
        int size = Math.min(source.getWidth(), source.getHeight());
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;

        Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        // When pool.get returns null, a new bitmap of the same size and config is allocated instead.
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // CLAMP tiling with the shader anchored at the canvas origin lines the square up with the
        // circle drawn next, whose centre and radius are both size/2.
        paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);
        return result;
    }

    @Override
    public String getId() {
        // Returns the class name, so every instance shares one cache key.
        return getClass().getName();
    }
}
