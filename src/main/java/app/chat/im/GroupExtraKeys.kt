/*
 * Holds the ext JSON keys for group messages, including sender fields and the group_at list of
 * mentioned uids.
 */
package app.chat.im

object GroupExtraKeys {
    const val fromUid = "from_uid"
    const val fromNickname = "from_nickname"
    const val fromAvatar = "from_avatar"
    const val groupName = "group_name"
    const val groupAvatar = "group_avatar"
    const val groupAt = "group_at"
    const val groupNotice = "group_notice"
}
