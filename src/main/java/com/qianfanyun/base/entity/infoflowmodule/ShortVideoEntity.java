/*
 * One video card in a two-column list. Equality and hashing use the id alone, so lists and sets
 * treat two cards with the same video as one.
 */
package com.qianfanyun.base.entity.infoflowmodule;

import java.util.Objects;

/** A short video card of a two-column topic list; one video is one card. */
public class ShortVideoEntity {

    private int id;
    private String title;
    private String cover;
    /**
     * A display string as sent, not a number.
     */
    private String view_num;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getView_num() {
        return view_num;
    }

    public void setView_num(String view_num) {
        this.view_num = view_num;
    }

    /**
     * Only ids are compared. For example, two objects with id 42 but different titles or view_num
     * are equal.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof ShortVideoEntity && ((ShortVideoEntity) o).id == id;
    }

    /**
     * Hashes the id alone, to stay consistent with equals, so hashed collections merge same-id
     * cards.
     */
    @Override
    public int hashCode() {
        return Objects.hash(id);
    }
}
