/*
 * Shows a reward video ad screen and reports the result back over the app bus. When no preloaded
 * video is flagged, it asks the server for the ad config and loads the video through
 * RewardAdManager. Otherwise it waits for bus events tagged with its wapTag. Every outcome goes
 * through updateState: code 1 closes the screen, and code 2 shows the toolbar and a dialog with
 * the reason. onDestroy always posts RewardVideoResultEvent with the last resultCode, nonce and
 * wapTag, then unregisters from the bus.
 */
package com.evnonex.forum.activity.advertisement

import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.view.View
import androidx.databinding.ViewDataBinding
import com.evnonex.forum.MyApplication
import com.evnonex.forum.activity.infoflowmodule.delegateadapter.BaseQfDelegateAdapter
import com.evnonex.forum.base.BaseActivity
import com.evnonex.forum.databinding.ActivityRewardVideoBinding
import com.qianfanyun.base.entity.BaseEntity
import com.qianfanyun.base.entity.event.reward.InspireVideoStateEvent
import com.qianfanyun.base.entity.event.reward.PreloadSuccessEvent
import com.qianfanyun.base.entity.gdt.GdtAdEntity
import com.qianfanyun.base.entity.gdt.RewardVideoEntity
import com.qianfanyun.base.entity.infoflowmodule.base.ModuleItemEntity
import lib.base.core.ui.dialog.MessageDialog
import lib.base.core.api.ApiService
import lib.base.core.ad.RewardAdManager
import lib.base.core.callback.ApiCallback
import lib.util.net.ApiClient
import lib.app.core.event.reward.RewardVideoResultEvent
import lib.debug.tool.DebugFunction
import retrofit2.Call

/**
 * 激励视频播放界面
 */
class RewardVideoActivity : BaseActivity() {

    /**
     * Read from the "sign_type" extra (default 0) and sent to getRewardVideoConfig.
     */
    private var signType = 0

    /**
     * Incoming events are kept only when their tag equals this value, and it is echoed back in the
     * result event.
     */
    private var wapTag: String? = null

    /**
     * Stays 0 until updateState runs, so a close that reports nothing (such as the debug action)
     * posts 0.
     */
    private var resultCode = 0
    private var nonce: String? = null
    // 本地没有视频资源
    private val noVideoMessage = "未找到合适视频资源，请稍后再试"
    /**
     * Created on the first failure only, then reused for later failures.
     */
    private var dialog: MessageDialog? = null
    /**
     * Picks the path. True means the video comes from bus events, and false means the activity
     * requests the ad itself.
     */
    private var hasPreload = false
    /**
     * The first access inflates the layout and sets it as the content view, which happens at the
     * loadingView line in init.
     */
    private val binding: ActivityRewardVideoBinding by lazy {
        ActivityRewardVideoBinding.inflate(layoutInflater).apply {
            initExtraViews()
            setContentView(root)
            // 宿主本身为 ViewDataBinding 时才绑定生命周期
            val host: Any = this@RewardVideoActivity
            if (host is ViewDataBinding) {
                host.lifecycleOwner = this@RewardVideoActivity
            }
        }
    }

    /**
     * 更新状态
     */
    internal fun updateState(resultCode: Int, nonce: String?, localError: String?, errorReason: String?) {
        // Stored before branching so that onDestroy reports the latest values, even for codes
        // other than 1 and 2.
        this.resultCode = resultCode
        this.nonce = nonce
        binding.loadingView.visibility = View.GONE
        // 激励视频正常关闭
        if (resultCode == 1) {
            // finish() leads to onDestroy, which posts the result event with code 1.
            finish()

            // 激励视频加载失败
        } else if (resultCode == 2) {
            binding.toolbar.visibility = View.VISIBLE
            setBaseBackToolbar(binding.toolbar, "激励视频")

            // Because the dialog is built only once, a second failure shows it again with the
            // subtitle from the first failure.
            if (dialog == null && mContext != null && !isDestroyed) {
                dialog = MessageDialog(mContext)
                dialog!!.setCanceledOnTouchOutside(false)
                dialog!!.setContent("", noVideoMessage, "知道了")
                // For example, errorReason "404" gives "(404)", and null gives "(null)" through
                // the string template.
                dialog!!.setSubtitle("($errorReason)")
                // Confirming closes the screen, so the posted result carries code 2.
                dialog!!.confirmButton.setOnClickListener {
                    finish()
                }
            }
            dialog?.show()
        }
    }

    /**
     * 请求广告
     */
    private fun requestRewardVideo() {
        // Called only when hasPreload is false, so the result arrives through RewardVideoCallback.
        ApiClient.getInstance().create(ApiService::class.java)
                .getRewardVideoConfig(signType).enqueue(object : ApiCallback<BaseEntity<RewardVideoEntity<ModuleItemEntity>>>() {
                    override fun onFail(call: Call<BaseEntity<RewardVideoEntity<ModuleItemEntity>>>?, throwable: Throwable?, errorType: Int) {
                        updateState(2, null, "接口请求失败", "" + errorType)
                    }

                    override fun onOtherRet(response: BaseEntity<RewardVideoEntity<ModuleItemEntity>>?, ret: Int) {
                        // The code and text are joined with no separator: ret 500 with text "x"
                        // gives "500x", and a null response gives "500null".
                        updateState(2, null, "接口请求失败", ret.toString() + response?.getText())
                    }

                    override fun onSuc(response: BaseEntity<RewardVideoEntity<ModuleItemEntity>>?) {
                        // response!! throws if the callback receives null.
                        if (response!!.data != null && response.data.ad != null) {
                            val nonce = response.data.nonce
                            // Converts the ad payload to GdtAdEntity, and a null result is treated
                            // as a parse failure.
                            val gdtEntity = BaseQfDelegateAdapter.getInfoFlowEntity(response.data.ad.data, GdtAdEntity::class.java) as GdtAdEntity?
                            if (gdtEntity == null) {
                                updateState(2, null, "接口请求失败", "广告数据解析失败")
                                return
                            }
                            // The nonce travels inside the callback, so close and error can hand
                            // it back to updateState.
                            RewardAdManager.getInstance().loadRewardVideo(mContext, this@RewardVideoActivity,
                                    gdtEntity.android_ad_id, RewardVideoCallback(this@RewardVideoActivity, nonce), true, false)
                        } else {
                            updateState(2, null, "接口请求失败", "广告数据为空")
                        }
                    }

                    override fun onAfter() {

                    }
                })
    }

    override fun setAppTheme() {

    }

    override fun init(savedInstanceState: Bundle?) {
        // The check avoids a double registration, and the sticky registration lets events that
        // were already posted as sticky still reach this screen.
        if (!MyApplication.getBus().isRegistered(this)) {
            MyApplication.getBus().registerSticky(this)
        }

        if (intent != null) {
            signType = intent.getIntExtra("sign_type", 0)
            wapTag = intent.getStringExtra("wap_tag")
            hasPreload = intent.getBooleanExtra("has_preload", false)
        }
        // The spinner stays up until updateState or a preload event hides it.
        binding.loadingView.visibility = View.VISIBLE

        addDebugFunction(object : DebugFunction("关闭") {
            override fun call(): String? {
                finish()
                return null
            }
        })

        // When the video is preloaded, playback starts from PreloadSuccessEvent instead.
        if (!hasPreload) {
            requestRewardVideo()
        }
    }

    override fun onDestroy() {
        // Posted before unregistering, on every destroy.
        MyApplication.getBus().post(RewardVideoResultEvent(resultCode, nonce, wapTag))
        MyApplication.getBus().unregister(this)

        // A dialog that is still showing is dismissed before the activity goes away.
        if (dialog != null && dialog!!.isShowing) {
            dialog!!.dismiss()
        }
        super.onDestroy()
    }

    /**
     * 广告状态，激励视频关闭
     *
     * @param event
     */
    fun onEvent(event: InspireVideoStateEvent) {
        // Waits 500 ms, then ignores events for other tags. It also does nothing unless hasPreload
        // is true, so in the self-request path only RewardVideoCallback updates the state.
        Handler().postDelayed({
            if (event.mTag == wapTag) {
                if (!hasPreload) {
                    return@postDelayed
                }
                updateState(event.result, event.nonce, event.loaclError, event.errorReseaon)
            }
        }, 500)
    }

    /**
     * 预加载成功，开始播放视频
     *
     * @param event
     */
    fun onEventMainThread(event: PreloadSuccessEvent) {
        // Same tag and preload checks after 500 ms, then it hides the spinner and plays the
        // preloaded video on this activity.
        Handler().postDelayed({
            if (event.tag == wapTag) {
                if (!hasPreload) {
                    return@postDelayed
                }
                binding.loadingView.visibility = View.GONE
                RewardAdManager.getInstance().showRewardVideo(event.inspreVideo, this)
            }
        }, 500)
    }

    /**
     * Every back press is consumed, so the screen closes only through finish calls: close
     * callback, dialog button or debug action.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // 控制广告禁止返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
