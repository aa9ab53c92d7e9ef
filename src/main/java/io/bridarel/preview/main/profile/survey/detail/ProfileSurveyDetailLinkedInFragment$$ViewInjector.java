/*
 * Binds the views of the LinkedIn survey fragment's layout into that fragment's fields, and clears
 * them again. `inject` looks up each view by its resource id inside `source`, casts it to the type
 * of the field and assigns it. `reset` nulls the same fields so the fragment no longer holds on to
 * the views. `inject` has to run after the layout is inflated and before any of these fields is
 * read, and `reset` has to cover the same fields that `inject` fills.
 */
package io.bridarel.preview.main.profile.survey.detail;

import android.view.View;

import butterknife.ButterKnife;

import io.bridarel.preview.R;

public class ProfileSurveyDetailLinkedInFragment$$ViewInjector<T extends ProfileSurveyDetailLinkedInFragment> implements ButterKnife.Injector<T> {
	/**
	 * Each lookup is a pair of calls: `findRequiredView` fetches the view by id, and `castView`
	 * turns it into the field's declared type. The quoted description names the field in the error
	 * ButterKnife raises when the view is absent or of the wrong type. So a missing or retyped
	 * layout element fails here, during injection, rather than later as a null field.
	 */
	@Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		// Reused as scratch for every lookup before it goes into the typed field.
		View view;
		// A required lookup means the layout must contain every one of these ids, including the
		// WebView and close button that are only shown during sign-in.
		view = finder.findRequiredView(source, R.id.tv_header, "field 'tv_header'");
		target.tv_header = finder.castView(view, R.id.tv_header, "field 'tv_header'");
		view = finder.findRequiredView(source, R.id.tv_subheader, "field 'tv_subheader'");
		target.tv_subheader = finder.castView(view, R.id.tv_subheader, "field 'tv_subheader'");
		view = finder.findRequiredView(source, R.id.fab_continue, "field 'fab_continue'");
		target.fab_continue = finder.castView(view, R.id.fab_continue, "field 'fab_continue'");
		view = finder.findRequiredView(source, R.id.cpb_loading, "field 'cpb_loading'");
		target.cpb_loading = finder.castView(view, R.id.cpb_loading, "field 'cpb_loading'");
		view = finder.findRequiredView(source, R.id.rl_linkedin_button_container, "field 'rl_linkedin_button_container'");
		target.rl_linkedin_button_container = finder.castView(view, R.id.rl_linkedin_button_container, "field 'rl_linkedin_button_container'");
		view = finder.findRequiredView(source, R.id.rl_linkedin_button_sign_in, "field 'rl_linkedin_button_sign_in'");
		target.rl_linkedin_button_sign_in = finder.castView(view, R.id.rl_linkedin_button_sign_in, "field 'rl_linkedin_button_sign_in'");
		view = finder.findRequiredView(source, R.id.iv_linkedin_signin, "field 'iv_linkedin_signin'");
		target.iv_linkedin_signin = finder.castView(view, R.id.iv_linkedin_signin, "field 'iv_linkedin_signin'");
		view = finder.findRequiredView(source, R.id.tv_linkedin_signin, "field 'tv_linkedin_signin'");
		target.tv_linkedin_signin = finder.castView(view, R.id.tv_linkedin_signin, "field 'tv_linkedin_signin'");
		view = finder.findRequiredView(source, R.id.rl_linkedin_button_sign_in_complete, "field 'rl_linkedin_button_sign_in_complete'");
		target.rl_linkedin_button_sign_in_complete = finder.castView(view, R.id.rl_linkedin_button_sign_in_complete, "field 'rl_linkedin_button_sign_in_complete'");
		view = finder.findRequiredView(source, R.id.iv_linkedin_sign_in_complete, "field 'iv_linkedin_sign_in_complete'");
		target.iv_linkedin_sign_in_complete = finder.castView(view, R.id.iv_linkedin_sign_in_complete, "field 'iv_linkedin_sign_in_complete'");
		view = finder.findRequiredView(source, R.id.rl_linkedin_button_loading, "field 'rl_linkedin_button_loading'");
		target.rl_linkedin_button_loading = finder.castView(view, R.id.rl_linkedin_button_loading, "field 'rl_linkedin_button_loading'");
		view = finder.findRequiredView(source, R.id.cpb_loading_linkedin, "field 'cpb_loading_linkedin'");
		target.cpb_loading_linkedin = finder.castView(view, R.id.cpb_loading_linkedin, "field 'cpb_loading_linkedin'");
		// The WebView is bound like any other view; the fragment shows it only while the LinkedIn
		// sign-in page is open.
		view = finder.findRequiredView(source, R.id.wv_linkedin_sign_in, "field 'wv_linkedin_sign_in'");
		target.wv_linkedin_sign_in = finder.castView(view, R.id.wv_linkedin_sign_in, "field 'wv_linkedin_sign_in'");
		view = finder.findRequiredView(source, R.id.rl_wv_linkedin_sign_in_container, "field 'rl_wv_linkedin_sign_in_container'");
		target.rl_wv_linkedin_sign_in_container = finder.castView(view, R.id.rl_wv_linkedin_sign_in_container, "field 'rl_wv_linkedin_sign_in_container'");
		view = finder.findRequiredView(source, R.id.ib_wv_close, "field 'ib_wv_close'");
		target.ib_wv_close = finder.castView(view, R.id.ib_wv_close, "field 'ib_wv_close'");
	}

	/**
	 * Sets every field that `inject` filled back to null, one for one. A field added to `inject`
	 * needs a matching line here or its view stays referenced.
	 */
	@Override public void reset(T target) {
		target.tv_header = null;
		target.tv_subheader = null;
		target.fab_continue = null;
		target.cpb_loading = null;
		target.rl_linkedin_button_container = null;
		target.rl_linkedin_button_sign_in = null;
		target.iv_linkedin_signin = null;
		target.tv_linkedin_signin = null;
		target.rl_linkedin_button_sign_in_complete = null;
		target.iv_linkedin_sign_in_complete = null;
		target.rl_linkedin_button_loading = null;
		target.cpb_loading_linkedin = null;
		target.wv_linkedin_sign_in = null;
		target.rl_wv_linkedin_sign_in_container = null;
		target.ib_wv_close = null;
	}
}
