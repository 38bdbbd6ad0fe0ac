/*
 * Builds a URL query string from a map.
 */
package com.belrivel.simple.http.support;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class UrlUtils {

    /**
     * key=value pairs, UTF-8 URL-encoded and joined by '&'; null values are skipped.
     */
    public static String buildParams(Map<String, Object> params) {
        StringBuilder builder = new StringBuilder();
        if (params == null) {
            return "";
        }
        try {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (entry.getKey() == null || entry.getValue() == null) {
                    continue;
                }
                // The '&' goes before every pair except the first one emitted, so skipped entries
                // leave no stray separator.
                if (builder.length() > 0) {
                    builder.append('&');
                }
                // Example: {q="a b", n=null, k=1} gives q=a+b&k=1, since URLEncoder writes a space
                // as '+'; pair order follows the map's iteration order.
                builder.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch is not reached in practice.
            throw new IllegalStateException(e);
        }
        return builder.toString();
    }
}
