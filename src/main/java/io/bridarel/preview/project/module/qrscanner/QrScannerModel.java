/*
 * Static helpers shared by the QR scanner classes. They parse the frame list from the config, map
 * a frame id to its page fragment, and create, append and read scanned items, whose list is stored
 * through MyMemory.
 */
package io.bridarel.preview.project.module.qrscanner;

import io.bridarel.util.MyMemory;

import java.util.ArrayList;
import java.util.Date;

public class QrScannerModel {

    public static String[] getFrames(QrScannerObject qrScannerObject){
        // Splits on commas without trimming, so "link_scanner, other" yields " other" with a
        // leading space. The "frames" value must be a String.
        return ((String) qrScannerObject.getConfigValues().get("frames")).split(",");
    }

    public static final String FRAME_LINK_SCANNER = "link_scanner";

    public static QrScannerItemFragment getQrScannerItemFragment(QrScannerItem qrScannerItem, QrScannerModule qrScannerModule){
        //Prepare the correct fragment
        if(qrScannerItem.getFrameId().equals(FRAME_LINK_SCANNER)){
            return QrScannerLinkScannerItemFragment.newInstance(qrScannerItem, qrScannerModule);
        } else {
            return null;
        }
    }

    public static QrScannerScannedItem createQrScannerScannedItem(String scannedQrString){
        QrScannerScannedItem qrScannerScannedItem = new QrScannerScannedItem();
        qrScannerScannedItem.setText(scannedQrString);
        // Each item records its text and the time it was created.
        qrScannerScannedItem.setTimestamp(new Date());
        return qrScannerScannedItem;
    }

    /**
     * Reads the current list, adds the new item at the end, and writes the whole list back through
     * MyMemory.
     */
    public static void addScannedItem(QrScannerScannedItem qrScannerScannedItem){
        ArrayList<QrScannerScannedItem> qrScannerScannedItems = getScannedItems();
        qrScannerScannedItems.add(qrScannerScannedItem);
        MyMemory.setQrScannerScannedItems(qrScannerScannedItems);
    }

    public static ArrayList<QrScannerScannedItem> getScannedItems(){
        return MyMemory.getQrScannerScannedItems();
    }

}
