package com.qianfanyun.base.util

import android.widget.Toast
import common.base.core.util.config.SettingsManager
import lib.base.util.ActivityUtil

class FaceAuthLimitUtil {
    companion object {
        /**
         * Whether the site settings ask for face verification before this kind of action (1: a reply),
         * which this app cannot do; says so when they do.
         */
        fun isLimited(type: Int): Boolean {
            val types = SettingsManager.getInstance().settings().getJSONArray("face_auth_types")
            // A missing setting means no action needs face verification.
            if (types == null || !types.contains(type)) return false
            // Uses the app context, so it can show from any screen. On true, the caller is
            // expected to stop the action.
            Toast.makeText(ActivityUtil.getAppContext(), "请先在网页端完成人脸认证", Toast.LENGTH_SHORT).show()
            return true
        }
    }
}
