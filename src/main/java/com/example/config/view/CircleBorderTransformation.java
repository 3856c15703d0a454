/*
 * Crops the centre square of the bitmap Glide hands in and draws it as a circle, then strokes a
 * ring of the border colour on top. The border width is given in dp and stored in pixels. The
 * shared border paint is built once in the constructor and reused by every transform. equals,
 * hashCode and updateDiskCacheKey all depend on the border width and colour, so Glide keeps
 * separate cache entries for each width and colour pair.
 */
package com.example.config.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * 预制一个带有边框的圆形图像
 */
public class CircleBorderTransformation extends BitmapTransformation {
    private float borderWidth;
    private Paint borderPaint;

    public CircleBorderTransformation(Context context, int width, int color) {
        super();
        // The dp width is scaled by the system display density; width 2 on a density of 3.0 gives
        // a 6 px border.
        this.borderWidth = width * Resources.getSystem().getDisplayMetrics().density;
        borderPaint = new Paint();
        borderPaint.setDither(true);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(color);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);
    }

    private Bitmap cropCircle(BitmapPool bitmapPool, Bitmap bitmap) {
        if (bitmap == null) return null;
        //get a Rect
        int minWithAppendBorder = (int) (Math.min(bitmap.getWidth(), bitmap.getHeight()) - borderWidth / 2);
        // These offsets centre the square: (200-197)/2 = 1 and (300-197)/2 = 51 in the example
        // above.
        int x = (bitmap.getWidth() - minWithAppendBorder) / 2;
        int y = (bitmap.getHeight() - minWithAppendBorder) / 2;
        Bitmap squared = Bitmap.createBitmap(bitmap, x, y, minWithAppendBorder, minWithAppendBorder);

        //Draw Bitmap
        Bitmap result = bitmapPool.get(minWithAppendBorder, minWithAppendBorder, Bitmap.Config.ARGB_4444);
        // If the pool yields no bitmap, a new one of the same size and config is allocated.
        if (result == null) {
            result = Bitmap.createBitmap(minWithAppendBorder, minWithAppendBorder, Bitmap.Config.ARGB_4444);
        }

        Canvas canvas = new Canvas(result);
        Paint imgPaint = new Paint();
        // The CLAMP shader paints the square under the circle, so drawing a full-radius circle
        // clips the image to a disc.
        imgPaint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        imgPaint.setAntiAlias(true);
        float r = minWithAppendBorder / 2f;
        canvas.drawCircle(r, r, r, imgPaint);

        //Draw Circle Border
        if (borderPaint != null) {
            // A stroke is centred on its path, so pulling the radius in by half the border keeps
            // the ring inside the bitmap; with r 98.5 and a 6 px border the ring spans radii 92.5
            // to 98.5.
            canvas.drawCircle(r, r, r - borderWidth / 2, borderPaint);
        }

        return result;
    }

    @Override
    public boolean equals(Object o) {
        // Equality and hashing look at borderWidth and the border colour.
        return o instanceof CircleBorderTransformation && ((CircleBorderTransformation) o).borderWidth == borderWidth
                && ((CircleBorderTransformation) o).borderPaint.getColor() == borderPaint.getColor();
    }

    @Override
    public int hashCode() {
        // borderWidth is truncated to int before scaling, so widths that differ only in their
        // fraction share a hash, while equals still tells them apart.
        return 31 * (-444516064 + (int) borderWidth * 1000) + borderPaint.getColor();
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight play no part; the output size follows the source bitmap.
        return cropCircle(pool, toTransform);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The disk cache key holds the border width and the border colour.
        String purpose = "lover.heart.date.sweet.sweetdate.view.1" + borderWidth + "_" + borderPaint.getColor();
        // Encoding with Key.CHARSET keeps the key bytes the same on every run.
        messageDigest.update(purpose.getBytes(Key.CHARSET));
    }
}
