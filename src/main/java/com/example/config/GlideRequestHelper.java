/*
 * Typed entry points that return Glide's request manager as CustomRequestManager, bound to a
 * context, view or fragment lifecycle.
 */
package com.example.config;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

public final class GlideRequestHelper {

    public static CustomRequestManager withContext( Context context) {
        // The cast works only when Glide builds CustomRequestManager instances; otherwise it
        // throws ClassCastException.
        return (CustomRequestManager) Glide.with(context);
    }

    public static CustomRequestManager withView( View view) {
        return (CustomRequestManager) Glide.with(view);
    }

    public static CustomRequestManager withFragment( Fragment fragment) {
        return (CustomRequestManager) Glide.with(fragment);
    }

    public static Glide getGlide(Context context){
        return Glide.get(context);
    }


}
