/*
 * Reads the radio flag from the arguments and shows the question text (arg1) in the content medium
 * typeface, coloured from the survey's text colour with getColorWithAlpha. It then gives the
 * question and this fragment to CheckboxOrRadioQuestionAdapter, which fills the answer list on a
 * white rounded background. The flag goes into the Bundle that withQuestion creates, so
 * newInstance has to call withQuestion first.
 */
package io.bridarel.preview.project.module.survey.questionfragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.bridarel.preview.R;
import io.bridarel.preview.project.module.survey.SurveyActivity;
import io.bridarel.preview.project.module.survey.SurveyQuestion;
import io.bridarel.util.MyMiscUtil;
import io.bridarel.util.MyTheme;

/**
 * A radio (one answer) or checkbox (several answers) question: its text above the answer rows.
 */
public class CheckboxOrRadioQuestionFragment extends SurveyQuestionFragment {

    /**
     * Boxed but only ever set from a primitive: false until onCreateView, and false there too when
     * the argument is absent.
     */
    Boolean radio = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_survey_question_checkbox_or_radio, container, false);
        radio = getArguments().getBoolean("radio");

        TextView tv_question = (TextView) rootView.findViewById(R.id.tv_question);
        tv_question.setTypeface(MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_MEDIUM));
        // The host must be a SurveyActivity whose surveyObject is already set, since its text
        // colour is read here.
        tv_question.setTextColor(MyMiscUtil.getColorWithAlpha(((SurveyActivity) getActivity()).surveyObject.getTextColor(), 87));
        tv_question.setText(surveyQuestion.getArg1());

        RecyclerView rv_answers = (RecyclerView) rootView.findViewById(R.id.rv_answers);
        rv_answers.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter receives this fragment as well as the question.
        rv_answers.setAdapter(new CheckboxOrRadioQuestionAdapter(surveyQuestion, this));
        rv_answers.setBackgroundDrawable(MyMiscUtil.getRoundedRectangleWithColor(Color.WHITE));

        return rootView;
    }

    public static CheckboxOrRadioQuestionFragment newInstance(SurveyQuestion surveyQuestion, boolean radio) {
        CheckboxOrRadioQuestionFragment fragment = withQuestion(new CheckboxOrRadioQuestionFragment(), surveyQuestion);
        // getArguments is not null here because withQuestion has just set the Bundle.
        fragment.getArguments().putBoolean("radio", radio);
        return fragment;
    }
}
