/*
 * Binds five views of ProfileSurveyDetailCheckboxFragment to its fields through ButterKnife.
 * inject looks up each id in the source view and casts it to the field's type, failing if any
 * required view is missing. reset nulls the same fields again. The fragment calls
 * ButterKnife.inject with its root view before touching any of these views.
 */
package io.bridarel.preview.main.profile.survey.detail;

import android.view.View;

import butterknife.ButterKnife;

import io.bridarel.preview.R;

public class ProfileSurveyDetailCheckboxFragment$$ViewInjector<T extends ProfileSurveyDetailCheckboxFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_header, "field 'tv_header'");
    target.tv_header = finder.castView(view, R.id.tv_header, "field 'tv_header'");
    view = finder.findRequiredView(source, R.id.tv_subheader, "field 'tv_subheader'");
    target.tv_subheader = finder.castView(view, R.id.tv_subheader, "field 'tv_subheader'");
    view = finder.findRequiredView(source, R.id.fab_continue, "field 'fab_continue'");
    target.fab_continue = finder.castView(view, R.id.fab_continue, "field 'fab_continue'");
    view = finder.findRequiredView(source, R.id.rv_answers, "field 'rv_answers'");
    target.rv_answers = finder.castView(view, R.id.rv_answers, "field 'rv_answers'");
    view = finder.findRequiredView(source, R.id.cpb_loading, "field 'cpb_loading'");
    target.cpb_loading = finder.castView(view, R.id.cpb_loading, "field 'cpb_loading'");
  }

  /**
   * Drops the view references that inject set, so the fragment keeps none of them afterwards.
   */
  @Override public void reset(T target) {
    target.tv_header = null;
    target.tv_subheader = null;
    target.fab_continue = null;
    target.rv_answers = null;
    target.cpb_loading = null;
  }
}
