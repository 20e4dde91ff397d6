/*
 * Builds an HTTP request from a URL and a private list of name/value pairs, and returns the
 * response body as text. Callers adjust the list with addParams. requestStr then encodes the list
 * with getParams and hands URL and form to request, which POSTs when a form is given. The static
 * get passes no form, so the same path does a GET. request checks the status, read drains the body
 * into a UTF-8 string, and the connection is closed whether the call succeeds or throws.
 */
package com.alteto.unit;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 以表單 POST 送出參數, 取回伺服器的回應文字.
 */
public class PostHttp {
    private final String url;
    private final List<NameValuePair> params;

    /** The given parameters are copied, so added ones do not change the caller's list. */
    public PostHttp(String url, List<NameValuePair> params) {
        this.url = url;
        // Because of this copy, later addParams calls never touch the caller's list; a null list
        // starts empty.
        this.params = params == null ? new ArrayList<NameValuePair>() : new ArrayList<NameValuePair>(params);
    }

    /** Adds a parameter, replacing one of the same name. */
    public void addParams(String name, String value) {
        // Walking from the end lets remove(i) run without skipping the next element, and it
        // removes every earlier pair with this name, not only the first.
        for (int i = params.size() - 1; i >= 0; i--) {
            if (params.get(i).getName().equals(name)) {
                params.remove(i);
            }
        }
        params.add(new BasicNameValuePair(name, value));
    }

    /** The parameters as form text, e.g. "a=1&b=x+y". */
    public String getParams() {
        StringBuilder text = new StringBuilder();
        try {
            for (NameValuePair pair : params) {
                if (text.length() > 0) {
                    text.append('&');
                }
                // URLEncoder turns a space into "+" and escapes "&" and "=", so a value of "x y&z"
                // becomes "x+y%26z"; a null value is sent as "name=".
                text.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(pair.getValue() == null ? "" : pair.getValue(), "UTF-8"));
            }
        } catch (IOException e) {
            // Only an unsupported charset throws here; the pairs encoded so far are still
            // returned.
            ReLog.e("PostHttp", "getParams " + e);
        }
        return text.toString();
    }

    /** Posts the parameters and returns the answer; an HTTP error status throws IOException. */
    public String requestStr() throws IOException {
        return request(url, getParams());
    }

    /** GETs url and returns the answer; an HTTP error status throws IOException. */
    public static String get(String url) throws IOException {
        return request(url, null);
    }

    /** GETs url, or POSTs the form when there is one, and returns the answer. */
    private static String request(String url, String form) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Connecting and each read wait at most 10 seconds; a timeout reaches the caller as an
            // IOException.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // With a form, setDoOutput makes the connection a POST; without one it stays the
            // default GET.
            if (form != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = connection.getOutputStream();
                out.write(form.getBytes("UTF-8"));
                out.close();
            }
            // getResponseCode sends the request if it was not yet sent, and any status other than
            // 200, even another 2xx, throws.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " from " + url);
            }
            return read(connection.getInputStream());
        } finally {
            // Runs after the body is read or after any exception, so this method leaves no
            // connection open.
            connection.disconnect();
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // read returns -1 at the end of the stream, which ends the loop; each chunk of up to 4096
        // bytes is copied as it arrives.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        // The body is decoded as UTF-8, whatever charset the server declares.
        return out.toString("UTF-8");
    }
}
