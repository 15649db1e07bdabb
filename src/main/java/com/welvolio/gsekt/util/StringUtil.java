package com.welvolio.gsekt.util;

public class StringUtil {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * The backend may answer a JSON object encoded once more as a JSON string, e.g.
     * "{\"code\":1,\"message\":\"\"}": the wrapping quotes and the backslashes are dropped, giving
     * the object. Text not wrapped in quotes (a plain JSON object) is returned unchanged.
     */
    public static String RemoverBackslashForJson(String json) {
        if (isEmpty(json)) {
            return json;
        }
        String s = json.trim();
        if (s.length() > 1 && s.startsWith("\"") && s.endsWith("\"")) {
            return s.substring(1, s.length() - 1).replace("\\", "");
        }
        return json;
    }
}
