// Stand-in for the Aliyun player SDK (com.aliyun.player), which is not served: a playback error.
package com.aliyun.player.bean;

public class ErrorInfo {
    private final String msg;

    public ErrorInfo(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "ErrorInfo{msg='" + msg + "'}";
    }
}
