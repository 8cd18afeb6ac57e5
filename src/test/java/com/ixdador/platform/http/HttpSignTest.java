/*
 * Checks the request builders against the signing rules the local test server verifies. It covers
 * parameter order and Sign for the Action-style call (Http.dongRequest), and the common parameters
 * and Sign for the path-style call (Http.otherGetRequest). It also covers a refused login and the
 * parameter maps and signature exclusions in HttpMapUtils and NewHttpUtil. Each test first logs
 * in, so Util holds the user id and token that the signatures use, and the server is stopped after
 * every test.
 */
package com.ixdador.platform.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixdador.platform.AppTestSupport;
import com.ixdador.platform.utils.Constants;
import com.ixdador.platform.utils.Md5EncryptionHelper;
import com.ixdador.platform.utils.Util;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xutils.common.util.KeyValue;
import org.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 请求签名与参数表（http/Http、NewHttpUtil）：服务器按这些规则验签，错一个值、顺序或 Token 就被拒。
 */
@RunWith(RobolectricTestRunner.class)
public class HttpSignTest {

    @Before
    public void setUp() {
        AppTestSupport.startServer();
        AppTestSupport.login("13800000051", "pass1234");
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    /**
     * Copies the query parameters into a list so they can be walked in the order the builder added
     * them.
     */
    private static List<KeyValue> query(RequestParams params) {
        return new ArrayList<>(params.getQueryStringParams());
    }

    /**
     * Gives the first value for the key, "" for a null value, and null when the key is absent, so
     * tests can tell a missing parameter from an empty one.
     */
    private static String value(List<KeyValue> list, String key) {
        for (KeyValue kv : list) {
            if (kv.key.equals(key)) return kv.getValueStrOrEmpty();
        }
        return null;
    }

    /** 老接口：Action 在前、调用方参数、公共参数在后；Sign = MD5(SignKey + 各值 + Token)；调用方带的 Sign 丢弃 */
    @Test
    public void dongRequestOrdersParamsAndSignsWithTheToken() {
        LinkedHashMap<String, String> in = new LinkedHashMap<>();
        // The spaces matter: the signed string is built from trimmed values, matching the trim in
        // the loop below.
        in.put("SerialNo", " A1 ");
        // A null value must still be sent, as an empty string.
        in.put("Empty", null);
        // A caller-supplied Sign must be replaced, leaving exactly one Sign, the computed one.
        in.put("Sign", "forged");
        List<KeyValue> q = query(Http.dongRequest(Constants.HTTP_URL, "LevelOrderDetail", in));

        List<String> keys = new ArrayList<>();
        StringBuilder values = new StringBuilder();
        for (KeyValue kv : q) {
            keys.add(kv.key);
            // Sign is left out of the text it signs.
            if (!kv.key.equals("Sign")) values.append(kv.getValueStrOrEmpty().trim());
        }
        assertEquals("Action", keys.get(0));
        assertEquals("SerialNo", keys.get(1));
        assertEquals("Empty", keys.get(2));
        // Common parameters follow the caller's, starting with UserID at index 3.
        assertEquals("UserID", keys.get(3));
        assertEquals("Sign", keys.get(keys.size() - 1));
        assertEquals(1, keys.stream().filter("Sign"::equals).count());
        assertEquals("", value(q, "Empty"));
        assertEquals(String.valueOf(Util.getUserId()), value(q, "UserID"));
        // A non-empty token is required, or the Sign check below would not prove that the token is
        // appended.
        assertFalse(Util.getUserToken().isEmpty());
        // Here the signed text is SignKey + "LevelOrderDetail" + "A1" + "" + the common values +
        // the token.
        assertEquals(Md5EncryptionHelper.getMD5(Constants.SignKey + values + Util.getUserToken()), value(q, "Sign"));
    }

    /** 新接口：缺的 UserID/Token/TimeStamp 补上（调用方给的 UserId 不重复），Sign = MD5(各值 + SignKey) */
    @Test
    public void otherRequestAddsMissingCommonParamsAndSigns() {
        LinkedHashMap<String, String> in = new LinkedHashMap<>();
        // The caller's UserId, with a lower-case d, counts as the user id, so no UserID is added.
        in.put("UserId", "77");
        in.put("Page", "1");
        List<KeyValue> q = query(Http.otherGetRequest(Constants.HTTP_URLs, "share/X", in));

        assertEquals("77", value(q, "UserId"));
        assertEquals(null, value(q, "UserID"));
        assertEquals(Util.getUserToken(), value(q, "Token"));
        // TimeStamp must be an all-digit string of at least nine digits.
        assertTrue(value(q, "TimeStamp").matches("\\d{9,}"));
        StringBuilder values = new StringBuilder();
        for (KeyValue kv : q) {
            if (!kv.key.equals("Sign")) values.append(kv.getValueStrOrEmpty());
        }
        // Unlike the Action-style scheme, values are not trimmed, and the token is signed as an
        // ordinary parameter.
        assertEquals(new NewHttpUtil().getSigns(values), value(q, "Sign"));
    }

    /** 登录只传密码摘要：错误密码被服务器拒绝并带回它的说明 */
    @Test
    public void wrongPasswordIsRefusedWithTheServersMessage() {
        JSONObject ok = AppTestSupport.call(cb -> Http.UserLogin("13800000051", "pass1234", "", cb));
        assertEquals("1", ok.optString("Result"));
        JSONObject bad = AppTestSupport.call(cb -> Http.UserLogin("13800000051", "wrong", "", cb));
        assertFalse("1".equals(bad.optString("Result")));
        // Err carries the server's own message back.
        assertEquals("密码错误", bad.optString("Err"));
    }

    /**
     * 参数表：大厅列表只在筛选“可接”时带 AcceptLevel、未填分数按 "0"、未选类型不带 LevelType2；
     * 新接口的签名按动作略去它不签的参数，支付密码 "-1"（免密）不签
     */
    @Test
    public void parameterMapsAndSignatureExclusions() {
        HttpMapUtils maps = HttpMapUtils.getInstance();
        // With the twelfth argument 0, the level passed twentieth is dropped. The empty score
        // arguments become "0", and the empty seventeenth argument leaves LevelType2 out.
        LinkedHashMap<String, String> all = maps.LevelOrderList(1, 20, 1, "107", 0, 0, "", "", "30_100", 0, 0, 0, 0, "0",
                "", "", "", "", "", "星耀", "", "", "");
        assertFalse(all.containsKey("AcceptLevel"));
        assertFalse(all.containsKey("LevelType2"));
        assertEquals("0", all.get("Score1"));
        assertEquals("0", all.get("Score2"));
        assertEquals("30_100", all.get("Price_Str"));
        // Setting the twelfth argument to 1 adds AcceptLevel, and the seventeenth and eighteenth
        // arguments become LevelType2 and Score1.
        LinkedHashMap<String, String> fit = maps.LevelOrderList(1, 20, 1, "107", 0, 0, "", "", "", 0, 0, 1, 0, "0",
                "", "", "12", "5", "", "星耀", "", "", "");
        assertEquals("星耀", fit.get("AcceptLevel"));
        assertEquals("12", fit.get("LevelType2"));
        assertEquals("5", fit.get("Score1"));
        assertEquals(Util.getUserToken(), maps.clearMsg().get("Token"));

        NewHttpUtil util = NewHttpUtil.bulid();
        com.ixdador.platform.entity.ObsResultBean games = com.ixdador.platform.entity.ObsResultBean.build().setAction("share/GetGameListByUserID");
        // For this action Channels is kept out of the signature while UserID is signed.
        assertFalse(util.includeInSignature(games, "Channels", "x"));
        assertTrue(util.includeInSignature(games, "UserID", "1"));
        com.ixdador.platform.entity.ObsResultBean other = com.ixdador.platform.entity.ObsResultBean.build().setAction("share/Other");
        // A PayPass of "-1" is not signed, but a real value is.
        assertFalse(util.includeInSignature(other, "PayPass", "-1"));
        assertTrue(util.includeInSignature(other, "PayPass", "abc"));
    }
}
