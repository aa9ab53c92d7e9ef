package io.bridarel.preview.project.module.survey.questionfragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.fasterxml.jackson.databind.ObjectMapper;

import io.bridarel.preview.project.module.survey.SurveyActivity;
import io.bridarel.preview.project.module.survey.SurveyAnswer;
import io.bridarel.preview.project.module.survey.SurveyQuestion;

/**
 * One question page of SurveyActivity. The question comes as JSON in the arguments; the page
 * keeps the answer given so far, which SurveyActivity reads when Continue is pressed.
 */
public abstract class SurveyQuestionFragment extends Fragment {

    SurveyQuestion surveyQuestion;

    /**
     * Null until the user answers; rebuilt on every change.
     */
    SurveyAnswer surveyAnswer;

    public SurveyAnswer getSurveyAnswer() {
        return surveyAnswer;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            surveyQuestion = new ObjectMapper().readValue(getArguments().getString("surveyQuestionString"), SurveyQuestion.class);
        } catch (Exception e) {
            Log.e("JSON Parsing Error", e.toString());
        }
    }

    /**
     * Continue is on only while the answer is non-empty.
     */
    public void activateContinueButton() {
        SurveyActivity surveyActivity = (SurveyActivity) getActivity();
        if (surveyAnswer != null && !surveyAnswer.getArg1().isEmpty()) {
            surveyActivity.setContinueButtonState(surveyActivity.STATE_ENABLED);
        } else {
            surveyActivity.setContinueButtonState(surveyActivity.STATE_DISABLED);
        }
    }

    static <F extends SurveyQuestionFragment> F withQuestion(F fragment, SurveyQuestion surveyQuestion) {
        Bundle args = new Bundle();
        try {
            args.putString("surveyQuestionString", new ObjectMapper().writeValueAsString(surveyQuestion));
        } catch (Exception e) {
            Log.e("JSON Parsing Error", e.toString());
        }
        fragment.setArguments(args);
        return fragment;
    }
}
