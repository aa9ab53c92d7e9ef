package io.bridarel.preview.main.profile.survey;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.fasterxml.jackson.databind.ObjectMapper;

import io.bridarel.base.BaseActivity;
import io.bridarel.core.profile.ProfileContainerObject;
import io.bridarel.core.profile.ProfileDetail;
import io.bridarel.core.profile.ProfileSystem;
import io.bridarel.preview.R;
import io.bridarel.preview.main.profile.edit.ProfileEditActivity;
import io.bridarel.preview.main.profile.survey.detail.ProfileSurveyDetailCheckboxFragment;
import io.bridarel.preview.main.profile.survey.detail.ProfileSurveyDetailFragment;
import io.bridarel.preview.main.profile.survey.detail.ProfileSurveyDetailLinkedInFragment;
import io.bridarel.util.MyJSONParseCallback;
import io.bridarel.util.MyLog;

import java.util.ArrayList;

/**
 * Pages through profile details, one page each, and closes after the last one is committed. In
 * survey mode (the default) these are all of the profile's details that have a page; in edit mode
 * (KEY_MODE) the one detail given as "profileSystemString"/"profileDetailString".
 */
public class ProfileSurveyActivity extends BaseActivity {

    public static final String KEY_MODE = "mode";

    int mode;
    ProfileSystem profileSystem;
    ArrayList<ProfileDetail> profileDetailsToShow = new ArrayList<>();
    int currentIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_survey);
        mode = getIntent().getIntExtra(KEY_MODE, ProfileSurveyDetailFragment.KEY_SURVEY_MODE);
        if (mode == ProfileSurveyDetailFragment.KEY_EDIT_MODE) {
            try {
                ObjectMapper mapper = new ObjectMapper();
                profileSystem = mapper.readValue(getIntent().getStringExtra("profileSystemString"), ProfileSystem.class);
                profileDetailsToShow.add(mapper.readValue(getIntent().getStringExtra("profileDetailString"), ProfileDetail.class));
            } catch (Exception e) {
                MyLog.quickToast("Something went wrong.");
            }
            goToNextPage();
        } else {
            ProfileEditActivity.loadProfile(new MyJSONParseCallback() {
                @Override
                public void onParseFinished(Object o) {
                    ProfileContainerObject profileContainerObject = (ProfileContainerObject) o;
                    profileSystem = profileContainerObject.getProfileSystem();
                    for (ProfileDetail profileDetail : profileContainerObject.getProfileObject().getProfileDetails()) {
                        if (hasPage(profileDetail)) {
                            profileDetailsToShow.add(profileDetail);
                        }
                    }
                    goToNextPage();
                }
            });
        }
    }

    public int getMode() {
        return mode;
    }

    /**
     * Pages exist for pvhId 5 (LinkedIn sign-in), 6 (radio) and 7 (checkbox).
     */
    public static boolean hasPage(ProfileDetail profileDetail) {
        int pvhId = profileDetail.getPvhId();
        return pvhId == 5 || pvhId == 6 || pvhId == 7;
    }

    /**
     * Shows the next detail's page, or closes the screen (RESULT_OK) after the last one.
     */
    public void goToNextPage() {
        currentIndex++;
        if (currentIndex >= profileDetailsToShow.size()) {
            setResult(RESULT_OK);
            finish();
            return;
        }
        ProfileDetail profileDetail = profileDetailsToShow.get(currentIndex);
        Fragment fragment = (profileDetail.getPvhId() == 5)
                ? ProfileSurveyDetailLinkedInFragment.newInstance(profileSystem, profileDetail)
                : ProfileSurveyDetailCheckboxFragment.newInstance(profileSystem, profileDetail);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_profile_detail, fragment).commit();
    }
}
