/*
 * Binds the seven views of the link scanner page. inject finds each required id in the source and
 * assigns the view to the target's field, casting all of them except v_flash, which stays a plain
 * View. reset sets every one of those fields to null.
 */
package io.bridarel.preview.project.module.qrscanner;

import android.view.View;

import butterknife.ButterKnife;

import io.bridarel.preview.R;

public class QrScannerLinkScannerItemFragment$$ViewInjector<T extends QrScannerLinkScannerItemFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so inject succeeds only if the layout defines this id and all six
    // below.
    view = finder.findRequiredView(source, R.id.qrrv_main, "field 'qrrv_main'");
    target.qrrv_main = finder.castView(view, R.id.qrrv_main, "field 'qrrv_main'");
    view = finder.findRequiredView(source, R.id.rv_qr_scanned_items, "field 'rv_qr_scanned_items'");
    target.rv_qr_scanned_items = finder.castView(view, R.id.rv_qr_scanned_items, "field 'rv_qr_scanned_items'");
    view = finder.findRequiredView(source, R.id.tv_header, "field 'tv_header'");
    target.tv_header = finder.castView(view, R.id.tv_header, "field 'tv_header'");
    view = finder.findRequiredView(source, R.id.tv_subheader, "field 'tv_subheader'");
    target.tv_subheader = finder.castView(view, R.id.tv_subheader, "field 'tv_subheader'");
    view = finder.findRequiredView(source, R.id.rl_qr_scanned_items, "field 'rl_qr_scanned_items'");
    target.rl_qr_scanned_items = finder.castView(view, R.id.rl_qr_scanned_items, "field 'rl_qr_scanned_items'");
    view = finder.findRequiredView(source, R.id.rl_text_container, "field 'rl_text_container'");
    target.rl_text_container = finder.castView(view, R.id.rl_text_container, "field 'rl_text_container'");
    // No cast is needed here because the target field is declared as View.
    view = finder.findRequiredView(source, R.id.v_flash, "field 'v_flash'");
    target.v_flash = view;
  }

  /**
   * Exactly undoes inject by setting the same seven fields back to null.
   */
  @Override public void reset(T target) {
    target.qrrv_main = null;
    target.rv_qr_scanned_items = null;
    target.tv_header = null;
    target.tv_subheader = null;
    target.rl_qr_scanned_items = null;
    target.rl_text_container = null;
    target.v_flash = null;
  }
}
