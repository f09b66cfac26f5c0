package com.qianfanyun.skinlibrary.helper;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.evnonex.forum.R;

public class ConfigHelper {

    /** The skin's main colour. */
    public static int getColorMainInt(Context context) {
        return ContextCompat.getColor(context, R.color.qf_skin_color_main);
    }

    /** The skin's main colour as "#rrggbb". */
    public static String getColorMain(Context context) {
        // The mask drops the alpha byte, so 0xFF1E90FF gives "#1e90ff", lowercase with six digits.
        return String.format("#%06x", getColorMainInt(context) & 0xffffff);
    }
}
