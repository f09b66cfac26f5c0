/*
 * Shows a guide screen whose only behaviour is to close itself when the close view is tapped; its
 * setAppTheme override adds no theme changes.
 */
package com.evnonex.forum.activity.My

import android.os.Bundle
import com.evnonex.forum.base.BaseActivity
import com.evnonex.forum.databinding.ActivityPersonInfoGuideBinding

class PersonInfoGuideActivity : BaseActivity() {

    private val binding: ActivityPersonInfoGuideBinding by binding()
    override fun init(savedInstanceState: Bundle?) {
        binding.close.setOnClickListener {
            finish()
        }
    }

    override fun setAppTheme() {
    }
}
