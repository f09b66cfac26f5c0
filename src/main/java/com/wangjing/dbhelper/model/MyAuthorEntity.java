package com.wangjing.dbhelper.model;

/** An author as listed to the user; is_followed is 0 when the user does not follow them. */
public class MyAuthorEntity {

    public int id;
    /**
     * 0 means the user does not follow this author; any other value means they do.
     */
    public int is_followed;
    private String username;
    private String icon;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIs_followed() {
        return is_followed;
    }

    public void setIs_followed(int is_followed) {
        this.is_followed = is_followed;
    }
}
