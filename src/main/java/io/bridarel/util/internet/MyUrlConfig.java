/*
 * Names the server endpoints and builds their full URLs by appending one of them to the base URL
 * read from MyConfig.
 */
package io.bridarel.util.internet;

import io.bridarel.preview.R;
import io.bridarel.util.MyConfig;

/**
 * The server's paths, below the base URL of the settings.
 */
public class MyUrlConfig {

    public static final String SIGN_IN = "sign_in";
    public static final String COMMIT_USER_INPUTS = "commit_user_inputs";
    public static final String GET_PROJECT = "get_project";
    public static final String GET_QR_SCANNER = "get_qr_scanner";
    public static final String GET_WEB_VIEW = "get_web_view";
    public static final String GET_SURVEY = "get_survey";
    public static final String GET_MAP_ITEM = "get_map_item";
    public static final String GET_PROFILE = "get_profile";
    public static final String UPDATE_PROFILE_DETAIL = "update_profile_detail";

    /**
     * Plain concatenation with no separator added: the key follows the configured base exactly, so
     * the base itself must end where the path starts.
     */
    public static String getMyURL(String key) {
        return MyConfig.get(R.string.ck_server_url) + key;
    }
}
