package com.melbevia.alipay;

/**
 * 解析支付宝PayTask返回的结果: resultStatus={9000};result={...};memo={...}
 */
public class MAliPayResult {

    private static final String[] KEYS = {"resultStatus", "result", "memo"};

    private String resultStatus;
    private String result;

    /**
     * A null or malformed raw result leaves the fields null.
     */
    public MAliPayResult(String rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = getValue(rawResult, "resultStatus");
        result = getValue(rawResult, "result");
    }

    /**
     * The value may itself hold braces and semicolons (result is JSON), so it runs up to the next
     * ";key={" rather than to the first '}'.
     */
    private static String getValue(String rawResult, String key) {
        String prefix = key + "={";
        int start;
        if (rawResult.startsWith(prefix)) {
            start = 0;
        } else {
            start = rawResult.indexOf(";" + prefix);
            if (start < 0) {
                return null;
            }
            start += 1;
        }
        start += prefix.length();
        int end = rawResult.length();
        for (String other : KEYS) {
            int index = rawResult.indexOf(";" + other + "={", start);
            if (index >= 0 && index < end) {
                end = index;
            }
        }
        String value = rawResult.substring(start, end);
        return value.endsWith("}") ? value.substring(0, value.length() - 1) : value;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
