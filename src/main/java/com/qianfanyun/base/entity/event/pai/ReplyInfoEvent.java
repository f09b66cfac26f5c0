package com.qianfanyun.base.entity.event.pai;

/** Asks for the reply box: a reply of this type ("comment") on side id, to reply id by that user. */
public class ReplyInfoEvent {
    private final int sideId;
    private final int replyId;
    private final String replyUsername;
    /**
     * A String such as "comment", compared by value.
     */
    private final String type;

    /**
     * sideId comes before replyId. Both are ints, so swapping them still compiles.
     */
    public ReplyInfoEvent(int sideId, int replyId, String replyUsername, String type) {
        this.sideId = sideId;
        this.replyId = replyId;
        this.replyUsername = replyUsername;
        this.type = type;
    }

    public int getSideId() {
        return sideId;
    }

    public int getReplyId() {
        return replyId;
    }

    public String getReplyUsername() {
        return replyUsername;
    }

    public String getType() {
        return type;
    }
}
