package io.bridarel.preview.project.module.floorplan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;

import io.bridarel.TestSupport;
import io.bridarel.base.BaseActivity;
import io.bridarel.core.ModuleHeader;
import io.bridarel.preview.R;
import io.bridarel.preview.project.module.customlist.row.CustomListRowActivity;
import io.bridarel.preview.project.module.map.MapItemActivity;
import io.bridarel.stubs.StubServer;
import io.bridarel.util.MyMemory;
import io.bridarel.util.MyRealmHelper;
import io.bridarel.util.userinput.UserInputRead;
import io.bridarel.util.userinput.UserInputWrite;
import io.realm.Realm;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCanvas;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FloorPlanTest {

    private static final String MAP_HEADER = "{\"id\":2,\"pmId\":103,\"name\":\"Map\",\"textColor\":\"#FFFFFF\",\"bgColor\":\"#3F51B5\"}";

    @Before
    public void setUp() throws Exception {
        Realm realm = MyRealmHelper.getRealmInstance();
        realm.beginTransaction();
        realm.deleteAll();
        realm.commitTransaction();
        StubServer.start();
        BaseActivity.signIn(null);
        TestSupport.waitUntil(() -> MyMemory.getAuthenticatedUser() != null);
        ModuleHeader customList = new Gson().fromJson("{\"id\":5,\"pmId\":104,\"name\":\"Stands\",\"textColor\":\"#FFFFFF\",\"bgColor\":\"#3F51B5\"}", ModuleHeader.class);
        MyMemory.setModuleHeaders(new ArrayList<>(Arrays.asList(customList)));
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    private FloorPlanFragment openMapItem(Activity[] activity) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MapItemActivity.class)
                .putExtra("moduleHeaderString", MAP_HEADER).putExtra("pmmiId", "1");
        FragmentActivity mapItemActivity = Robolectric.buildActivity(MapItemActivity.class, intent).setup().get();
        activity[0] = mapItemActivity;
        TestSupport.waitUntil(() -> mapItemActivity.getSupportFragmentManager().findFragmentById(android.R.id.content) != null);
        FloorPlanFragment fragment = (FloorPlanFragment) mapItemActivity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        TestSupport.waitUntil(() -> fragment.mfpv_floorplan.bitmap != null && fragment.mfpv_floorplan.getWidth() > 0);
        return fragment;
    }

    private static void tap(MyFloorPlanView view, FloorPlanItem item) {
        RectF rect = view.getImageRect();
        float x = rect.left + item.getX() * rect.width(), y = rect.top + item.getY() * rect.height();
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The colours the pins are drawn in, item by item (the highlight ring is white). */
    private static List<Integer> pinColors(MyFloorPlanView view) {
        Canvas canvas = new Canvas();
        view.draw(canvas);
        ShadowCanvas shadowCanvas = shadowOf(canvas);
        List<Integer> colors = new ArrayList<>();
        for (int i = 0; i < shadowCanvas.getCirclePaintHistoryCount(); i++) {
            int color = shadowCanvas.getDrawnCircle(i).paint.getColor();
            if (color != Color.WHITE) {
                colors.add(color);
            }
        }
        return colors;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void floorPlanShowsItsItemsAndTheTappedItemsLinkOpensTheBrowser() throws Exception {
        FloorPlanFragment fragment = openMapItem(new Activity[1]);
        View root = fragment.getView();
        MyFloorPlanView view = fragment.mfpv_floorplan;
        assertEquals("Exhibition Hall", text(root, R.id.tv_name));
        assertEquals("Select a location and details will appear here.", text(root, R.id.tv_short_description));
        assertEquals(View.GONE, root.findViewById(R.id.fab_goto).getVisibility());
        assertEquals(Arrays.asList(Color.parseColor("#E91E63"), Color.parseColor("#3F51B5"), Color.parseColor("#3F51B5")), pinColors(view));

        FloorPlanItem cafe = view.floorPlanObject.getItems().get(1);
        tap(view, cafe);
        assertEquals(cafe, view.highlightedFloorPlanItem);
        assertEquals("Cafe", text(root, R.id.tv_name));
        assertEquals("Coffee and snacks by the main entrance.", text(root, R.id.tv_short_description));
        assertEquals(View.VISIBLE, root.findViewById(R.id.fab_goto).getVisibility());

        root.findViewById(R.id.fab_goto).performClick();
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://www.example.com/cafe", browser.getDataString());
    }

    @Test
    public void favouriteToggledInTheRowScreenUpdatesThePin() throws Exception {
        UserInputWrite.customListFavorite(104, 31, 1);
        Activity[] mapItemActivity = new Activity[1];
        FloorPlanFragment fragment = openMapItem(mapItemActivity);
        MyFloorPlanView view = fragment.mfpv_floorplan;
        FloorPlanItem stand = view.floorPlanObject.getItems().get(0);
        tap(view, stand);

        for (String expectedStatus : new String[] {"0", "1"}) {
            fragment.getView().findViewById(R.id.fab_goto).performClick();
            ShadowActivity.IntentForResult forResult = shadowOf(mapItemActivity[0]).getNextStartedActivityForResult();
            assertNotNull(forResult);
            Activity row = Robolectric.buildActivity(CustomListRowActivity.class, forResult.intent).setup().get();
            row.findViewById(R.id.tb_favorite).performClick();
            assertEquals(expectedStatus, shadowOf(row).getResultIntent().getStringExtra(CustomListRowActivity.KEY_NEW_ITEM_FAVORITE_STATUS));
            assertEquals(expectedStatus, Integer.toString(UserInputRead.customListRowFavoriteStatus(31)));
            shadowOf(mapItemActivity[0]).receiveResult(forResult.intent, shadowOf(row).getResultCode(), shadowOf(row).getResultIntent());

            assertEquals(expectedStatus.equals("1") ? "favorited" : "", stand.getTags());
            assertEquals(Color.parseColor(expectedStatus.equals("1") ? "#E91E63" : "#3F51B5"), (int) pinColors(view).get(0));
        }
        TestSupport.waitUntil(() -> StubServer.committedUserInputs.size() == 3);
        assertEquals("0", StubServer.committedUserInputs.get(1).get("arg2").asText());
        assertEquals("1", StubServer.committedUserInputs.get(2).get("arg2").asText());
    }

    private static void rowResult(FloorPlanFragment fragment, String newFavoriteStatus, String clrhId) {
        fragment.onActivityResult(1, Activity.RESULT_OK, new Intent()
                .putExtra(CustomListRowActivity.KEY_NEW_ITEM_FAVORITE_STATUS, newFavoriteStatus)
                .putExtra(CustomListRowActivity.KEY_CLRHID, clrhId));
    }

    @Test
    public void rowResultsChangeTheFavoritedTagOfTheirOwnItemOnly() {
        FloorPlanObject floorPlanObject = new Gson().fromJson("{\"bgImage\":\"public://none.png\",\"items\":["
                + "{\"gotoLink\":\"internal://104/customlistrowactivity/31\",\"tags\":\"food,Favorited\"},"
                + "{\"gotoLink\":\"internal://104/customlistrowactivity/32\",\"tags\":\"\"},"
                + "{\"gotoLink\":\"www.example.com/31\",\"tags\":\"food\"}]}", FloorPlanObject.class);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FloorPlanFragment fragment = FloorPlanFragment.newInstance(floorPlanObject);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        List<FloorPlanItem> items = fragment.mfpv_floorplan.floorPlanObject.getItems();
        assertEquals(Color.parseColor("#E91E63"), (int) pinColors(fragment.mfpv_floorplan).get(0));

        rowResult(fragment, "1", "31");
        assertEquals("food,Favorited", items.get(0).getTags());
        rowResult(fragment, "0", "31");
        assertEquals("food", items.get(0).getTags());
        rowResult(fragment, "0", "31");
        assertEquals("food", items.get(0).getTags());
        rowResult(fragment, "1", "31");
        assertEquals("food,favorited", items.get(0).getTags());

        rowResult(fragment, "0", "32");
        assertEquals("", items.get(1).getTags());
        rowResult(fragment, "1", "32");
        assertEquals("favorited", items.get(1).getTags());
        fragment.onActivityResult(1, Activity.RESULT_CANCELED, null);
        assertEquals("favorited", items.get(1).getTags());
        assertEquals("food", items.get(2).getTags());
    }
}
