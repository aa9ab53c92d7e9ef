package io.bridarel.preview.project.module.qrscanner;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dlazaro66.qrcodereaderview.QRCodeReaderView;

import io.bridarel.preview.R;

/**
 * Binds the seven views of the link scanner page by id. Each findRequiredView fails when the
 * layout lacks that id.
 */
public class QrScannerLinkScannerItemFragment$$ViewInjector<T extends QrScannerLinkScannerItemFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.qrrv_main, "field 'qrrv_main'");
    target.qrrv_main = (QRCodeReaderView) finder.castView(view, R.id.qrrv_main, "field 'qrrv_main'");
    view = (View) finder.findRequiredView(source, R.id.rv_qr_scanned_items, "field 'rv_qr_scanned_items'");
    target.rv_qr_scanned_items = (RecyclerView) finder.castView(view, R.id.rv_qr_scanned_items, "field 'rv_qr_scanned_items'");
    view = (View) finder.findRequiredView(source, R.id.tv_header, "field 'tv_header'");
    target.tv_header = (TextView) finder.castView(view, R.id.tv_header, "field 'tv_header'");
    view = (View) finder.findRequiredView(source, R.id.tv_subheader, "field 'tv_subheader'");
    target.tv_subheader = (TextView) finder.castView(view, R.id.tv_subheader, "field 'tv_subheader'");
    view = (View) finder.findRequiredView(source, R.id.rl_qr_scanned_items, "field 'rl_qr_scanned_items'");
    target.rl_qr_scanned_items = (RelativeLayout) finder.castView(view, R.id.rl_qr_scanned_items, "field 'rl_qr_scanned_items'");
    view = (View) finder.findRequiredView(source, R.id.rl_text_container, "field 'rl_text_container'");
    target.rl_text_container = (RelativeLayout) finder.castView(view, R.id.rl_text_container, "field 'rl_text_container'");
    // v_flash is used as a plain View, so it needs no cast.
    view = (View) finder.findRequiredView(source, R.id.v_flash, "field 'v_flash'");
    target.v_flash = view;
  }

  /**
   * Nulls every bound view so none is held after unbinding.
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
