/*
 * Robolectric tests of the profile edit list and the profile survey pages. Each test starts from
 * an empty Realm store with StubServer running and a user signed in, and the server is stopped
 * afterwards. Helpers bind adapter rows directly and wait for the survey to swap the fragment in
 * fl_profile_detail. They drive the sign-in web view by fetching its URL and handing the redirect
 * to its WebViewClient. Saved answers are checked by reloading the profile through
 * ProfileEditActivity.loadProfile.
 */
package io.bridarel.preview.main.profile.survey.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fasterxml.jackson.databind.ObjectMapper;

import io.bridarel.TestSupport;
import io.bridarel.core.profile.ProfileContainerObject;
import io.bridarel.core.profile.ProfileDetail;
import io.bridarel.preview.R;
import io.bridarel.preview.main.profile.edit.ProfileEditActivity;
import io.bridarel.preview.main.profile.edit.ProfileEditDetailAdapter;
import io.bridarel.preview.main.profile.survey.ProfileSurveyActivity;
import io.bridarel.stubs.StubServer;
import io.bridarel.util.MyConfig;
import io.bridarel.util.MyJSONParseCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startSignedIn();
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    /**
     * Creates and binds a fresh holder of view type 0, so a row can be read without a layout pass.
     * Each call makes a new view that shows the adapter's data but is not the row on screen.
     */
    private static View row(RecyclerView rv, int position) {
        RecyclerView.ViewHolder holder = rv.getAdapter().createViewHolder(rv, 0);
        rv.getAdapter().bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static List<String> values(RecyclerView rv) {
        List<String> values = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            // The first child of the value container is read: a TextView gives its text, and any
            // other view counts as "image".
            View value = ((ViewGroup) row(rv, i).findViewById(R.id.rl_profile_detail_value_container)).getChildAt(0);
            values.add(value instanceof TextView ? ((TextView) value).getText().toString() : "image");
        }
        return values;
    }

    private static <T extends ProfileSurveyDetailFragment> T page(ProfileSurveyActivity survey) throws Exception {
        // Survey pages arrive asynchronously, so this waits for a fragment before the unchecked
        // cast. Asking for the wrong page type fails with ClassCastException where T is assigned.
        TestSupport.waitUntil(() -> survey.getSupportFragmentManager().findFragmentById(R.id.fl_profile_detail) != null);
        @SuppressWarnings("unchecked")
        T page = (T) survey.getSupportFragmentManager().findFragmentById(R.id.fl_profile_detail);
        return page;
    }

    private static void nextPage(ProfileSurveyActivity survey, View fab) throws Exception {
        Object before = page(survey);
        fab.performClick();
        // Compares by identity, so only a new fragment instance counts. isFinishing is checked
        // first, so after the last page no further page is waited for.
        TestSupport.waitUntil(() -> survey.isFinishing() || page(survey) != before);
    }

    private static void click(ProfileSurveyDetailCheckboxFragment page, int position) {
        // findViewHolderForAdapterPosition only finds rows the RecyclerView has laid out. Idling
        // the main looper then runs any work the click posted.
        page.rv_answers.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.rl_inner_container).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the LinkedIn button and answers for the sign-in page: the Location its stand-in redirects to. */
    private static String openSignIn(ProfileSurveyDetailLinkedInFragment page) throws Exception {
        page.rl_linkedin_button_container.performClick();
        assertEquals(View.VISIBLE, page.wv_linkedin_sign_in.getVisibility());
        String url = shadowOf(page.wv_linkedin_sign_in).getLastLoadedUrl();
        assertTrue(url.startsWith(MyConfig.get(R.string.ck_linkedin_authorization_url)));
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Redirects are not followed, so the 302 and its Location header can be read.
        connection.setInstanceFollowRedirects(false);
        assertEquals(302, connection.getResponseCode());
        return connection.getHeaderField("Location");
    }

    private static void redirect(ProfileSurveyDetailLinkedInFragment page, String url) {
        // Calls the web view's client as if the web view had navigated to url; the return value is
        // ignored.
        shadowOf(page.wv_linkedin_sign_in).getWebViewClient().shouldOverrideUrlLoading(page.wv_linkedin_sign_in, url);
    }

    private static ProfileContainerObject profileOnServer() throws Exception {
        // A one-element array lets the anonymous callback store a result the method can read. The
        // callback runs on the main looper, which waitUntil idles.
        final ProfileContainerObject[] profile = new ProfileContainerObject[1];
        ProfileEditActivity.loadProfile(new MyJSONParseCallback() {
            @Override
            public void onParseFinished(Object o) {
                profile[0] = (ProfileContainerObject) o;
            }
        });
        TestSupport.waitUntil(() -> profile[0] != null);
        return profile[0];
    }

    private static ProfileSurveyActivity startSurvey() {
        return Robolectric.buildActivity(ProfileSurveyActivity.class).setup().get();
    }

    @Test
    public void editListShowsTheProfileAndEditsADetailInItsPage() throws Exception {
        ProfileEditActivity edit = Robolectric.buildActivity(ProfileEditActivity.class).setup().get();
        RecyclerView rv = edit.findViewById(R.id.rv_profile_details);
        TestSupport.waitUntil(() -> rv.getAdapter() != null);
        assertEquals(Arrays.asList("Empty", "Not Yet Set", "Hidden", "Not Logged In", "Blue", "Rock;Roll"), values(rv));
        TextView label = row(rv, 0).findViewById(R.id.tv_profile_detail_label);
        assertEquals("NAME", label.getTransformationMethod().getTransformation(label.getText(), label).toString());
        assertEquals(View.GONE, row(rv, 4).findViewById(R.id.iv_edit_icon).getVisibility());
        assertEquals(View.VISIBLE, row(rv, 3).findViewById(R.id.iv_edit_icon).getVisibility());

        // Row 4 has no edit icon and starts no activity when clicked. Row 3 starts one for a
        // result, and that intent builds the survey.
        row(rv, 4).performClick();
        assertNull(shadowOf(edit).getNextStartedActivity());
        row(rv, 3).performClick();
        Intent intent = shadowOf(edit).getNextStartedActivityForResult().intent;
        ProfileSurveyActivity survey = Robolectric.buildActivity(ProfileSurveyActivity.class, intent).setup().get();
        ProfileSurveyDetailLinkedInFragment page = page(survey);
        assertEquals("Change your LinkedIn sign-in", page.tv_header.getText().toString());
        // A survey opened for one detail shows the done drawable and finishes after that single
        // page.
        assertEquals(R.drawable.ic_done, shadowOf(page.fab_continue.getDrawable()).getCreatedFromResId());
        redirect(page, openSignIn(page));
        TestSupport.waitUntil(() -> page.currentState == page.STATE_COMPLETE);
        nextPage(survey, page.fab_continue);
        assertTrue(survey.isFinishing());

        // Delivering RESULT_OK by hand makes the edit list change row 3 to "Logged In" once the
        // main looper has run.
        shadowOf(edit).receiveResult(intent, Activity.RESULT_OK, null);
        TestSupport.waitUntil(() -> values(rv).get(3).equals("Logged In"));
    }

    @Test
    public void otherValueKindsShowAsTheirPvhIdSays() throws Exception {
        // The profile is parsed from inline JSON, so the adapter is tested with no server call.
        ProfileContainerObject profile = new ObjectMapper().readValue("{\"profileSystem\": {\"configValues\": "
                + "{\"text_color\": \"#000000\", \"accent_color\": \"#00897B\"}}, \"profileObject\": {\"profileDetails\": ["
                + "{\"pvhId\": 1, \"value\": \"Ada\"}, {\"pvhId\": 3, \"value\": \"4711\", \"arg6\": \"false\"},"
                + "{\"pvhId\": 2, \"value\": \"public://photo.png\"}, {\"pvhId\": 6, \"value\": null},"
                + "{\"pvhId\": 4, \"value\": null}, {\"pvhId\": 5, \"value\": \"token\"}, {\"pvhId\": 2, \"value\": null}]}}",
                ProfileContainerObject.class);
        RecyclerView rv = new RecyclerView(Robolectric.buildActivity(Activity.class).setup().get());
        rv.setLayoutManager(new LinearLayoutManager(rv.getContext()));
        rv.setAdapter(new ProfileEditDetailAdapter(profile.getProfileSystem(), profile.getProfileObject()));
        // Traced in order: pvhId 1 and 3 show their values as text, and 2 with a value shows an
        // image. Then 6 and 4 with null show "Not set" and "Not yet set", 5 with a value shows
        // "Logged In", and 2 with null shows "Not Yet Set".
        assertEquals(Arrays.asList("Ada", "4711", "image", "Not set", "Not yet set", "Logged In", "Not Yet Set"), values(rv));
    }

    @Test
    public void choicePagesPreselectCheckTheMinimumAndSaveEscapedAnswers() throws Exception {
        ProfileSurveyActivity survey = startSurvey();
        // Continuing past the first page without signing in later saves an empty string for detail
        // 3.
        nextPage(survey, ((ProfileSurveyDetailLinkedInFragment) page(survey)).fab_continue);

        ProfileSurveyDetailCheckboxFragment radio = page(survey);
        // "Blue" starts selected. Tapping row 1 leaves nothing selected, as the toast shows, and
        // row 2 is then chosen instead.
        assertEquals(Arrays.asList("Blue"), radio.currentAnswers);
        click(radio, 1);
        radio.fab_continue.performClick();
        assertEquals("Please select an option before proceeding.", ShadowToast.getTextOfLatestToast());
        click(radio, 2);
        nextPage(survey, radio.fab_continue);

        ProfileSurveyDetailCheckboxFragment checkbox = page(survey);
        assertEquals(Arrays.asList("A", "B", "Rock;Roll"), Arrays.asList(((ProfileSurveyCheckboxOrRadioQuestionAdapter) checkbox.rv_answers.getAdapter()).answers));
        assertEquals(Arrays.asList("Rock;Roll"), checkbox.currentAnswers);
        checkbox.fab_continue.performClick();
        // One answer is below this page's minimum of two, so continuing is refused.
        assertEquals("Please select at least 2 answers before proceeding.", ShadowToast.getTextOfLatestToast());
        // Taps on rows 2, 0 and 2 clear Rock;Roll, select A and select Rock;Roll again, leaving
        // two answers.
        click(checkbox, 2);
        click(checkbox, 0);
        click(checkbox, 2);
        nextPage(survey, checkbox.fab_continue);
        assertTrue(survey.isFinishing());

        List<String> saved = new ArrayList<>();
        profileOnServer().getProfileObject().getProfileDetails().forEach(d -> saved.add(d.getValue()));
        // Details 3 to 5 hold the skipped sign-in as "", then "Green", then the checkbox answers.
        // Those answers are joined by ';', with the ';' inside an answer escaped by a backslash,
        // so the stored text is A;Rock\;Roll.
        assertEquals(Arrays.asList("", "Green", "A;Rock\\;Roll"), saved.subList(3, 6));
    }

    @Test
    public void emptyAnswersGetNoRowAndSavedAnswersCountBeforeTheirRowsBind() throws Exception {
        // The empty answer between the two semicolons gets no row, leaving three. The value "C" is
        // counted as selected when the adapter is built, before any row binds.
        ProfileDetail detail = new ObjectMapper().readValue("{\"pvhId\": 7, \"arg3\": \"A;;B;C\", \"value\": \"C\"}", ProfileDetail.class);
        ProfileSurveyDetailCheckboxFragment page = new ProfileSurveyDetailCheckboxFragment();
        ProfileSurveyCheckboxOrRadioQuestionAdapter adapter = new ProfileSurveyCheckboxOrRadioQuestionAdapter(detail, page);
        assertEquals(3, adapter.getItemCount());
        assertEquals(Arrays.asList("A", "B", "C"), Arrays.asList(adapter.answers));
        assertEquals(Arrays.asList("C"), page.currentAnswers);
    }

    @Test
    public void linkedInSignInStoresTheTokenAsTheValue() throws Exception {
        ProfileSurveyActivity survey = startSurvey();
        ProfileSurveyDetailLinkedInFragment page = page(survey);
        assertEquals(page.STATE_INITIAL, page.currentState);
        redirect(page, openSignIn(page));
        // Handling the redirect switches to STATE_LOADING at once. STATE_COMPLETE follows once
        // background work calls back on the main looper.
        assertEquals(page.STATE_LOADING, page.currentState);
        TestSupport.waitUntil(() -> page.currentState == page.STATE_COMPLETE);
        String token = page.profileDetail.getValue();
        assertEquals(36, token.length());
        nextPage(survey, page.fab_continue);
        // After continuing, detail 3 on the server holds the same 36-character token.
        assertEquals(token, profileOnServer().getProfileObject().getProfileDetails().get(3).getValue());
    }

    @Test
    public void linkedInSignInFailuresStayInitial() throws Exception {
        ProfileSurveyDetailLinkedInFragment page = page(startSurvey());
        openSignIn(page);
        // A redirect carrying an error parameter returns the page to STATE_INITIAL and hides the
        // web view.
        redirect(page, MyConfig.get(R.string.ck_linkedin_redirect_uri) + "?error=user_cancelled_login");
        assertEquals(page.STATE_INITIAL, page.currentState);
        assertEquals(View.GONE, page.wv_linkedin_sign_in.getVisibility());

        String location = openSignIn(page);
        // The same Location with its state changed is rejected without loading.
        redirect(page, location.replaceFirst("state=[^&]*", "state=other"));
        assertEquals(page.STATE_INITIAL, page.currentState);

        // A changed code still starts loading, but that work fails. The page then returns to
        // STATE_INITIAL with the error toast and leaves the value null.
        redirect(page, location.replaceFirst("code=[^&]*", "code=forged"));
        assertEquals(page.STATE_LOADING, page.currentState);
        TestSupport.waitUntil(() -> page.currentState == page.STATE_INITIAL);
        assertEquals("Something went wrong. Please try again.", ShadowToast.getTextOfLatestToast());
        assertNull(page.profileDetail.getValue());
    }
}
