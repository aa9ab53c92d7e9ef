/*
 * Binds the WebView with id wv_main to the fragment's field and fails with an exception if that
 * view is absent; reset clears the field to null.
 */
package io.bridarel.preview.project.module.webview;

import android.view.View;

import butterknife.ButterKnife;

import io.bridarel.preview.R;

public class WebViewItemFragment$$ViewInjector<T extends WebViewItemFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wv_main, "field 'wv_main'");
    target.wv_main = finder.castView(view, R.id.wv_main, "field 'wv_main'");
  }

  @Override public void reset(T target) {
    target.wv_main = null;
  }
}
