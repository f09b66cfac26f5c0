package com.qianfan.qfim.core;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.WebSocket;

/**
 * Sends IM requests and matches the server's acks to them by request_id. The server acks with
 * {"request_id", "code", "message", "data"}: code 0 is success. Callbacks run on the main thread.
 */
public class AckRequestManager {

    public interface Callback {
        void onSuccess(String message);

        void onFailure(int code, String reason);
    }

    public static final long TIMEOUT_MS = 15000;

    /**
     * Shared by every connection. Ids must be unique while pending, because a second put with the
     * same id replaces the first callback.
     */
    private static final Map<String, Callback> pending = new ConcurrentHashMap<>();
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void sendRequest(WebSocket webSocket, String message, String requestId, Callback callback) {
        pending.put(requestId, callback);
        // The timeout is always armed. If the ack comes first, its remove leaves the timeout
        // nothing to fail.
        handler.postDelayed(() -> fail(requestId, -1, "request timed out"), TIMEOUT_MS);
        if (!webSocket.send(message)) {
            // Posted, so the failure reaches the callback on the main thread after sendRequest
            // returns.
            handler.post(() -> fail(requestId, -1, "connection closed"));
        }
    }

    /** A text frame from the server: the ack of a pending request, or else ignored. */
    static void onMessage(String text) {
        JSONObject ack;
        try {
            // Frames that are not JSON objects are dropped.
            ack = JSON.parseObject(text);
        } catch (RuntimeException e) {
            return;
        }
        String requestId = ack == null ? null : ack.getString("request_id");
        if (requestId == null) {
            return;
        }
        // Acks, timeouts and failAll all remove on the main thread, so each callback runs once,
        // for whichever comes first.
        handler.post(() -> {
            Callback callback = pending.remove(requestId);
            if (callback == null) {
                return;
            }
            // A missing code reads as 0, which counts as success.
            int code = ack.getIntValue("code");
            if (code == 0) {
                callback.onSuccess(text);
            } else {
                callback.onFailure(code, ack.getString("message"));
            }
        });
    }

    /** Fails every request still waiting, e.g. when the connection breaks. */
    static void failAll(String reason) {
        handler.post(() -> {
            // The concurrent map's key view tolerates the removals that fail makes while
            // iterating.
            for (String requestId : pending.keySet()) {
                fail(requestId, -1, reason);
            }
        });
    }

    private static void fail(String requestId, int code, String reason) {
        Callback callback = pending.remove(requestId);
        if (callback != null) {
            callback.onFailure(code, reason);
        }
    }
}
