package com.qianfan.qfim.db.dbhelper.model.im;

/**
 * One conversation: id is the peer's IM uid or the group id; type 1 is one-to-one; hasAt 1 while
 * an unread message mentions the user.
 */
public class QfConversation {

    private String id;
    private int type;
    private int hasAt;

    public QfConversation() {
    }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    /**
     * Check against 1 for a one-to-one chat; type is an int code, not a flag.
     */
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public int getHasAt() { return hasAt; }
    public void setHasAt(int hasAt) { this.hasAt = hasAt; }
}
