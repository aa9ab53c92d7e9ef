package io.bridarel.preview.project;

import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toolbar;

import io.bridarel.base.BaseActivity;
import io.bridarel.core.ModuleHeader;
import io.bridarel.preview.R;
import io.bridarel.preview.project.module.ModuleFragment;
import io.bridarel.preview.project.module.ModuleModel;
import io.bridarel.preview.project.module.webview.WebViewFragment;
import io.bridarel.preview.project.module.webview.WebViewItem;
import io.bridarel.util.MyConfig;
import io.bridarel.util.MyJSONParse;
import io.bridarel.util.MyJSONParseCallback;
import io.bridarel.util.MyLog;
import io.bridarel.util.MyMemory;
import io.bridarel.util.internet.MyRequestCallback;
import io.bridarel.util.internet.MyRequestHelper;
import io.bridarel.util.internet.MyResponse;
import io.bridarel.util.internet.MyUrlConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The launcher: loads the project into MyMemory, then shows one of its modules (the one whose
 * header id is the "firstModuleHeaderId" extra, else the first one it can show).
 */
public class ProjectActivity extends BaseActivity {

    private static final int MENU_BACK = 1;
    private static final int MENU_FORWARD = 2;

    private Toolbar tb_main;
    private Toolbar toolbar;
    private View cpb_loading;

    private final Handler handler = new Handler();
    private final Runnable showLoading = new Runnable() {
        @Override
        public void run() {
            cpb_loading.setVisibility(View.VISIBLE);
        }
    };

    public ModuleFragment moduleFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project);
        tb_main = (Toolbar) findViewById(R.id.tb_main);
        cpb_loading = findViewById(R.id.cpb_loading);
        setToolbar(null);
        startLoading(0);
        sendRequest();
    }

    private void sendRequest() {
        Map<String, String> postPairs = new HashMap<String, String>();
        postPairs.put("pId", MyConfig.get(R.string.ck_project_id));

        new MyRequestHelper().setMyUrl(MyUrlConfig.getMyURL(MyUrlConfig.GET_PROJECT))
                .setPostPairs(postPairs)
                .request(new MyRequestCallback() {
                    @Override
                    public void onFailure(MyResponse myResponse, IOException e) {
                        stopLoading("Something went wrong.");
                    }

                    @Override
                    public void onSuccess(MyResponse myResponse, String responseString) {
                        MyJSONParse.asyncParse(responseString, ProjectObject.class, new MyJSONParseCallback() {
                            @Override
                            public void onParseFinished(Object o) {
                                ProjectObject projectObject = (ProjectObject) o;
                                MyMemory.setCurrentProjectId(projectObject.getProjectId());
                                MyMemory._setProjectContainerId(projectObject.getContainerId());
                                MyMemory.setModuleHeaders(projectObject.getModuleHeaders());
                                showFirstModule();
                            }
                        });
                    }
                });
    }

    private void showFirstModule() {
        ArrayList<ModuleHeader> moduleHeaders = MyMemory.getModuleHeaders();
        int firstModuleHeaderId = getIntent().getIntExtra("firstModuleHeaderId", 0);

        ModuleFragment firstModuleFragment = null;
        for (ModuleHeader moduleHeader : moduleHeaders) {
            if (firstModuleFragment == null && moduleHeader.getId() == firstModuleHeaderId) {
                firstModuleFragment = ModuleModel.getModuleFragment(moduleHeader);
            }
        }
        for (int i = 0; firstModuleFragment == null && i < moduleHeaders.size(); i++) {
            firstModuleFragment = ModuleModel.getModuleFragment(moduleHeaders.get(i));
        }

        if (firstModuleFragment == null) {
            stopLoading("Something went wrong.");
            return;
        }
        moduleFragment = firstModuleFragment;
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, moduleFragment).commitAllowingStateLoss();
    }

    /**
     * Shows the loading indicator after the given delay in milliseconds.
     */
    public void startLoading(int delay) {
        handler.removeCallbacks(showLoading);
        handler.postDelayed(showLoading, delay);
    }

    public void stopLoading() {
        handler.removeCallbacks(showLoading);
        cpb_loading.setVisibility(View.GONE);
    }

    public void stopLoading(String message) {
        stopLoading();
        MyLog.quickToast(message);
    }

    /**
     * Makes the toolbar the action bar; null means the activity's own.
     */
    public void setToolbar(Toolbar toolbar) {
        this.toolbar = (toolbar == null) ? tb_main : toolbar;
        setActionBar(this.toolbar);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        toolbar.setTitle(title);
    }

    public void setTitleTextColor(int color) {
        toolbar.setTitleTextColor(color);
    }

    public void setToolbarBackgroundColor(int color) {
        toolbar.setBackgroundColor(color);
    }

    /**
     * A web page with navigation on gets Back and Forward.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (moduleFragment instanceof WebViewFragment) {
            WebViewItem webViewItem = ((WebViewFragment) moduleFragment).getCurrentWebViewItem();
            if (webViewItem != null && "1".equals(webViewItem.getEnableNavigation())) {
                menu.add(Menu.NONE, MENU_BACK, Menu.NONE, "Back");
                menu.add(Menu.NONE, MENU_FORWARD, Menu.NONE, "Forward");
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (moduleFragment instanceof WebViewFragment) {
            WebView webView = ((WebViewFragment) moduleFragment).getCurrentWebViewItemWebView();
            if (webView != null && item.getItemId() == MENU_BACK) {
                webView.goBack();
                return true;
            } else if (webView != null && item.getItemId() == MENU_FORWARD) {
                webView.goForward();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }
}
