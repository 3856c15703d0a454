/*
 * Gives Glide image loads a cache key built by CameraStorage.FileHelper.generateKey from the URL,
 * not from the raw URL string.
 */
package com.example.config;

import com.bumptech.glide.load.model.GlideUrl;

public class CacheableGlideUrl extends GlideUrl {

    private String url;

    public CacheableGlideUrl(String url) {
        // GlideUrl rejects a null or empty string, so a non-empty placeholder is passed to it
        // instead.
        super(url==null||url.isEmpty()?"ss":url);
        if(url==null||url.isEmpty()){
            this.url = "sfs";
        }else{
            this.url = url;
        }

    }

    @Override
    public String getCacheKey() {
        String key = CameraStorage.FileHelper.generateKey(url);
        String MImgKey=url+",key:"+key;
        return key;
    }

}
