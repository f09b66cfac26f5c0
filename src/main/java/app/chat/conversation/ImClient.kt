/*
 * Holds the IM client's shared state and turns chat actions into acknowledged WebSocket requests.
 * init must run first; it stores the application, host, access key and account provider, sets up
 * logging, and initializes the storage helpers and MMKV. Each send, delete or group-notice call
 * builds a JSON request with a route and a fresh id from RequestIdGenerator, then hands it to
 * AckRequestManager with a private callback. When the acknowledgement succeeds, the message
 * callbacks update the stored row through ChatStorage and notify the registered listener lists.
 * The group-notice callback instead adjusts groupIds and calls the caller's lambdas.
 */
package app.chat.conversation

import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.widget.Toast
import app.chat.storage.ChatStorage
import app.chat.storage.helper.ImCacheManager
import app.chat.storage.helper.ImInitializer
import app.chat.util.AppContextHolder
import app.chat.util.ImLogger
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.orhanobut.logger.AndroidLogAdapter
import com.orhanobut.logger.FormatStrategy
import com.orhanobut.logger.Logger
import com.orhanobut.logger.PrettyFormatStrategy
import com.qianfan.qfim.core.AckRequestManager
import com.qianfan.qfim.core.ImAccountVerifier
import com.qianfan.qfim.core.ImMessageSender
import com.qianfan.qfim.core.ImWebSocketConnector
import com.qianfan.qfim.db.dbhelper.model.im.QfMessage
import com.qianfan.qfim.db.dbhelper.model.im.content.QfVoiceMessageContent
import com.tencent.mmkv.MMKV
import okhttp3.Response
import java.util.concurrent.CopyOnWriteArrayList

/**
 * IM 客户端入口
 *
 * 负责 IM 系统的初始化、连接管理、消息收发和回调分发
 */
object ImClient {

    const val TAG = "im_log"

    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Only init sets this. Reading it, or context, before init throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mApplication: Application
    var host: String = ""
    var accessKey: String = ""
    /**
     * The copy-on-write lists let the callbacks iterate while listeners are added or removed
     * without a ConcurrentModificationException, because each loop sees a snapshot.
     */
    var listeners: MutableList<ImListener> = CopyOnWriteArrayList()
    var messageListeners: MutableList<ImMessageListener> = CopyOnWriteArrayList()
    /**
     * GroupNoticeAckCallback keeps this list in step and joinGroup reads it. The callback checks
     * before adding, so an id appears at most once.
     */
    var groupIds: MutableList<String> = mutableListOf()

    // ---- 匿名占位实现，init 前使用 ----

    var accountProvider: AccountProvider = object : AccountProvider {
        // Every placeholder value is empty, so bindAccount does nothing until init supplies a real
        // provider.
        override val account: String = ""
        override val token: String = ""
        override fun getNickname(): String = ""
        override fun getAvatar(): String = ""
        override fun getUid(): String = ""
        override fun getImUid(): String = ""
    }

    // ---- 公共属性 ----

    val context: Context get() = mApplication.applicationContext
    val conversationManager: ConversationCache get() = ConversationCache
    val messageSender: ImMessageSender get() = ImMessageSender

    // ---- 日志 ----

    private class LogFilter(
        private val debug: Boolean,
        config: FormatStrategy
    ) : AndroidLogAdapter(config) {
        /**
         * Returns the constructor flag for every priority and tag, so the adapter logs either
         * everything or nothing.
         */
        override fun isLoggable(priority: Int, tag: String?): Boolean = debug
    }

    private fun initLog(isRelease: Boolean) {
        if (isRelease) {
            // Pretty format with no thread info, two method lines after skipping one stack frame,
            // under the tag "IM Log".
            val config = PrettyFormatStrategy.newBuilder()
                .showThreadInfo(false)
                .methodCount(2)
                .methodOffset(1)
                .tag("IM Log")
                .build()
            Logger.addLogAdapter(LogFilter(isRelease, config))
        }
    }

    // ---- 监听器管理 ----

    fun addListener(listener: ImListener) = listeners.add(listener)
    /**
     * Removing returns false if the listener was not registered. Registering the same listener
     * twice stores it twice, so it is notified twice.
     */
    fun removeListener(listener: ImListener) = listeners.remove(listener)
    fun addMessageListener(listener: ImMessageListener) = messageListeners.add(listener)
    fun removeMessageListener(listener: ImMessageListener) = messageListeners.remove(listener)

    // ---- 初始化 ----

    fun init(
        application: Application,
        host: String,
        accessKey: String,
        accountProvider: AccountProvider,
        isRelease: Boolean
    ) {
        // Replaces the placeholder provider that bindAccount reads.
        this.mApplication = application
        this.host = host
        this.accessKey = accessKey
        this.accountProvider = accountProvider
        initLog(isRelease)
        AppContextHolder.init(application)
        ImInitializer.init(application)
        MMKV.initialize(application)
    }

    // ---- 账户提供者接口 ----

    interface AccountProvider {
        val account: String
        val token: String
        fun getNickname(): String
        fun getAvatar(): String
        fun getUid(): String
        fun getImUid(): String
    }

    // ---- 群组相关 ----

    fun joinGroup(imGroupId: String): Boolean = groupIds.contains(imGroupId)

    // ---- WebSocket 连接 ----

    fun bindAccount() {
        val account = accountProvider.account
        val token = accountProvider.token
        // TextUtils.isEmpty is true for null or "", so verification starts only when both account
        // and token are non-empty. Otherwise the call does nothing and reports nothing.
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(token)) {
            ImAccountVerifier.verify(account, token)
        }
    }

    /**
     * Clears verification state first, then the conversation cache, then closes the socket and
     * empties and releases the cache manager. No listener is told.
     */
    fun logout() {
        ImAccountVerifier.reset()
        ImAccountVerifier.setVerified(false)
        ConversationCache.clearConversations()
        ImWebSocketConnector.disconnect()
        ImCacheManager.clear()
        ImCacheManager.release()
    }

    // ---- 消息操作 ----

    fun sendMessage(qfMessage: QfMessage) {
        // Example: for message id 42 and a next id of "7", the payload holds route "put /chat/42"
        // and request_id "7". The message content itself is not included.
        val rid = RequestIdGenerator.nextId()
        val request = JSONObject()
        request.put("route", "put /chat/${qfMessage.id}")
        request.put("request_id", rid)
        // Logged under the literal "im_log", which equals TAG.
        ImLogger.log("im_log", "发送消息-->${request.toJSONString()}")
        // The same id goes in the payload and alongside the callback. The message's status changes
        // only when that callback runs.
        AckRequestManager.sendRequest(
            ImWebSocketConnector.getWebSocket(),
            request.toString(),
            rid,
            SendAckCallback(qfMessage)
        )
    }

    fun markVoiceListened(qfMessage: QfMessage) {
        // The cast throws ClassCastException unless the content object is voice content, so only
        // voice messages may be passed.
        val content = qfMessage.contentObject as QfVoiceMessageContent
        content.listened = true
        // The flag is written back by reserializing the whole content object into the content
        // string. The row is then updated locally, and no request is sent.
        qfMessage.content = (JSON.toJSON(content) as JSONObject).toJSONString()
        ChatStorage.MessageDao.updateMessage(qfMessage)
    }

    fun deleteMessage(qfMessage: QfMessage) {
        // Uses the same request shape as sendMessage with a "delete /chat/<id>" route. The local
        // message changes only after a successful acknowledgement.
        val rid = RequestIdGenerator.nextId()
        val request = JSONObject()
        request.put("route", "delete /chat/${qfMessage.id}")
        request.put("request_id", rid)
        AckRequestManager.sendRequest(
            ImWebSocketConnector.getWebSocket(),
            request.toString(),
            rid,
            DeleteAckCallback(qfMessage)
        )
    }

    fun deleteGroupMessage(qfMessage: QfMessage) {
        val rid = RequestIdGenerator.nextId()
        val request = JSONObject()
        // Differs from deleteMessage only in the group_chat route and the callback type.
        request.put("route", "delete /group_chat/${qfMessage.id}")
        request.put("request_id", rid)
        AckRequestManager.sendRequest(
            ImWebSocketConnector.getWebSocket(),
            request.toString(),
            rid,
            GroupDeleteAckCallback(qfMessage)
        )
    }

    // ---- 群组公告 ----

    fun updateGroupNotice(
        groupId: String,
        status: Int,
        onSuccess: () -> Unit,
        onFailure: (String) -> Unit
    ) {
        val request = JSONObject()
        val requestId = RequestIdGenerator.nextId()
        request.put("route", "put /group_chat/notice/${groupId}")
        request.put("request_id", requestId)
        val data = JSONObject()
        // Example: groupId "g1" and status 0 give route "put /group_chat/notice/g1" and data
        // {"status":0}. Only this request carries a data object.
        data["status"] = status
        request["data"] = data
        AckRequestManager.sendRequest(
            ImWebSocketConnector.getWebSocket(),
            request.toString(),
            requestId,
            GroupNoticeAckCallback(status, groupId, onSuccess, onFailure)
        )
    }

    // ---- 监听器接口 ----

    interface ImListener {
        /**
         * Within this object, only SendAckCallback invokes these, and only onMessageSent and
         * onSendError.
         */
        fun onMessageSent(message: QfMessage)
        fun onMessageReceived(message: QfMessage, rawJson: String)
        fun onGroupDismissed(gid: String)
        fun onSyncError(errorCode: Int, message: String)
        fun onSendError(errorCode: Int, message: String)
        fun onReceiveError(errorCode: Int, message: String)
        fun onCustomError(errorCode: Int, message: String)
        fun onLogout(message: String)
        fun onLoginSuccess()
        fun onConnected()
        fun onDisconnected()
        fun onReady()
        fun onHttpResponse(response: Response)
        fun onException(throwable: Throwable, response: Response?)
        fun onConnectError(errorCode: Int, message: String)
        fun onGroupJoined(gid: String, uid: String)
        fun onGroupMemberChanged(gid: String, uid: String, action: String)
        fun onGroupNoticeChanged(gid: String)
        fun onTokenExpired(message: String)
    }

    interface ImMessageListener {
        /**
         * Here only onMessageRevoked is invoked, by both delete callbacks.
         */
        fun onMessageUpdated(message: QfMessage)
        fun onHistorySynced()
        fun onMessageRecalled(message: QfMessage)
        fun onMessageRevoked(message: QfMessage)
        fun onMessageDeleted(message: QfMessage)
    }

    interface MessageStatusListener {
        fun onMessageStatusChanged(status: QfMessage)
        fun onMessageFailed(status: QfMessage, errorCode: Int, message: String)
    }

    // ---- AckRequestManager 回调实现 ----

    private class SendAckCallback(
        private val qfMessage: QfMessage
    ) : AckRequestManager.Callback {
        override fun onSuccess(message: String) {
            // Success sets status 2, saves the row, then passes the same instance to every
            // ImListener.
            qfMessage.status = 2
            ChatStorage.MessageDao.updateMessage(qfMessage)
            for (listener in listeners) {
                listener.onMessageSent(qfMessage)
            }
        }

        /**
         * A failed acknowledgement marks the message failed (3), stores it and tells the listeners.
         */
        override fun onFailure(code: Int, reason: String) {
            qfMessage.status = 3
            ChatStorage.MessageDao.updateMessage(qfMessage)
            for (listener in listeners) {
                listener.onSendError(code, reason)
            }
        }
    }

    private class DeleteAckCallback(
        private val qfMessage: QfMessage
    ) : AckRequestManager.Callback {
        override fun onSuccess(message: String) {
            // A successful delete keeps the row but sets its type to -1. It is reported through
            // onMessageRevoked, not onMessageDeleted.
            qfMessage.type = -1
            ChatStorage.MessageDao.updateMessage(qfMessage)
            for (listener in messageListeners) {
                listener.onMessageRevoked(qfMessage)
            }
        }

        override fun onFailure(code: Int, reason: String) {
            // Failure only shows the reason as a short toast and leaves the message unchanged.
            Toast.makeText(AppContextHolder.appContext, reason, Toast.LENGTH_SHORT).show()
        }
    }

    private class GroupDeleteAckCallback(
        private val qfMessage: QfMessage
    ) : AckRequestManager.Callback {
        override fun onSuccess(message: String) {
            qfMessage.type = -1
            ChatStorage.MessageDao.updateMessage(qfMessage)
            for (listener in messageListeners) {
                listener.onMessageRevoked(qfMessage)
            }
        }

        override fun onFailure(code: Int, reason: String) {
            // Same as DeleteAckCallback: the reason is shown as a toast and nothing is stored.
            Toast.makeText(AppContextHolder.appContext, reason, Toast.LENGTH_SHORT).show()
        }
    }

    private class GroupNoticeAckCallback(
        private val status: Int,
        private val groupId: String,
        private val onSuccess: () -> Unit,
        private val onFailure: (String) -> Unit
    ) : AckRequestManager.Callback {
        override fun onSuccess(message: String) {
            // Status 0 adds groupId once and any other status removes it. Example: acks for
            // ("g1",0) then ("g1",0) leave a single "g1". A later ("g1",1) removes it, so
            // joinGroup("g1") returns false.
            if (status == 0) {
                if (!ImClient.groupIds.contains(groupId)) {
                    ImClient.groupIds.add(groupId)
                }
            } else {
                if (ImClient.groupIds.contains(groupId)) {
                    ImClient.groupIds.remove(groupId)
                }
            }
            // Runs after groupIds is updated, so the caller's lambda already sees the new state
            // through joinGroup.
            onSuccess()
        }

        override fun onFailure(code: Int, reason: String) {
            // Only the reason is forwarded. The code is dropped and groupIds is left unchanged.
            onFailure(reason)
        }
    }
}
