package com.evnonex.forum.base

import android.content.Context
import android.os.Bundle
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.WindowInsetsControllerCompat
import androidx.viewbinding.ViewBinding
import com.evnonex.forum.R
import com.qianfanyun.base.wedgit.LoadingView
import lib.debug.tool.DebugFunction

/**
 * Base of the app's screens: onCreate sets the theme, then calls init. The loading view lies over
 * whatever content the screen sets.
 */
abstract class BaseActivity : AppCompatActivity() {

    lateinit var mContext: Context

    @JvmField
    var mLoadingView: LoadingView? = null

    private var slideBack: GestureDetector? = null

    /** What this screen offers to the debug tool. */
    val debugFunctions = mutableListOf<DebugFunction>()

    abstract fun init(savedInstanceState: Bundle?)

    abstract fun setAppTheme()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Order matters: the loading view must exist before init sets content, and the theme is
        // applied before init inflates anything.
        mContext = this
        initExtraViews()
        setAppTheme()
        init(savedInstanceState)
    }

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        addLoadingView()
    }

    override fun setContentView(view: View?) {
        super.setContentView(view)
        addLoadingView()
    }

    /** Makes the views the base screen lays over any content (the loading view); setContentView adds them. */
    fun initExtraViews() {
        // Made once; later calls keep the same view.
        if (mLoadingView == null) mLoadingView = LoadingView(this)
    }

    private fun addLoadingView() {
        val loading = mLoadingView ?: return
        (loading.parent as? ViewGroup)?.removeView(loading)
        findViewById<ViewGroup>(android.R.id.content)?.addView(loading)
    }

    /** The screen's view binding, inflated and set as its content on first use. */
    protected inline fun <reified VB : ViewBinding> binding(): Lazy<VB> = lazy {
        // VB must have the static inflate(LayoutInflater) that generated bindings carry; it is
        // called by reflection.
        val inflate = VB::class.java.getMethod("inflate", LayoutInflater::class.java)
        (inflate.invoke(null, layoutInflater) as VB).also { setContentView(it.root) }
    }

    /** A swipe to the right that starts at the left edge closes the screen. */
    fun setSlideBack() {
        // 24 dp in pixels, e.g. 72 px at density 3.
        val edge = 24 * resources.displayMetrics.density
        slideBack = GestureDetector(this, object : GestureDetector.SimpleOnGestureListener() {
            override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
                // Only a fling that starts within the edge and moves right faster than it moves
                // vertically counts.
                if (e1 == null || e1.x > edge || velocityX <= Math.abs(velocityY)) return false
                finish()
                return true
            }
        })
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // A fling that closes the screen is not passed on to the views.
        if (slideBack?.onTouchEvent(ev) == true) return true
        return super.dispatchTouchEvent(ev)
    }

    /** Shows title on toolbar with a back arrow that closes the screen. */
    fun setBaseBackToolbar(toolbar: Toolbar, title: String?) {
        toolbar.title = title
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material)
        toolbar.setNavigationOnClickListener { finish() }
    }

    fun addDebugFunction(function: DebugFunction) {
        debugFunctions.add(function)
    }

    fun setStatusBarIconDark(dark: Boolean) {
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = dark
    }
}
