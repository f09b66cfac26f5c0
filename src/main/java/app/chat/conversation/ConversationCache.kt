package app.chat.conversation

import com.qianfan.qfim.db.dbhelper.model.im.QfMessage

/**
 * Messages of the open conversations in memory, by the peer's IM uid or group id (the message's `to`).
 */
object ConversationCache {

    /**
     * Insertion-ordered, so conversations keep the order in which their first message arrived.
     */
    val conversations = LinkedHashMap<String, MutableList<QfMessage>>()

    @Synchronized
    fun addMessage(message: QfMessage) {
        // The first message to a `to` creates that conversation's list.
        conversations.getOrPut(message.to) { mutableListOf() }.add(message)
    }

    /** Puts the message in place of the cached one with the same id. */
    @Synchronized
    fun replaceMessage(message: QfMessage) {
        for (list in conversations.values) {
            val i = list.indexOfFirst { it.id == message.id }
            // There is no break: the message replaces its match in every list that holds the id.
            if (i >= 0) list[i] = message
        }
    }

    @Synchronized
    fun clearConversations() {
        conversations.clear()
    }
}
