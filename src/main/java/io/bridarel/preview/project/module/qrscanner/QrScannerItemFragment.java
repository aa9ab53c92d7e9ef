/*
 * Base class for QR scanner page fragments. onCreate rebuilds the item and module from Gson JSON
 * strings stored in the arguments under "qrScannerItemString" and "qrScannerModuleString". Both
 * fields are therefore set before onCreateView runs.
 */
package io.bridarel.preview.project.module.qrscanner;

import android.os.Bundle;
import android.view.View;

import com.google.gson.Gson;

import io.bridarel.preview.project.module.ModuleFragment;

public abstract class QrScannerItemFragment extends ModuleFragment {

    protected View rootView;

    public QrScannerModule qrScannerModule;
    public QrScannerItem qrScannerItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Requires arguments to be set, as newInstance of the link scanner page does.
        String qrScannerItemString = getArguments().getString("qrScannerItemString");
        String qrScannerModuleString = getArguments().getString("qrScannerModuleString");

        Gson gson = new Gson();
        qrScannerItem = gson.fromJson(qrScannerItemString, QrScannerItem.class);
        qrScannerModule = gson.fromJson(qrScannerModuleString, QrScannerModule.class);
    }

}
