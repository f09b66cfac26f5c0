package com.qianfanyun.base.entity.pai.newpai;

/** The answer to a posted reply: the reply and the new total reply count. */
public class PaiReplyCallBackEntity {
    /**
     * Nested twice: reply.data holds the reply itself.
     */
    private Reply reply;
    /**
     * The new total, as text, to replace the shown count rather than add to it.
     */
    private String reply_num;

    public Reply getReply() {
        return reply;
    }

    public void setReply(Reply reply) {
        this.reply = reply;
    }

    public String getReply_num() {
        return reply_num;
    }

    public void setReply_num(String reply_num) {
        this.reply_num = reply_num;
    }

    public static class Reply {
        private PaiReplyEntity data;

        public PaiReplyEntity getData() {
            return data;
        }

        public void setData(PaiReplyEntity data) {
            this.data = data;
        }
    }
}
