package io.bridarel.preview.main.profile.edit;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectWriter;

import io.bridarel.base.BaseActivity;
import io.bridarel.core.profile.ProfileContainerObject;
import io.bridarel.core.profile.ProfileDetail;
import io.bridarel.core.profile.ProfileSystem;
import io.bridarel.preview.R;
import io.bridarel.preview.main.profile.survey.ProfileSurveyActivity;
import io.bridarel.preview.main.profile.survey.detail.ProfileSurveyDetailFragment;
import io.bridarel.util.MyGenericCallback;
import io.bridarel.util.MyJSONParse;
import io.bridarel.util.MyJSONParseCallback;
import io.bridarel.util.MyLog;
import io.bridarel.util.MyMemory;
import io.bridarel.util.internet.MyRequestCallback;
import io.bridarel.util.internet.MyRequestHelper;
import io.bridarel.util.internet.MyResponse;
import io.bridarel.util.internet.MyUrlConfig;

import java.io.IOException;
import java.util.HashMap;

/**
 * Lists the signed-in user's profile details; a click on an editable detail that has a page opens
 * that page in edit mode, and the list is loaded again when it comes back.
 */
public class ProfileEditActivity extends BaseActivity implements ProfileEditDetailAdapterOnItemClick {

    RecyclerView rv_profile_details;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_edit);
        rv_profile_details = (RecyclerView) findViewById(R.id.rv_profile_details);
        rv_profile_details.setLayoutManager(new LinearLayoutManager(this));
        showProfile();
    }

    private void showProfile() {
        loadProfile(new MyJSONParseCallback() {
            @Override
            public void onParseFinished(Object o) {
                ProfileContainerObject profileContainerObject = (ProfileContainerObject) o;
                ProfileEditDetailAdapter adapter = new ProfileEditDetailAdapter(profileContainerObject.getProfileSystem(), profileContainerObject.getProfileObject());
                adapter.setProfileEditDetailAdapterOnItemClick(ProfileEditActivity.this);
                rv_profile_details.setAdapter(adapter);
            }
        });
    }

    /**
     * Signs in when no user is stored, then fetches the user's profile (GET_PROFILE) and hands the
     * ProfileContainerObject to the callback. A failure only toasts.
     */
    public static void loadProfile(final MyJSONParseCallback callback) {
        signIn(new MyGenericCallback() {
            @Override
            public void onCallback(Object object) {
                if (!(Boolean) object) {
                    MyLog.quickToast("Something went wrong.");
                    return;
                }
                HashMap<String, String> postPairs = new HashMap<>();
                postPairs.put("pcuId", Integer.toString(MyMemory.getAuthenticatedUser().getUserObject().getId()));
                new MyRequestHelper().setMyUrl(MyUrlConfig.getMyURL(MyUrlConfig.GET_PROFILE))
                        .setPostPairs(postPairs)
                        .request(new MyRequestCallback() {
                            @Override
                            public void onFailure(MyResponse myResponse, IOException e) {
                                MyLog.quickToast("Something went wrong.");
                            }

                            @Override
                            public void onSuccess(MyResponse myResponse, String responseString) {
                                MyJSONParse.asyncParse(responseString, ProfileContainerObject.class, callback);
                            }
                        });
            }
        });
    }

    /**
     * Only editable details with a page (5 LinkedIn, 6 radio, 7 checkbox) open; the others do
     * nothing.
     */
    @Override
    public void onProfileEditDetailItemClick(ProfileSystem profileSystem, ProfileDetail profileDetail) {
        if (profileDetail.getEditable() != 1 || !ProfileSurveyActivity.hasPage(profileDetail)) {
            return;
        }
        Intent intent = new Intent(this, ProfileSurveyActivity.class);
        intent.putExtra(ProfileSurveyActivity.KEY_MODE, ProfileSurveyDetailFragment.KEY_EDIT_MODE);
        try {
            ObjectWriter ow = new ObjectMapper().writer();
            intent.putExtra("profileSystemString", ow.writeValueAsString(profileSystem));
            intent.putExtra("profileDetailString", ow.writeValueAsString(profileDetail));
        } catch (Exception e) {
            Log.e("JSON Parsing Error 1", e.toString());
        }
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        showProfile();
    }
}
