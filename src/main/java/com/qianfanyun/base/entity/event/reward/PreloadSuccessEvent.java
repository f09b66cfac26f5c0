package com.qianfanyun.base.entity.event.reward;

/** Posted (sticky) when the reward video for the page tagged tag is loaded; inspreVideo is what showRewardVideo shows. */
public class PreloadSuccessEvent {
    private final String tag;
    /**
     * Held as Object, so the receiver must cast it to the type showRewardVideo takes.
     */
    private final Object inspreVideo;

    public PreloadSuccessEvent(String tag, Object inspreVideo) {
        this.tag = tag;
        this.inspreVideo = inspreVideo;
    }

    public String getTag() { return tag; }

    public Object getInspreVideo() { return inspreVideo; }
}
