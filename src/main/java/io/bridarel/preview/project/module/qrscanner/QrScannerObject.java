package io.bridarel.preview.project.module.qrscanner;

import java.util.Map;

/**
 * GET_QR_SCANNER's reply: the module's config values ("frames", a comma list of frame ids, and
 * each frame's texts).
 */
public class QrScannerObject {

    private Map<String, Object> configValues;

    public Map<String, Object> getConfigValues() {
        return configValues;
    }

    public void setConfigValues(Map<String, Object> configValues) {
        this.configValues = configValues;
    }
}
