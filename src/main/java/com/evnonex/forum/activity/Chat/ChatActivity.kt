/*
 * Shows one conversation as a plain text list, rebuilt from ChatStorage on each change. init reads
 * the peer from the intent, wires the views and registers on the app's EventBus; onDestroy
 * unregisters. send builds a message with MessageFactory and hands it to the IM sender with this
 * activity as the status listener, and its callbacks refresh the list. A RefreshChatEvent whose
 * toUid matches this peer does the same.
 */
package com.evnonex.forum.activity.Chat

import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast
import app.chat.conversation.ImClient
import app.chat.im.ChatExtraKeys
import app.chat.im.MessageFactory
import app.chat.storage.ChatStorage
import com.alibaba.fastjson.JSON
import com.evnonex.forum.MyApplication
import com.evnonex.forum.R
import com.evnonex.forum.base.BaseActivity
import com.qianfan.qfim.db.dbhelper.model.im.QfMessage
import com.qianfanyun.base.entity.event.chat.RefreshChatEvent

/**
 * The chat with "uid" ("chatType" 1, the default: a user; else a group), titled "nickname": its stored
 * messages, and a text box whose send goes through the IM client.
 */
class ChatActivity : BaseActivity(), ImClient.MessageStatusListener {

    private var uid = ""
    private var chatType = 1
    private lateinit var adapter: ArrayAdapter<String>
    private lateinit var input: EditText

    override fun setAppTheme() {
        setStatusBarIconDark(true)
    }

    override fun init(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_chat)
        uid = intent.getStringExtra("uid") ?: ""
        chatType = intent.getIntExtra("chatType", 1)
        findViewById<TextView>(R.id.chat_title)!!.text = intent.getStringExtra("nickname")
        adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1)
        findViewById<ListView>(R.id.chat_list)!!.adapter = adapter
        input = findViewById(R.id.chat_input)!!
        findViewById<TextView>(R.id.chat_send)!!.setOnClickListener { send() }
        // Registering lets the bus deliver RefreshChatEvent to onEventMainThread on the main
        // thread. It must be paired with the unregister in onDestroy.
        MyApplication.getBus().register(this)
        refresh()
    }

    private fun send() {
        val text = input.text.toString().trim()
        // Empty or whitespace-only input sends nothing.
        if (text.isEmpty()) return
        val message = MessageFactory.createMessage(chatType, 0, text, uid, uid,
            intent.getStringExtra("nickname") ?: "", intent.getStringExtra("headimagename") ?: "")
        // The input is cleared right away, before the send finishes; the list updates through the
        // listener callbacks.
        ImClient.messageSender.sendMessage(chatType, message, this)
        input.setText("")
    }

    /** Lists the stored messages as "sender: text", a failed send marked. */
    private fun refresh() {
        adapter.clear()
        // Reloads everything from storage each time. Messages to and from the peer both appear, in
        // time order.
        for (m in ChatStorage.MessageDao.getMessages(uid)) {
            // The sender label is the fromNickname in the message's JSON ext when present,
            // otherwise the raw from uid.
            val from = m.ext?.let { JSON.parseObject(it)?.getString(ChatExtraKeys.fromNickname) } ?: m.from
            // Send status 3 counts as a failed send and gets the failure suffix.
            adapter.add("$from: ${m.content}" + if (m.send_status == 3) getString(R.string.chat_send_failed) else "")
        }
    }

    override fun onMessageStatusChanged(status: QfMessage) = refresh()

    override fun onMessageFailed(status: QfMessage, errorCode: Int, message: String) {
        refresh()
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    fun onEventMainThread(event: RefreshChatEvent) {
        if (event.toUid == uid) refresh()
    }

    override fun onDestroy() {
        MyApplication.getBus().unregister(this)
        super.onDestroy()
    }
}
