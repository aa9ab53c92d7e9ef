/*
 * Shows one web page item in a WebView. newInstance stores the item as a Gson JSON string in the
 * fragment arguments, onCreate reads it back, and onCreateView binds the view and loads the item's
 * link. The fragment therefore has to be created through newInstance.
 */
package io.bridarel.preview.project.module.webview;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;

import io.bridarel.preview.R;

public class WebViewItemFragment extends Fragment {
    private View rootView;

    // Global variables
    public WebViewItem webViewItem;

    // Butterknife
    @InjectView(R.id.wv_main) WebView wv_main;

    public WebViewItemFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments survive when the fragment is recreated, so the item is rebuilt from them
        // rather than kept in a field.
        String webViewItemString = getArguments().getString("webViewItem");

        // Deserialize the web view item
        Gson gson = new Gson();
        webViewItem = gson.fromJson(webViewItemString, WebViewItem.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_web_view_item, container, false);
        init();
        return rootView;
    }

    private void init() {
        // Butterknife: Inject the view references
        ButterKnife.inject(this, rootView);

        // A WebViewClient keeps link navigation inside this WebView; the settings are applied
        // before loadUrl so the first page load already has JavaScript and DOM storage available.
        wv_main.setWebViewClient(new WebViewClient());
        wv_main.getSettings().setDomStorageEnabled(true);
        wv_main.getSettings().setJavaScriptEnabled(true);
        wv_main.loadUrl(webViewItem.getLink());
    }

    public static WebViewItemFragment newInstance(WebViewItem webViewItem) {
        WebViewItemFragment fragment = new WebViewItemFragment();
        Bundle args = new Bundle();

        Gson gson = new Gson();
        String webViewItemString = gson.toJson(webViewItem, WebViewItem.class);

        args.putString("webViewItem", webViewItemString);
        fragment.setArguments(args);

        return fragment;
    }
}
