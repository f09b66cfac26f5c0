package com.evnonex.forum.base.retrofit;

import android.content.Context;

import com.evnonex.forum.R;

/**
 * The forum API host: the system property "forum.host" when set, else the api_host string.
 */
public class HostManager {

    public static String HOST;

    public static void init(Context context) {
        // HOST stays null until init runs; the property overrides the resource.
        HOST = System.getProperty("forum.host", context.getString(R.string.api_host));
    }
}
