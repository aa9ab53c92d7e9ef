/*
 * Shows a live QR camera view above a list of every link scanned so far, under a header and
 * subheader taken from the module config. onCreateView inflates the layout, then init binds the
 * views, applies colors and fonts, fills the list from QrScannerModel's stored items and registers
 * the scan listener. Each accepted scan flashes an overlay, appends the text to the stored items
 * and refreshes the list. Further reads are then ignored for five seconds.
 */
package io.bridarel.preview.project.module.qrscanner;

import android.graphics.Color;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dlazaro66.qrcodereaderview.QRCodeReaderView;
import com.google.gson.Gson;

import io.bridarel.preview.R;
import io.bridarel.util.MyMiscUtil;
import io.bridarel.util.MyTheme;

import java.util.ArrayList;

public class QrScannerLinkScannerItemFragment extends QrScannerItemFragment {

    @InjectView(R.id.qrrv_main) QRCodeReaderView qrrv_main;
    @InjectView(R.id.rv_qr_scanned_items) RecyclerView rv_qr_scanned_items;
    @InjectView(R.id.tv_header) TextView tv_header;
    @InjectView(R.id.tv_subheader) TextView tv_subheader;

    @InjectView(R.id.rl_qr_scanned_items) RelativeLayout rl_qr_scanned_items;
    @InjectView(R.id.rl_text_container) RelativeLayout rl_text_container;

    @InjectView(R.id.v_flash) View v_flash;


    /**
     * Starts with an empty list; initContent replaces it with the stored items.
     */
    QrScannerScannedItemAdapter qrScannerScannedItemAdapter = new QrScannerScannedItemAdapter(new ArrayList<QrScannerScannedItem>());

    /**
     * Set when a scan is accepted and cleared 5000 ms later; while it is true, reads are dropped,
     * so a code held in view is not added again and again.
     */
    Boolean qrScannerLocked = false;

    /**
     * The order matters: views must be bound before initThematic and initContent touch them.
     */
    protected void init(){
        ButterKnife.inject(this, rootView);

        initThematic();
        initContent();

        initQrScanner();

    }

    protected void initThematic(){
        tv_header.setTextColor(MyMiscUtil.getColorWithAlpha(qrScannerModule.getHeader().getTextColor(), 87));
        tv_subheader.setTextColor(MyMiscUtil.getColorWithAlpha(qrScannerModule.getHeader().getTextColor(), 54));

        // Color.parseColor throws on a malformed color, so the header's background color must be
        // well formed.
        rl_text_container.setBackgroundColor(Color.parseColor(qrScannerModule.getHeader().getBgColor()));
        rl_qr_scanned_items.setBackgroundColor(Color.WHITE);


        tv_header.setTypeface(MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_MEDIUM));
        tv_subheader.setTypeface(MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE));

    }

    protected void initContent(){
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rv_qr_scanned_items.setLayoutManager(layoutManager);
        rv_qr_scanned_items.setHasFixedSize(true);

        // The config values are cast to CharSequence, so each key must hold a string-like value or
        // a ClassCastException is thrown.
        tv_header.setText((CharSequence) qrScannerModule.getQrScannerObject().getConfigValues().get("link_scanner_header"));
        tv_subheader.setText((CharSequence) qrScannerModule.getQrScannerObject().getConfigValues().get("link_scanner_subheader"));

        // The adapter keeps the list object that QrScannerModel returns from MyMemory.
        qrScannerScannedItemAdapter.setScannedItems(QrScannerModel.getScannedItems());
        rv_qr_scanned_items.setAdapter(qrScannerScannedItemAdapter);
    }

    protected void initQrScanner(){
        qrrv_main.setOnQRCodeReadListener(new QRCodeReaderView.OnQRCodeReadListener() {
            @Override
            public void onQRCodeRead(String text, PointF[] points) {

                // Only reads that arrive while unlocked are handled. For example, a code seen at 0
                // s and again at 3 s is added once, and a read at 6 s is added again.
                if(qrScannerLocked == false){
                    qrScannerLocked = true;
                    flash();
                    addScannedQrItem(text);

                    // new Handler() is tied to the calling thread's looper, so the unlock runs on
                    // that same thread after 5000 ms.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            qrScannerLocked = false;
                        }
                    }, 5000);
                }



            }
        });
    }

    /**
     * Stores the new item through QrScannerModel, then gives the adapter a freshly read list and
     * redraws it; notifyDataSetChanged rebinds every row.
     */
    protected void addScannedQrItem(String scannedQrString){

        QrScannerModel.addScannedItem(QrScannerModel.createQrScannerScannedItem(scannedQrString));
        qrScannerScannedItemAdapter.setScannedItems(QrScannerModel.getScannedItems());
        qrScannerScannedItemAdapter.notifyDataSetChanged();

    }

    /**
     * Makes v_flash visible and fades it from opaque to transparent over 500 ms, hiding it again
     * when the fade ends.
     */
    protected void flash() {

        AlphaAnimation fade = new AlphaAnimation(1.0f, 0.0f);
        fade.setDuration(500);
        v_flash.setVisibility(View.VISIBLE);
        fade.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // INVISIBLE keeps the overlay's layout space, so the page does not shift after
                // each flash.
                v_flash.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        v_flash.startAnimation(fade);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_qr_scanner_link_scanner, container, false);

        init();

        return rootView;
    }

    /**
     * Encodes both objects with Gson under the argument keys that QrScannerItemFragment.onCreate
     * reads back.
     */
    public static QrScannerLinkScannerItemFragment newInstance(QrScannerItem item, QrScannerModule qrScannerModule) {
        QrScannerLinkScannerItemFragment fragment = new QrScannerLinkScannerItemFragment();

        Bundle args = new Bundle();

        Gson gson = new Gson();
        String qrScannerItemString = gson.toJson(item, QrScannerItem.class);
        String qrScannerModuleString = gson.toJson(qrScannerModule, QrScannerModule.class);
        args.putString("qrScannerItemString", qrScannerItemString);
        args.putString("qrScannerModuleString", qrScannerModuleString);

        fragment.setArguments(args);
        return fragment;
    }

}
