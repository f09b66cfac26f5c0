package app.chat.util

import android.app.Application
import android.content.Context

/**
 * The application context for the IM layer, set by ImClient.init.
 */
object AppContextHolder {

    /**
     * Reading this before init throws UninitializedPropertyAccessException.
     */
    lateinit var appContext: Context

    fun init(application: Application) {
        appContext = application.applicationContext
    }
}
