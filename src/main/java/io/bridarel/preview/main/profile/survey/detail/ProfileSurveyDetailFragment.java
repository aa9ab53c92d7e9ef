package io.bridarel.preview.main.profile.survey.detail;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;

import com.fasterxml.jackson.databind.ObjectMapper;

import io.bridarel.core.profile.ProfileDetail;
import io.bridarel.core.profile.ProfileSystem;
import io.bridarel.preview.main.profile.survey.ProfileSurveyActivity;
import io.bridarel.util.MyLog;
import io.bridarel.util.MyMemory;
import io.bridarel.util.internet.MyRequestCallback;
import io.bridarel.util.internet.MyRequestHelper;
import io.bridarel.util.internet.MyResponse;
import io.bridarel.util.internet.MyUrlConfig;

import java.io.IOException;
import java.util.HashMap;

/**
 * A page of the profile survey for one detail, read from the "profileSystemString" and
 * "profileDetailString" arguments. Its screen (ProfileSurveyActivity) gives the mode.
 */
public class ProfileSurveyDetailFragment extends Fragment {

    public static final int KEY_SURVEY_MODE = 1;
    public static final int KEY_EDIT_MODE = 2;

    protected View rootView;
    protected ProfileSystem profileSystem;
    protected ProfileDetail profileDetail;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            ObjectMapper mapper = new ObjectMapper();
            profileSystem = mapper.readValue(getArguments().getString("profileSystemString"), ProfileSystem.class);
            profileDetail = mapper.readValue(getArguments().getString("profileDetailString"), ProfileDetail.class);
        } catch (Exception e) {
            Log.e("JSON Parsing Error 2", e.toString());
        }
    }

    public int getMode() {
        return ((ProfileSurveyActivity) getActivity()).getMode();
    }

    /**
     * Saves the detail's value on the server (UPDATE_PROFILE_DETAIL), then the screen moves to its
     * next page. A failure toasts and stays on this page.
     */
    protected void commitProfileDetail(ProfileDetail profileDetail) {
        HashMap<String, String> postPairs = new HashMap<>();
        postPairs.put("pcuId", Integer.toString(MyMemory.getAuthenticatedUser().getUserObject().getId()));
        postPairs.put("pdId", Integer.toString(profileDetail.getId()));
        postPairs.put("value", profileDetail.getValue());
        new MyRequestHelper().setMyUrl(MyUrlConfig.getMyURL(MyUrlConfig.UPDATE_PROFILE_DETAIL))
                .setPostPairs(postPairs)
                .request(new MyRequestCallback() {
                    @Override
                    public void onFailure(MyResponse myResponse, IOException e) {
                        MyLog.quickToast("Something went wrong. Please try again.");
                    }

                    @Override
                    public void onSuccess(MyResponse myResponse, String responseString) {
                        ((ProfileSurveyActivity) getActivity()).goToNextPage();
                    }
                });
    }
}
