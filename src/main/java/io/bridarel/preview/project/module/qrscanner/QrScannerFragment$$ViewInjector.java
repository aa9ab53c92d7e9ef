/*
 * Binds the three views that QrScannerFragment marks with @InjectView. inject looks up each id in
 * the source, casts the view to the field's type and stores it on the target. reset sets the same
 * fields back to null.
 */
package io.bridarel.preview.project.module.qrscanner;

import android.view.View;

import butterknife.ButterKnife;

import io.bridarel.preview.R;

public class QrScannerFragment$$ViewInjector<T extends QrScannerFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // This lookup is required, so the layout passed as source must contain this id and the two
    // below.
    view = finder.findRequiredView(source, R.id.rl_root, "field 'rl_root'");
    target.rl_root = finder.castView(view, R.id.rl_root, "field 'rl_root'");
    view = finder.findRequiredView(source, R.id.psts_main, "field 'psts_main'");
    target.psts_main = finder.castView(view, R.id.psts_main, "field 'psts_main'");
    view = finder.findRequiredView(source, R.id.nsvp_main, "field 'nsvp_main'");
    target.nsvp_main = finder.castView(view, R.id.nsvp_main, "field 'nsvp_main'");
  }

  @Override public void reset(T target) {
    target.rl_root = null;
    target.psts_main = null;
    target.nsvp_main = null;
  }
}
