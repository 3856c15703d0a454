package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.example.config.CustomRequestManager;

import java.util.Collections;
import java.util.Set;

/**
 * The app's Glide module, as Glide's annotation processor writes it: Glide finds it by this name and its
 * request managers are the app's CustomRequestManager, which GlideRequestHelper hands out.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {

    /** Glide builds its module with the application context. */
    GeneratedAppGlideModuleImpl(Context context) {
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // Modules declared in the manifest are not looked up, so only this generated module
        // applies.
        return false;
    }

    @NonNull
    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        // No library module is left out.
        return Collections.emptySet();
    }

    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        return new RequestManagerRetriever.RequestManagerFactory() {
            @NonNull
            @Override
            public RequestManager build(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
                                        @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
                // Every manager Glide builds, for an activity, a fragment or the application, is a
                // CustomRequestManager, so the managers Glide.with returns can be cast to it.
                return new CustomRequestManager(glide, lifecycle, treeNode, context);
            }
        };
    }
}
