package com.qianfanyun.base.entity;

/**
 * Every forum API answer: ret 0 for success, text a message, data the payload.
 */
public class BaseEntity<T> {

    /**
     * Only 0 means success. Any other value is a failure, with its message in text.
     */
    private int ret;
    private String text;
    private T data;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
