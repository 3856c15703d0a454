/*
 * Subclasses Glide's RequestManager so that each request it starts is a CustomRequestBuilder. as()
 * is the only method here that constructs builders. The other as, load and download methods call
 * the parent and cast its result, which holds as long as the parent builds its builders through
 * as(). setRequestOptions stores only GlideOptions, converting any other RequestOptions first.
 */
package com.example.config;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URL;

public class CustomRequestManager extends RequestManager {
    public CustomRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode requestManagerTreeNode, Context context) {
        super(glide, lifecycle, requestManagerTreeNode, context);
    }

    /**
     * The listener is added for every request this manager starts afterwards.
     */
    @Override
    public CustomRequestManager addDefaultRequestListener(RequestListener<Object> requestListener) {
        return (CustomRequestManager) super.addDefaultRequestListener(requestListener);
    }

    /**
     * Merges into the current default options, whereas setDefaultRequestOptions replaces them.
     */
    @Override
    public synchronized CustomRequestManager applyDefaultRequestOptions(RequestOptions requestOptions) {
        return (CustomRequestManager) super.applyDefaultRequestOptions(requestOptions);
    }

    /**
     * Passes this manager as owner, so requests made from the returned builder are tracked by this
     * manager.
     */
    @Override
    public <ResourceType> CustomRequestBuilder<ResourceType> as(Class<ResourceType> cls) {
        return new CustomRequestBuilder<>(this.glide, this, cls, this.context);
    }

    @Override
    public CustomRequestBuilder<Bitmap> asBitmap() {
        return (CustomRequestBuilder) super.asBitmap();
    }

    @Override
    public CustomRequestBuilder<Drawable> asDrawable() {
        return (CustomRequestBuilder) super.asDrawable();
    }

    @Override
    public CustomRequestBuilder<File> asFile() {
        return (CustomRequestBuilder) super.asFile();
    }

    @Override
    public CustomRequestBuilder<GifDrawable> asGif() {
        return (CustomRequestBuilder) super.asGif();
    }

    /**
     * download(obj) is downloadOnly with a model already set; both yield File builders.
     */
    @Override
    public CustomRequestBuilder<File> download(Object obj) {
        return (CustomRequestBuilder) super.download(obj);
    }

    @Override
    public CustomRequestBuilder<File> downloadOnly() {
        return (CustomRequestBuilder) super.downloadOnly();
    }

    /**
     * The load overloads start a Drawable request, so they return CustomRequestBuilder<Drawable>
     * whatever the model type.
     */
    @Override
    public CustomRequestBuilder<Drawable> load(Bitmap bitmap) {
        return (CustomRequestBuilder) super.load(bitmap);
    }

    @Override
    public CustomRequestBuilder<Drawable> load(Drawable drawable) {
        return (CustomRequestBuilder) super.load(drawable);
    }

    @Override
    public CustomRequestBuilder<Drawable> load(Uri uri) {
        return (CustomRequestBuilder) super.load(uri);
    }

    @Override
    public CustomRequestBuilder<Drawable> load(File file) {
        return (CustomRequestBuilder) super.load(file);
    }

    @Override
    public CustomRequestBuilder<Drawable> load(Integer num) {
        return (CustomRequestBuilder) super.load(num);
    }

    @Override
    public CustomRequestBuilder<Drawable> load(Object obj) {
        return (CustomRequestBuilder) super.load(obj);
    }

    @Override
    public CustomRequestBuilder<Drawable> load(String str) {
        return (CustomRequestBuilder) super.load(str);
    }

    @Override
    @Deprecated
    public CustomRequestBuilder<Drawable> load(URL url) {
        return (CustomRequestBuilder) super.load(url);
    }

    @Override
    public CustomRequestBuilder<Drawable> load(byte[] bytes) {
        return (CustomRequestBuilder) super.load(bytes);
    }

    // Plain options are wrapped so the manager always holds GlideOptions.
    @Override
    protected void setRequestOptions(RequestOptions requestOptions) {
        // An instance that is already GlideOptions is stored as it is; any other RequestOptions is
        // merged into a new default GlideOptions.
        if (requestOptions instanceof GlideOptions) {
            super.setRequestOptions(requestOptions);
        } else {
            super.setRequestOptions(new GlideOptions().apply(requestOptions));
        }
    }

    /**
     * Replaces the defaults entirely; synchronized on this manager, as applyDefaultRequestOptions
     * is, so the two calls do not interleave.
     */
    @Override
    public synchronized CustomRequestManager setDefaultRequestOptions(RequestOptions requestOptions) {
        return (CustomRequestManager) super.setDefaultRequestOptions(requestOptions);
    }
}
