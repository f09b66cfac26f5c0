/*
 * Shows account details passed in the intent. The phone row appears only when a phone string is
 * given, and the IP city is shown without its label prefix. When the entity has a user, it shows
 * the avatar, name and account type, plus a link to that user's page that is hidden for the
 * signed-in user. An exception, such as a missing or wrong-typed "data" extra, is caught and
 * printed, leaving the screen partly filled.
 */
package com.evnonex.forum.activity.My

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.evnonex.forum.base.BaseActivity
import com.evnonex.forum.databinding.ActivityAccountinfoBinding
import com.qianfanyun.base.entity.my.PersonHeadItemEntity
import lib.base.core.util.JumpHelper
import common.platform.data.user.UserManager

class AccountInfoActivity : BaseActivity() {

    private val binding: ActivityAccountinfoBinding by binding()
    override fun init(savedInstanceState: Bundle?) {
        binding.back.setOnClickListener {
            finish()
        }
        try {
            val isServer = intent.getBooleanExtra("isService", false)
            val phone = intent.getStringExtra("phone")
            // A null or empty phone hides both the row and its line view.
            if (TextUtils.isEmpty(phone)) {
                binding.phoneRow.visibility = View.GONE
                binding.phoneLine.visibility = View.GONE
            } else {
                binding.phoneRow.visibility = View.VISIBLE
                binding.phoneLine.visibility = View.VISIBLE
                binding.phone.text = phone
            }
            // This cast throws when the extra is missing or of another type, which ends the setup
            // in the catch below.
            val item = intent.getSerializableExtra("data") as PersonHeadItemEntity
            binding.ipCity.text = item.ip_city.replace("IP归属地：", "")
            if (item.user != null) {
                binding.avatar.loadAvatar(item.user.avatar, item.user.badges)
                binding.username.text = item.user.username
                // The isService extra defaults to false, so without it the account shows the
                // personal label.
                binding.accountType.text = if (isServer) "服务号" else "个人"
                // The link to the user's page is hidden when the user id matches the signed-in
                // user's id.
                if (item.user.user_id == UserManager.getInstance().getUserId()) {
                    binding.userEntry.visibility = View.GONE
                } else {
                    binding.userEntry.visibility = View.VISIBLE
                }
                binding.userEntry.setOnClickListener {
                    JumpHelper.jumpToUser(
                        mContext,
                        item.user.user_id
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    override fun setAppTheme() {
    }
}
