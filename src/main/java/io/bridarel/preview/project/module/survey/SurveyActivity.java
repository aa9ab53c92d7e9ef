/*
 * Runs one survey as three full-screen frames, an intro, one question at a time, and a thank-you
 * screen, styled with the survey's own colors. The survey comes either as two JSON strings in the
 * intent extras or, when either is missing, from a network request whose result is searched for
 * the requested survey id. Both paths end in init, which styles all three frames, loads the first
 * question fragment and fades in the intro frame. Continue hands the current fragment's answer to
 * finishQuestion, which records it and either moves currentIndex to the next question or switches
 * to the final frame. Finish marks the survey done, and a later launch for that survey closes at
 * once.
 */
package io.bridarel.preview.project.module.survey;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.fasterxml.jackson.databind.ObjectMapper;

import io.bridarel.base.BaseActivity;
import io.bridarel.core.ModuleHeader;
import io.bridarel.preview.R;
import io.bridarel.preview.project.module.survey.questionfragment.SurveyQuestionFragment;
import io.bridarel.preview.project.module.survey.questionfragment.SurveyQuestionFragmentHelper;
import io.bridarel.util.MyJSONParse;
import io.bridarel.util.MyJSONParseCallback;
import io.bridarel.util.MyLog;
import io.bridarel.util.MyMiscUtil;
import io.bridarel.util.MyTheme;
import io.bridarel.util.external.MaterialInterpolator;
import io.bridarel.util.internet.MyRequestCallback;
import io.bridarel.util.internet.MyRequestHelper;
import io.bridarel.util.internet.MyResponse;
import io.bridarel.util.internet.MyUrlConfig;
import io.bridarel.util.userinput.UserInputRead;
import io.bridarel.util.userinput.UserInputWrite;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds the parsed survey and container, the shown question fragment and its index; init must run
 * before any frame, button or question method, since they all read surveyObject.
 */
public class SurveyActivity extends BaseActivity {

    @InjectView(R.id.rl_initial_frame)
    RelativeLayout rl_initial_frame;
    @InjectView(R.id.rl_survey_frame)
    RelativeLayout rl_survey_frame;
    @InjectView(R.id.rl_final_frame)
    RelativeLayout rl_final_frame;

    @InjectView(R.id.rl_main_container)
    RelativeLayout rl_main_container;

    @InjectView(R.id.tv_name)
    TextView tv_name;

    @InjectView(R.id.tv_description)
    TextView tv_description;

    @InjectView(R.id.tv_preview_info)
    TextView tv_preview_info;

    @InjectView(R.id.b_start)
    TextView b_start;

    @InjectView(R.id.tv_progress)
    TextView tv_progress;

    @InjectView(R.id.rcpb_progress)
    RoundCornerProgressBar rcpb_progress;

    @InjectView(R.id.b_continue)
    TextView b_continue;

    @InjectView(R.id.tv_thank_you)
    TextView tv_thank_you;

    @InjectView(R.id.tv_ending_message)
    TextView tv_ending_message;

    @InjectView(R.id.b_finish)
    Button b_finish;

    /**
     * Each answer accepted by finishQuestion is appended here, in the order the questions were
     * answered.
     */
    ArrayList<SurveyAnswer> surveyAnswers = new ArrayList<SurveyAnswer>();

    /**
     * Values for setContinueButtonState; any other value leaves the button unchanged.
     */
    public final int STATE_DISABLED = 0;
    public final int STATE_ENABLED = 1;

    public SurveyObject surveyObject;
    public SurveyContainerObject surveyContainerObject;

    /**
     * Matched against SurveyAnswer.getPmsqhId() in storeSurveyAnswer to choose the UserInputWrite
     * call; an id outside 1 to 3 stores nothing.
     */
    final int QUESTION_RADIO = 1;
    final int QUESTION_CHECKBOX = 2;
    final int QUESTION_OPEN_RESPONSE = 3;

    /**
     * Zero-based position in surveyObject.getQuestions(); after the last answer it equals the
     * question count, which is how nextQuestion detects the end.
     */
    int currentIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_survey);

        ButterKnife.inject(this);

        // Both JSON strings must be present to skip the network; if either is null the survey is
        // fetched and picked by the pmshId extra.
        Bundle extras = getIntent().getExtras();
        String surveyContainerObjectString = extras.getString("surveyContainerObjectString");
        String surveyObjectString = extras.getString("surveyObjectString");

        if (surveyContainerObjectString == null || surveyObjectString == null) {

            // The mask stays up during the request and parse, and is hidden only just before init.
            loadingMask(true);

            final String moduleHeaderString = extras.getString("moduleHeaderString");
            final String pmshId = extras.getString("pmshId");

            ModuleHeader parsedModuleHeader = null;
            try {
                ObjectMapper objectMapper = new ObjectMapper();
                parsedModuleHeader = objectMapper.readValue(moduleHeaderString, ModuleHeader.class);
            } catch (Exception e) {
                MyLog.quickLog("JSON Map Parsing Error");
            }
            final ModuleHeader moduleHeader = parsedModuleHeader;

            Map<String, String> postPairs = new HashMap<>();
            // The request is keyed by the module header's pmId, so the header must parse for the
            // fetch to be sent.
            postPairs.put("pmId", Integer.toString(moduleHeader.getPmId()));

            MyRequestHelper myRequestHelper = new MyRequestHelper();
            myRequestHelper
                .setMyUrl(MyUrlConfig.getMyURL(MyUrlConfig.GET_SURVEY))
                .setPostPairs(postPairs)
                .request(new MyRequestCallback() {
                    @Override
                    public void onFailure(MyResponse myResponse, IOException e) {
                        MyLog.quickLog(e.toString());
                        // Without the survey there is nothing to show, so the screen closes.
                        MyLog.quickToast("Something went wrong.");
                        onBackPressed();
                    }

                    @Override
                    public void onSuccess(MyResponse myResponse, String responseString) {
                        try {
                            MyJSONParse.asyncParse(responseString, SurveyContainerObject.class, new MyJSONParseCallback() {
                                @Override
                                public void onParseFinished(Object parsedObject) {
                                    surveyContainerObject = (SurveyContainerObject) parsedObject;

                                    // pmshId arrives as a string and is compared with each
                                    // survey's int id; the loop does not stop early, so if two
                                    // surveys share the id the later one is used.
                                    int pmshIdInt = Integer.parseInt(pmshId);
                                    for (SurveyObject survey : surveyContainerObject.getSurveys()) {
                                        if (survey.getId() == pmshIdInt) {
                                            surveyObject = survey;
                                        }
                                    }

                                    // A survey that isn't there or is already finished closes right
                                    // away. The loading mask is hidden only on the path that goes
                                    // on to init.
                                    if (surveyObject == null) {
                                        MyLog.quickToast("Something went wrong.");
                                        onBackPressed();
                                    } else if (UserInputRead.hasSurveyBeenFinished(surveyObject.getId())) {
                                        MyLog.quickLog("You've already completed this survey!");
                                        onBackPressed();
                                    } else {
                                        loadingMask(false);
                                        init();
                                    }
                                }
                            });
                        } catch (Exception e) {
                            MyLog.quickLog("Something went wrong.");
                        }
                    }
                });
        } else {
            try {
                ObjectMapper objectMapper = new ObjectMapper();
                // On this path init runs synchronously inside onCreate with no loading mask, so
                // the frames appear without a network wait.
                surveyObject = objectMapper.readValue(surveyObjectString, SurveyObject.class);
                surveyContainerObject = objectMapper.readValue(surveyContainerObjectString, SurveyContainerObject.class);
            } catch (Exception e) {
                MyLog.quickToast("JSON Parse Error in SurveyActivity, onCreate()");
            }
            init();
        }

    }

    private void loadingMask(Boolean doShow) {
        View v_mask = findViewById(R.id.v_mask_loading);
        ProgressBar pb_loading = (ProgressBar) findViewById(R.id.pb_loading);
        int visibility = (doShow ? View.VISIBLE : View.GONE);

        v_mask.setVisibility(visibility);
        pb_loading.setVisibility(visibility);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void init() {
        // The status bar and navigation bar color setters exist only from Lollipop on, so older
        // devices keep their default bars.
        if(currentApiVersion >= Build.VERSION_CODES.LOLLIPOP){
            getWindow().setStatusBarColor(Color.parseColor(surveyObject.getDarkBgColor()));
            getWindow().setNavigationBarColor(Color.parseColor(surveyObject.getDarkBgColor()));
        }

        rl_main_container.setBackgroundColor(Color.parseColor(surveyObject.getBgColor()));

        // The same survey text color is passed with three different alpha arguments, so name,
        // description and question count differ in strength while sharing one hue.
        tv_name.setTextColor(Color.parseColor(MyMiscUtil.getColorStringWithAlpha(surveyObject.getTextColor(), 87)));
        tv_description.setTextColor(Color.parseColor(MyMiscUtil.getColorStringWithAlpha(surveyObject.getTextColor(), 54)));
        tv_preview_info.setTextColor(Color.parseColor(MyMiscUtil.getColorStringWithAlpha(surveyObject.getTextColor(), 24)));

        b_start.setTextColor(Color.parseColor(surveyObject.getTextColor()));
        b_start.setBackgroundDrawable(MyMiscUtil.getRoundedRectangleWithColor(Color.parseColor(surveyObject.getAccentColor())));

        Typeface tf_medium = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_MEDIUM);
        Typeface tf_regular = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE);
        Typeface tf_bold = MyTheme.getTypefaceByKey(MyTheme.KEY_PRIMARY_HEADER_TYPEFACE);

        tv_name.setTypeface(tf_medium);
        tv_description.setTypeface(tf_regular);
        tv_preview_info.setTypeface(tf_regular);
        b_start.setTypeface(tf_medium);

        tv_name.setText(surveyObject.getName());
        tv_description.setText(surveyObject.getDescription());
        // With 5 questions this reads "5 questions total".
        tv_preview_info.setText(Integer.toString(surveyObject.getQuestions().size()) + " questions total");
        b_start.setText("Start");
        b_start.setAllCaps(true);
        b_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Start only changes the frame; the first question was already loaded further down
                // in init.
                setFrame(FRAME_SURVEY);
            }
        });

        //INIT QUESTION FRAME ////////////////////////////////////////////////////////

        Typeface tf_light = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_LIGHT);

        tv_progress.setTypeface(tf_light);

        b_continue.setTypeface(tf_medium);

        tv_progress.setTextColor(Color.parseColor(MyMiscUtil.getColorStringWithAlpha(surveyObject.getTextColor(), 54)));

        rcpb_progress.setProgressColor(Color.parseColor(surveyObject.getAccentColor()));

        b_continue.setTextColor(Color.parseColor(surveyObject.getTextColor()));
        b_continue.setBackground(MyMiscUtil.getRoundedRectangleWithColor(Color.parseColor(surveyObject.getAccentColor())));


        // Placeholder text only; updateQuestion, called a few lines below, replaces it with the
        // real count.
        tv_progress.setText("Question x out of y");
        b_continue.setText("Continue");
        b_continue.setAllCaps(true);

        // With the maximum set to the question count, a progress value of n means n questions
        // already answered.
        rcpb_progress.setMax(surveyObject.getQuestions().size());
        rcpb_progress.setProgress(0.3f);

        b_continue.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                finishQuestion();
            }
        });

        // Loading question zero here means its fragment is in place before Start fades the survey
        // frame in.
        currentIndex = 0;
        updateQuestion();

        //INIT FINAL FRAME ///////////////////////////////////////////////

        tv_thank_you.setTextColor(Color.parseColor(MyMiscUtil.getColorStringWithAlpha(surveyObject.getEndTextColor(), 87)));
        tv_ending_message.setTextColor(Color.parseColor(MyMiscUtil.getColorStringWithAlpha(surveyObject.getEndTextColor(), 54)));
        // The final frame swaps the colors: the button uses the end background color for its text
        // and the end text color for its fill.
        b_finish.setTextColor(Color.parseColor(surveyObject.getEndBgColor()));

        b_finish.setBackgroundDrawable(MyMiscUtil.getRoundedRectangleWithColor(Color.parseColor(surveyObject.getEndTextColor())));
        rl_final_frame.setBackgroundColor(Color.parseColor(surveyObject.getEndBgColor()));

        tv_thank_you.setTypeface(tf_bold);
        tv_ending_message.setTypeface(tf_regular);
        b_finish.setTypeface(tf_medium);

        tv_thank_you.setText("Thank you.");
        tv_ending_message.setText(surveyObject.getEndMessage());
        b_finish.setText("Finish");
        b_finish.setAllCaps(true);
        b_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Completion is stored under the container pmId and survey id; onCreate checks
                // hasSurveyBeenFinished with the same survey id and closes the screen on a later
                // launch.
                UserInputWrite.surveyFinished(surveyContainerObject.getPmId(), surveyObject.getId());
                onBackPressed();
            }
        });


        // setFrame fades out whichever frame is visible, so the intro appears only after that fade
        // ends.
        setFrame(FRAME_INITIAL);
    }

    /**
     * Disabled draws the accent color with alpha argument 24 and makes the button unclickable, so
     * taps do not reach finishQuestion until it is enabled again.
     */
    public void setContinueButtonState(int state) {
        switch (state) {
            case STATE_ENABLED:
                b_continue.setBackgroundDrawable(MyMiscUtil.getRoundedRectangleWithColor(Color.parseColor(surveyObject.getAccentColor())));
                b_continue.setClickable(true);
                break;
            case STATE_DISABLED:
                b_continue.setBackgroundDrawable(MyMiscUtil.getRoundedRectangleWithColor(Color.parseColor(MyMiscUtil.getColorStringWithAlpha(surveyObject.getAccentColor(), 24))));
                b_continue.setClickable(false);
                break;
        }
    }

    /**
     * Set only by _setQuestionFragment; finishQuestion reads its answer, so it must point at the
     * fragment currently on screen.
     */
    SurveyQuestionFragment currentSurveyQuestionFragment;
    public void finishQuestion() {
        // A null answer keeps the user on the same question with a toast; nothing is stored and
        // the index does not move.
        if (currentSurveyQuestionFragment.getSurveyAnswer() == null) {
            MyLog.quickToast("Please select an answer to continue.");
        } else {
            // The answer is both kept in surveyAnswers and written through UserInputWrite before
            // the next question loads and the fragment is replaced.
            surveyAnswers.add(currentSurveyQuestionFragment.getSurveyAnswer());
            storeSurveyAnswer(currentSurveyQuestionFragment.getSurveyAnswer());

            nextQuestion();
        }
    }

    public void storeSurveyAnswer(SurveyAnswer surveyAnswer) {
        // getPmsqhId picks the answer type, and the pmsqd id with arg1 is passed through unchanged
        // to the matching writer.
        switch (surveyAnswer.getPmsqhId()) {
            case QUESTION_RADIO:
                UserInputWrite.surveyRadioAnswer(surveyContainerObject.getPmId(), surveyAnswer.getPmsqdId(), surveyAnswer.getArg1());
                break;
            case QUESTION_CHECKBOX:
                UserInputWrite.surveyCheckboxAnswer(surveyContainerObject.getPmId(), surveyAnswer.getPmsqdId(), surveyAnswer.getArg1());
                break;
            case QUESTION_OPEN_RESPONSE:
                UserInputWrite.surveyOpenResponseAnswer(surveyContainerObject.getPmId(), surveyAnswer.getPmsqdId(), surveyAnswer.getArg1());
                break;
        }
    }

    private void nextQuestion() {
        // The button is disabled even when this was the last question, so it cannot be tapped
        // again while the final frame fades in.
        setContinueButtonState(STATE_DISABLED);

        incrementQuestionIndex();

        ArrayList<SurveyQuestion> questions = surveyObject.getQuestions();
        // With 3 questions, answering index 2 raises currentIndex to 3, and 3 > 2 shows the final
        // frame instead of calling updateQuestion, which would read past the list.
        if (currentIndex > questions.size() - 1) {
            setFrame(FRAME_FINAL);
        } else {
            updateQuestion();
        }
    }



    private void incrementQuestionIndex() {
        currentIndex++;
    }

    private void updateQuestion() {
        ArrayList<SurveyQuestion> questions = surveyObject.getQuestions();

        // The caller must keep currentIndex inside the list; nextQuestion does this by checking
        // the bounds first.
        SurveyQuestion surveyQuestion = questions.get(currentIndex);
        int index = currentIndex;
        // The label is one-based, while the bar uses the zero-based index: for question 2 of 5 the
        // text says "Question 2 of 5" and the bar animates to 1 of 5, the number already answered.
        int indexToShow = index + 1;
        int total = questions.size();

        tv_progress.setText("Question " + Integer.toString(indexToShow) + " of " + Integer.toString(total));

        // ObjectAnimator exists only from Honeycomb on; below that the bar stays where it was and
        // only the label changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            ObjectAnimator animation;
            // The animator calls the bar's progress setter each frame, moving it from its current
            // value to the new index over 500 ms.
            animation = ObjectAnimator.ofFloat(rcpb_progress, "progress", (float) index);

            animation.setDuration(500);
            animation.setInterpolator(new MaterialInterpolator());
            animation.start();
        }

        // Every new question starts with Continue disabled, whatever state the previous question
        // left it in.
        setContinueButtonState(STATE_DISABLED);

        // SurveyQuestionFragmentHelper builds the fragment that matches this question.
        SurveyQuestionFragment surveyQuestionFragment = SurveyQuestionFragmentHelper.getFragmentForQuestion(surveyQuestion);
        _setQuestionFragment(surveyQuestionFragment);
    }

    private void _setQuestionFragment(SurveyQuestionFragment surveyQuestionFragment) {
        // The reference is stored before the transaction so finishQuestion always reads the
        // fragment being shown.
        currentSurveyQuestionFragment = surveyQuestionFragment;

        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction().replace(R.id.fl_questions, surveyQuestionFragment).commit();
        // Running pending transactions makes the replace happen now, so the new fragment is
        // attached when this method returns instead of at some later loop pass.
        fragmentManager.executePendingTransactions();
    }


    /**
     * Values for setFrame, each naming one of the three frame layouts.
     */
    private final int FRAME_INITIAL = 1;
    private final int FRAME_SURVEY = 2;
    private final int FRAME_FINAL = 3;

    private void setFrame(int frameToSet) {


        // Stays null for a value other than the three FRAME constants.
        View frameViewToSet = null;
        switch (frameToSet) {
            case FRAME_INITIAL:
                frameViewToSet = rl_initial_frame;
                break;
            case FRAME_SURVEY:
                frameViewToSet = rl_survey_frame;
                break;
            case FRAME_FINAL:
                frameViewToSet = rl_final_frame;
                break;
        }



        // Every frame is checked, not just the one being left, so any frame still visible is faded
        // out.
        final View[] frameViews = {rl_initial_frame, rl_survey_frame, rl_final_frame};


        int startOffset = 0;

        // Fade out whichever frame is visible; the new frame fades in after it
        for (final View frameView : frameViews) {
            if (frameView.getVisibility() == View.VISIBLE) {
                Animation fadeOut = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_fade_out);
                // A visible frame makes the fade-in wait 500 ms, the same length as the fade-out;
                // if none is visible, startOffset stays 0 and the new frame fades in at once.
                startOffset = 500;

                fadeOut.setInterpolator(new MaterialInterpolator());
                // The fade-out length overrides the one in the animation resource so it matches
                // startOffset exactly.
                fadeOut.setDuration(startOffset);
                fadeOut.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Hiding only after the fade keeps the old frame on screen for the whole
                        // animation; the final frame therefore stays GONE until its own fade-in.
                        frameView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                frameView.startAnimation(fadeOut);
            }
        }

        Animation fadeIn  = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_fade_in);
        fadeIn.setInterpolator(new MaterialInterpolator());
        // Only the delay is set here; the fade-in duration comes from the anim_fade_in resource.
        fadeIn.setStartOffset(startOffset);
        // The view is made visible before its delayed animation starts.
        frameViewToSet.setVisibility(View.VISIBLE);
        frameViewToSet.startAnimation(fadeIn);

    }
}
