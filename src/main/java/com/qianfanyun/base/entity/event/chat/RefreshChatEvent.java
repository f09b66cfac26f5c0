package com.qianfanyun.base.entity.event.chat;

/** Posted on the app bus when a stored message of the chat with toUid changed, so an open chat redraws. */
public class RefreshChatEvent {
    /**
     * Both fields are final, so every subscriber reads the same values.
     */
    private final String toUid;
    /**
     * Which message changed. toUid alone picks the chat.
     */
    private final String msgId;

    public RefreshChatEvent(String toUid, String msgId) {
        this.toUid = toUid;
        this.msgId = msgId;
    }

    public String getToUid() { return toUid; }

    public String getMsgId() { return msgId; }
}
