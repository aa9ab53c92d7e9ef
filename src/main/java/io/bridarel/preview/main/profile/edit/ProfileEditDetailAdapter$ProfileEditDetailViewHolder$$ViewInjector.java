/*
 * Binds the five child views of a profile-detail row into the matching fields of a
 * ProfileEditDetailViewHolder, and clears them again. inject looks up each id inside source
 * through the finder and casts the view to the field's declared type. reset sets the same five
 * fields to null. inject has to run before the holder reads any of these fields, and after reset
 * they stay null until inject runs again.
 */
package io.bridarel.preview.main.profile.edit;

import android.view.View;

import butterknife.ButterKnife;

import io.bridarel.preview.R;

public class ProfileEditDetailAdapter$ProfileEditDetailViewHolder$$ViewInjector<T extends ProfileEditDetailAdapter.ProfileEditDetailViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is not in the row layout, and the quoted text names the
    // field in that error. castView uses the same text if the view is not of the field's type.
    view = finder.findRequiredView(source, R.id.rl_container, "field 'rl_container'");
    target.rl_container = finder.castView(view, R.id.rl_container, "field 'rl_container'");
    view = finder.findRequiredView(source, R.id.rl_profile_detail_value_container, "field 'rl_profile_detail_value_container'");
    target.rl_profile_detail_value_container = finder.castView(view, R.id.rl_profile_detail_value_container, "field 'rl_profile_detail_value_container'");
    view = finder.findRequiredView(source, R.id.tv_profile_detail_label, "field 'tv_profile_detail_label'");
    target.tv_profile_detail_label = finder.castView(view, R.id.tv_profile_detail_label, "field 'tv_profile_detail_label'");
    view = finder.findRequiredView(source, R.id.iv_edit_icon, "field 'iv_edit_icon'");
    target.iv_edit_icon = finder.castView(view, R.id.iv_edit_icon, "field 'iv_edit_icon'");
    view = finder.findRequiredView(source, R.id.rl_edit_icon_container, "field 'rl_edit_icon_container'");
    target.rl_edit_icon_container = finder.castView(view, R.id.rl_edit_icon_container, "field 'rl_edit_icon_container'");
  }

  /**
   * Clears exactly the five fields that inject sets, so the holder stops referring to the row's
   * views.
   */
  @Override public void reset(T target) {
    target.rl_container = null;
    target.rl_profile_detail_value_container = null;
    target.tv_profile_detail_label = null;
    target.iv_edit_icon = null;
    target.rl_edit_icon_container = null;
  }
}
