package com.evnonex.forum.entity.infoflowmodule;

import java.io.Serializable;

/** One video of a video module. playing, needPlay and currentProgress are the list player's state. */
public class ContentPayVideoInfo implements Serializable {
    private String title;
    private Attach attach;
    private boolean playing;
    private boolean needPlay;
    private long currentProgress;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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
