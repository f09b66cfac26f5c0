/*
 * Shows a paged module list under a header colored from the skin config. onCreate sets up the
 * status bar and binding, applies the skin, links the list's page-load requests to loadData,
 * installs a BaseQfDelegateAdapter, then starts the refresh and loads the current page. loadData
 * passes server data or error codes to the list view. onNewIntent restarts through StartActivity
 * when the intent carries the restart_app flag.
 */
package com.evnonex.forum.activity.basefunction

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import com.evnonex.forum.activity.StartActivity
import com.evnonex.forum.activity.infoflowmodule.delegateadapter.BaseQfDelegateAdapter
import com.evnonex.forum.databinding.ActivityBaseFunctionBinding
import com.qianfanyun.base.entity.BaseEntity
import com.qianfanyun.base.entity.infoflowmodule.base.ModuleDataEntity
import com.qianfanyun.base.entity.infoflowmodule.base.ModuleItemEntity
import com.qianfanyun.base.module.base.QfModuleAdapter
import com.qianfanyun.skinlibrary.ConfigProvider
import com.qianfanyun.skinlibrary.helper.ConfigHelper
import lib.base.core.api.ApiService
import lib.base.core.callback.ApiCallback
import lib.statusbar.util.StatusBarUtil
import lib.util.net.ApiClient
import lib.base.util.drawable.DrawableTintUtil
import retrofit2.Call

class BaseFunctionActivity : AppCompatActivity() {
    /**
     * Set in onCreate before applySkinConfig and loadData use it.
     */
    private lateinit var binding: ActivityBaseFunctionBinding

    /**
     * The page number comes from the list view: getmPage() at start, later from its page-load
     * listener.
     */
    private fun loadData(page: Int) {
        ApiClient.getInstance()
            .create(ApiService::class.java)
            .page(page)
            .enqueue(object : ApiCallback<BaseEntity<ModuleDataEntity.DataEntity>>() {
                override fun onFail(
                    call: Call<BaseEntity<ModuleDataEntity.DataEntity>>?,
                    throwable: Throwable?,
                    errorType: Int
                ) {
                    // The network error type is shown through the same showError call as a server
                    // ret code.
                    binding.recyclerView.showError(errorType)
                }

                override fun onOtherRet(response: BaseEntity<ModuleDataEntity.DataEntity>?, ret: Int) {
                    binding.recyclerView.showError(ret)
                }

                override fun onSuc(t: BaseEntity<ModuleDataEntity.DataEntity>?) {
                    // Only the success branch calls finishRefresh on the loading view.
                    binding.loadingView.finishRefresh()
                    binding.recyclerView.setData(t)
                }

                override fun onAfter() {
                }
            })
    }

    private fun applySkinConfig() {
        val skinEntity = ConfigProvider.getInstance(this).getConfig()
        // Only the first layout module is used, and nothing changes if the list is empty or that
        // entry is null.
        if (skinEntity.layout_setting.modules.size > 0) {
            skinEntity.layout_setting.modules[0]?.let {
                // "black" gives a dark status bar font, and any other value, including null, gives
                // light icons.
                if ("black" == it.statusbar_icon_color) {
                    StatusBarUtil.setDarkFont(this)
                } else {
                    StatusBarUtil.setLightIcon(this)
                }
                val centerTextColor = it.center.title_color
                // Color.parseColor throws on text it cannot parse, so title_color must be a valid
                // color string such as "#333333".
                binding.tvTitle.setTextColor(Color.parseColor(centerTextColor))
                //设置图标颜色
                val tintDrawable = DrawableTintUtil.tint(binding.ivSetting.drawable, Color.parseColor(centerTextColor))
                binding.ivSetting.setImageDrawable(tintDrawable)
                val barColor = it.bar_color
                // Null and empty entries are dropped: ["#ff0000", "", "#00ff00"] gives two colors.
                val colors = mutableListOf<String>()
                if (barColor != null && barColor.isNotEmpty()) {
                    for (i in barColor.indices) {
                        if (!TextUtils.isEmpty(barColor[i])) {
                            colors.add(barColor[i])
                        }
                    }
                }

                val barCount = colors.size
                val colorsIntArr = IntArray(barCount)
                for (i in colors.indices) {
                    colorsIntArr[i] = Color.parseColor(colors[i])
                }

                // Two or more colors give a left-to-right gradient, one gives a solid color, and
                // none falls back to the main theme color. The example above yields a gradient.
                if (barCount > 1) {
                    val gradientDrawable = GradientDrawable(
                        GradientDrawable.Orientation.LEFT_RIGHT,
                        colorsIntArr
                    )
                    binding.root.background = gradientDrawable
                } else if (barCount == 1) {
                    binding.root.background = ColorDrawable(colorsIntArr[0])
                } else {
                    binding.root.background = ColorDrawable(
                        ConfigHelper.getColorMainInt(this)
                    )
                }
            }
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.init(this)
        // Dark font is the default until applySkinConfig may switch it.
        StatusBarUtil.setDarkFont(this)
        binding = ActivityBaseFunctionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val baseFunctionView = binding.recyclerView
        applySkinConfig()
        binding.ivSetting.setOnClickListener {
            startActivity(Intent(this, BaseFunctionSettingActivity::class.java))
        }
        // Each page the list view asks for is fetched through loadData.
        baseFunctionView.setOnPageLoadListener {
            loadData(it)
        }
        // The loading view acts as the empty view, and loadData finishes its refresh on success.
        baseFunctionView.setEmptyView(binding.loadingView)
        val recycledViewPool = baseFunctionView.recycleView.recycledViewPool
        val layoutManager = baseFunctionView.getmLayoutManager()
        // Adds no extra single-item data beyond what the base adapter builds.
        baseFunctionView.setAdapter(object : BaseQfDelegateAdapter(this, recycledViewPool, layoutManager) {
            override fun addExtraSingleData(
                adapters: MutableList<out QfModuleAdapter<*, *>>?,
                entity: ModuleItemEntity
            ) {

            }
        })
        // Starts the refresh indicator and then requests the list's current page.
        binding.loadingView.startRefresh()
        loadData(baseFunctionView.getmPage())
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Only intents with restart_app set relaunch StartActivity and close this screen; other
        // new intents change nothing here.
        if (intent != null && intent.getBooleanExtra("restart_app", false)) {
            startActivity(Intent(this, StartActivity::class.java))
            finish()
        }
    }
}
