/*
 * Splits the raw result string into ';'-separated segments and takes each value from between
 * "key={" and the last "}" of its segment. Example: "resultStatus={9000};memo={};result={ok}"
 * yields "9000", "" and "ok".
 */
package com.ixdador.platform.alipay;

import android.text.TextUtils;

/**
 * 支付宝支付结果：parses "resultStatus={9000};memo={...};result={...}" (the string PayTask.pay
 * returns). resultStatus 9000 成功, 8000 处理中, 4000 失败, 6001 取消, 6002 网络错误.
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(String rawResult) {
        // Null or empty input leaves all three fields null.
        if (TextUtils.isEmpty(rawResult)) return;
        String[] resultParams = rawResult.split(";");
        for (String resultParam : resultParams) {
            if (resultParam.startsWith("resultStatus")) {
                resultStatus = gatValue(resultParam, "resultStatus");
            }
            if (resultParam.startsWith("result")) {
                // "resultStatus" also starts with "result", so this check keeps the status segment
                // from being read as result.
                if (!resultParam.startsWith("resultStatus")) {
                    result = gatValue(resultParam, "result");
                }
            }
            if (resultParam.startsWith("memo")) {
                memo = gatValue(resultParam, "memo");
            }
        }
    }

    /**
     * key={value} -> value
     */
    private String gatValue(String content, String key) {
        String prefix = key + "={";
        int start = content.indexOf(prefix);
        if (start < 0) return "";
        // lastIndexOf keeps inner braces: "memo={a{b}}" gives "a{b}". A segment lacking the
        // closing brace gives "".
        int end = content.lastIndexOf("}");
        if (end < start + prefix.length()) return "";
        return content.substring(start + prefix.length(), end);
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }

    public String getResult() {
        return result;
    }
}
