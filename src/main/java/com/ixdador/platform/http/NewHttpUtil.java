/*
 * Supplies the parameter, request-setting and MD5 signature helpers that NewHttp calls. Parameters
 * live in LinkedHashMaps, whose insertion order fixes the order in which values are joined before
 * hashing. Helpers that add entries therefore change both what is sent and what is signed.
 * Signatures combine the joined values with a key from Constants and, for some variants, the user
 * token.
 */
package com.ixdador.platform.http;

import com.google.gson.Gson;
import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.entity.ObsResultBean;
import com.ixdador.platform.utils.Constants;
import com.ixdador.platform.utils.EscapeUtils;
import com.ixdador.platform.utils.Md5EncryptionHelper;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.Util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringEscapeUtils;
import org.xutils.http.RequestParams;

public  class NewHttpUtil {

    /**
     * Pair of keys that getSign_key chooses between according to the app's channel metadata.
     */
    protected static String otherkey = "YOUR_OTHER_SIGN_KEY";
    protected static String vivokey = "YOUR_VIVO_SIGN_KEY";




    /**
     * Returns a new instance on each call; NewHttp keeps one.
     */
    public static NewHttpUtil bulid(){
        return new NewHttpUtil();
    }

    public boolean includeInSignature(ObsResultBean obsResultBean,String key,String val){
        String action = obsResultBean.getAction();
        // The exclusion table is rebuilt on every call, keyed by action, with the parameter names
        // left out of that action's signature.
        Map<String,Set<String>> havenot = new HashMap<>();
        havenot.put("share/SelectOrderRevoke", new HashSet<>(Arrays.asList("UserId", "TimeStamp")));
        havenot.put("share/SelectOrderDamages", new HashSet<>(Arrays.asList("UserId", "TimeStamp")));
        havenot.put("share/SelectRevokeExtend", new HashSet<>(Arrays.asList("RevokeType", "NewTitle","EnterPrice")));
        havenot.put("share/GetUserZeroAcceptRight", new HashSet<>(Arrays.asList("Version", "Channels")));
        havenot.put("share/GetGameListByUserID", new HashSet<>(Collections.singletonList("Channels")));
        havenot.put("escrowBilling/TGOrderCancel", new HashSet<>(Collections.singletonList("ImgUrl")));
        havenot.put("revision/ScoreList1", new HashSet<>(Collections.singletonList("TimeStamp")));
        havenot.put("revision/AddRewardBatch", new HashSet<>(Collections.singletonList("List")));
        havenot.put("vip/BuyCard", new HashSet<>(Collections.singletonList("List")));
        havenot.put("share/UserSetting1New", new HashSet<>(Arrays.asList("SmsPubAiRefund","SmsHostAiRefund","SmsAcceptAutomaticAccept")));
        havenot.put("share/UserSetting2", new HashSet<>(Collections.singletonList("smsHostAiRefundMsg")));

        // A listed action excludes only its listed keys, e.g. "share/SelectOrderRevoke" with
        // "TimeStamp" gives false. For any other action, only PayPass equal to "-1" is dropped, so
        // PayPass "123" gives true. Listed actions skip the PayPass rule.
        Set<String> set = havenot.get(action);
        if (set!=null){
            return !set.contains(key);
        }else  if (key.equals("PayPass")){
            if (val.equals("-1")){
                return false;
            }
        }
        return true;
    }


    /**
     * 添加请求参数
     * @param params
     */
    public LinkedHashMap<String,String> addTimeStampParams(LinkedHashMap<String,String> params){
        // put on a key already present keeps that key's old position in a LinkedHashMap, so a
        // caller-supplied TimeStamp stays where it was in the signing order.
        params.put("TimeStamp", TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond())+"");
        return  params;
    }


    /**
     * Appends eight client fields after the caller's own, in this fixed order, and returns the
     * same map it was given.
     */
    public LinkedHashMap<String, String> addEndParams(LinkedHashMap<String, String> params) {
        params.put("UserID", Util.getUserId()+"");
        params.put("TimeStamp", TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond())+"");
        params.put("Ver", "1.0");
        params.put("AppOS", Constants.OS);
        params.put("AppID", Constants.AppID);
        params.put("AppVer", Util.getVersionName(MyApplication.getContext()));
        params.put("ODM", Util.getAppMetaData(MyApplication.getContext(),"UMENG_CHANNEL"));
        params.put("BrandID","11");
        return params;
    }

    public  void xPostHttpSet(LinkedHashMap<String,String> params,RequestParams xRequestParams,ObsResultBean obsResultBean){
        xRequestParams.setAsJsonContent(true);
        if (obsResultBean.isNeedUnescapeJava()){
            xRequestParams.setBodyContent(StringEscapeUtils.unescapeJava(new Gson().toJson(params)));
        }else {
            xRequestParams.setBodyContent(new Gson().toJson(params));
        }
        // POSTs get a 10-second connect timeout, up to three retries and a cache max age of zero.
        xRequestParams.setConnectTimeout(10000);
        xRequestParams.setMaxRetryCount(3);
        xRequestParams.setCacheMaxAge(0);
    }


    public  void xGetHttpSet(RequestParams xRequestParams){
        // GETs set only the connect timeout; everything else stays at xUtils defaults.
        xRequestParams.setConnectTimeout(10000);
    }

    public  void setDongParmasSign(LinkedHashMap<String,String> params,RequestParams xRequestParams){
        // Signs every value in params; Sign is then added to the query only.
        String sign = getSign(params);
        xRequestParams.addQueryStringParameter("Sign",sign);
    }

    public  void setOtherParmasSign(LinkedHashMap<String,String> params,StringBuilder sb,RequestParams xRequestParams){
        // Signs the pre-selected values in sb and records Sign both in the query and in params, so
        // a later JSON body includes it.
        String sign = getSigns(sb);
        xRequestParams.addQueryStringParameter("Sign",sign);
        params.put("Sign",sign);
    }


    /**
     * MD5s the password, appends the salt and URL-encodes that as GB2312. It passes the result
     * through EscapeUtils.unescape and hashes it with md5ISO. If GB2312 is unsupported, it falls
     * back to MD5 of the hash plus the salt.
     */
    public String encryptionPs(String ps, String ps_MD_salt) {
        String ps_md = Md5EncryptionHelper.getMD5(ps);
        try {
            String ps_md_encode_UTF8 = URLEncoder.encode(ps_md+ps_MD_salt,"GB2312");
            String ps_md_d = EscapeUtils.unescape(ps_md_encode_UTF8); //GB2312解码
            ps = Md5EncryptionHelper.md5ISO(ps_md_d);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            //若上面语句报错，请使用下面的方法代替(也可省略)
            ps = Md5EncryptionHelper.getMD5(ps_md+ps_MD_salt);
        }
        return ps;
    }

    /**
     * Joins trimmed values in map order, e.g. "a " and " 7" give "a7", then hashes SignKey, the
     * joined values and the user token together.
     */
    public String getSign(LinkedHashMap<String,String> params) {
        StringBuilder sb = new StringBuilder();
        for(String key:params.keySet()){
            String val = params.get(key);
            sb.append(val.trim());

        }
        return Md5EncryptionHelper.getMD5(Constants.SignKey + sb + Util.getUserToken());
    }

    public String getSign_key(LinkedHashMap<String,String> params) {
        String keya;
        // One particular channel value selects vivokey; every other value selects otherkey.
        String mark = Util.getAppMetaData(MyApplication.getContext(),"UMENG_CHANNEL");
        if (mark.equals("vivo")){
            keya = vivokey;
        }else {
            keya = otherkey;
        }
        StringBuilder sb = new StringBuilder();
        for(String key:params.keySet()){
            String val = params.get(key);
            sb.append(val.trim());

        }
        // Same joining as getSign, but with the chosen key in place of Constants.SignKey.
        return Md5EncryptionHelper.getMD5(keya + sb + Util.getUserToken());
    }

    public String getSigns(StringBuilder sb) {
        // Here the key comes after the values and no token is added: sb "12" is hashed as "12"
        // followed by SignKey.
        return Md5EncryptionHelper.getMD5(sb + Constants.SignKey);
    }


}
