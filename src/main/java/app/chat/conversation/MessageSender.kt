/*
 * Turns a QfMessage into a JSON request for a one-to-one or group route, optionally adds it to
 * ConversationCache, notifies ImClient.listeners and hands the request to AckRequestManager over
 * the current web socket. Both paths end in dispatchToSocket. SendAckCallback then records the
 * outcome: on ack it stores the message with the server id and status 2, and on failure it stores
 * status 3. In both cases it informs the per-call listener, the message's own listener and
 * ImClient.listeners.
 */
package app.chat.conversation

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.qianfan.qfim.core.AckRequestManager
import com.qianfan.qfim.core.ImWebSocketConnector
import com.qianfan.qfim.db.dbhelper.model.im.QfMessage
import app.chat.storage.ChatStorage
import app.chat.util.ImLogger

/**
 * Dedicated class for sending messages [发送消息专用类]
 *
 */
open class MessageSender {

    /**
     * Only chatType 1 takes the single path; every other value, including 0 or a negative, is sent
     * and cached as a group message.
     */
    fun sendMessage(chatType: Int, qfMessage: QfMessage, listener: ImClient.MessageStatusListener) {
        if (chatType == 1) sendSingleMsg(
            qfMessage,
            listener
        )
        else sendGroupMsg(
            qfMessage,
            listener
        )
    }

    /**
     * Send a chat message to a single person [发送单聊消息]
     */
    fun sendSingleMsg(qfMessage: QfMessage, listener: ImClient.MessageStatusListener) {
        // Passes saveMessage = true, so the message is added to ConversationCache here.
        doSendSingleMsg(true, qfMessage, listener)
    }

    /**
     * Send group message [发送群聊消息]
     */
    private fun sendGroupMsg(message: QfMessage, listener: ImClient.MessageStatusListener) {
        doSendGroupMsg(true, message, listener)
    }

    /**
     * Send the message through IM [发送消息至IM]
     */
    private fun doSendSingleMsg(
        saveMessage: Boolean = true,
        message: QfMessage,
        listener: ImClient.MessageStatusListener
    ) {
        // The basic sending request [基本发送请求]
        val msg = JSONObject()
        // The same requestId is placed in the JSON envelope and passed with the serialized text to
        // AckRequestManager.sendRequest.
        msg["route"] = "post /chat"
        val requestId = RequestIdGenerator.nextId()
        msg["request_id"] = requestId

        // data  [体]
        val data = JSONObject()
        data["type"] = message.type
        data["content"] = message.content
        data["ext"] = message.ext
        // The message's to field becomes receiver_username here; the group path puts the same
        // field under group_id instead.
        data["receiver_username"] = message.to
        msg["data"] = data

        // Caching happens before dispatch, so the message is in ConversationCache before listeners
        // hear onMessageSent or any ack arrives.
        if (saveMessage) {
            ConversationCache.addMessage(message)
        }
        ImLogger.log("im_log", "发送消息-->$msg")
        dispatchToSocket(message, msg.toString(), requestId, listener)
    }

    /**
     * Send a group chat message [发送群聊消息]
     */
    private fun doSendGroupMsg(
        saveMessage: Boolean = true,
        message: QfMessage,
        listener: ImClient.MessageStatusListener
    ) {
        // The basic sending request [基本发送请求]
        val requestMsg = JSONObject()
        requestMsg["route"] = "post /group_chat"
        val requestId = RequestIdGenerator.nextId()
        requestMsg["request_id"] = requestId

        // data  [体]
        val data = JSONObject()
        data["type"] = message.type
        data["content"] = message.content
        data["ext"] = message.ext
        data["group_id"] = message.to
        requestMsg["data"] = data

        if (saveMessage) {
            ConversationCache.addMessage(message)
        }
        ImLogger.log("im_log", "发送消息-->" + requestMsg.toJSONString())
        dispatchToSocket(message, requestMsg.toJSONString(), requestId, listener)
    }

    fun dispatchToSocket(
        qfMessage: QfMessage,
        messageString: String,
        requestId: String,
        listener: ImClient.MessageStatusListener
    ) {
        // Notify listeners before the request is sent
        run {
            // onMessageSent fires before the request is handed to AckRequestManager, so listeners
            // get it even when the send later fails.
            for (listener in ImClient.listeners) {
                listener.onMessageSent(qfMessage)
            }
        }

        // Currently all sent messages adopt the ack receipt confirmation mechanism.
        // [目前所有发送消息都采取ack回执确认机制]
        AckRequestManager.sendRequest(
            ImWebSocketConnector.getWebSocket(),
            messageString,
            requestId,
            SendAckCallback(qfMessage, listener)
        )
    }

    /**
     * Sets status 2 without a server round trip, re-adds the message to ConversationCache and
     * notifies ImClient.messageListeners, a different list from the one dispatchToSocket and
     * SendAckCallback use.
     */
    fun markSent(message: QfMessage) {
        message.send_status = 2
        ConversationCache.addMessage(message)
        for (listener in ImClient.messageListeners) listener.onMessageUpdated(message)
    }

    class SendAckCallback(
        private val qfMessage: QfMessage,
        private val sendStatusListener: ImClient.MessageStatusListener
    ) : AckRequestManager.Callback {
        /**
         * The message is saved before its status and id change, then updated with status 2 and the
         * id read from data.id of the reply; a reply without a data object throws at the !! here.
         * That server id is also what onMessageReceived receives.
         */
        override fun onSuccess(message: String) {
            ChatStorage.MessageDao.save(qfMessage)
            qfMessage.send_status = 2
            // Set id after back from server  [服务器返回后插入id]
            val result = JSON.parseObject(message)
            val id = result.getJSONObject("data")!!.getString("id")
            qfMessage.id = id
            ChatStorage.MessageDao.updateMessage(qfMessage)

            sendStatusListener.onMessageStatusChanged(qfMessage)
            if (qfMessage.messageSendStatusListener != null) {
                qfMessage.messageSendStatusListener!!.onSuccess()
            }
            for (listener in ImClient.listeners) {
                listener.onMessageReceived(qfMessage, id)
            }
        }

        /**
         * Status 3 is persisted, then the per-call listener, the message's own listener and every
         * ImClient listener, through onConnectError, get the same code and reason.
         */
        override fun onFailure(code: Int, reason: String) {
            qfMessage.send_status = 3
            ChatStorage.MessageDao.updateMessage(qfMessage)

            sendStatusListener.onMessageFailed(qfMessage, code, reason)
            if (qfMessage.messageSendStatusListener != null) {
                qfMessage.messageSendStatusListener!!.onError(code, reason)
            }
            for (listener in ImClient.listeners) {
                listener.onConnectError(code, reason)
            }
        }

    }

    /**
     * Routes like sendMessage but with saveMessage false, so ConversationCache is left untouched,
     * while the ack callback still writes to ChatStorage.
     */
    fun sendMessageWithoutSave(
        chatType: Int,
        qfMessage: QfMessage,
        listener: ImClient.MessageStatusListener
    ) {
        if (chatType == 1) doSendSingleMsg(
            saveMessage = false,
            message = qfMessage,
            listener = listener
        )
        else doSendGroupMsg(
            saveMessage = false,
            message = qfMessage,
            listener = listener
        )
    }

    /**
     * Message sending strategy [消息下发策略]
     */
    @Retention(AnnotationRetention.SOURCE)
    @Target(
        AnnotationTarget.VALUE_PARAMETER,
        AnnotationTarget.FIELD,
        AnnotationTarget.FUNCTION
    )
    /**
     * SOURCE retention drops the annotation at compile time, so it only marks parameters, fields
     * and functions that hold these option values.
     */
    @MustBeDocumented
    annotation class SendOption {

        companion object {
            /**
             * DEFAULT_OPTION refers to the SendOptionKeys object itself, not to one of its integer
             * values.
             */
            val DEFAULT_OPTION = SendOptionKeys;

            const val VALUE_NONE = SendOptionKeys.VALUE_NONE
            const val VALUE_INVALID = SendOptionKeys.VALUE_INVALID
        }

        object SendOptionKeys {
            /** No strategy is set [没有设置策略]  */
            const val VALUE_NONE = -1

            /** Invalid option [无效选项]  */
            const val VALUE_INVALID = -2

        }

    }

}
