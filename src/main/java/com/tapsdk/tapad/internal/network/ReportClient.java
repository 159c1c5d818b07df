/*
 * Sends one tracking request for each report call over HttpURLConnection. Headers are copied
 * first. When there are event params, the request becomes a form-encoded POST; otherwise it stays
 * the default GET. A status outside 200–299 raises ReportException, and the connection is
 * disconnected in every case.
 */
package com.tapsdk.tapad.internal.network;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import com.tapsdk.tapad.internal.network.util.UrlUtils;

import http.ReportException;

/**
 * Requests tracking URLs: a GET, or a form POST that carries the event params.
 */
public class ReportClient {
    /**
     * Used for both the connect and the read timeout, so a call can wait about 10 seconds at each
     * stage.
     */
    private static final int TIMEOUT_MILLIS = 10_000;

    public void report(String url, Map<String, String> headers, Map<String, String> eventParams)
            throws IOException, ReportException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            // Null or empty params leave the request as a GET with no body.
            if (eventParams != null && !eventParams.isEmpty()) {
                String form = UrlUtils.encodeParams(eventParams);
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(form.getBytes(StandardCharsets.UTF_8));
                }
            }
            // Sends the request and blocks until the status line arrives; a network failure
            // surfaces here as an IOException.
            int status = connection.getResponseCode();
            // For example, 204 passes, while 304 or 404 throws.
            if (status < 200 || status > 299) {
                throw new ReportException(status, url);
            }
        } finally {
            // In finally, so the connection is released after a thrown status or an IOException
            // too.
            connection.disconnect();
        }
    }
}
