/*
 * Pairs a module's ModuleHeader with its WebViewObject, the GET_WEB_VIEW reply; both start null
 * and change only through the setters, which check nothing.
 */
package io.bridarel.preview.project.module.webview;

import io.bridarel.core.ModuleHeader;

public class WebViewModule {

    private ModuleHeader header;
    private WebViewObject webViewObject;

    public ModuleHeader getHeader() {
        return header;
    }

    public void setHeader(ModuleHeader header) {
        this.header = header;
    }

    public WebViewObject getWebViewObject() {
        return webViewObject;
    }

    public void setWebViewObject(WebViewObject webViewObject) {
        this.webViewObject = webViewObject;
    }
}
