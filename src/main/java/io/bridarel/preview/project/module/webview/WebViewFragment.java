package io.bridarel.preview.project.module.webview;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.astuetz.PagerSlidingTabStrip;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectWriter;

import io.bridarel.core.ModuleHeader;
import io.bridarel.preview.R;
import io.bridarel.preview.project.module.ModuleFragment;
import io.bridarel.util.MyJSONParse;
import io.bridarel.util.MyJSONParseCallback;
import io.bridarel.util.internet.MyRequestCallback;
import io.bridarel.util.internet.MyRequestHelper;
import io.bridarel.util.internet.MyResponse;
import io.bridarel.util.internet.MyUrlConfig;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Module screen that fetches its web pages by pmId and shows them in a ViewPager with a tab strip.
 */
public class WebViewFragment extends ModuleFragment {
    WebViewFragmentAdapter webViewFragmentAdapter;
    private View rootView;

    @InjectView(R.id.rl_root) RelativeLayout rl_root;
    @InjectView(R.id.psts_main) PagerSlidingTabStrip psts_main;
    @InjectView(R.id.nsvp_main) ViewPager nsvp_main;

    // Global variables
    public WebViewModule webViewModule;

    public WebViewFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_web_view, container, false);
        init();
        return rootView;
    }

    private void init() {
        // Views are injected here first, because the request's success path calls start, which
        // needs nsvp_main.
        setInitialScreen();
        sendRequest();
        return;
    }

    public WebViewItem getCurrentWebViewItem() {
        WebViewItemFragment webViewItemFragment = getCurrentWebViewItemFragment();

        if (webViewItemFragment != null) {
            return webViewItemFragment.webViewItem;
        } else {
            return null;
        }
    }

    public WebView getCurrentWebViewItemWebView() {
        WebViewItemFragment webViewItemFragment = getCurrentWebViewItemFragment();

        if (webViewItemFragment != null) {
            return webViewItemFragment.wv_main;
        } else {
            return null;
        }
    }

    /**
     * Returns the instance kept in the adapter's own list. Before the response has been parsed and
     * start has run, there is no adapter and this returns null.
     */
    public WebViewItemFragment getCurrentWebViewItemFragment() {
        if(webViewFragmentAdapter != null) {
            return webViewFragmentAdapter.getItem(nsvp_main.getCurrentItem());
        }else{
            return null;
        }
    }

    private void start(WebViewModule webViewModule) {
        // Instantiate the fragment adapter and assign it to the page view pager
        webViewFragmentAdapter = new WebViewFragmentAdapter(projectActivity, getChildFragmentManager(), webViewModule);
        nsvp_main.setAdapter(webViewFragmentAdapter);
        // The options menu is rebuilt on each page change so it reflects the selected item.
        nsvp_main.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

            @Override
            public void onPageSelected(int position) {
                // Invalidate and redraw the Options menu for the current web view item
                projectActivity.invalidateOptionsMenu();
            }

            @Override
            public void onPageScrollStateChanged(int state) { }
        });

        // Invalidate and redraw the Options menu for the current web view item
        projectActivity.invalidateOptionsMenu();

        // Assign the page view pager to the sliding tab strip
        psts_main.setViewPager(nsvp_main);

        // If there is only one web view item, then remove the tab strip since
        // it is not necessary to use the tab strip
        if(webViewFragmentAdapter.getCount() <= 1) {
            psts_main.setVisibility(View.GONE);
        }
    }

    private void setInitialScreen() {
        // Butterknife: Inject the view references
        ButterKnife.inject(this, rootView);

        // The loading state stays until stopLoading runs on success or failure.
        projectActivity.startLoading(0);
        projectActivity.setTitle(moduleHeader.getName());
        // Color.parseColor throws IllegalArgumentException if the header holds a malformed colour
        // string.
        projectActivity.setTitleTextColor(Color.parseColor(moduleHeader.getTextColor()));
        projectActivity.setToolbarBackgroundColor(Color.parseColor(moduleHeader.getBgColor()));

        psts_main.setBackgroundColor(Color.parseColor(moduleHeader.getBgColor()));
        psts_main.setTextColor(Color.parseColor(moduleHeader.getTextColor()));
        psts_main.setShouldExpand(true);

        return;
    }

    private void sendRequest() {
        // Create the post pairs
        Map<String, String> postPairs = new HashMap<String, String>();
        postPairs.put("pmId", Integer.toString(moduleHeader.getPmId()));

        // Send the HTTP POST request
        MyRequestHelper myRequestHelper = new MyRequestHelper();
        myRequestHelper.setMyUrl(MyUrlConfig.getMyURL(MyUrlConfig.GET_WEB_VIEW)).setPostPairs(postPairs).request(new MyRequestCallback() {
            @Override
            public void onFailure(MyResponse myResponse, IOException e) {
                // If the web view data fails to load, then stop loading
                // with an error message
                projectActivity.stopLoading("Something went wrong.");

                return;
            }

            @Override
            public void onSuccess(MyResponse myResponse, String jsonString) {
                try {
                    // Asynchronously parse and store the JSON string into a WebViewObject object
                    MyJSONParse.asyncParse(jsonString, WebViewObject.class, new MyJSONParseCallback() {
                        @Override
                        public void onParseFinished(Object object) {
                            // A page that has left its screen meanwhile has no pager to fill.
                            if (!isAdded()) {
                                return;
                            }
                            WebViewObject webViewObject = (WebViewObject) object;

                            // The module exists only after a successful parse, so start and the
                            // adapter-based getters depend on this path.
                            webViewModule = new WebViewModule();
                            webViewModule.setHeader(moduleHeader);
                            webViewModule.setWebViewObject(webViewObject);

                            start(webViewModule);
                            projectActivity.stopLoading();
                        }
                    });
                } catch (Exception e) {
                    // If the web view data fails to parse, then stop loading
                    // with an error message
                    projectActivity.stopLoading("Something went wrong.");

                    return;
                }

                return;
            }
        });

        return;
    }

    /**
     * The header is serialized with Jackson into the "moduleHeaderString" argument. If
     * serialization fails, the key is left out and an empty bundle is still attached.
     */
    public static WebViewFragment newInstance(ModuleHeader moduleHeader){
        WebViewFragment fragment = new WebViewFragment();
        Bundle args = new Bundle();

        // Serialize the module header into a string
        String moduleHeaderString;

        try{
            ObjectWriter ow = new ObjectMapper().writer().withDefaultPrettyPrinter();
            moduleHeaderString = ow.writeValueAsString(moduleHeader);

            // Send the serialized module header to the fragment as an argument
            args.putString("moduleHeaderString", moduleHeaderString);
        }catch(Exception e){
            Log.e("JSON Parsing Error 1", e.toString());
        }

        fragment.setArguments(args);

        return fragment;
    }
}
