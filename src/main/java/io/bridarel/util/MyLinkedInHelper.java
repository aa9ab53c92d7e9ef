package io.bridarel.util;

import android.net.Uri;
import android.os.AsyncTask;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fasterxml.jackson.databind.ObjectMapper;

import io.bridarel.preview.R;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

/**
 * LinkedIn sign-in (OAuth 2 authorization code): the sign-in page in a WebView, then the code
 * traded for an access token. Client id, redirect URI and URLs are ck_linkedin_ settings.
 */
public class MyLinkedInHelper {

    /**
     * Loads LinkedIn's authorization page into the web view and calls back once, when the page
     * redirects to the redirect URI: with the code, or with "Failed" for an error or a state
     * that is not the one sent.
     */
    public static void launchRequest(WebView webView, final MyGenericCallback callback) {
        final String state = UUID.randomUUID().toString();
        final String redirectUri = MyConfig.get(R.string.ck_linkedin_redirect_uri);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!url.startsWith(redirectUri)) {
                    return false;
                }
                Uri uri = Uri.parse(url);
                String code = uri.getQueryParameter("code");
                if (code == null || !state.equals(uri.getQueryParameter("state"))) {
                    callback.onCallback("Failed");
                } else {
                    callback.onCallback(code);
                }
                return true;
            }
        });
        webView.loadUrl(Uri.parse(MyConfig.get(R.string.ck_linkedin_authorization_url)).buildUpon()
                .appendQueryParameter("response_type", "code")
                .appendQueryParameter("client_id", MyConfig.get(R.string.ck_linkedin_client_id))
                .appendQueryParameter("redirect_uri", redirectUri)
                .appendQueryParameter("state", state)
                .build().toString());
    }

    /**
     * Trades the code (execute's argument) for an access token at the token URL, stores it with
     * MyMemory.setLinkedInAccessToken and calls back with true; false on any failure.
     */
    public static class LinkedInAccessTokenRequestTask extends AsyncTask<String, Void, Boolean> {

        private MyGenericCallback callback;

        public LinkedInAccessTokenRequestTask(MyGenericCallback callback) {
            this.callback = callback;
        }

        @Override
        protected Boolean doInBackground(String... codes) {
            try {
                String form = new Uri.Builder()
                        .appendQueryParameter("grant_type", "authorization_code")
                        .appendQueryParameter("code", codes[0])
                        .appendQueryParameter("redirect_uri", MyConfig.get(R.string.ck_linkedin_redirect_uri))
                        .appendQueryParameter("client_id", MyConfig.get(R.string.ck_linkedin_client_id))
                        .build().getEncodedQuery();
                HttpURLConnection connection = (HttpURLConnection) new URL(MyConfig.get(R.string.ck_linkedin_token_url)).openConnection();
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(form.getBytes("UTF-8"));
                }
                if (connection.getResponseCode() != 200) {
                    return false;
                }
                try (InputStream in = connection.getInputStream()) {
                    String accessToken = new ObjectMapper().readTree(in).path("access_token").asText("");
                    if (accessToken.isEmpty()) {
                        return false;
                    }
                    MyMemory.setLinkedInAccessToken(accessToken);
                    return true;
                }
            } catch (Exception e) {
                MyLog.quickLog("LinkedIn token request failed " + e.toString());
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean success) {
            callback.onCallback(success);
        }
    }
}
