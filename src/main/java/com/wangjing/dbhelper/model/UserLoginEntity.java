/*
 * A plain bean of four values with getters, setters and an explicit no-arg constructor, so it can
 * be created empty and filled field by field.
 */
package com.wangjing.dbhelper.model;

/**
 * A signed-in user as stored on the device: the current one and each saved account.
 */
public class UserLoginEntity {

    /**
     * 0 until set.
     */
    private int uid;
    private String username;
    private String avatar;
    /**
     * Stored as given, with no encoding or check here.
     */
    private String token;

    public UserLoginEntity() {
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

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

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
