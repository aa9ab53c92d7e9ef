/*
 * Looks up each of SurveyActivity's fourteen view fields by id and assigns it, and reset nulls the
 * same fourteen. Every findRequiredView result goes through castView, which converts it to the
 * field's declared type, so a view of the wrong class in the layout fails at that field, with the
 * field name in the message. The fields are assigned directly, so SurveyActivity must not declare
 * them private, and T limits the target to SurveyActivity or a subclass.
 */
package io.bridarel.preview.project.module.survey;

import android.view.View;

import butterknife.ButterKnife;

import io.bridarel.preview.R;

/**
 * Binds the survey screen's three frames and their views. findRequiredView fails when an id is
 * absent from activity_survey.
 */
public class SurveyActivity$$ViewInjector<T extends SurveyActivity> implements ButterKnife.Injector<T> {
  /**
   * source is what the Finder searches for the ids; the last string in each call names the field
   * in the error raised when a lookup or cast fails.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // One local reused for every lookup; each value is cast on the next line before the following
    // lookup overwrites it.
    View view;
    // Lookups run in this order, so if one throws, the fields before it are already set and the
    // rest keep their old values.
    view = finder.findRequiredView(source, R.id.rl_initial_frame, "field 'rl_initial_frame'");
    target.rl_initial_frame = finder.castView(view, R.id.rl_initial_frame, "field 'rl_initial_frame'");
    view = finder.findRequiredView(source, R.id.rl_survey_frame, "field 'rl_survey_frame'");
    target.rl_survey_frame = finder.castView(view, R.id.rl_survey_frame, "field 'rl_survey_frame'");
    view = finder.findRequiredView(source, R.id.rl_final_frame, "field 'rl_final_frame'");
    target.rl_final_frame = finder.castView(view, R.id.rl_final_frame, "field 'rl_final_frame'");
    view = finder.findRequiredView(source, R.id.rl_main_container, "field 'rl_main_container'");
    target.rl_main_container = finder.castView(view, R.id.rl_main_container, "field 'rl_main_container'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_description, "field 'tv_description'");
    target.tv_description = finder.castView(view, R.id.tv_description, "field 'tv_description'");
    view = finder.findRequiredView(source, R.id.tv_preview_info, "field 'tv_preview_info'");
    target.tv_preview_info = finder.castView(view, R.id.tv_preview_info, "field 'tv_preview_info'");
    view = finder.findRequiredView(source, R.id.b_start, "field 'b_start'");
    target.b_start = finder.castView(view, R.id.b_start, "field 'b_start'");
    view = finder.findRequiredView(source, R.id.tv_progress, "field 'tv_progress'");
    target.tv_progress = finder.castView(view, R.id.tv_progress, "field 'tv_progress'");
    view = finder.findRequiredView(source, R.id.rcpb_progress, "field 'rcpb_progress'");
    target.rcpb_progress = finder.castView(view, R.id.rcpb_progress, "field 'rcpb_progress'");
    view = finder.findRequiredView(source, R.id.b_continue, "field 'b_continue'");
    target.b_continue = finder.castView(view, R.id.b_continue, "field 'b_continue'");
    view = finder.findRequiredView(source, R.id.tv_thank_you, "field 'tv_thank_you'");
    target.tv_thank_you = finder.castView(view, R.id.tv_thank_you, "field 'tv_thank_you'");
    view = finder.findRequiredView(source, R.id.tv_ending_message, "field 'tv_ending_message'");
    target.tv_ending_message = finder.castView(view, R.id.tv_ending_message, "field 'tv_ending_message'");
    view = finder.findRequiredView(source, R.id.b_finish, "field 'b_finish'");
    target.b_finish = finder.castView(view, R.id.b_finish, "field 'b_finish'");
  }

  /**
   * Clears the bound view references.
   */
  @Override public void reset(T target) {
    // Drops the references to the fourteen views that inject set; after this, any SurveyActivity
    // code that uses them gets null.
    target.rl_initial_frame = null;
    target.rl_survey_frame = null;
    target.rl_final_frame = null;
    target.rl_main_container = null;
    target.tv_name = null;
    target.tv_description = null;
    target.tv_preview_info = null;
    target.b_start = null;
    target.tv_progress = null;
    target.rcpb_progress = null;
    target.b_continue = null;
    target.tv_thank_you = null;
    target.tv_ending_message = null;
    target.b_finish = null;
  }
}
