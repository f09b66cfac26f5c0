package shared.base.core.util.player

import android.content.Context
import com.aliyun.player.AliPlayerFactory
import com.aliyun.player.IPlayer
import com.aliyun.player.source.UrlSource
import com.qianfanyun.base.wedgit.playvideo.AliyunRenderView

/**
 * The app's one video player, lent to one render view at a time. The view that holds it is told
 * through its FocusListener when the player is released for another view.
 */
object AudioFocusManager {

    interface FocusListener {
        fun onRelease()
    }

    /**
     * Made on the first setup from the application context, so it holds no activity. release()
     * stops it but keeps it for reuse.
     */
    private var player: IPlayer? = null
    private var focusListener: FocusListener? = null
    /**
     * Applied at the next load, not to a source already loaded.
     */
    private var autoPlay = false

    var currentView: AliyunRenderView? = null
        private set

    fun setFocusListener(listener: FocusListener?) {
        focusListener = listener
    }

    fun setup(context: Context, view: AliyunRenderView, scaleMode: IPlayer.ScaleMode, loop: Boolean) {
        // Scale mode and loop are reapplied on every setup, since the one player is shared by all
        // views.
        val p = player ?: AliPlayerFactory.createAliPlayer(context.applicationContext).also { player = it }
        p.setScaleMode(scaleMode)
        p.setLoop(loop)
        // The previous view is detached first, so two views never render the same player. Calling
        // setup again for the same view skips the detach.
        if (currentView !== view) currentView?.setPlayer(null)
        currentView = view
        view.setPlayer(p)
    }

    fun setAutoPlay(autoPlay: Boolean) {
        this.autoPlay = autoPlay
    }

    /** Loads the source into the player; a preload prepares it without starting. */
    fun load(source: UrlSource, preload: Boolean) {
        // Does nothing before the first setup.
        val p = player ?: return
        // A preload never starts playback, even with autoPlay on.
        p.setAutoPlay(autoPlay && !preload)
        p.setDataSource(source)
        p.prepare()
    }

    fun pause() {
        player?.pause()
    }

    fun resume() {
        player?.start()
    }

    fun seekTo(position: Long) {
        player?.seekTo(position)
    }

    /** Stops the player, takes it from its view and tells that view's listener. */
    fun release() {
        player?.stop()
        currentView?.setPlayer(null)
        currentView = null
        // The listener is cleared before it is called, so it fires at most once. A listener set
        // during onRelease is kept.
        val listener = focusListener
        focusListener = null
        listener?.onRelease()
    }
}
