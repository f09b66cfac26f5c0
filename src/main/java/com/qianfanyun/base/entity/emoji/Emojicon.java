package com.qianfanyun.base.entity.emoji;

/** An emoji: its key text ("[name]") and its drawable. */
public class Emojicon {

    /**
     * A drawable resource id.
     */
    private int resId;
    /**
     * The key with its brackets, "[name]", not the bare name.
     */
    private String emojiStr;

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public String getEmojiStr() {
        return emojiStr;
    }

    public void setEmojiStr(String emojiStr) {
        this.emojiStr = emojiStr;
    }
}
