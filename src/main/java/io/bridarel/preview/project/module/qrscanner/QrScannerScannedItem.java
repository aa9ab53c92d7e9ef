/*
 * Holds a scanned text and its timestamp, each with a getter and setter; setTimestamp keeps the
 * given Date object itself.
 */
package io.bridarel.preview.project.module.qrscanner;

import java.util.Date;

public class QrScannerScannedItem {

    private String text;
    private Date timestamp;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Date getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }
}
