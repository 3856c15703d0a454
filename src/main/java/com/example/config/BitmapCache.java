/*
 * Decodes raw resources into downsampled RGB_565 bitmaps and keeps them in one process-wide LRU
 * memory cache. The cache counts both its capacity and each entry's size in kilobytes.
 * loadResource looks up the key "cache" plus the resource id. On a miss it decodes through
 * decodeSampledResource, stores the result with putBitmap and hands it to the callback. Decoding
 * reads the image bounds first, so calculateInSampleSize can pick a sample factor before any
 * pixels are allocated.
 */
package com.example.config;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.ArrayMap;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;

import com.example.config.AppContextProvider;

public class BitmapCache {
    private static BitmapCache instance;
    private LruCache<String, Bitmap> memoryCache;

    /**
     * Returns 1 when the image already fits. Otherwise it returns the smaller of the rounded
     * height and width ratios, so the sampled image stays about as large as requested on at least
     * one side. Example: a 2000x1000 image (width x height) with a 500x500 request gives
     * widthRatio 4 and heightRatio 2, so 2 is returned.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        if (height <= reqHeight && width <= reqWidth) {
            return 1;
        }
        int heightRatio = Math.round(((float) height) / ((float) reqHeight));
        int widthRatio = Math.round(((float) width) / ((float) reqWidth));
        return heightRatio < widthRatio ? heightRatio : widthRatio;
    }

    public static Bitmap decodeSampledResource(int resId, int reqWidth, int reqHeight) {
        InputStream stream = AppContextProvider.getContext().getResources().openRawResource(resId);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A second stream is opened for the bounds pass because that pass consumes it, which
        // leaves the first stream unread for the real decode.
        InputStream boundsStream = AppContextProvider.getContext().getResources().openRawResource(resId);
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(boundsStream, null, options);
        try {
            boundsStream.close();
        } catch (IOException e) {
        }
        options.inJustDecodeBounds = false;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inPurgeable = true;
        options.inInputShareable = true;
        // Must come after the bounds pass, because only that pass fills outWidth and outHeight.
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        return BitmapFactory.decodeStream(stream, null, options);
    }

    public static synchronized BitmapCache getInstance() {
        BitmapCache bitmapCache;
        synchronized (BitmapCache.class) {
            if (instance == null) {
                instance = new BitmapCache();
            }
            bitmapCache = instance;
        }
        return bitmapCache;
    }

    /**
     * Keeps the first bitmap stored under a key; a put for a key already present is ignored.
     */
    public void putBitmap(String key, Bitmap bitmap) {
        if (getBitmap(key) == null) {
            this.memoryCache.put(key, bitmap);
        }
    }

    public Bitmap getBitmap(String key) {
        return this.memoryCache.get(key);
    }

    /**
     * The decode and the callback both run on the calling thread before this method returns.
     */
    public void loadResource(Integer resId, int width, int height, BitmapCallback bitmapCallback) {
        Bitmap bitmap = getBitmap("cache" + resId);
        String description = "name" + bitmap;
        if (bitmap == null) {
            Bitmap decoded = decodeSampledResource(resId.intValue(), width, height);
            putBitmap("cache" + resId, decoded);
            String byteCountText = "" + decoded.getByteCount();
            bitmapCallback.onBitmapLoaded(decoded);
            return;
        }
        bitmapCallback.onBitmapLoaded(bitmap);
    }

    public interface BitmapCallback {
        void onBitmapLoaded(Bitmap bitmap);
    }

    public BitmapCache() {
        new ArrayMap();
        int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        // A tenth of the available heap, measured in kilobytes.
        int cacheSize = maxMemory / 10;
        String sizeText = ": " + cacheSize / 1024;
        // sizeOf reports kilobytes to match the capacity unit; e.g. a 1000x500 RGB_565 bitmap
        // takes 1,000,000 bytes and is counted as 976.
        this.memoryCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return bitmap.getByteCount() / 1024;
            }
        };
    }
}
