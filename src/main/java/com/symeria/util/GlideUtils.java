/*
 * Static wrappers that start a Glide load into an ImageView: plain, with one drawable as both
 * placeholder and error, or cropped to a circle by CircleTransform.
 */
package com.symeria.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Description:图片加载 (Glide 3.7)
 * Glide is always handed the application context: given a FragmentActivity it would call
 * Fragment methods that the support library in use (r7) lacks.
 */
public class GlideUtils {

    public static void with(Context context, String url, ImageView view) {
        Glide.with(context.getApplicationContext()).load(url).into(view);
    }

    public static void with(Context context, String url, int placeholder, ImageView view) {
        // The same drawable covers loading and failure, so a broken URL looks like a load still in
        // progress.
        Glide.with(context.getApplicationContext()).load(url)
                .placeholder(placeholder).error(placeholder).into(view);
    }

    /**
     * Loads the image cropped to a circle. Without a URL the placeholder itself is shown,
     * cropped the same way.
     */
    public static void withCricle(Context context, String url, int placeholder, ImageView view) {
        Context app = context.getApplicationContext();
        if (url == null || url.trim().length() == 0) {
            Glide.with(app).load(placeholder).transform(new CircleTransform(app)).into(view);
        } else {
            Glide.with(app).load(url).placeholder(placeholder).error(placeholder)
                    .transform(new CircleTransform(app)).into(view);
        }
    }

    /**
     * Crops the centre square of the bitmap to a circle.
     */
    static class CircleTransform extends BitmapTransformation {

        CircleTransform(Context context) {
            super(context);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
            // The shorter side sets the square: a 300×200 source gives size 200, x 50 and y 0,
            // which takes the middle 200×200.
            int size = Math.min(source.getWidth(), source.getHeight());
            int x = (source.getWidth() - size) / 2;
            int y = (source.getHeight() - size) / 2;
            Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);

            // outWidth and outHeight are ignored, so the result is always size×size. The pool may
            // have no bitmap of that size, hence the fallback.
            Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP,
                    BitmapShader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            // Centre and radius are both size/2: for size 200 the circle sits at (100, 100) with
            // radius 100 and touches all four edges.
            float r = size / 2f;
            canvas.drawCircle(r, r, r, paint);
            return result;
        }

        /**
         * Glide puts this id in the cache key for transformed results, so a change to transform
         * needs a new id, or old cached circles come back.
         */
        @Override
        public String getId() {
            return "com.symeria.util.GlideUtils.CircleTransform";
        }
    }
}
