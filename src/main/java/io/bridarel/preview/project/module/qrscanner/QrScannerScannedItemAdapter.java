/*
 * Lists scanned QR items in a RecyclerView, one row per item, showing its text beside a fixed link
 * icon. The adapter holds the list by reference and swaps it through setScannedItems, after which
 * the caller must call notifyDataSetChanged, as the link scanner page does. Tapping a row opens
 * the item's text as a link through MyLinkHelper. The nested view holder binds its views and sets
 * the font, text color and ripple once, when it is created.
 */
package io.bridarel.preview.project.module.qrscanner;

import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import io.bridarel.preview.R;
import io.bridarel.util.MyImageParser;
import io.bridarel.util.MyMiscUtil;
import io.bridarel.util.MyTheme;
import io.bridarel.util.link.MyLinkHelper;

import java.util.ArrayList;

public class QrScannerScannedItemAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The constructor replaces this initial list with its argument.
     */
    ArrayList<QrScannerScannedItem> scannedItems = new ArrayList<>();

    public QrScannerScannedItemAdapter(ArrayList<QrScannerScannedItem> scannedItems) {
        this.scannedItems = scannedItems;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_qr_scanner_scanned_item, parent, false);

        return new QrScannerScannedItemViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates this holder type.
        final QrScannerScannedItem scannedItem = scannedItems.get(position);
        QrScannerScannedItemViewHolder qrHolder = (QrScannerScannedItemViewHolder) holder;

        qrHolder.tv_item_name.setText(scannedItem.getText());

        // Every row gets the same icon path, passed to MyImageParser unchanged.
        MyImageParser.urlToImageView("public://core/library/materialdesignicons/content/2x_web/ic_link_black_36dp.png", qrHolder.iv_item_img);

        // A new listener is set on each bind and captures this position's item, so a recycled row
        // opens the link it currently shows.
        qrHolder.rl_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyLinkHelper.goToLink(scannedItem.getText());
            }
        });

    }

    @Override
    public int getItemCount() {
        return scannedItems.size();
    }

    public ArrayList<QrScannerScannedItem> getScannedItems() {
        return scannedItems;
    }

    public void setScannedItems(ArrayList<QrScannerScannedItem> scannedItems) {
        // Keeps the reference without copying, so later changes to that list appear on the next
        // bind.
        this.scannedItems = scannedItems;
    }

    public static class QrScannerScannedItemViewHolder extends RecyclerView.ViewHolder{

        @InjectView(R.id.rl_root) RelativeLayout rl_root;
        @InjectView(R.id.iv_item_img) ImageView iv_item_img;
        @InjectView(R.id.tv_item_name) TextView tv_item_name;


        public QrScannerScannedItemViewHolder(View rootView) {
            super(rootView);
            ButterKnife.inject(this, rootView);

            Typeface tf_medium = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_MEDIUM);
            tv_item_name.setTypeface(tf_medium);
            // Black text with alpha 87, set once per holder rather than on each bind.
            tv_item_name.setTextColor(MyMiscUtil.getColorWithAlpha("#000000", 87));

            rl_root.setClickable(true);
            MyMiscUtil.applyRippleEffect(rl_root);
        }
    }
}
