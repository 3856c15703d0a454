/*
 * Subclasses Glide's RequestBuilder only to narrow return types. Every overridden option and load
 * method calls the parent and casts the result back to CustomRequestBuilder, so a chain of calls
 * keeps this type from start to finish. No option is changed or added here; behaviour, state and
 * call order are those of the parent. Each cast depends on the parent returning an instance of
 * this runtime class. The package-private constructors and getDownloadOnlyRequest are where this
 * type is created.
 */
package com.example.config;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import java.io.File;
import java.net.URL;

public class CustomRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
    /**
     * Builds from an existing builder's settings with a new transcode class;
     * getDownloadOnlyRequest uses it to derive a File-typed builder from this one.
     */
    CustomRequestBuilder(Class<TranscodeType> cls, RequestBuilder<?> requestBuilder) {
        super(cls, requestBuilder);
    }

    /**
     * Base constructor; CustomRequestManager.as calls it for every new request chain, passing
     * itself as the owning manager.
     */
    CustomRequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> cls, Context context) {
        super(glide, requestManager, cls, context);
    }

    /**
     * The load overloads set the model to fetch; each returns the parent's builder cast back so
     * further options can be chained.
     */
    @Override
    public CustomRequestBuilder<TranscodeType> load(Drawable drawable) {
        return (CustomRequestBuilder) super.load(drawable);
    }

    @Override
    public CustomRequestBuilder<TranscodeType> load(Uri uri) {
        return (CustomRequestBuilder) super.load(uri);
    }

    @Override
    public CustomRequestBuilder<TranscodeType> load(File file) {
        return (CustomRequestBuilder) super.load(file);
    }

    @Override
    public CustomRequestBuilder<TranscodeType> load(Integer num) {
        return (CustomRequestBuilder) super.load(num);
    }

    @Override
    public CustomRequestBuilder<TranscodeType> load(Object obj) {
        return (CustomRequestBuilder) super.load(obj);
    }

    @Override
    public CustomRequestBuilder<TranscodeType> load(String str) {
        return (CustomRequestBuilder) super.load(str);
    }

    /**
     * Deprecated like the parent's URL overload; the String and Uri overloads accept the same
     * address.
     */
    @Override
    @Deprecated
    public CustomRequestBuilder<TranscodeType> load(URL url) {
        return (CustomRequestBuilder) super.load(url);
    }

    @Override
    public CustomRequestBuilder<TranscodeType> load(byte[] bytes) {
        return (CustomRequestBuilder) super.load(bytes);
    }

    /**
     * With true, the request completes only from caches and fails instead of fetching the source.
     */
    @Override
    public CustomRequestBuilder<TranscodeType> onlyRetrieveFromCache(boolean flag) {
        return (CustomRequestBuilder) super.onlyRetrieveFromCache(flag);
    }

    /**
     * The optional variants apply their transformation where it can be applied and skip resource
     * types it cannot handle, instead of failing the load.
     */
    @Override
    public CustomRequestBuilder<TranscodeType> optionalCenterCrop() {
        return (CustomRequestBuilder) super.optionalCenterCrop();
    }

    @Override
    public CustomRequestBuilder<TranscodeType> optionalCenterInside() {
        return (CustomRequestBuilder) super.optionalCenterInside();
    }

    @Override
    public CustomRequestBuilder<TranscodeType> optionalCircleCrop() {
        return (CustomRequestBuilder) super.optionalCircleCrop();
    }

    @Override
    public CustomRequestBuilder<TranscodeType> optionalFitCenter() {
        return (CustomRequestBuilder) super.optionalFitCenter();
    }

    @Override
    public CustomRequestBuilder<TranscodeType> optionalTransform(Transformation<Bitmap> transformation) {
        return (CustomRequestBuilder) super.optionalTransform(transformation);
    }

    @Override
    public <Y> CustomRequestBuilder<TranscodeType> optionalTransform(Class<Y> cls, Transformation<Y> transformation) {
        return (CustomRequestBuilder) super.optionalTransform(cls, transformation);
    }

    /**
     * A single size is used for both width and height, so override(200) matches override(200,
     * 200).
     */
    @Override
    public CustomRequestBuilder<TranscodeType> override(int size) {
        return (CustomRequestBuilder) super.override(size);
    }

    @Override
    public CustomRequestBuilder<TranscodeType> override(int width, int height) {
        return (CustomRequestBuilder) super.override(width, height);
    }

    /**
     * placeholder is shown while loading; error, further down, is shown on failure, and fallback
     * when the model is null.
     */
    @Override
    public CustomRequestBuilder<TranscodeType> placeholder(int resourceId) {
        return (CustomRequestBuilder) super.placeholder(resourceId);
    }

    @Override
    public CustomRequestBuilder<TranscodeType> placeholder(Drawable drawable) {
        return (CustomRequestBuilder) super.placeholder(drawable);
    }

    /**
     * addListener appends to the listeners already set, while listener further down replaces them.
     */
    @Override
    public CustomRequestBuilder<TranscodeType> addListener(RequestListener<TranscodeType> requestListener) {
        return (CustomRequestBuilder) super.addListener(requestListener);
    }

    /**
     * Merges the given options into this builder's own options, with the given values taking
     * effect.
     */
    @Override
    public CustomRequestBuilder<TranscodeType> apply(BaseRequestOptions<?> baseRequestOptions) {
        return (CustomRequestBuilder) super.apply(baseRequestOptions);
    }

    @Override
    public CustomRequestBuilder<TranscodeType> priority(Priority priority) {
        return (CustomRequestBuilder) super.priority(priority);
    }

    @Override
    public CustomRequestBuilder<TranscodeType> centerCrop() {
        return (CustomRequestBuilder) super.centerCrop();
    }

    @Override
    public <Y> CustomRequestBuilder<TranscodeType> set(Option<Y> option, Y value) {
        return (CustomRequestBuilder) super.set(option, value);
    }

    @Override
    public CustomRequestBuilder<TranscodeType> centerInside() {
        return (CustomRequestBuilder) super.centerInside();
    }

    /**
     * The key is mixed into cache keys, so changing it makes earlier cached results miss.
     */
    @Override
    public CustomRequestBuilder<TranscodeType> signature(Key key) {
        return (CustomRequestBuilder) super.signature(key);
    }

    @Override
    public CustomRequestBuilder<TranscodeType> circleCrop() {
        return (CustomRequestBuilder) super.circleCrop();
    }

    /**
     * Glide requires a multiplier from 0 to 1; the target size is scaled by it before loading.
     */
    @Override
    public CustomRequestBuilder<TranscodeType> sizeMultiplier(float multiplier) {
        return (CustomRequestBuilder) super.sizeMultiplier(multiplier);
    }

    /**
     * Returns a copy of this builder cast like the other methods; cloning keeps the runtime class,
     * so the cast holds.
     */
    @Override
    public CustomRequestBuilder<TranscodeType> clone() {
        return (CustomRequestBuilder) super.clone();
    }

    @Override
    public CustomRequestBuilder<TranscodeType> skipMemoryCache(boolean skip) {
        return (CustomRequestBuilder) super.skipMemoryCache(skip);
    }

    @Override
    public CustomRequestBuilder<TranscodeType> decode(Class<?> cls) {
        return (CustomRequestBuilder) super.decode(cls);
    }

    @Override
    public CustomRequestBuilder<TranscodeType> disallowHardwareConfig() {
        return (CustomRequestBuilder) super.disallowHardwareConfig();
    }

    @Override
    public CustomRequestBuilder<TranscodeType> theme(Resources.Theme theme) {
        return (CustomRequestBuilder) super.theme(theme);
    }

    /**
     * Loads the same model at this fraction of the target size and shows it until the full request
     * finishes.
     */
    @Override
    public CustomRequestBuilder<TranscodeType> thumbnail(float multiplier) {
        return (CustomRequestBuilder) super.thumbnail(multiplier);
    }

    @Override
    public CustomRequestBuilder<TranscodeType> diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
        return (CustomRequestBuilder) super.diskCacheStrategy(diskCacheStrategy);
    }

    @Override
    public CustomRequestBuilder<TranscodeType> thumbnail(RequestBuilder<TranscodeType> requestBuilder) {
        return (CustomRequestBuilder) super.thumbnail(requestBuilder);
    }

    @Override
    public CustomRequestBuilder<TranscodeType> dontAnimate() {
        return (CustomRequestBuilder) super.dontAnimate();
    }

    @Override
    @SafeVarargs
    public final CustomRequestBuilder<TranscodeType> thumbnail(RequestBuilder<TranscodeType>... requestBuilders) {
        return (CustomRequestBuilder) super.thumbnail(requestBuilders);
    }

    @Override
    public CustomRequestBuilder<TranscodeType> dontTransform() {
        return (CustomRequestBuilder) super.dontTransform();
    }

    /**
     * Timeout in milliseconds for the HTTP requests used to fetch the source.
     */
    @Override
    public CustomRequestBuilder<TranscodeType> timeout(int timeoutMs) {
        return (CustomRequestBuilder) super.timeout(timeoutMs);
    }

    @Override
    public CustomRequestBuilder<TranscodeType> downsample(DownsampleStrategy downsampleStrategy) {
        return (CustomRequestBuilder) super.downsample(downsampleStrategy);
    }

    @Override
    public CustomRequestBuilder<TranscodeType> encodeFormat(Bitmap.CompressFormat compressFormat) {
        return (CustomRequestBuilder) super.encodeFormat(compressFormat);
    }

    @Override
    public CustomRequestBuilder<TranscodeType> transform(Transformation<Bitmap> transformation) {
        return (CustomRequestBuilder) super.transform(transformation);
    }

    /**
     * Quality from 0 to 100, used when bitmaps are encoded with a lossy compress format.
     */
    @Override
    public CustomRequestBuilder<TranscodeType> encodeQuality(int quality) {
        return (CustomRequestBuilder) super.encodeQuality(quality);
    }

    @Override
    public <Y> CustomRequestBuilder<TranscodeType> transform(Class<Y> cls, Transformation<Y> transformation) {
        return (CustomRequestBuilder) super.transform(cls, transformation);
    }

    @Override
    public CustomRequestBuilder<TranscodeType> error(int resourceId) {
        return (CustomRequestBuilder) super.error(resourceId);
    }

    /**
     * Several transformations are applied in the order given.
     */
    @Override
    public CustomRequestBuilder<TranscodeType> transform(Transformation<Bitmap>... transformations) {
        return (CustomRequestBuilder) super.transform(transformations);
    }

    @Override
    public CustomRequestBuilder<TranscodeType> error(Drawable drawable) {
        return (CustomRequestBuilder) super.error(drawable);
    }

    /**
     * Deprecated like the parent's; transform with the same varargs is the current form.
     */
    @Override
    @Deprecated
    public CustomRequestBuilder<TranscodeType> transforms(Transformation<Bitmap>... transformations) {
        return (CustomRequestBuilder) super.transforms(transformations);
    }

    @Override
    public CustomRequestBuilder<TranscodeType> error(RequestBuilder<TranscodeType> requestBuilder) {
        return (CustomRequestBuilder) super.error(requestBuilder);
    }

    @Override
    public CustomRequestBuilder<TranscodeType> transition(TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        // Sets the animation used when the loaded resource replaces the placeholder.
        return (CustomRequestBuilder) super.transition(transitionOptions);
    }

    @Override
    public CustomRequestBuilder<TranscodeType> fallback(int resourceId) {
        return (CustomRequestBuilder) super.fallback(resourceId);
    }

    @Override
    public CustomRequestBuilder<TranscodeType> useAnimationPool(boolean flag) {
        return (CustomRequestBuilder) super.useAnimationPool(flag);
    }

    @Override
    public CustomRequestBuilder<TranscodeType> fallback(Drawable drawable) {
        return (CustomRequestBuilder) super.fallback(drawable);
    }

    @Override
    public CustomRequestBuilder<TranscodeType> useUnlimitedSourceGeneratorsPool(boolean flag) {
        return (CustomRequestBuilder) super.useUnlimitedSourceGeneratorsPool(flag);
    }

    @Override
    public CustomRequestBuilder<TranscodeType> fitCenter() {
        return (CustomRequestBuilder) super.fitCenter();
    }

    @Override
    public CustomRequestBuilder<TranscodeType> format(DecodeFormat decodeFormat) {
        return (CustomRequestBuilder) super.format(decodeFormat);
    }

    /**
     * Frame time in microseconds, choosing which video frame to decode.
     */
    @Override
    public CustomRequestBuilder<TranscodeType> frame(long frameTime) {
        return (CustomRequestBuilder) super.frame(frameTime);
    }

    /**
     * Builds a File-typed copy of this builder and applies the parent's DOWNLOAD_ONLY_OPTIONS.
     * Download requests made from this builder therefore also stay CustomRequestBuilder. No cast
     * is needed, because the object is created here.
     */
    @Override
    protected CustomRequestBuilder<File> getDownloadOnlyRequest() {
        return new CustomRequestBuilder<>(File.class, this).apply(DOWNLOAD_ONLY_OPTIONS);
    }

    @Override
    public CustomRequestBuilder<TranscodeType> listener(RequestListener<TranscodeType> requestListener) {
        return (CustomRequestBuilder) super.listener(requestListener);
    }

    @Override
    public CustomRequestBuilder<TranscodeType> load(Bitmap bitmap) {
        return (CustomRequestBuilder) super.load(bitmap);
    }
}
