/*
 * Holds one video entry with its ID, tag type, like flag, text fields and counts, plus an Attach
 * carrying the play URL and origin URL. Both classes implement Serializable, and every field is a
 * primitive, a String or an Attach. An entry can therefore go into an Intent extra or a Bundle
 * with its attach included. The three player fields are plain setters and getters, so whatever
 * code plays the video must keep them up to date.
 */
package com.evnonex.forum.entity.infoflowmodule;

import java.io.Serializable;

/**
 * One video of a video module: url set means it plays in a web page. Counts are strings. playing,
 * needPlay and currentProgress are the list player's state.
 */
public class ContentPayVideoInfo implements Serializable {
    private int id;
    private int tag_type;
    private boolean is_like;
    /**
     * view_num, reply_num and like_num are Strings, so they are shown as received; any arithmetic
     * needs a parse first.
     */
    private String title, description, url, view_num, reply_num, like_num, time_out;
    /**
     * May be null when no file is attached; getAttach returns it unchanged.
     */
    private Attach attach;
    private boolean playing;
    private boolean needPlay;
    /**
     * Holds the playback position as last stored through setCurrentProgress; nothing in this class
     * changes it.
     */
    private long currentProgress;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getView_num() {
        return view_num;
    }

    public void setView_num(String view_num) {
        this.view_num = view_num;
    }

    public String getReply_num() {
        return reply_num;
    }

    public void setReply_num(String reply_num) {
        this.reply_num = reply_num;
    }

    public String getLike_num() {
        return like_num;
    }

    public void setLike_num(String like_num) {
        this.like_num = like_num;
    }

    public String getTime_out() {
        return time_out;
    }

    public void setTime_out(String time_out) {
        this.time_out = time_out;
    }

    public int getTag_type() {
        return tag_type;
    }

    public void setTag_type(int tag_type) {
        this.tag_type = tag_type;
    }

    /**
     * The getter keeps the field's snake-case name, getIs_like, rather than the usual isX form.
     */
    public boolean getIs_like() {
        return is_like;
    }

    public void setIs_like(boolean is_like) {
        this.is_like = is_like;
    }

    public Attach getAttach() {
        return attach;
    }

    public void setAttach(Attach attach) {
        this.attach = attach;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public void setNeedPlay(boolean needPlay) {
        this.needPlay = needPlay;
    }

    public long getCurrentProgress() {
        return currentProgress;
    }

    public void setCurrentProgress(long currentProgress) {
        this.currentProgress = currentProgress;
    }

    /** The video file: where it plays from and its cover image. */
    public static class Attach implements Serializable {
        /**
         * play_url and origin_url are kept as given; this class does not check or convert them.
         */
        private String play_url;
        private String origin_url;

        public String getPlay_url() {
            return play_url;
        }

        public void setPlay_url(String play_url) {
            this.play_url = play_url;
        }

        public String getOrigin_url() {
            return origin_url;
        }

        public void setOrigin_url(String origin_url) {
            this.origin_url = origin_url;
        }
    }
}
