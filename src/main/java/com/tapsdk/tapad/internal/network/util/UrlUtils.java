package com.tapsdk.tapad.internal.network.util;

import com.tapsdk.tapad.model.entities.AdEvent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class UrlUtils {
    private UrlUtils() {
    }

    /**
     * Adds each pair, URL-encoded, after '?' or, when the URL has a query already, after '&'.
     */
    public static String appendParams(String url, Map<String, String> params) throws UnsupportedEncodingException {
        String query = encodeParams(params);
        return query.isEmpty() ? url : url + (url.contains("?") ? '&' : '?') + query;
    }

    /**
     * The pairs as name=value joined by '&', each URL-encoded; a null value is empty.
     */
    public static String encodeParams(Map<String, String> params) throws UnsupportedEncodingException {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (builder.length() > 0) {
                builder.append('&');
            }
            builder.append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                    .append('=')
                    .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
        }
        return builder.toString();
    }

    /**
     * The events as name to value, in their order; a later event replaces an earlier one's value.
     */
    public static Map<String, String> buildEventParams(List<AdEvent> events) {
        Map<String, String> result = new LinkedHashMap<>();
        for (AdEvent event : events) {
            if (event != null && event.name != null) {
                result.put(event.name, event.value);
            }
        }
        return result;
    }
}
