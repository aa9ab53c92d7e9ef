/*
 * Pairs a module's ModuleHeader with its QrScannerObject, the GET_QR_SCANNER reply; both start
 * null and change only through the setters, which check nothing.
 */
package io.bridarel.preview.project.module.qrscanner;

import io.bridarel.core.ModuleHeader;

public class QrScannerModule {

    private ModuleHeader header;
    private QrScannerObject qrScannerObject;

    public ModuleHeader getHeader() {
        return header;
    }

    public void setHeader(ModuleHeader header) {
        this.header = header;
    }

    public QrScannerObject getQrScannerObject() {
        return qrScannerObject;
    }

    public void setQrScannerObject(QrScannerObject qrScannerObject) {
        this.qrScannerObject = qrScannerObject;
    }
}
