package com.qianfanyun.skinlibrary.resource;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

public class ResourcesHelper {

    /** The mipmap named by its entry name, or by its resource id written as text. */
    public static Drawable getMipmapDrawableByEntryName(Context context, String name) {
        // isDigitsOnly counts "" as digits, so an empty name makes parseInt throw. An unknown name
        // gives id 0, which getDrawable cannot resolve.
        int id = TextUtils.isDigitsOnly(name) ? Integer.parseInt(name)
                : context.getResources().getIdentifier(name, "mipmap", context.getPackageName());
        return ContextCompat.getDrawable(context, id);
    }
}
