/*
 * Shows one survey step whose answer is a LinkedIn access token. `init` binds the views and picks
 * the header and subheader text from the detail's args, depending on edit mode and whether a value
 * is already stored. `_initThematic` applies the colours and wires the listeners. In the initial
 * state, a tap opens a WebView where `MyLinkedInHelper` runs the sign-in. An authorization code
 * then starts a token request; on success the token is moved from `MyMemory` into `profileDetail`
 * and the button shows complete. The continue button commits `profileDetail`. `currentState`,
 * through `setLinkedInButtonState`, keeps at most one of three button overlays visible.
 */
package io.bridarel.preview.main.profile.survey.detail;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import io.bridarel.util.MyGenericCallback;
import io.bridarel.util.MyLinkedInHelper;
import io.bridarel.util.MyLog;
import io.bridarel.util.MyMemory;
import io.bridarel.util.MyMiscUtil;
import io.bridarel.util.MyTheme;

public class ProfileSurveyDetailLinkedInFragment extends ProfileSurveyDetailFragment {
    @InjectView(R.id.tv_header)
    TextView tv_header;
    @InjectView(R.id.tv_subheader)
    TextView tv_subheader;
    @InjectView(R.id.fab_continue)
    FloatingActionButton fab_continue;
    @InjectView(R.id.cpb_loading)
    CircularProgressBar cpb_loading;

    @InjectView(R.id.rl_linkedin_button_container)
    RelativeLayout rl_linkedin_button_container;
    @InjectView(R.id.rl_linkedin_button_sign_in)
    RelativeLayout rl_linkedin_button_sign_in;
    @InjectView(R.id.iv_linkedin_signin)
    ImageView iv_linkedin_signin;
    @InjectView(R.id.tv_linkedin_signin)
    TextView tv_linkedin_signin;
    @InjectView(R.id.rl_linkedin_button_sign_in_complete)
    RelativeLayout rl_linkedin_button_sign_in_complete;
    @InjectView(R.id.iv_linkedin_sign_in_complete)
    ImageView iv_linkedin_sign_in_complete;
    @InjectView(R.id.rl_linkedin_button_loading)
    RelativeLayout rl_linkedin_button_loading;
    @InjectView(R.id.cpb_loading_linkedin)
    CircularProgressBar cpb_loading_linkedin;

    @InjectView(R.id.wv_linkedin_sign_in)
    WebView wv_linkedin_sign_in;
    @InjectView(R.id.rl_wv_linkedin_sign_in_container)
    RelativeLayout rl_wv_linkedin_sign_in_container;
    @InjectView(R.id.ib_wv_close)
    ImageButton ib_wv_close;

    /**
     * Starts at 0, which matches none of the STATE constants. `_initThematic` always replaces it
     * during `init`, so a click handler never sees 0.
     */
    protected int currentState = 0;

    /**
     * Final ints with constant initializers are compile-time constants, which is why they can
     * serve as case labels in `setLinkedInButtonState`.
     */
    protected final int STATE_INITIAL = 1;
    protected final int STATE_LOADING = 2;
    protected final int STATE_COMPLETE = 3;

    /**
     * Parsed from the profile system's config in `_initThematic`; `accentColor` also drives the
     * continue button's pressed and ripple shades.
     */
    int textColor, accentColor;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // `init` reads `rootView`, so it must be assigned before `init` runs.
        rootView = inflater.inflate(R.layout.fragment_profile_survey_detail_linkedin, container, false);
        init();
        return rootView;
    }

    private void init() {
        // Must run before anything below touches a view field, since they are all null until
        // injected.
        ButterKnife.inject(this, rootView);
        // A non-null, non-empty value means a token was stored on an earlier pass, so the step is
        // treated as already signed in.
        Boolean signedIn = profileDetail.getValue() != null && !profileDetail.getValue().isEmpty();

        _initThematic();
        tv_header.setText(profileDetail.getArg1());
        // In edit mode, arg7 replaces the header set from arg1 just above.
        if (getMode() == KEY_EDIT_MODE) {
            tv_header.setText(profileDetail.getArg7());
        }
        // The subheader text is layered. Arg2 is applied first, then arg9 (signed in) or arg8 (not
        // signed in) overrides it when non-empty. For example, signed in with arg2 "A" and arg9
        // "B" shows "B"; with arg9 empty it stays "A".
        if (!profileDetail.getArg2().isEmpty()) {
            tv_subheader.setVisibility(View.VISIBLE);
            tv_subheader.setText(profileDetail.getArg2());
        }
        if (signedIn) {
            if (!profileDetail.getArg9().isEmpty()) {
                tv_subheader.setVisibility(View.VISIBLE);
                tv_subheader.setText(profileDetail.getArg9());
            }
        } else {
            if (!profileDetail.getArg8().isEmpty()) {
                tv_subheader.setVisibility(View.VISIBLE);
                tv_subheader.setText(profileDetail.getArg8());
            }
        }
        // Continuing does not require sign-in; `attemptToGoToNextPage` commits whatever value is
        // present.
        fab_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attemptToGoToNextPage();
            }
        });
        iv_linkedin_signin.setImageResource(R.drawable.ic_linkedin_white);
        iv_linkedin_sign_in_complete.setImageResource(R.drawable.ic_check_white_24dp);
        tv_linkedin_signin.setText("Sign in to LinkedIn");
    }

    protected void _initThematic() {
        // An accent of "default" falls back to the app's configured secondary colour.
        // `Color.parseColor` throws `IllegalArgumentException` if either string is not a colour it
        // understands.
        String textColorString = profileSystem.getConfigValue("text_color");
        String accentColorString = profileSystem.getConfigValue("accent_color");
        if (accentColorString.equalsIgnoreCase("default")) {
            accentColorString = new MyConfig().get(R.string.ck_secondary_color);
        }
        textColor = Color.parseColor(textColorString);
        accentColor = Color.parseColor(accentColorString);

        tv_header.setTypeface(MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_MEDIUM));
        tv_subheader.setTypeface(MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE));
        tv_header.setTextColor(MyMiscUtil.getColorWithAlpha(textColorString, 87));
        tv_subheader.setTextColor(MyMiscUtil.getColorWithAlpha(textColorString, 54));

        fab_continue.setColorNormal(accentColor);
        // Pressed and ripple shades are offsets of the accent in opposite directions, -10 and +10.
        fab_continue.setColorPressed(MyMiscUtil.getLighterColor(accentColor, -10));
        fab_continue.setColorRipple(MyMiscUtil.getLighterColor(accentColor, 10));
        if (getMode() == KEY_EDIT_MODE) {
            fab_continue.setImageResource(R.drawable.ic_done);
        }

        // LinkedIn Specific
        rl_wv_linkedin_sign_in_container.setPadding(
                wv_linkedin_sign_in.getPaddingLeft(), MyMiscUtil.getStatusBarHeight(),
                wv_linkedin_sign_in.getPaddingRight(), wv_linkedin_sign_in.getPaddingBottom());
        tv_linkedin_signin.setTypeface(MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_MEDIUM));
        int textColorOnLinkedInColor = MyMiscUtil.getColorWithAlpha("#FFFFFF", 87);
        tv_linkedin_signin.setTextColor(textColorOnLinkedInColor);
        // The whole container, not only the sign-in overlay, takes the tap, so the click handler
        // decides by `currentState` what a tap means.
        rl_linkedin_button_container.setBackgroundDrawable(
                MyMiscUtil.getRoundedRectangleWithColor(Color.parseColor("#0077B5")));
        rl_linkedin_button_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onLinkedInButtonClick();
            }
        });
        // Closing the WebView returns to the initial state so the user can start sign-in again.
        ib_wv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                wv_linkedin_sign_in.setVisibility(View.GONE);
                ib_wv_close.setVisibility(View.GONE);
                setLinkedInButtonState(STATE_INITIAL);
            }
        });
        // Same test as `signedIn` in `init`: a stored value shows the complete overlay, otherwise
        // sign-in is offered.
        if (profileDetail.getValue() == null || profileDetail.getValue().isEmpty()) {
            setLinkedInButtonState(STATE_INITIAL);
        } else {
            setLinkedInButtonState(STATE_COMPLETE);
        }
    }

    /**
     * Only the initial state acts on a tap. Taps in the loading or complete state do nothing, so
     * no second sign-in starts while a token request runs or after a token is stored.
     */
    protected void onLinkedInButtonClick() {
        if (currentState == STATE_INITIAL) {
            wv_linkedin_sign_in.setVisibility(View.VISIBLE);
            wv_linkedin_sign_in.getSettings().setLoadWithOverviewMode(true);
            wv_linkedin_sign_in.getSettings().setUseWideViewPort(true);
            ib_wv_close.setVisibility(View.VISIBLE);
            MyLog.quickToast("Opening external LinkedIn login.");
            // The callback receives a String: either an authorization code or the literal
            // "Failed". On "Failed", only the WebView is hidden and the state stays initial.
            MyLinkedInHelper.launchRequest(wv_linkedin_sign_in, new MyGenericCallback() {
                @Override
                public void onCallback(Object object) {
                    wv_linkedin_sign_in.setVisibility(View.GONE);
                    String authorizationCode = (String) object;
                    if (!authorizationCode.equals("Failed")) {
                        setLinkedInButtonState(STATE_LOADING);
                        // The token request reports a Boolean. Success means the access token is
                        // waiting in `MyMemory`.
                        MyLinkedInHelper.LinkedInAccessTokenRequestTask linkedInAccessTokenRequestTask = new MyLinkedInHelper.LinkedInAccessTokenRequestTask(new MyGenericCallback() {
                            @Override
                            public void onCallback(Object object) {
                                Boolean success = (Boolean) object;
                                if (success) {
                                    setLinkedInButtonState(STATE_COMPLETE);
                                    // The token is copied into `profileDetail` and then cleared
                                    // from `MyMemory`, so it lives only in the survey answer. A
                                    // later `init` sees the non-empty value and shows the complete
                                    // state.
                                    profileDetail.setValue(MyMemory.getLinkedInAccessToken());
                                    MyMemory.setLinkedInAccessToken("");
                                } else {
                                    MyLog.quickToast("Something went wrong. Please try again.");
                                    setLinkedInButtonState(STATE_INITIAL);
                                }
                                ib_wv_close.setVisibility(View.GONE);
                                wv_linkedin_sign_in.setVisibility(View.GONE);
                            }
                        });
                        linkedInAccessTokenRequestTask.execute(authorizationCode);
                    }
                }
            });
        } else if (currentState == STATE_LOADING) {

        } else if (currentState == STATE_COMPLETE) {

        }
    }

    /**
     * Android recreates fragments through this public no-argument constructor, so inputs travel in
     * the arguments bundle built by `newInstance`.
     */
    public ProfileSurveyDetailLinkedInFragment() {
        super();
    };

    /**
     * Hides all three overlays, then shows the one for `state`. `INVISIBLE` keeps each overlay's
     * space in the layout. A value outside the three constants is still stored but leaves every
     * overlay hidden.
     */
    protected void setLinkedInButtonState(int state) {
        currentState = state;
        rl_linkedin_button_sign_in.setVisibility(View.INVISIBLE);
        rl_linkedin_button_loading.setVisibility(View.INVISIBLE);
        rl_linkedin_button_sign_in_complete.setVisibility(View.INVISIBLE);
        switch (state) {
            case STATE_INITIAL:
                rl_linkedin_button_sign_in.setVisibility(View.VISIBLE);
                break;
            case STATE_LOADING:
                rl_linkedin_button_loading.setVisibility(View.VISIBLE);
                break;
            case STATE_COMPLETE:
                rl_linkedin_button_sign_in_complete.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * A null value becomes "", so `commitProfileDetail` always receives a non-null value; "" means
     * no token was obtained.
     */
    private void attemptToGoToNextPage() {
        if (profileDetail.getValue() == null) {
            profileDetail.setValue("");
        }
        commitProfileDetail(profileDetail);
    }

    /**
     * Both objects are written as JSON strings under the keys "profileSystemString" and
     * "profileDetailString". If serialization throws, the error is logged and the fragment is
     * still returned with whichever keys were already put.
     */
    public static ProfileSurveyDetailLinkedInFragment newInstance(ProfileSystem profileSystem, ProfileDetail profileDetail) {
        ProfileSurveyDetailLinkedInFragment fragment = new ProfileSurveyDetailLinkedInFragment();
        Bundle args = new Bundle();
        try {
            ObjectWriter ow = new ObjectMapper().writer().withDefaultPrettyPrinter();
            String profileSystemString = ow.writeValueAsString(profileSystem);
            args.putString("profileSystemString", profileSystemString);
            String profileDetailString = ow.writeValueAsString(profileDetail);
            args.putString("profileDetailString", profileDetailString);
        } catch (Exception e) {
            Log.e("JSON Parsing Error 1", e.toString());
        }
        fragment.setArguments(args);
        return fragment;
    }
}
