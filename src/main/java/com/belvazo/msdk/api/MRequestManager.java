/*
 * Sends each msdk action as a form POST to the configured server address followed by the action
 * name. post adds the stored app key and the game, partner and refer ids to the caller's fields.
 * It then does the HTTP exchange on a new thread and delivers the outcome through mainHandler, so
 * every callback runs on the main thread. Each request gets its own thread, and nothing orders the
 * replies of different requests.
 */
package com.belvazo.msdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Posts form fields to the msdk server named in the config, on a worker thread. The reply text
 * reaches the callback on the main thread; a connection or HTTP error reaches onRequestError.
 */
public class MRequestManager {
    private final Context context;
    private final SQAppConfig config;
    /**
     * Bound to the main looper, so callbacks run on the UI thread whichever thread posts them.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public MRequestManager(Context context) {
        this.context = context;
        this.config = new SQAppConfig(context);
    }

    public void initRequest(MRequestCallBack callBack) {
        post("init", new HashMap<String, String>(), callBack);
    }

    public void verifyTokenRequst(String data, String token, MRequestCallBack callBack, boolean platform) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("data", data);
        params.put("token", token);
        // The boolean goes to the server as "1" or "0" under the platform field.
        params.put("platform", platform ? "1" : "0");
        post("verify", params, callBack);
    }

    public void payRequest(HashMap<String, String> params, MRequestCallBack callBack) {
        post("pay", params, callBack);
    }

    public void trackEvent(String event) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("event", event);
        // EventTrackCallBack is given this manager and the event name, and it receives the track
        // post's outcome.
        post("track", params, new EventTrackCallBack(this, event));
    }

    private void post(final String action, final Map<String, String> params, final MRequestCallBack callBack) {
        // The common fields are added to the caller's own map, so that map is changed, and a
        // caller field with the same name is overwritten.
        params.put("appkey", MultiSDKUtils.getPreferences(context).getString("appkey", ""));
        params.put("gid", config.getGameid());
        params.put("pid", config.getPartner());
        params.put("refer", config.getRefer());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result;
                boolean ok = false;
                try {
                    // The URL is the server value followed directly by the action, so the server
                    // value must end where an action name can follow, for example with a trailing
                    // slash.
                    result = send(config.getServer() + action, params);
                    ok = true;
                } catch (Exception e) {
                    // Any failure becomes its toString text for onRequestError; a non-200 status
                    // shows up here as "HTTP <code>".
                    result = e.toString();
                }
                final String reply = result;
                final boolean success = ok;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (success) callBack.onRequestSuccess(reply);
                        else callBack.onRequestError(reply);
                    }
                });
            }
        }).start();
    }

    private static String send(String url, Map<String, String> params) throws Exception {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (body.length() > 0) body.append('&');
            // Pairs are URL-encoded and joined with &, in HashMap order; for instance
            // event=submitRole and gid=12 give event=submitRole&gid=12 or the reverse.
            body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // Connecting and reading each time out after 10 seconds, and the timeout surfaces as an
        // error.
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        conn.setDoOutput(true);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = conn.getOutputStream()) {
            out.write(body.toString().getBytes("UTF-8"));
        }
        int code = conn.getResponseCode();
        // Only 200 counts as success; any other code, even another 2xx, throws.
        if (code != HttpURLConnection.HTTP_OK) {
            throw new Exception("HTTP " + code);
        }
        return new String(readAll(conn.getInputStream()), "UTF-8");
    }

    /**
     * Reads until read returns no more bytes, then closes the stream; UpdateHelper also uses it
     * for APK downloads.
     */
    static byte[] readAll(InputStream in) throws Exception {
        try (InputStream is = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = is.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        }
    }
}
