/*
 * Shows an incoming voice-call screen built from the JSON "data" extra, loops a ringtone while
 * visible, and ends the call by itself after about 50 seconds. A timer callback posts message 1 to
 * the handler on each tick, and the handler adds 1000 ms to elapsed until the limit is passed.
 * Refuse, answer, timeout, back press and destroy all record the outcome through saveMsg. saveMsg
 * rewrites the stored call message, updates the conversation cache and posts a refresh event. The
 * msgSaved flag stops a later back press or destroy from overwriting the first outcome.
 */
package com.evnonex.forum.activity.Chat

import android.content.Intent
import android.graphics.drawable.Drawable
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.evnonex.forum.MyApplication
import com.evnonex.forum.R
import com.evnonex.forum.base.BaseActivity
import com.evnonex.forum.databinding.ActivityVoicecallBinding
import com.evnonex.forum.webviewlibrary.SystemWebviewActivity
import com.qianfanyun.base.entity.event.chat.RefreshChatEvent
import lib.image.loader.ImageLoader
import lib.image.loader.ImageOptions
import lib.common.core.util.timer.TimerCallback
import lib.common.core.util.timer.TimerUtils
import app.chat.conversation.ConversationCache
import app.chat.storage.ChatStorage
import jp.wasabeef.glide.transformations.BlurTransformation
import java.util.Timer

class VoiceCallMsgActivity : BaseActivity() {


    private var timer: Timer? = null
    private var msgSaved = false
    /**
     * Created with no looper argument while the activity is built on the main thread, so timer
     * ticks from elsewhere are handled on that thread.
     */
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == 1) {
                // A null elapsed counts as 0, so the first tick gives 1000. After 50 ticks elapsed
                // is 50000, which is not greater than the limit, so the timeout fires on the 51st
                // tick at 51000.
                elapsed = (elapsed ?: 0L) + 1000
                if ((elapsed ?: 0L) > 50 * 1000) {
                    // Set before cancelling so that a tick already in flight posts no further
                    // messages; saveMsg then sets msgSaved, so onDestroy does not save again.
                    isTimeOut = true
                    timer?.cancel()
                    saveMsg(msgid, "对方已取消呼叫", toEaseId)
                    finish()
                }
            }
        }
    }
    private var elapsed: Long? = null
    private var isTimeOut: Boolean = false
    private var msgid: String = ""
    private var toEaseId: String = ""
    private lateinit var mediaPlayer: MediaPlayer
    private val binding: ActivityVoicecallBinding by binding()

    override fun init(savedInstanceState: Bundle?) {
        try {
            mediaPlayer = MediaPlayer.create(this, R.raw.outgoing);
            mediaPlayer.isLooping = true
            msgid = intent.getStringExtra("msgId") ?: ""
            timer = TimerUtils.schedule(1000L, object : TimerCallback {
                override fun onTick() {
                    // Once the timeout has fired, ticks arriving before the cancel takes effect
                    // are ignored.
                    if (!isTimeOut) {
                        handler.sendEmptyMessage(1)
                    }
                }
            })
            // If any extra is missing or malformed, the exception is caught below and the rest of
            // the setup is skipped.
            val data = JSON.parseObject(intent.getStringExtra("data") ?: "")
            val showData = data.getJSONObject("showData")
            val from_avatar = data.getString("from_avatar")
            // The sender's avatar is blurred with radius 8 and used as the screen background,
            // while the same URL is loaded unblurred into the avatar view below.
            Glide.with(this).load(from_avatar ?: "").centerCrop().apply(RequestOptions.bitmapTransform(BlurTransformation(8))).into(object : SimpleTarget<Drawable>() {
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    binding.backgroundVoiceCallChat.setBackground(resource)
                }

            })
            binding.titleVoiceCallChat.text = showData.getString("title")
            ImageLoader.load(
                binding.avatarVoiceCallChat,
                from_avatar ?: "",
                ImageOptions.builder().placeholder(R.mipmap.icon_default_avatar).build()
            )
            binding.nicknameVoiceCallChat.text = data.getString("from_nickname")
            toEaseId = intent.getStringExtra("toEaseId") ?: ""
            binding.refuseVoiceCallChat.setOnClickListener {
                // With a non-empty no_url the refusal opens that web page; otherwise it opens a
                // chat with the caller, using chatType 1 and the caller's uid, nickname and
                // avatar.
                if (!TextUtils.isEmpty(showData.getString("no_url"))) {
                    SystemWebviewActivity.jump(
                        this,
                        showData.getString("no_url")
                    )
                } else {
                    val intent = Intent(mContext, ChatActivity::class.java)
                    intent.putExtra("uid", data.getString("from_uid"))
                    intent.putExtra("nickname", data.getString("from_nickname"))
                    intent.putExtra("headimagename", from_avatar)
                    intent.putExtra("chatType", 1)
                    startActivity(intent)
                }
                // The refusal text is saved on either branch before closing.
                saveMsg(msgid, "已拒绝对方呼叫", this.toEaseId)
                finish()
            }
            binding.answerVoiceCallChat.setOnClickListener {
                // The answer text is saved whether or not a yes_url opened a page.
                if (!TextUtils.isEmpty(showData.getString("yes_url"))) {
                    SystemWebviewActivity.jump(
                        this,
                        showData.getString("yes_url")
                    )
                }
                saveMsg(msgid, "已接听对方呼叫", this.toEaseId)
                finish()
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onBackPressed() {
        // A back press before any outcome records the same text as a timeout.
        if (!msgSaved) {
            saveMsg(msgid, "对方已取消呼叫", this.toEaseId)
        }
        super.onBackPressed()
    }


    override fun setAppTheme() {
        setStatusBarIconDark(false)
    }

    override fun onDestroy() {
        // Cancelling here stops further ticks from reaching the handler after the screen is gone.
        timer?.cancel()
        if (!msgSaved) {
            saveMsg(msgid, "对方已取消呼叫", toEaseId)
        }
        mediaPlayer.stop()
        mediaPlayer.release()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        mediaPlayer.pause()
    }

    override fun onResume() {
        super.onResume()
        mediaPlayer.start()
    }

    fun saveMsg(msgId: String, con: String, to_uid: String) {
        // Set first, so any later back press or destroy skips its own save.
        msgSaved = true
        // Loads the call message by id, replaces its content with the outcome text, persists it
        // and swaps it into the conversation cache. It then posts RefreshChatEvent with the peer
        // id and message id so chat views can refresh.
        val msg = ChatStorage.MessageDao.getMessage(msgId)
        msg.content = con
        ChatStorage.MessageDao.updateMessage(msg)
        ConversationCache.replaceMessage(msg)

        MyApplication.getBus().post(RefreshChatEvent(to_uid, msgId))
    }
}
