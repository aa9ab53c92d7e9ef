/*
 * Turns the web view object's comma-separated names, links and navigation flags into one view
 * pager page per link, and builds a WebViewItemFragment for every page up front in the
 * constructor. getItem serves pages from that list. instantiateItem writes back whichever fragment
 * the pager actually attaches, so the list matches what is shown.
 */
package io.bridarel.preview.project.module.webview;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import io.bridarel.preview.project.ProjectActivity;

import java.util.ArrayList;

public class WebViewFragmentAdapter extends FragmentStatePagerAdapter {
    // Global variables
    ProjectActivity projectActivity;
    WebViewModule webViewModule;
    ArrayList<WebViewItem> webViewItems = new ArrayList<WebViewItem>();
    ArrayList<WebViewItemFragment> webViewItemFragments = new ArrayList<WebViewItemFragment>();

    public WebViewFragmentAdapter(ProjectActivity projectActivity, FragmentManager fragmentManager, WebViewModule webViewModule) {
        super(fragmentManager);
        this.webViewModule = webViewModule;
        this.projectActivity = projectActivity;

        String[] names = webViewModule.getWebViewObject().getNames().split(",");
        String[] links = webViewModule.getWebViewObject().getLinks().split(",");
        String[] enableNavigation = webViewModule.getWebViewObject().getEnableNavigation().split(",");

        // The number of links sets the page count, and a missing name or flag becomes an empty
        // string; links a,b,c with names X,Y give a third page with an empty title. String.split
        // drops trailing empty strings, so a value ending in commas yields fewer entries.
        for(int i = 0; i < links.length; i++) {
            WebViewItem webViewItem = new WebViewItem();
            webViewItem.setLink(links[i]);
            String name = "";

            if(i < names.length && names[i] != null) {
                name = names[i];
            }

            webViewItem.setName(name);

            String enableNavigationI = "";

            if(i < enableNavigation.length && enableNavigation[i] != null) {
                enableNavigationI = enableNavigation[i];
            }

            webViewItem.setEnableNavigation(enableNavigationI);
            webViewItems.add(webViewItem);
        }

        for(WebViewItem w : webViewItems) {
            webViewItemFragments.add(WebViewItemFragment.newInstance(w));
        }
    }

    @Override
    public WebViewItemFragment getItem(int i) {
        return webViewItemFragments.get(i);
    }

    @Override
    public WebViewItemFragment instantiateItem(ViewGroup container, int position) {
        // After a restore the pager reuses the pages it kept, so the list follows those.
        WebViewItemFragment webViewItemFragment = (WebViewItemFragment) super.instantiateItem(container, position);
        // Without this, getItem could return a new fragment that was never attached while the
        // pager shows the restored one, and a lookup of the current page would get the wrong
        // fragment.
        webViewItemFragments.set(position, webViewItemFragment);
        return webViewItemFragment;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public int getCount() {
        // Equals the number of links, because the constructor makes one item per link.
        return webViewItems.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return webViewItems.get(position).getName();
    }
}
