/*
 * Builds a URL-encoded form from the pair map and POSTs it on a new thread for each request. It
 * then hands either the body or the exception to the callback through a main-looper Handler. The
 * setters return the helper so calls can chain. If no URL was set, new URL fails, and that arrives
 * as onFailure with code 0.
 */
package io.bridarel.util.internet;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Posts form pairs to a URL off the main thread and calls back on the main thread. A reply other
 * than 2xx is a failure.
 */
public class MyRequestHelper {

    private String myUrl;
    /**
     * Starts empty, so a request with no pairs posts an empty body.
     */
    private Map<String, String> postPairs = new HashMap<>();

    public MyRequestHelper setMyUrl(String myUrl) {
        this.myUrl = myUrl;
        return this;
    }

    /**
     * The map is stored as given, not copied, and is read later on the worker thread.
     */
    public MyRequestHelper setPostPairs(Map<String, String> postPairs) {
        this.postPairs = postPairs;
        return this;
    }

    public void request(final MyRequestCallback callback) {
        // Created here so that the worker thread can post back to the main looper, whichever
        // thread called request().
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Stays 0 if the failure comes before a status is read, such as a bad URL or a
                // refused connection.
                int code = 0;
                try {
                    StringBuilder form = new StringBuilder();
                    for (Map.Entry<String, String> pair : postPairs.entrySet()) {
                        // Pairs are joined with '&' and encoded as UTF-8, so {q: "a b"} becomes
                        // "q=a+b".
                        form.append(form.length() == 0 ? "" : "&")
                                .append(URLEncoder.encode(pair.getKey(), "UTF-8")).append('=')
                                .append(URLEncoder.encode(pair.getValue(), "UTF-8"));
                    }
                    HttpURLConnection connection = (HttpURLConnection) new URL(myUrl).openConnection();
                    // Enabling output makes HttpURLConnection send a POST.
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(form.toString().getBytes("UTF-8"));
                    }
                    code = connection.getResponseCode();
                    // Integer division keeps the hundreds digit: 204 gives 2 and passes, while 404
                    // gives 4 and fails with the code already recorded for onFailure.
                    if (code / 100 != 2) {
                        throw new IOException("HTTP " + code);
                    }
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    try (InputStream in = connection.getInputStream()) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            body.write(buffer, 0, n);
                        }
                    }
                    final MyResponse myResponse = new MyResponse(code);
                    final String responseString = body.toString("UTF-8");
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(myResponse, responseString);
                        }
                    });
                } catch (final IOException e) {
                    final MyResponse myResponse = new MyResponse(code);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(myResponse, e);
                        }
                    });
                }
            }
        }).start();
    }
}
