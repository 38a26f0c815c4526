/*
 * Provides static text helpers: a null-or-empty check and a query-string builder.
 */
package com.gallafen.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class StringUtils {

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    /**
     * "a=1&b=2", each value URL-encoded.
     */
    public static String toParamString(HashMap<String, String> params) {
        StringBuilder builder = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Every pair after the first is preceded by an ampersand, so the result has no
                // leading or trailing separator.
                if (builder.length() > 0) {
                    builder.append('&');
                }
                // A null value becomes "key=". Keys are appended without encoding, and pair order
                // follows HashMap iteration.
                String value = entry.getValue() == null ? "" : entry.getValue();
                builder.append(entry.getKey()).append('=').append(URLEncoder.encode(value, "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
        return builder.toString();
    }
}
