/*
 * Shows one survey question whose answers are picked from a list, as radio buttons or checkboxes,
 * and saves the selection into the ProfileDetail. onCreateView inflates the layout and calls init,
 * which binds views, picks radio mode, applies theme colors and text, and attaches the answer
 * adapter. The adapter writes each selection change into currentAnswers. The continue button
 * checks that list against the minimum in arg4, encodes it as a ';'-separated value and commits
 * the detail. newInstance passes the ProfileSystem and ProfileDetail as JSON strings in the
 * fragment arguments.
 */
package io.bridarel.preview.main.profile.survey.detail;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectWriter;
import com.melnykov.fab.FloatingActionButton;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import io.bridarel.core.profile.ProfileDetail;
import io.bridarel.core.profile.ProfileSystem;
import io.bridarel.preview.R;
import io.bridarel.util.MyConfig;
import io.bridarel.util.MyLog;
import io.bridarel.util.MyMiscUtil;
import io.bridarel.util.MyTheme;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

public class ProfileSurveyDetailCheckboxFragment extends ProfileSurveyDetailFragment {

	@InjectView(R.id.tv_header) TextView tv_header;
	@InjectView(R.id.tv_subheader) TextView tv_subheader;
	@InjectView(R.id.fab_continue) FloatingActionButton fab_continue;
	@InjectView(R.id.rv_answers) RecyclerView rv_answers;
	@InjectView(R.id.cpb_loading) CircularProgressBar cpb_loading;
	
	int textColor;
	int accentColor;
	
	/**
	 * Answers currently selected, rebuilt by the adapter on every toggle and read only when
	 * continuing.
	 */
	ArrayList<String> currentAnswers = new ArrayList<>();

	/**
	 * Must be set before the adapter is created, since the adapter reads it in its constructor and
	 * for every row.
	 */
	Boolean radio = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.fragment_profile_survey_detail_checkbox, container, false);

		init();

		return rootView;

	}

	private void init() {

		// Views must be bound before any of them is styled below.
		ButterKnife.inject(this, rootView);

		// Radio mode is chosen when the detail's pvh id is 6; any other id gives checkboxes.
		radio = profileDetail.getPvhId() == 6;

		MyConfig config = null;
		String textColorString = profileSystem.getConfigValue("text_color");
		String accentColorString = profileSystem.getConfigValue("accent_color");
		// The literal "default" falls back to the configured secondary color; the text color has
		// no such fallback and must be a string Color.parseColor accepts.
		if (accentColorString.equalsIgnoreCase("default")) {
			config = new MyConfig();
			accentColorString = config.get(R.string.ck_secondary_color);
		}

		textColor = Color.parseColor(textColorString);
		accentColor = Color.parseColor(accentColorString);

		tv_header.setTypeface(MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_MEDIUM));
		tv_subheader.setTypeface(MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE));

		// Header and subheader use the text color at alphas 87 and 54.
		tv_header.setTextColor(MyMiscUtil.getColorWithAlpha(textColorString, 87));
		tv_subheader.setTextColor(MyMiscUtil.getColorWithAlpha(textColorString, 54));

		fab_continue.setColorNormal(accentColor);
		// Pressed and ripple shades are the accent shifted by -10 and 10 through getLighterColor.
		fab_continue.setColorPressed(MyMiscUtil.getLighterColor(accentColor, -10f));
		fab_continue.setColorRipple(MyMiscUtil.getLighterColor(accentColor, 10f));
		if (getMode() == KEY_EDIT_MODE) {
			fab_continue.setImageResource(R.drawable.ic_done);
		}

		tv_header.setText(profileDetail.getArg1());
		// Edit mode replaces the header and subheader texts with arg7 and arg8.
		if (getMode() == KEY_EDIT_MODE) {
			tv_header.setText(profileDetail.getArg7());
		}
		// Visibility follows arg2 even in edit mode, where arg8 supplies the shown text.
		if (!profileDetail.getArg2().isEmpty()) {
			tv_subheader.setVisibility(View.VISIBLE);
		}
		tv_subheader.setText(profileDetail.getArg2());
		if (getMode() == KEY_EDIT_MODE) {
			tv_subheader.setText(profileDetail.getArg8());
		}

		fab_continue.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				attemptToGoToNextPage();

			}
		});

		// Recycler View
		RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
		rv_answers.setLayoutManager(layoutManager);
		rv_answers.setHasFixedSize(true);

		// The adapter applies the saved answers in its constructor, so currentAnswers is already
		// filled before the user clicks anything.
		final ProfileSurveyCheckboxOrRadioQuestionAdapter adapter = new ProfileSurveyCheckboxOrRadioQuestionAdapter(profileDetail, ProfileSurveyDetailCheckboxFragment.this);
		rv_answers.setAdapter(adapter);
		// Any scroll stops further fade-ins, so only the rows first shown animate.
		rv_answers.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				adapter.stopAssigningAnimations();
			}
		});

		rv_answers.setBackgroundDrawable(MyMiscUtil.getRoundedRectangleWithColor(Color.WHITE));
		
	}

	private void attemptToGoToNextPage() {

		int currentAnswerCount = currentAnswers.size();

		// check if we've met the answer requirements

		if (radio) {
			// A numeric arg4 is the minimum answer count; a non-numeric arg4 sets no minimum.
			if (MyMiscUtil.isNumeric(profileDetail.getArg4())) {
				int answerRequiredInt = Integer.parseInt(profileDetail.getArg4());
				if (answerRequiredInt > currentAnswerCount) {
					MyLog.quickToast("Please select an option before proceeding.");
					return;
				}
			}
		} else {
			if (MyMiscUtil.isNumeric(profileDetail.getArg4())) {
				int minimumAnswersRequired = Integer.parseInt(profileDetail.getArg4());
				// With arg4 "2" and one box checked, 2 > 1, so a toast is shown and the page stays
				// open.
				if (minimumAnswersRequired > currentAnswerCount) {
					MyLog.quickToast("Please select at least " + profileDetail.getArg4() + " answers before proceeding.");
					return;
				}
			}
		}
		
		// Answers are joined with a placeholder first so their own ';' can be escaped before the
		// placeholder becomes the separator: ["Yes", "No;maybe"] becomes "Yes;No\;maybe", the
		// format the adapter parses.
		String delimeter = "||DELIMITER||";
		String currentAnswersString = StringUtils.join(currentAnswers, delimeter);
		if (currentAnswersString == null) {
			currentAnswersString = "";
		}
		currentAnswersString = currentAnswersString.replace(";", "\\;").replace(delimeter, ";");
		// An empty selection is saved as an empty string.
		profileDetail.setValue(currentAnswersString);

		// Saving happens only after the minimum check has passed.
		commitProfileDetail(profileDetail);

	}

	public static ProfileSurveyDetailCheckboxFragment newInstance(ProfileSystem profileSystem, ProfileDetail profileDetail) {

		ProfileSurveyDetailCheckboxFragment fragment = new ProfileSurveyDetailCheckboxFragment();
		Bundle args = new Bundle();

		try {

			// Both objects travel to the fragment as Jackson-written JSON strings in the arguments
			// bundle.
			ObjectWriter ow = new ObjectMapper().writer().withDefaultPrettyPrinter();

			String profileSystemString = ow.writeValueAsString(profileSystem);
			args.putString("profileSystemString", profileSystemString);

			String profileDetailString = ow.writeValueAsString(profileDetail);
			args.putString("profileDetailString", profileDetailString);

		} catch (Exception e) {
			// A serialization failure is only logged; the fragment is still created, without any
			// key not yet written.
			Log.e("JSON Parsing Error 1", e.toString());
		}

		fragment.setArguments(args);

		return fragment;

	}

}
