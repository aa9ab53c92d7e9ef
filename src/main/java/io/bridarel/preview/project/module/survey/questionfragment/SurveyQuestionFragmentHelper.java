/*
 * Maps pmsqhId 1 to a radio page, 2 to a checkbox page and 3 to an open response page, each
 * carrying the question in its arguments.
 */
package io.bridarel.preview.project.module.survey.questionfragment;

import io.bridarel.preview.project.module.survey.SurveyQuestion;

/**
 * Picks the page for a question by its type (pmsqhId).
 */
public class SurveyQuestionFragmentHelper {

    /**
     * Any other type, 0 included, returns null, so the caller must check before adding the page.
     */
    public static SurveyQuestionFragment getFragmentForQuestion(SurveyQuestion surveyQuestion) {
        switch (surveyQuestion.getPmsqhId()) {
            case 1:
                return CheckboxOrRadioQuestionFragment.newInstance(surveyQuestion, true);
            case 2:
                return CheckboxOrRadioQuestionFragment.newInstance(surveyQuestion, false);
            case 3:
                return SurveyQuestionFragment.withQuestion(new OpenResponseQuestionFragment(), surveyQuestion);
            default:
                return null;
        }
    }
}
