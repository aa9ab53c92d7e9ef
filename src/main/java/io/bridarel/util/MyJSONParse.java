package io.bridarel.util;

import android.os.Handler;
import android.os.Looper;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Parses JSON with Jackson off the main thread and hands the result back on it. A string that
 * does not parse is logged and gets no callback.
 */
public class MyJSONParse {

    public static void asyncParse(final String json, final Class<?> type, final MyJSONParseCallback callback) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final Object o = new ObjectMapper()
                            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
                            .readValue(json, type);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onParseFinished(o);
                        }
                    });
                } catch (Exception e) {
                    MyLog.quickLog("JSON Parse failed" + e.toString());
                }
            }
        }).start();
    }
}
