/*
 * Holds the string keys written into a message's ext JSON for one-to-one chats and red packets.
 * The sender keys use the same strings as GroupExtraKeys, so sender fields read alike in both chat
 * types.
 */
package app.chat.im

object ChatExtraKeys {

    object RedPacketKeys {
        const val redPacketId = "red_packet_id"
        const val redPacketMsg = "red_packet_msg"
        const val redPacketStatus = "red_packet_status"
    }

    const val fromUid = "from_uid"
    const val fromNickname = "from_nickname"
    const val fromAvatar = "from_avatar"
    const val toUid = "to_uid"
    const val toNickname = "to_nickname"
    const val toAvatar = "to_avatar"
    const val redPacket = "red_packet"
    const val needNotification = "need_notification"

    const val emIgnoreNotification = "em_ignore_notification"

}
