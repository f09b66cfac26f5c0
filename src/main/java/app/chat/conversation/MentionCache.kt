/*
 * Keeps a nickname-to-uid map for the mentions being composed and finds which cached uids a text
 * mentions. Entries are added one by one, removed by nickname or cleared together.
 */
package app.chat.conversation

import app.chat.storage.ChatStorage
import com.alibaba.fastjson.JSONArray
import com.qianfan.qfim.db.dbhelper.model.im.QfConversation

/**
 * @人缓存
 */
object MentionCache {
    // 缓存@人"昵称"到"uid"的关系（key为昵称，value为uid）
    private val cacheMentionNickname = hashMapOf<String, String>()

    fun addMention(nickname: String, uid: String) {
        // A repeated nickname replaces the earlier uid.
        cacheMentionNickname[nickname] = uid
    }

    fun clearMentions() {
        cacheMentionNickname.clear()
    }

    //获取整段内容中有@人的uid
    fun findMentionedUids(content: String): JSONArray {
        // Matches "@name " with a trailing space, so "hi @Tom ok" yields Tom's uid and "hi @Tom"
        // yields nothing. The order follows map iteration.
        val targetUids = JSONArray()

        // 遍历缓存的@人名单
        for ((mentionName, uid) in cacheMentionNickname) {
            // 使用StringBuilder构建完整的@人匹配模式（标准格式："@昵称 "）
            val searchPattern = StringBuilder("@").append(mentionName).append(" ").toString()

            // 检查内容是否包含当前@人
            if (content.contains(searchPattern)) {
                targetUids.add(uid)
            }
        }

        return targetUids
    }

    /**
     * 移除一个@人
     *
     * @param nickname
     * 需要移除的@人昵称
     * @return 被移除的@人uid
     */
    fun removeMention(nickname: String): String? {
        // " @Tom " becomes "Tom" before the lookup. The result is null if the nickname is absent.
        val replaceNickname = nickname.trim().replace("@", "")
        return cacheMentionNickname.remove(replaceNickname)
    }

    /**
     * 清除@标识
     *
     * @param conversation 会话
     */
    fun clearAtFlag(conversation: QfConversation?) {
        if (conversation == null) {
            return
        }

        // The flag is reset and saved only when type is not 1 and hasAt is 1.
        if (conversation.type != 1 && conversation.hasAt == 1) {

            // 重置为未@状态
            conversation.hasAt = 0

            // 保存会话
            ChatStorage.MessageDao.updateConversation(conversation)
        }
    }
}
