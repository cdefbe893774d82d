/*
 * Sends one blocking JSON POST per connect call and returns whether it succeeded. Every exception
 * is logged and returned as false, and an opened connection is disconnected in finally.
 */
package com.velsavex.statistics.utils;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class HttpConnection {
    private static final String TAG = "HttpConnection";

    /**
     * POSTs the params as a JSON body with the given headers; true only on a 2xx answer.
     */
    public boolean connect(String url, Map<String, Object> params, Map<String, String> header) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            // Up to 10 s to connect plus 10 s per read, so run it off Android's main thread; there
            // the network access throws, which is caught as false.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            // Caller headers are set after Content-Type, so a Content-Type entry in header
            // replaces it.
            for (Map.Entry<String, String> entry : header.entrySet()) {
                connection.setRequestProperty(entry.getKey(), entry.getValue());
            }
            try (OutputStream out = connection.getOutputStream()) {
                // JSONObject converts non-string values, so a nested map becomes a nested object.
                out.write(new JSONObject(params).toString().getBytes(StandardCharsets.UTF_8));
            }
            // The request is sent and answered here; a 3xx or 4xx returns false without throwing.
            int code = connection.getResponseCode();
            LogUtils.d(TAG, url + " -> " + code);
            return code >= 200 && code < 300;
        } catch (Exception e) {
            LogUtils.e(TAG, url + " failed: " + e);
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
