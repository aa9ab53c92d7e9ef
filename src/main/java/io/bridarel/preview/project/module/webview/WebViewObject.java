/*
 * Keeps the three lists as raw strings; nothing here splits them or checks that they have the same
 * length, so entry i of names matches entry i of links and enableNavigation only by position.
 */
package io.bridarel.preview.project.module.webview;

/**
 * GET_WEB_VIEW's reply: parallel comma-separated lists, one entry per page (enableNavigation "1"
 * turns Back/Forward on).
 */
public class WebViewObject {

    private String names;
    private String links;
    private String enableNavigation;

    public String getNames() {
        return names;
    }

    public void setNames(String names) {
        this.names = names;
    }

    public String getLinks() {
        return links;
    }

    public void setLinks(String links) {
        this.links = links;
    }

    public String getEnableNavigation() {
        return enableNavigation;
    }

    public void setEnableNavigation(String enableNavigation) {
        this.enableNavigation = enableNavigation;
    }
}
