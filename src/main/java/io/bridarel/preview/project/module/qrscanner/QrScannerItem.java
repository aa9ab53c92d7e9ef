/*
 * Holds one QR scanner frame's id and name as plain strings, with a getter and a setter for each.
 */
package io.bridarel.preview.project.module.qrscanner;

public class QrScannerItem {

    private String frameId;
    private String name;

    public String getFrameId() {
        return frameId;
    }

    public void setFrameId(String frameId) {
        this.frameId = frameId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
