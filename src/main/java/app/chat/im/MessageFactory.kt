/*
 * Builds QfMessage objects for outgoing and incoming messages and fills an ext JSON with sender,
 * receiver or group details from ImClient.accountProvider and the caller's arguments. chatType 1
 * selects one-to-one fields, and any other value selects group fields. For groups, mentioned uids
 * come from MentionCache when atFlag is 1. createSentMessage reuses createMessage and then
 * overrides both status fields with 2.
 */
package app.chat.im

import com.alibaba.fastjson.JSONObject
import com.qianfan.qfim.db.dbhelper.model.im.QfMessage
import app.chat.conversation.ImClient
import app.chat.conversation.MentionCache

object MessageFactory {

    fun createSentMessage(
        chatType: Int,
        atFlag: Int,
        content: String,
        imToUid: String,
        toUid: String,
        toUsername: String,
        toHeadImage: String
    ): QfMessage {
        return createMessage(
            chatType,
            atFlag,
            content,
            imToUid,
            toUid,
            toUsername,
            toHeadImage
        ).apply {
            send_status = 2
            status = 2
        }
    }

    fun createMessage(
        chatType: Int,
        atFlag: Int,
        content: String,
        imToUid: String,
        toUid: String,
        toUsername: String,
        toHeadImage: String
    ): QfMessage {
        val ext = JSONObject()
        ext[ChatExtraKeys.fromUid] = ImClient.accountProvider.getUid()
        ext[ChatExtraKeys.fromNickname] = ImClient.accountProvider.getNickname()
        ext[ChatExtraKeys.fromAvatar] = ImClient.accountProvider.getAvatar()

        // Single chats record the peer under the to_* keys; groups reuse toUsername and
        // toHeadImage as the group name and avatar, and use toUid as the recipient.
        if (chatType == 1) {
            ext[ChatExtraKeys.toUid] = toUid
            ext[ChatExtraKeys.toNickname] = toUsername
            ext[ChatExtraKeys.toAvatar] = toHeadImage
        } else {
            ext[GroupExtraKeys.groupName] = toUsername
            ext[GroupExtraKeys.groupAvatar] = toHeadImage
            if (atFlag == 1) {
                // Mentions are looked up only when atFlag is exactly 1, by scanning content
                // through MentionCache.
                val atUidList: List<String> = MentionCache.findMentionedUids(content).toJavaList(String::class.java)
                ext[GroupExtraKeys.groupAt] = atUidList
            }
        }

        // The local id is the negated current time as a string, for example time 1000 gives
        // "-1000". Two messages built in the same millisecond share an id, and the later
        // currentTimeMillis call for the timestamp can differ by a millisecond.
        val msgId = "" + -System.currentTimeMillis()
        return QfMessage(
            msgId,
            chatType,
            ImClient.accountProvider.getImUid(),
            if (chatType == 1) imToUid else toUid,
            atFlag,
            1,
            1,
            System.currentTimeMillis(),
            content,
            ext.toJSONString(),
            1
        )
    }

    fun createReceivedMessage(
        chatType: Int,
        atFlag: Int,
        content: String,
        imFromUid: String,
        fromUid: String,
        fromUsername: String,
        fromHeadImage: String,
        ext: String?
    ): QfMessage {
        val jsonExt = JSONObject()
        jsonExt[GroupExtraKeys.fromUid] = fromUid
        jsonExt[GroupExtraKeys.fromNickname] = fromUsername
        jsonExt[GroupExtraKeys.fromAvatar] = fromHeadImage
        // From the receiver's side, single chats store the local account in the to_* fields and
        // its IM uid as recipient; groups use fromUid as recipient and the sender's name and
        // avatar as group_name and group_avatar.
        if (chatType == 1) {
            jsonExt[ChatExtraKeys.toUid] = ImClient.accountProvider.getUid()
            jsonExt[ChatExtraKeys.toNickname] = ImClient.accountProvider.getNickname()
            jsonExt[ChatExtraKeys.toAvatar] = ImClient.accountProvider.getAvatar()
        } else {
            jsonExt[GroupExtraKeys.groupName] = fromUsername
            jsonExt[GroupExtraKeys.groupAvatar] = fromHeadImage
            if (atFlag == 1) {
                val mentionedUids: List<String> =
                    MentionCache.findMentionedUids(content).toJavaList(String::class.java)
                jsonExt[GroupExtraKeys.groupAt] = mentionedUids
            }
        }
        val msgId = "" + -System.currentTimeMillis()
        // Both the built jsonExt and the caller's raw ext string go to the constructor, and ext
        // may be null.
        return QfMessage(
            msgId,
            chatType,
            imFromUid,
            if (chatType == 1) ImClient.accountProvider.getImUid() else fromUid,
            atFlag,
            2,
            2,
            System.currentTimeMillis(),
            content,
            jsonExt.toJSONString(),
            0,
            ext
        )
    }

}
