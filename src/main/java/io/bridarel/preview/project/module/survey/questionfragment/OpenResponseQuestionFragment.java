/*
 * Shows the question text (arg1) in the same style as the checkbox and radio page, above a
 * response field in the content typeface. After every edit of the field it replaces surveyAnswer
 * with a new SurveyAnswer holding the question's type, its id and the field's whole current text,
 * then calls activateContinueButton. surveyAnswer stays null until the first edit, and clearing
 * the field leaves an answer with empty text, which turns Continue off.
 */
package io.bridarel.preview.project.module.survey.questionfragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import io.bridarel.preview.R;
import io.bridarel.preview.project.module.survey.SurveyActivity;
import io.bridarel.preview.project.module.survey.SurveyAnswer;
import io.bridarel.util.MyMiscUtil;
import io.bridarel.util.MyTheme;

/**
 * An open response question (type 3): its text above a field; the typed text is the answer.
 */
public class OpenResponseQuestionFragment extends SurveyQuestionFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_survey_question_open_response, container, false);

        TextView tv_question = (TextView) rootView.findViewById(R.id.tv_question);
        tv_question.setTypeface(MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_MEDIUM));
        tv_question.setTextColor(MyMiscUtil.getColorWithAlpha(((SurveyActivity) getActivity()).surveyObject.getTextColor(), 87));
        tv_question.setText(surveyQuestion.getArg1());

        EditText et_response = (EditText) rootView.findViewById(R.id.et_response);
        et_response.setTypeface(MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE));
        // Only afterTextChanged does anything; TextWatcher requires the other two methods.
        et_response.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                SurveyAnswer answer = new SurveyAnswer();
                answer.setPmsqhId(surveyQuestion.getPmsqhId());
                answer.setPmsqdId(surveyQuestion.getId());
                answer.setArg1(s.toString());
                // A new object on every edit, so an answer fetched earlier with getSurveyAnswer
                // keeps its old text.
                surveyAnswer = answer;
                activateContinueButton();
            }
        });

        return rootView;
    }
}
