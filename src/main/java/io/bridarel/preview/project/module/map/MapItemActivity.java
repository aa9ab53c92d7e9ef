/*
 * Posts the intent's pmmiId to the GET_MAP_ITEM URL, parses the reply into a FloorPlanObject on a
 * background thread with MyJSONParse, and then puts a FloorPlanFragment built from it into
 * android.R.id.content. A failed request only shows a toast, and a reply that does not parse is
 * only logged, so in both cases no fragment is added.
 */
package io.bridarel.preview.project.module.map;

import android.os.Bundle;

import io.bridarel.base.BaseActivity;
import io.bridarel.preview.project.module.floorplan.FloorPlanFragment;
import io.bridarel.preview.project.module.floorplan.FloorPlanObject;
import io.bridarel.util.MyJSONParse;
import io.bridarel.util.MyJSONParseCallback;
import io.bridarel.util.MyLog;
import io.bridarel.util.internet.MyRequestCallback;
import io.bridarel.util.internet.MyRequestHelper;
import io.bridarel.util.internet.MyResponse;
import io.bridarel.util.internet.MyUrlConfig;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Opened by a map link with "moduleHeaderString" and "pmmiId": fetches that map item and shows its
 * floor plan.
 */
public class MapItemActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Map<String, String> postPairs = new HashMap<String, String>();
        // getStringExtra gives null when the intent has no pmmiId, and that null is what goes into
        // the map.
        postPairs.put("pmmiId", getIntent().getStringExtra("pmmiId"));

        MyRequestHelper myRequestHelper = new MyRequestHelper();
        myRequestHelper.setMyUrl(MyUrlConfig.getMyURL(MyUrlConfig.GET_MAP_ITEM))
                .setPostPairs(postPairs)
                .request(new MyRequestCallback() {
                    @Override
                    public void onFailure(MyResponse myResponse, IOException e) {
                        MyLog.quickToast("Something went wrong.");
                    }

                    @Override
                    public void onSuccess(MyResponse myResponse, String responseString) {
                        MyJSONParse.asyncParse(responseString, FloorPlanObject.class, new MyJSONParseCallback() {
                            @Override
                            public void onParseFinished(Object o) {
                                // Runs on the main thread, because MyJSONParse posts its callback
                                // there; replace removes any fragment already in the content view.
                                getSupportFragmentManager().beginTransaction()
                                        .replace(android.R.id.content, FloorPlanFragment.newInstance((FloorPlanObject) o))
                                        .commit();
                            }
                        });
                    }
                });
    }
}
