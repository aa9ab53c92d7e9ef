/*
 * Holds one web page's link, name and enableNavigation as plain strings, each with a getter and
 * setter; enableNavigation is kept as a String, not parsed to a boolean.
 */
package io.bridarel.preview.project.module.webview;

public class WebViewItem {

    private String link;
    private String name;
    private String enableNavigation;

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEnableNavigation() {
        return enableNavigation;
    }

    public void setEnableNavigation(String enableNavigation) {
        this.enableNavigation = enableNavigation;
    }
}
