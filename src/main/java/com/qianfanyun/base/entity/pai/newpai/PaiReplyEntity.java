/*
 * Models a comment as a tree. Its items are comments of the same type, each able to hold more
 * items, so code walking it must decide how deep to go. Only the first replies come inline;
 * reply_num gives the full count.
 */
package com.qianfanyun.base.entity.pai.newpai;

import java.util.ArrayList;
import java.util.List;

/** A comment with its reply count and the first replies to it (items). */
public class PaiReplyEntity {
    private int id;
    /**
     * reply_num is a string as sent, and it can exceed items.size() because items holds only the
     * first replies.
     */
    private String nick, avatar, content, reply_num;
    /**
     * Empty by default, so a comment without replies can be iterated. setItems(null) makes it null
     * again.
     */
    private List<PaiReplyEntity> items = new ArrayList<>();

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getReply_num() {
        return reply_num;
    }

    public void setReply_num(String reply_num) {
        this.reply_num = reply_num;
    }

    public List<PaiReplyEntity> getItems() {
        return items;
    }

    public void setItems(List<PaiReplyEntity> items) {
        this.items = items;
    }
}
