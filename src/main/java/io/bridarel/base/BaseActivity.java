package io.bridarel.base;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import io.bridarel.core.AuthenticatedUser;
import io.bridarel.util.MyGenericCallback;
import io.bridarel.util.MyJSONParse;
import io.bridarel.util.MyJSONParseCallback;
import io.bridarel.util.MyMemory;
import io.bridarel.util.internet.MyRequestCallback;
import io.bridarel.util.internet.MyRequestHelper;
import io.bridarel.util.internet.MyResponse;
import io.bridarel.util.internet.MyUrlConfig;

import java.io.IOException;
import java.util.HashMap;

/**
 * Every screen of the app. Signs the user in first when MyMemory holds none.
 */
public class BaseActivity extends FragmentActivity {

    public int currentApiVersion = Build.VERSION.SDK_INT;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        signIn(null);
    }

    /**
     * Calls back with true once a user is stored (at once when one already is), false when the
     * sign-in request fails.
     */
    public static void signIn(final MyGenericCallback callback) {
        if (MyMemory.getAuthenticatedUser() != null) {
            if (callback != null) callback.onCallback(true);
            return;
        }
        new MyRequestHelper().setMyUrl(MyUrlConfig.getMyURL(MyUrlConfig.SIGN_IN))
                .setPostPairs(new HashMap<String, String>())
                .request(new MyRequestCallback() {
                    @Override
                    public void onFailure(MyResponse myResponse, IOException e) {
                        if (callback != null) callback.onCallback(false);
                    }

                    @Override
                    public void onSuccess(MyResponse myResponse, String responseString) {
                        MyJSONParse.asyncParse(responseString, AuthenticatedUser.class, new MyJSONParseCallback() {
                            @Override
                            public void onParseFinished(Object o) {
                                MyMemory.setAuthenticatedUser((AuthenticatedUser) o);
                                if (callback != null) callback.onCallback(true);
                            }
                        });
                    }
                });
    }
}
