package io.bridarel.preview.project.module.qrscanner;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.astuetz.PagerSlidingTabStrip;

import io.bridarel.preview.R;

/**
 * Binds rl_root, psts_main and nsvp_main by id. findRequiredView fails when the layout lacks an
 * id.
 */
public class QrScannerFragment$$ViewInjector<T extends QrScannerFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.rl_root, "field 'rl_root'");
    target.rl_root = (RelativeLayout) finder.castView(view, R.id.rl_root, "field 'rl_root'");
    view = (View) finder.findRequiredView(source, R.id.psts_main, "field 'psts_main'");
    target.psts_main = (PagerSlidingTabStrip) finder.castView(view, R.id.psts_main, "field 'psts_main'");
    view = (View) finder.findRequiredView(source, R.id.nsvp_main, "field 'nsvp_main'");
    target.nsvp_main = (ViewPager) finder.castView(view, R.id.nsvp_main, "field 'nsvp_main'");
  }

  /**
   * Clearing the fields stops the fragment from holding views after unbinding.
   */
  @Override public void reset(T target) {
    target.rl_root = null;
    target.psts_main = null;
    target.nsvp_main = null;
  }
}
