/*
 * Part of the stand-in for the platform's API server (see ApiServer): the user's NetEase IM (云信)
 * account. WYUser/AuthorizeUser answers the account that the app logs in to the IM service with
 * (ImLoginPresenter, and the chat-room module's DemoCache reads the same Data as a UserModel):
 * Accid is the user's UserID, the id the app addresses IM sessions by (the order chat's session is
 * the other party's UserID), and ImToken is issued once per user and kept. The token is
 * HMAC-SHA256 of the Accid under this server's IM key, published in the system property
 * "platform.im" (cleared when ApiServer stops) for the NIM SDK stand-in's login to check, as the IM
 * service checks the tokens the platform's server registers with it.
 */
package com.ixdador.platform.server;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import com.ixdador.platform.server.ApiServer.Request;

class ImActions {

    /** system property holding the IM key (NIMClient's login reads it) */
    static final String PROPERTY = "platform.im";

    private final Handlers h;
    private final Store store;
    /** this server's IM key, hex */
    private final String key;

    ImActions(Handlers h, Store store) {
        this.h = h;
        this.store = store;
        byte[] b = new byte[16];
        new SecureRandom().nextBytes(b);
        this.key = hex(b);
        System.setProperty(PROPERTY, key);
        h.put("WYUser/AuthorizeUser", this::authorize);
    }

    /** {"Tag":1,"Data":{UserId, Nickname, Avatar, Accid, ImToken}} (UserModel names) */
    private JsonObject authorize(Request r) {
        JsonObject u = h.currentUser(r);
        int id = Handlers.id(u);
        String accid = String.valueOf(id);
        String token;
        synchronized (store) {
            token = store.secret(id, "ImToken");
            if (token.isEmpty()) {
                token = token(key, accid);
                store.setSecret(id, "ImToken", token);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("UserId", accid);
        data.addProperty("Nickname", Store.str(u, "NickName"));
        data.addProperty("Avatar", Store.str(u, "IconUrl"));
        data.addProperty("Accid", accid);
        data.addProperty("ImToken", token);
        return ProfileActions.tagged(1, "成功", data);
    }

    /** hex HMAC-SHA256(key, account): the token the IM service accepts for the account */
    static String token(String key, String account) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return hex(mac.doFinal(account.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder s = new StringBuilder();
        for (byte b : bytes) s.append(String.format("%02x", b));
        return s.toString();
    }
}
