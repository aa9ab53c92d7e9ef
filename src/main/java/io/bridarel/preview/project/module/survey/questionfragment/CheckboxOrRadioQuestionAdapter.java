/*
 * Shows a survey question's possible answers as a list of rows, in single-choice radio mode or
 * multi-choice checkbox mode depending on the fragment's radio flag. Each click on a row updates
 * the selection state held here, builds a new SurveyAnswer from that state and hands it to the
 * fragment. The click then redraws the other rows and asks the fragment to try enabling its
 * continue button. Rows fade in with a staggered delay the first time each position is bound,
 * until stopAssigningAnimations is called.
 */
package io.bridarel.preview.project.module.survey.questionfragment;

import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.bridarel.preview.R;
import io.bridarel.preview.project.module.survey.SurveyAnswer;
import io.bridarel.preview.project.module.survey.SurveyQuestion;
import io.bridarel.util.MyMiscUtil;
import io.bridarel.util.MyTheme;
import io.bridarel.util.external.MaterialInterpolator;

import java.util.ArrayList;

public class CheckboxOrRadioQuestionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Radio mode selection: the index of the checked answer, or -1 when no answer is checked.
     */
    int currentlyCheckedPosition = -1;
    /**
     * Checkbox mode selection, kept in click order; that order is also the order of the values in
     * the joined answer string.
     */
    ArrayList<Integer> currentlyCheckedPositions = new ArrayList<Integer>();

    /**
     * Turned off for good by stopAssigningAnimations; binding only animates rows while this is
     * true.
     */
    Boolean assignAnimations = true;
    /**
     * Highest position animated so far, so a row scrolled back into view is not faded in again.
     */
    private int lastPosition = -1;

    // Global variables
    private CheckboxOrRadioQuestionFragment checkboxOrRadioQuestionFragment;
    private SurveyQuestion surveyQuestion;
    /**
     * Fourteen answer texts taken from arg2 through arg15 of the question; a row's position is
     * used directly as an index into this array.
     */
    String[] answers;

    public CheckboxOrRadioQuestionAdapter(SurveyQuestion surveyQuestion, CheckboxOrRadioQuestionFragment checkboxOrRadioQuestionFragment) {
        this.surveyQuestion = surveyQuestion;
        this.checkboxOrRadioQuestionFragment = checkboxOrRadioQuestionFragment;

        String[] answers = {surveyQuestion.getArg2(), surveyQuestion.getArg3(), surveyQuestion.getArg4(),
                surveyQuestion.getArg5(), surveyQuestion.getArg6(), surveyQuestion.getArg7(),
                surveyQuestion.getArg8(), surveyQuestion.getArg9(), surveyQuestion.getArg10(),
                surveyQuestion.getArg11(), surveyQuestion.getArg12(), surveyQuestion.getArg13(),
                surveyQuestion.getArg14(), surveyQuestion.getArg15()};

        this.answers = answers;
    }

    @Override
    public int getItemCount() {
        // Counts the non-empty entries wherever they sit in the array; a null entry would throw
        // from isEmpty.
        int count = 0;

        for(String a : answers) {
            if(!a.isEmpty()) {
                count++;
            }
        }

        return count;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.misc_survey_answer_checkbox_or_radio_row, parent, false);
        final ViewHolder viewHolder = new ViewHolder(v);

        // Only radio mode changes visibility here; in checkbox mode both controls keep the
        // visibility set by the row layout.
        if(checkboxOrRadioQuestionFragment.radio) {
            viewHolder.rb_radio.setVisibility(View.VISIBLE);
            viewHolder.cb_checkbox.setVisibility(View.GONE);
        }

        // Applied once per created holder rather than on every bind.
        MyMiscUtil.applyRippleEffect(viewHolder.rl_inner_container);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder base_viewHolder, final int i) {
        final ViewHolder viewHolder = (ViewHolder) base_viewHolder;

        viewHolder.tv_answer.setText(answers[i]);

        // When the answer row is clicked
        viewHolder.rl_inner_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener keeps the position from this bind; _selectItem updates the clicked
                // row itself, so the loop below skips that row.
                _selectItem(viewHolder, i);

                // Refresh the other rows so that previously checked
                // radio buttons or checkboxes are redrawn
                for(int j = 0; j < getItemCount(); j++) {
                    if(j != i) {
                        notifyItemChanged(j);
                    }
                }

                // After checking or un-checking one or more radio or checkboxes, try to
                // activate the continue button
                checkboxOrRadioQuestionFragment.activateContinueButton();
            }
        });

        // Rebinding restores the checked state from the adapter's fields, since a recycled row may
        // still show the state of another position.
        if(checkboxOrRadioQuestionFragment.radio) {
            viewHolder.rb_radio.setChecked(currentlyCheckedPosition == i);
        }else{
            viewHolder.cb_checkbox.setChecked(currentlyCheckedPositions.contains(i));
        }

        if(assignAnimations) {
            setAnimation(viewHolder.rl_container, i);
        }

        return;
    }

    // When the answer row is clicked
    protected void _selectItem(ViewHolder viewHolder, int i) {
        // Clicking the already checked radio row unchecks it and leaves -1; clicking any other row
        // moves the selection there.
        if(checkboxOrRadioQuestionFragment.radio) {
            // Set the new checked position
            currentlyCheckedPosition = currentlyCheckedPosition == i ? -1 : i;
        }else{
            // Add or remove checked positions to/from the list
            if(currentlyCheckedPositions.contains(i)) {
                // Integer.valueOf makes this remove by value; remove(i) with an int would remove
                // the element at index i instead.
                currentlyCheckedPositions.remove(Integer.valueOf(i));
            }else{
                currentlyCheckedPositions.add(i);
            }
        }

        // Initialize the survey input
        SurveyAnswer surveyAnswer = new SurveyAnswer();
        // A fresh answer is built on every click and replaces the fragment's previous one, so it
        // always reflects the whole current selection.
        surveyAnswer.setPmsqhId(surveyQuestion.getPmsqhId());
        surveyAnswer.setPmsqdId(surveyQuestion.getId());

        if(checkboxOrRadioQuestionFragment.radio) {
            // A value of -1 here means this click just unchecked row i.
            if(currentlyCheckedPosition >= 0) {
                surveyAnswer.setArg1(answers[i]);
            }else{
                // Clear the answer if the radio item was unchecked
                surveyAnswer.setArg1("");
            }
        }else{
            String surveyInput = "";

            for(int pos : currentlyCheckedPositions) {
                surveyInput += answers[pos] + "|";
            }

            // For checked positions [2, 0] and answers A, B, C, the loop builds C|A| and the
            // trailing pipe is cut to give C|A; with nothing checked the string stays empty and is
            // passed on as is.
            if(surveyInput.length() >= 1) {
                surveyInput = surveyInput.substring(0, surveyInput.length() - 1);
            }

            surveyAnswer.setArg1(surveyInput);
        }

        // Send survey input to fragment
        checkboxOrRadioQuestionFragment.surveyAnswer = surveyAnswer;

        // Updates the clicked row directly, since the notify loop in the click listener redraws
        // only the other rows.
        if(checkboxOrRadioQuestionFragment.radio) {
            viewHolder.rb_radio.setChecked(currentlyCheckedPosition == i);
        }else{
            viewHolder.cb_checkbox.setChecked(currentlyCheckedPositions.contains(i));
        }

        return;
    }

    public void stopAssigningAnimations() {
        assignAnimations = false;
    }

    private void setAnimation(View viewToAnimate, int position) {
        if (position > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(checkboxOrRadioQuestionFragment.getActivity(), R.anim.anim_fade_in);
            // Each row starts 100 ms later per position, so position 3 begins fading in after 300
            // ms and the rows appear one after another.
            animation.setStartOffset(position * 100);
            animation.setInterpolator(new MaterialInterpolator());
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }

        return;
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        ViewHolder myHolder = (ViewHolder) holder;
        // Cancels any running fade so a view reused for another position does not keep playing it.
        myHolder.rl_container.clearAnimation();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        // Create the layout references
        RelativeLayout rl_container;
        TextView tv_answer;
        RadioButton rb_radio;
        CheckBox cb_checkbox;
        RelativeLayout rl_inner_container;

        public ViewHolder(View rootView) {
            super(rootView);

            // Instantiate the layout references
            rl_container = (RelativeLayout) rootView.findViewById(R.id.rl_container);
            tv_answer = (TextView) rootView.findViewById(R.id.tv_answer);
            rb_radio = (RadioButton) rootView.findViewById(R.id.rb_radio);
            cb_checkbox = (CheckBox) rootView.findViewById(R.id.cb_checkbox);
            rl_inner_container = (RelativeLayout) rootView.findViewById(R.id.rl_inner_container);

            // Implement typefaces and theme colors
            Typeface tf_regular = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE);
            // Typeface and text color are set once when the holder is created, not on each bind.
            tv_answer.setTypeface(tf_regular);
            tv_answer.setTextColor(Color.parseColor(MyMiscUtil.getColorStringWithAlpha("#000000", 87)));
        }
    }
}
