/*
 * Holds one followed post as parsed by fastjson. Its setters map the server's keys onto the
 * fields; the like state is an int flag, not a boolean.
 */
package com.qianfanyun.base.entity.follow;

import com.alibaba.fastjson.annotation.JSONField;

/** A follow card: a post of someone the user follows, with its like state (is_like 1) and count. */
public class InfoFollowEntity {

    private String username;
    private String avatar;
    private String content;
    /**
     * Kept as the string the server sent, so it must be parsed before it can be counted up or
     * down.
     */
    private String like_num;
    private int is_like;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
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

    public String getLike_num() {
        return like_num;
    }

    public void setLike_num(String like_num) {
        this.like_num = like_num;
    }

    public int getIs_like() {
        return is_like;
    }

    /**
     * The setter's name does not match is_like, so this annotation tells fastjson which key fills
     * it; without it the flag would stay 0.
     */
    @JSONField(name = "is_like")
    public void set_like(int is_like) {
        this.is_like = is_like;
    }
}
