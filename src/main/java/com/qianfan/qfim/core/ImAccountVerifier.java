/*
 * Sends the login request through AckRequestManager on the connector's socket. The outcome goes
 * into a volatile flag, which the connector also clears when the socket goes away.
 */
package com.qianfan.qfim.core;

import com.alibaba.fastjson.JSONObject;

import app.chat.conversation.RequestIdGenerator;
import app.chat.util.ImLogger;

/**
 * Signs the account in on the IM connection ("post /login" with account and token).
 */
public class ImAccountVerifier {

    private static String account;
    private static volatile boolean verified;

    public static synchronized void verify(String account, String token) {
        ImAccountVerifier.account = account;
        String requestId = RequestIdGenerator.INSTANCE.nextId();
        JSONObject data = new JSONObject();
        data.put("account", account);
        data.put("token", token);
        JSONObject request = new JSONObject();
        request.put("route", "post /login");
        request.put("request_id", requestId);
        request.put("data", data);
        AckRequestManager.sendRequest(ImWebSocketConnector.getWebSocket(), request.toJSONString(), requestId,
                new AckRequestManager.Callback() {
                    @Override
                    public void onSuccess(String message) {
                        // The parameter account shadows the field, so success counts only if this
                        // is still the last account passed to verify and reset has not cleared it.
                        verified = account.equals(ImAccountVerifier.account);
                    }

                    @Override
                    public void onFailure(int code, String reason) {
                        verified = false;
                        ImLogger.log("im_log", "sign-in refused: " + code + " " + reason);
                    }
                });
    }

    public static boolean isVerified() {
        return verified;
    }

    public static void setVerified(boolean verified) {
        ImAccountVerifier.verified = verified;
    }

    /** Forgets the account. */
    public static synchronized void reset() {
        // Leaves verified as it is; a pending success for the old account will no longer set it.
        account = null;
    }
}
