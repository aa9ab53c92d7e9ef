/*
 * Runs SurveyActivity through a survey opened from its module link or from JSON extras. Questions
 * are answered through the answer RecyclerView and the continue button. openFromLink pauses after
 * create to record whether the loading mask is up, then completes the lifecycle. The helpers
 * settle the looper after each tap or frame change. Answers and the survey end are checked as the
 * user inputs StubServer receives, while the JSON-extras test counts UserInput rows in Realm
 * instead.
 */
package io.bridarel.preview.project.module.survey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import io.bridarel.TestSupport;
import io.bridarel.core.ModuleHeader;
import io.bridarel.preview.R;
import io.bridarel.stubs.StubServer;
import io.bridarel.util.MyRealmHelper;
import io.bridarel.util.userinput.UserInput;
import io.bridarel.util.userinput.UserInputWrite;
import io.realm.Realm;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SurveyActivityTest {

    private final Realm realm = MyRealmHelper.getRealmInstance();
    private SurveyActivity activity;
    private boolean maskShownWhileLoading;

    @Before
    public void setUp() throws Exception {
        TestSupport.startSignedIn();
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    /** Opens the survey the way the link internal://105/surveyactivity/<pmshId> does. */
    private void openFromLink(String pmshId) throws Exception {
        ModuleHeader moduleHeader = new ModuleHeader();
        moduleHeader.setId(12);
        moduleHeader.setPmId(105);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SurveyActivity.class);
        intent.putExtra("moduleHeaderString", new ObjectMapper().writeValueAsString(moduleHeader));
        intent.putExtra("pmshId", pmshId);
        ActivityController<SurveyActivity> controller = Robolectric.buildActivity(SurveyActivity.class, intent).create();
        // Read between create and start, so it records whether the mask is up while the survey is
        // still loading.
        maskShownWhileLoading = controller.get().findViewById(R.id.v_mask_loading).getVisibility() == View.VISIBLE;
        activity = controller.start().resume().visible().get();
    }

    private String progress() {
        return activity.tv_progress.getText().toString();
    }

    private View row(int position) {
        RecyclerView rv_answers = (RecyclerView) activity.findViewById(R.id.rv_answers);
        return rv_answers.findViewHolderForAdapterPosition(position).itemView;
    }

    private void tapRow(int position) throws Exception {
        // Taps the row's inner container, then settles so the answer and the continue button have
        // updated before the caller asserts.
        row(position).findViewById(R.id.rl_inner_container).performClick();
        TestSupport.settle(100);
    }

    private void start() throws Exception {
        activity.b_start.performClick();
        TestSupport.settle(700);
    }

    private void continueOn() throws Exception {
        // Checking clickability first makes a step that still lacks an answer fail here rather
        // than at a later progress check.
        assertTrue(activity.b_continue.isClickable());
        activity.b_continue.performClick();
        TestSupport.settle(300);
    }

    @Test
    public void surveyFromItsLinkStoresEachAnswerAndItsEnd() throws Exception {
        openFromLink("1");
        assertTrue(maskShownWhileLoading);
        TestSupport.waitUntil(() -> activity.surveyObject != null);
        assertEquals(View.GONE, activity.findViewById(R.id.v_mask_loading).getVisibility());
        assertEquals("Visitor survey", activity.tv_name.getText().toString());
        assertEquals("3 questions total", activity.tv_preview_info.getText().toString());

        start();
        assertEquals("Question 1 of 3", progress());
        assertFalse(activity.b_continue.isClickable());
        tapRow(0);
        continueOn();
        assertEquals("Question 2 of 3", progress());
        // In the second question rows 1 then 0 are tapped, and the stored answer keeps that click
        // order as B|A.
        tapRow(1);
        tapRow(0);
        continueOn();
        ((EditText) activity.findViewById(R.id.et_response)).setText("Nice");
        continueOn();
        TestSupport.settle(700);
        assertEquals(View.VISIBLE, activity.rl_final_frame.getVisibility());
        assertEquals(View.GONE, activity.rl_survey_frame.getVisibility());
        activity.b_finish.performClick();
        assertTrue(activity.isFinishing());

        TestSupport.waitUntil(() -> StubServer.committedUserInputs.size() == 4);
        // Each row gives pcuihId, arg1, arg2 and arg4 of one commit, in send order. The first
        // answer's text is in arg2, and the second and third answers are in arg4. The last commit,
        // with pcuihId 5 and arg1 1, marks the survey as ended.
        String[][] expected = {{"2", "11", "Friend", ""}, {"3", "12", "", "B|A"}, {"4", "13", "", "Nice"}, {"5", "1", "", ""}};
        for (int i = 0; i < 4; i++) {
            JsonNode input = StubServer.committedUserInputs.get(i);
            assertEquals(expected[i][0], input.get("pcuihId").asText());
            assertEquals(105, input.get("pmId").asInt());
            assertEquals(expected[i][1], input.get("arg1").asText());
            assertEquals(expected[i][2], input.get("arg2").asText());
            assertEquals(expected[i][3], input.get("arg4").asText());
        }
    }

    @Test
    public void finishedSurveyClosesAtOnce() throws Exception {
        // Records survey 2 of pmId 105 as finished, so opening it should close the activity
        // without showing the initial frame.
        UserInputWrite.surveyFinished(105, 2);
        openFromLink("2");
        TestSupport.waitUntil(() -> activity.isFinishing());
        assertEquals(View.GONE, activity.rl_initial_frame.getVisibility());
    }

    @Test
    public void surveyThatCannotBeFetchedClosesWithAMessage() throws Exception {
        // With StubServer stopped the fetch fails, and the activity finishes after the error
        // toast.
        StubServer.stop();
        openFromLink("1");
        TestSupport.waitUntil(() -> activity.isFinishing());
        assertEquals("Something went wrong.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void surveyFromJsonExtrasNeedsNoRequestAndContinueWantsAnAnswer() throws Exception {
        // Stopping StubServer shows that the extras alone are enough and no request is made.
        StubServer.stop();
        JsonNode container = new ObjectMapper().readTree(new File("stubs/data/get_survey.json")).get("pmId").get("105");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SurveyActivity.class);
        intent.putExtra("surveyContainerObjectString", container.toString());
        // The pmId 105 container from stubs/data/get_survey.json goes in whole, and its second
        // survey is passed as the one to run.
        intent.putExtra("surveyObjectString", container.get("surveys").get(1).toString());
        activity = Robolectric.buildActivity(SurveyActivity.class, intent).setup().get();
        assertEquals("Quick poll", activity.tv_name.getText().toString());

        start();
        activity.b_continue.performClick();
        // Continue without an answer shows a toast, stays on question 1 of 1 and writes no
        // UserInput to Realm.
        assertEquals("Please select an answer to continue.", ShadowToast.getTextOfLatestToast());
        assertEquals("Question 1 of 1", progress());
        assertEquals(0, realm.where(UserInput.class).findAll().size());
    }

    @Test
    public void answerRowsToggleInRadioModeAndKeepClickOrderInCheckboxMode() throws Exception {
        openFromLink("1");
        TestSupport.waitUntil(() -> activity.surveyObject != null);
        start();
        RecyclerView rv_answers = (RecyclerView) activity.findViewById(R.id.rv_answers);
        assertEquals(3, rv_answers.getAdapter().getItemCount());

        // Radio mode: tapping row 2 after row 0 moves the single choice to Poster. Tapping the
        // chosen row again clears it to the empty string, which makes continue unclickable.
        tapRow(0);
        tapRow(2);
        assertEquals("Poster", activity.currentSurveyQuestionFragment.getSurveyAnswer().getArg1());
        assertFalse(((RadioButton) row(0).findViewById(R.id.rb_radio)).isChecked());
        assertTrue(((RadioButton) row(2).findViewById(R.id.rb_radio)).isChecked());
        tapRow(2);
        assertEquals("", activity.currentSurveyQuestionFragment.getSurveyAnswer().getArg1());
        assertFalse(activity.b_continue.isClickable());

        tapRow(1);
        continueOn();
        // Checkbox mode: row 2 is tapped on and later off, leaving rows 0 and 1 in click order as
        // A|B. The radio buttons are hidden in this mode.
        tapRow(2);
        tapRow(0);
        tapRow(1);
        tapRow(2);
        assertEquals("A|B", activity.currentSurveyQuestionFragment.getSurveyAnswer().getArg1());
        assertEquals(View.GONE, row(0).findViewById(R.id.rb_radio).getVisibility());
    }
}
