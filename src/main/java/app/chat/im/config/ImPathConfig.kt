/*
 * Holds IM storage keys and directory paths. The two paths are computed once, on first use of the
 * object, from AppContextHolder.appContext, which must be set by then.
 */
package app.chat.im.config

import android.content.Context
import java.io.File
import app.chat.util.AppContextHolder

object ImPathConfig {

    const val TOKEN_KEY = "im_token"
    const val TOKEN_EXPIRED_AT_KEY = "im_token_expired_at"

    /**
     * Image store directory
     * [图片存储目录]
     */
    val imageDir = (AppContextHolder.appContext.getExternalFilesDir("im_image") ?: AppContextHolder.appContext.getDir("im_image", Context.MODE_PRIVATE)).path + File.separator

    /**
     * 语音存储文件路径
     */
    val voiceDir = (AppContextHolder.appContext.getExternalFilesDir("im_voice") ?: AppContextHolder.appContext.getDir("im_voice", Context.MODE_PRIVATE)).path + File.separator

    /**
     * The default limit number [默认限制数]
     */
    const val DEFAULT_LIMIT = 20

}
