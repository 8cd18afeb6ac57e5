/*
 * Part of the stand-in for the platform's API server (see ApiServer): account security — phone
 * binding, security question, special verification by SMS code or answer, the forgotten-password
 * lookup, account cancellation (applied for and withdrawn; the platform's waiting period is not run
 * here), and the push client id cleared on privacy withdrawal. SMS codes are never delivered: the
 * Store keeps the last one per mobile (tests read it with Store.smsCode).
 */
package com.ixdador.platform.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.ixdador.platform.server.ApiServer.ApiError;
import com.ixdador.platform.server.ApiServer.Request;

class SecurityActions {

    private final Handlers h;
    private final Store store;

    SecurityActions(Handlers h, Store store) {
        this.h = h;
        this.store = store;
        h.put("UserVerifySpecial", this::verifySpecial);
        h.put("UserBindMobile", this::bindMobile);
        h.put("UserChangeBindMobile", this::changeMobile);
        h.put("UserChangeSecQuestion", this::changeQuestion);
        h.put("UserTipForChangePass", this::accountForReset);
        h.put("share/ResetAnswer", this::resetAnswer);
        h.put("share/UserLogoutSendSMS", this::cancellationSms);
        h.put("share/UserLogout", this::applyCancellation);
        h.put("share/GetUserLogout", this::cancellationState);
        h.put("share/SetUserLogout", this::withdrawCancellation);
        h.put("revision/ClearClientId", r -> h.authed(r, u -> {
            store.setSecret(Handlers.id(u), "ClientID", "");
            return r.done(null);
        }));
        h.put("ClientIdUpdate", r -> h.authed(r, u -> {
            store.setSecret(Handlers.id(u), "ClientID", r.str("ClientID"));
            return r.done(null);
        }));
    }

    /** true when code is the last SMS code sent to the mobile */
    private boolean smsMatches(String mobile, String code) {
        String sent = store.smsCode(mobile);
        return sent != null && !code.isEmpty() && sent.equals(code.trim());
    }

    /** Num 1 or 3: the SMS code sent to the bound mobile; Num 0: the security answer */
    private JsonElement verifySpecial(Request r) {
        return h.authed(r, u -> {
            String content = r.require("Content");
            if ("0".equals(r.str("Num"))) {
                String answer = store.secret(Handlers.id(u), "Answer");
                if (answer.isEmpty() || !answer.equals(content)) throw new ApiError(-1, "密保答案不正确");
            } else if (!smsMatches(Store.str(u, "BindMobile"), content)) {
                throw new ApiError(-4, "验证码不正确");
            }
            return r.done(null);
        });
    }

    private void checkFree(String mobile, JsonObject u) {
        JsonObject other = store.userByLogin(mobile);
        if (other != null && other != u) throw new ApiError(-1, "该手机号已被其他账号绑定");
    }

    private static void setMobile(JsonObject u, String mobile) {
        u.addProperty("BindMobile", mobile);
        u.addProperty("Mobile", mobile);
    }

    /** binds a mobile: the code sent to that mobile must match */
    private JsonElement bindMobile(Request r) {
        return h.authed(r, u -> {
            String mobile = r.require("Mobile");
            if (!smsMatches(mobile, r.require("SmsCode"))) throw new ApiError(-4, "验证码不正确");
            synchronized (store) {
                checkFree(mobile, u);
                setMobile(u, mobile);
            }
            return r.done(null);
        });
    }

    /**
     * rebinds in two steps (SetBindPhActivity): both send the old mobile, which must be the bound one,
     * the security answer (Other) and the pay password from the password box (NewPassword, as
     * encrypted like every PayPass); without NewMobile that is all, else the code must be the one
     * sent to the new mobile
     */
    private JsonElement changeMobile(Request r) {
        return h.authed(r, u -> {
            String old = r.str("OldMobile");
            if (!old.isEmpty() && !old.equals(Store.str(u, "BindMobile"))) throw new ApiError(-1, "原手机号不正确");
            String answer = store.secret(Handlers.id(u), "Answer");
            if (!answer.isEmpty() && !answer.equals(r.str("Other"))) throw new ApiError(-1, "密保答案不正确");
            String payPass = store.secret(Handlers.id(u), "PayPass");
            if (!payPass.isEmpty() && !payPass.equals(r.str("NewPassword"))) throw new ApiError(Handlers.BAD_PAY_PASS, "支付密码不正确");
            String now = r.str("NewMobile");
            if (now.isEmpty()) return r.done(null);
            if (!smsMatches(now, r.require("SmsCode"))) throw new ApiError(-4, "验证码不正确");
            synchronized (store) {
                checkFree(now, u);
                setMobile(u, now);
            }
            return r.done(null);
        });
    }

    /** sets the security question; when one is set, the old question and answer must match */
    private JsonElement changeQuestion(Request r) {
        return h.authed(r, u -> {
            String question = r.require("Question");
            String answer = r.require("Answer");
            String oldAnswer = store.secret(Handlers.id(u), "Answer");
            if (!oldAnswer.isEmpty()
                    && (!oldAnswer.equals(r.str("OldAnswer")) || !Store.str(u, "Question").equals(r.str("OldQuestion")))) {
                throw new ApiError(-1, "原密保问题或答案不正确");
            }
            u.addProperty("Question", question);
            store.setSecret(Handlers.id(u), "Answer", answer);
            return r.done(null);
        });
    }

    /** the forgotten-password screen looks the account up by its login or mobile */
    private JsonElement accountForReset(Request r) {
        JsonObject u = store.userByLogin(r.require("LoginID"));
        if (u == null) throw new ApiError(-1, "账号不存在");
        JsonObject extra = new JsonObject();
        extra.add("UserID", u.get("UserID"));
        extra.add("LoginID", u.get("LoginID"));
        extra.add("UID", u.get("UID"));
        extra.add("BindMobile", u.get("BindMobile"));
        return r.done(extra);
    }

    /** a new security question, allowed by the SMS code sent to the bound mobile */
    private JsonElement resetAnswer(Request r) {
        return h.authed(r, u -> {
            if (!smsMatches(Store.str(u, "BindMobile"), r.require("VerifyCode"))) throw new ApiError(-4, "验证码不正确");
            u.addProperty("Question", r.require("Question"));
            store.setSecret(Handlers.id(u), "Answer", r.require("Answer"));
            return r.done(null);
        });
    }

    private JsonElement cancellationSms(Request r) {
        return h.authed(r, u -> {
            String mobile = r.any("Mobile");
            if (mobile.isEmpty()) mobile = Store.str(u, "BindMobile");
            if (!mobile.equals(Store.str(u, "BindMobile"))) throw new ApiError(-1, "请使用绑定的手机号");
            store.newSmsCode(mobile);
            return r.done(null);
        });
    }

    private JsonElement applyCancellation(Request r) {
        return h.authed(r, u -> {
            if (!smsMatches(Store.str(u, "BindMobile"), r.require("Code"))) throw new ApiError(-4, "验证码不正确");
            if (u.get("SumBal").getAsDouble() > 0) throw new ApiError(-1, "账户仍有余额，请先提现");
            u.addProperty("LogoutStatus", 0);
            u.addProperty("LogoutDate", Store.now());
            u.addProperty("LogoutReason", r.str("LogoutReason") + (r.str("OtherReasons").isEmpty() ? "" : "#" + r.str("OtherReasons")));
            return Handlers.envelope(1, "注销申请已提交");
        });
    }

    /** status -1: no application; 0: applied (applicationtime) */
    private JsonElement cancellationState(Request r) {
        return h.authed(r, u -> {
            JsonObject row = new JsonObject();
            row.addProperty("status", u.has("LogoutStatus") ? u.get("LogoutStatus").getAsInt() : -1);
            row.addProperty("applicationtime", Store.str(u, "LogoutDate"));
            JsonArray list = new JsonArray();
            list.add(row);
            return r.data(list);
        });
    }

    private JsonElement withdrawCancellation(Request r) {
        return h.authed(r, u -> {
            if (!u.has("LogoutStatus")) throw new ApiError(-1, "没有注销申请");
            u.remove("LogoutStatus");
            u.remove("LogoutDate");
            u.remove("LogoutReason");
            return Handlers.envelope(1, "账号已恢复");
        });
    }
}
