/*
 * Backs the list of answer rows for one survey question, shown as radio buttons or as checkboxes
 * depending on the owning fragment's radio flag. The constructor splits the question's answer text
 * into rows and applies the saved value. Each row click toggles selection through _selectItem,
 * which keeps the selection state here and rebuilds the fragment's currentAnswers list, which the
 * fragment later saves. The fragment must therefore set its radio flag before this adapter is
 * built. Rows fade in with staggered offsets until the fragment turns animations off on scroll.
 */
package io.bridarel.preview.main.profile.survey.detail;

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

import io.bridarel.core.profile.ProfileDetail;
import io.bridarel.preview.R;
import io.bridarel.util.MyMiscUtil;
import io.bridarel.util.MyTheme;
import io.bridarel.util.external.MaterialInterpolator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ListIterator;

public class ProfileSurveyCheckboxOrRadioQuestionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * Saved answers still waiting to be applied. Each is removed once it is selected, so it is
	 * selected only once.
	 */
	private ArrayList<String> preSelectedAnswers = new ArrayList<String>();
	/**
	 * Radio mode selection; -1 means nothing is checked.
	 */
	int currentlyCheckedPosition = -1;
	/**
	 * Checkbox mode selections, kept in click order, which becomes the order of the saved answers.
	 */
	ArrayList<Integer> currentlyCheckedPositions = new ArrayList<Integer>();

	/**
	 * Cleared for good by stopAssigningAnimations, after which bound rows no longer fade in.
	 */
	Boolean assignAnimations = true;
	/**
	 * Highest position animated so far; rows at or below it are not animated again when rebound.
	 */
	private int lastPosition = -1;

	private ProfileDetail profileDetail;
	private ProfileSurveyDetailCheckboxFragment profileSurveyDetailCheckboxFragment;
	/**
	 * Parsed answers with empty entries removed; a row's position is its index here.
	 */
	String[] answers;
	
	public ProfileSurveyCheckboxOrRadioQuestionAdapter(final ProfileDetail profileDetail, final ProfileSurveyDetailCheckboxFragment profileSurveyDetailCheckboxFragment) {

		this.profileDetail = profileDetail;
		this.profileSurveyDetailCheckboxFragment = profileSurveyDetailCheckboxFragment;

		// arg3 is required, since replace is called on it directly.
		String answersString = profileDetail.getArg3();

		String delimiter = "||DELIMITER||";
		// Answers are separated by ";", and "\;" stands for a literal semicolon. The escape is
		// swapped for a placeholder before splitting and restored afterwards. For example,
		// "Yes;No\;maybe" becomes ["Yes", "No;maybe"].
		List<String> answersList = new ArrayList<String>(Arrays.asList(answersString.replace("\\;", delimiter).split(";")));
		ListIterator<String> i = answersList.listIterator();
		while (i.hasNext()) {
			i.set(i.next().replace(delimiter, ";"));
		}
		// Empty entries get no row, so they are left out of the positions too.
		answersList.removeAll(Arrays.asList(""));

		answers = answersList.toArray(new String[answersList.size()]);

		// The saved value uses the same escaped ';' format that the fragment's
		// attemptToGoToNextPage writes; null means nothing was saved.
		String preSelectedAnswersString = profileDetail.getValue();
		if (preSelectedAnswersString != null) {
			String preSelectedDelimiter = "||DELIMITER||";
			preSelectedAnswersString = preSelectedAnswersString.replace("\\;", preSelectedDelimiter);
			preSelectedAnswers = new ArrayList<String>(Arrays.asList(preSelectedAnswersString.split(";")));

			i = preSelectedAnswers.listIterator();
			while (i.hasNext()) {
				i.set(i.next().replace(preSelectedDelimiter, ";"));
			}
		}

		// Saved answers are selected now, not when their rows bind, so rows never shown keep theirs.
		for (int position = 0; position < answers.length; position++) {
			// remove drops only the first equal entry, so each saved copy selects one row: with
			// answers "A;B" and saved "B", only position 1 is selected.
			if (preSelectedAnswers.remove(answers[position])) {
				// No holder exists yet, so _selectItem updates only the state and currentAnswers,
				// and rows pick up the state when they bind.
				_selectItem(null, position);
			}
		}

	}

	@Override
	public int getItemCount() {

		// Empty answers were already removed in the constructor, so this equals answers.length.
		int itemCount = 0;
		
		for (String answer : answers) {
			if (!answer.isEmpty()) {
				itemCount++;
			}
		}

		return itemCount;

	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.misc_survey_answer_checkbox_or_radio_row, parent, false);

		final ViewHolder viewHolder = new ViewHolder(rootView);

		// Only radio mode changes visibility here; otherwise the row keeps its layout's defaults.
		if (profileSurveyDetailCheckboxFragment.radio) {
			viewHolder.rb_radio.setVisibility(View.VISIBLE);
			viewHolder.cb_checkbox.setVisibility(View.GONE);
		}

		MyMiscUtil.applyRippleEffect(viewHolder.rl_inner_container);
		
		return viewHolder;

	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder baseHolder, final int position) {

		final String answer = answers[position];
		final ViewHolder viewHolder = (ViewHolder) baseHolder;
		viewHolder.tv_answer.setText(answer);
		
		// The listener captures this bind's position, and every notifyItemChanged rebinds the row,
		// which replaces the listener.
		viewHolder.rl_inner_container.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				_selectItem(viewHolder, position);

				// Every other row is rebound so its checked state is refreshed, which unchecks the
				// previous radio choice; the clicked row was already updated by _selectItem.
				for (int i = 0; i < getItemCount(); i++) {
					if (i != position) {
						notifyItemChanged(i);
					}
				}

			}
		});

		// Saved entries the constructor did not consume, such as a second copy of the same answer,
		// are taken one at a time as matching rows bind.
		if (preSelectedAnswers.contains(answer)) {
			int indexToRemove = preSelectedAnswers.indexOf(answer);
			preSelectedAnswers.remove(indexToRemove);
			_selectItem(viewHolder, position);
		}

		// The checked state is set from the adapter state on every bind, because recycled holders
		// keep the state of the row they showed last.
		if (profileSurveyDetailCheckboxFragment.radio) {
			viewHolder.rb_radio.setChecked(currentlyCheckedPosition == position);
		} else {
			viewHolder.cb_checkbox.setChecked(currentlyCheckedPositions.contains(position));
		}

		if (assignAnimations) {
			setAnimation(viewHolder.rl_container, position);
		}

	}

	protected void _selectItem(ViewHolder viewHolder, int position) {

		if (profileSurveyDetailCheckboxFragment.radio) {
			// Clicking the checked radio again clears it: with position 2 checked, a click on 2
			// gives -1 and a click on 4 gives 4.
			currentlyCheckedPosition = (currentlyCheckedPosition == position) ? -1 : position;
		} else {
			if (currentlyCheckedPositions.contains(position)) {
				// Integer.valueOf makes this remove by value; remove(int) would remove by index.
				currentlyCheckedPositions.remove(Integer.valueOf(position));
			} else {
				currentlyCheckedPositions.add(position);
			}
		}

		// currentAnswers is rebuilt from scratch after each toggle, so it mirrors the state above.
		if (profileSurveyDetailCheckboxFragment.radio) {
			profileSurveyDetailCheckboxFragment.currentAnswers.clear();
			if (currentlyCheckedPosition >= 0) {
				// When a choice is set it equals position, so answers[position] is the chosen
				// answer.
				profileSurveyDetailCheckboxFragment.currentAnswers.add(answers[position]);
			}
		} else {
			profileSurveyDetailCheckboxFragment.currentAnswers.clear();
			// Order follows click order: checking 2 then 0 gives answers[2] then answers[0].
			for (int index : currentlyCheckedPositions) {
				profileSurveyDetailCheckboxFragment.currentAnswers.add(answers[index]);
			}
		}

		// Constructor calls pass null, as no row view exists yet.
		if (viewHolder == null) {
			return;
		}
		if (profileSurveyDetailCheckboxFragment.radio) {
			viewHolder.rb_radio.setChecked(currentlyCheckedPosition == position);
		} else {
			viewHolder.cb_checkbox.setChecked(currentlyCheckedPositions.contains(position));
		}

	}

	public void stopAssigningAnimations() {
		assignAnimations = false;
	}

	private void setAnimation(View viewToAnimate, int position) {

		// Only rows below every row animated so far fade in, so scrolling back up does not replay
		// them.
		if (position > lastPosition) {
			Animation animation = AnimationUtils.loadAnimation(profileSurveyDetailCheckboxFragment.getActivity(), R.anim.anim_fade_in);
			// Offsets grow by 100 ms per position: row 3 starts 300 ms after binding.
			animation.setStartOffset(position * 100);
			animation.setInterpolator(new MaterialInterpolator());
			viewToAnimate.startAnimation(animation);
			lastPosition = position;
		}

	}

	@Override
	public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {

		super.onViewDetachedFromWindow(holder);
		ViewHolder myHolder = (ViewHolder) holder;
		// Stops any pending or running fade so a recycled view does not carry it into its next
		// row.
		myHolder.rl_container.clearAnimation();

	}

	public static class ViewHolder extends RecyclerView.ViewHolder {

		RelativeLayout rl_container;
		TextView tv_answer;
		RadioButton rb_radio;
		CheckBox cb_checkbox;
		RelativeLayout rl_inner_container;

		public ViewHolder(View rootView) {

			super(rootView);

			rl_container = (RelativeLayout) rootView.findViewById(R.id.rl_container);
			tv_answer = (TextView) rootView.findViewById(R.id.tv_answer);
			rb_radio = (RadioButton) rootView.findViewById(R.id.rb_radio);
			cb_checkbox = (CheckBox) rootView.findViewById(R.id.cb_checkbox);
			rl_inner_container = (RelativeLayout) rootView.findViewById(R.id.rl_inner_container);

			// Each holder sets its own typeface and a black text color at alpha 87, built by
			// MyMiscUtil.
			Typeface tf_regular = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE);

			tv_answer.setTypeface(tf_regular);
			tv_answer.setTextColor(Color.parseColor(MyMiscUtil.getColorStringWithAlpha("#000000", 87)));
			
		}

	}

}
