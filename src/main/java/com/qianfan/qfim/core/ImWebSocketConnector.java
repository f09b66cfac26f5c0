/*
 * Keeps one shared socket, created lazily under the class lock and pinged every 30 seconds.
 * Incoming text goes to AckRequestManager, and a loss or a disconnect clears the socket and the
 * verified flag.
 */
package com.qianfan.qfim.core;

import java.util.concurrent.TimeUnit;

import app.chat.conversation.ImClient;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * The WebSocket to the IM host ({@link ImClient#getHost()}), opened on first use with the access key.
 */
public class ImWebSocketConnector {

    private static final OkHttpClient client = new OkHttpClient.Builder().pingInterval(30, TimeUnit.SECONDS).build();
    private static WebSocket webSocket;

    public static synchronized WebSocket getWebSocket() {
        if (webSocket == null) {
            Request request = new Request.Builder().url(ImClient.INSTANCE.getHost())
                    .header("Access-Key", ImClient.INSTANCE.getAccessKey()).build();
            webSocket = client.newWebSocket(request, new WebSocketListener() {
                @Override
                public void onMessage(WebSocket ws, String text) {
                    AckRequestManager.onMessage(text);
                }

                @Override
                public void onClosing(WebSocket ws, int code, String reason) {
                    // Answers the server's close with a normal close code before dropping the
                    // socket.
                    ws.close(1000, null);
                    lost(ws, reason);
                }

                @Override
                public void onFailure(WebSocket ws, Throwable t, Response response) {
                    // A null failure message becomes the text "null".
                    lost(ws, String.valueOf(t.getMessage()));
                }
            });
        }
        return webSocket;
    }

    public static synchronized void disconnect() {
        if (webSocket != null) {
            webSocket.close(1000, "logout");
            webSocket = null;
        }
        ImAccountVerifier.setVerified(false);
    }

    private static synchronized void lost(WebSocket ws, String reason) {
        // Only the current socket counts, so events from a socket already dropped or replaced
        // neither clear its successor nor fail its requests.
        if (ws == webSocket) {
            webSocket = null;
            ImAccountVerifier.setVerified(false);
            AckRequestManager.failAll(reason);
        }
    }
}
