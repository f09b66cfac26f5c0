package com.qianfanyun.base.entity;

/** The answer to a praise: the new like count. */
public class PraiseResult {

    /**
     * Held as text, as served; parse it before doing arithmetic on it.
     */
    private String like_num;

    public String getLike_num() {
        return like_num;
    }

    public void setLike_num(String like_num) {
        this.like_num = like_num;
    }
}
