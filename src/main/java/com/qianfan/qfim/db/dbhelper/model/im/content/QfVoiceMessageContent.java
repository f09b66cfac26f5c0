package com.qianfan.qfim.db.dbhelper.model.im.content;

/**
 * The content of a voice message: the recording's url, its length in seconds, and whether it was played.
 */
public class QfVoiceMessageContent {

    private String url;
    private int duration;
    private boolean listened;

    /**
     * Every field starts at its default: url null, duration 0, listened false.
     */
    public QfVoiceMessageContent() {
    }

    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public int getDuration() { return duration; }
    public void setDuration(int duration) { this.duration = duration; }
    /**
     * Named getListened, not isListened; it still returns the plain flag.
     */
    public boolean getListened() { return listened; }
    public void setListened(boolean listened) { this.listened = listened; }
}
