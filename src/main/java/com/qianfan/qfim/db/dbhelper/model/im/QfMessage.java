/*
 * Plain holder for one IM message that fastjson converts to and from JSON, with the snake_case
 * fields mapping through their getters and setters to keys of the same names. The two constructors
 * fill every field except dbId and the listener; the shorter one leaves raw_ext null.
 * getContentObject parses content only for voice messages.
 */
package com.qianfan.qfim.db.dbhelper.model.im;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.qianfan.qfim.db.dbhelper.model.im.content.QfVoiceMessageContent;

/**
 * One IM message. send_status: 1 sending, 2 sent, 3 failed. type -1 marks a deleted message.
 */
public class QfMessage {

    /**
     * The type value that makes getContentObject parse content as voice content.
     */
    public static final int TYPE_VOICE = 3;

    /** Told when a send is acknowledged or refused. */
    public interface MessageSendStatusListener {
        void onSuccess();

        void onError(int code, String reason);
    }

    private Long dbId;
    private String id;
    /**
     * Compared with TYPE_VOICE to choose how content is read.
     */
    private int type;
    private String from;
    private String to;
    private int at;
    private int send_status;
    private int status;
    private long time;
    /**
     * Plain text for ordinary messages; for a voice message, the JSON of a voice content object.
     */
    private String content;
    private String ext;
    private int is_read;
    private String raw_ext;
    /**
     * Not part of the message's data; it is set for a send and is told that send's outcome through
     * the interface above.
     */
    private MessageSendStatusListener messageSendStatusListener;

    public QfMessage() {
    }

    public QfMessage(String id, int type, String from, String to, int at, int send_status, int status, long time,
                     String content, String ext, int is_read) {
        this(id, type, from, to, at, send_status, status, time, content, ext, is_read, null);
    }

    public QfMessage(String id, int type, String from, String to, int at, int send_status, int status, long time,
                     String content, String ext, int is_read, String raw_ext) {
        this.id = id;
        this.type = type;
        this.from = from;
        this.to = to;
        this.at = at;
        this.send_status = send_status;
        this.status = status;
        this.time = time;
        this.content = content;
        this.ext = ext;
        this.is_read = is_read;
        this.raw_ext = raw_ext;
    }

    /** The parsed content: a {@link QfVoiceMessageContent} for voice messages, else the text itself. */
    @JSONField(serialize = false)
    public Object getContentObject() {
        return type == TYPE_VOICE ? JSON.parseObject(content, QfVoiceMessageContent.class) : content;
    }

    /** The storage row of this message, null until stored. */
    public Long getDbId() { return dbId; }
    public void setDbId(Long dbId) { this.dbId = dbId; }
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public String getFrom() { return from; }
    public void setFrom(String from) { this.from = from; }
    public String getTo() { return to; }
    public void setTo(String to) { this.to = to; }
    public int getAt() { return at; }
    public void setAt(int at) { this.at = at; }
    public int getSend_status() { return send_status; }
    public void setSend_status(int send_status) { this.send_status = send_status; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public long getTime() { return time; }
    public void setTime(long time) { this.time = time; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getExt() { return ext; }
    public void setExt(String ext) { this.ext = ext; }
    public int getIs_read() { return is_read; }
    public void setIs_read(int is_read) { this.is_read = is_read; }
    public String getRaw_ext() { return raw_ext; }
    public void setRaw_ext(String raw_ext) { this.raw_ext = raw_ext; }

    /**
     * Both directions are off, so the listener never enters or leaves the JSON form.
     */
    @JSONField(serialize = false, deserialize = false)
    public MessageSendStatusListener getMessageSendStatusListener() { return messageSendStatusListener; }
    @JSONField(serialize = false, deserialize = false)
    public void setMessageSendStatusListener(MessageSendStatusListener l) { this.messageSendStatusListener = l; }
}
