/*
 * Binds the three views of a scanned-item row to its view holder. inject finds each required id in
 * the row view and casts it to the holder's field, and reset sets those fields to null.
 */
package io.bridarel.preview.project.module.qrscanner;

import android.view.View;

import butterknife.ButterKnife;

import io.bridarel.preview.R;

public class QrScannerScannedItemAdapter$QrScannerScannedItemViewHolder$$ViewInjector<T extends QrScannerScannedItemAdapter.QrScannerScannedItemViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so the row layout must contain all three ids.
    view = finder.findRequiredView(source, R.id.rl_root, "field 'rl_root'");
    target.rl_root = finder.castView(view, R.id.rl_root, "field 'rl_root'");
    view = finder.findRequiredView(source, R.id.iv_item_img, "field 'iv_item_img'");
    target.iv_item_img = finder.castView(view, R.id.iv_item_img, "field 'iv_item_img'");
    view = finder.findRequiredView(source, R.id.tv_item_name, "field 'tv_item_name'");
    target.tv_item_name = finder.castView(view, R.id.tv_item_name, "field 'tv_item_name'");
  }

  @Override public void reset(T target) {
    target.rl_root = null;
    target.iv_item_img = null;
    target.tv_item_name = null;
  }
}
