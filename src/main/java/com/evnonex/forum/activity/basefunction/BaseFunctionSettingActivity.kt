/*
 * Lets the user turn base function mode on or off and applies the choice when the screen closes.
 * onCreate takes the starting mode from MyApplication, shows it on the toggle and shows only the
 * option group for that mode. Each toggle change updates baseFunctionMode and stores it in MMKV
 * under "useBaseFunctionMode" at once. finish() copies the chosen mode back into MyApplication
 * and, only when it differs from the starting mode, opens another entry screen with CLEAR_TOP.
 */
package com.evnonex.forum.activity.basefunction

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.evnonex.forum.MyApplication
import com.evnonex.forum.activity.AboutUsActivity
import com.evnonex.forum.activity.StartActivity
import com.evnonex.forum.databinding.ActivityBaseFunctionSettingBinding
import com.tencent.mmkv.MMKV
import lib.statusbar.util.StatusBarUtil

class BaseFunctionSettingActivity : AppCompatActivity() {

    private lateinit var binding: ActivityBaseFunctionSettingBinding

    /**
     * Mode when the screen opened. finish() compares it with baseFunctionMode to tell whether a
     * switch happened.
     */
    private var wasBaseFunctionMode = false
    private var baseFunctionMode = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        wasBaseFunctionMode = MyApplication.isBaseFunctionMode
        baseFunctionMode = wasBaseFunctionMode

        StatusBarUtil.setTransparent(this)
        StatusBarUtil.setDarkFont(this)
        binding = ActivityBaseFunctionSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.toggle.setToggle(wasBaseFunctionMode)

        binding.toolbar.setContentInsetsAbsolute(0, 0)
        binding.backButton.setOnClickListener { finish() }

        binding.toggle.setOnToggleChanged {
            baseFunctionMode = it
            // The value is stored on every change, while MyApplication is updated only in
            // finish(). Turning the toggle on and off again therefore leaves the stored value
            // matching the final state.
            MMKV.defaultMMKV().encode("useBaseFunctionMode", baseFunctionMode)
        }

        // The option groups follow the starting mode, not the toggle, so they stay as they are
        // until the screen is reopened.
        if (wasBaseFunctionMode) {
            binding.normalModeOptions.visibility = View.GONE
            binding.baseModeOptions.visibility = View.VISIBLE
        } else {
            binding.normalModeOptions.visibility = View.VISIBLE
            binding.baseModeOptions.visibility = View.GONE
        }

        binding.aboutButton.setOnClickListener {
            startActivity(
                Intent(
                    this@BaseFunctionSettingActivity,
                    AboutUsActivity::class.java
                )
            )
        }
    }

    override fun finish() {
        super.finish()

        MyApplication.isBaseFunctionMode = baseFunctionMode

        // Example: opened with false and closed with true starts StartActivity; opened with true
        // and closed with false starts BaseFunctionActivity with restart_app set. An unchanged
        // mode starts nothing.
        if (!wasBaseFunctionMode && baseFunctionMode) {
            val intent = Intent(this, StartActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
        } else if (wasBaseFunctionMode && !baseFunctionMode) {
            val intent = Intent(this, BaseFunctionActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.putExtra("restart_app", true)
            startActivity(intent)
        }
    }

}
