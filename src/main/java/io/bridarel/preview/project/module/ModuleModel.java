package io.bridarel.preview.project.module;

import io.bridarel.core.ModuleHeader;
import io.bridarel.preview.project.module.qrscanner.QrScannerFragment;
import io.bridarel.preview.project.module.webview.WebViewFragment;
import io.bridarel.util.MyMemory;

public class ModuleModel {

    // Module header ids (the module's kind) that ProjectActivity shows.
    public static final int MODULE_QR_SCANNER = 10;
    public static final int MODULE_WEB_VIEW = 11;

    /**
     * The fragment that shows this module, or null for a kind ProjectActivity doesn't show.
     */
    public static ModuleFragment getModuleFragment(ModuleHeader moduleHeader) {
        switch (moduleHeader.getId()) {
            case MODULE_QR_SCANNER:
                return QrScannerFragment.newInstance(moduleHeader);
            case MODULE_WEB_VIEW:
                return WebViewFragment.newInstance(moduleHeader);
            default:
                return null;
        }
    }

    /**
     * The stored module header with this pmId, or null when the project has none.
     */
    public static ModuleHeader getModuleHeaderFromPmId(int pmId) {
        for (ModuleHeader moduleHeader : MyMemory.getModuleHeaders()) {
            if (moduleHeader.getPmId() == pmId) {
                return moduleHeader;
            }
        }
        return null;
    }
}
