/*
 * Tests FloorPlanFragment and its MyFloorPlanView: the pins, the details of a tapped item, the
 * goto button, and how favorite results from CustomListRowActivity rewrite an item's tags and pin
 * colour. openMapItem opens the plan through MapItemActivity and waits for its bitmap. tap turns
 * an item's position into touch events, and pinColors reads the drawn circles back from a shadow
 * canvas. The last test builds the fragment from inline JSON and calls onActivityResult directly.
 */
package io.bridarel.preview.project.module.floorplan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.bridarel.TestSupport;
import io.bridarel.preview.R;
import io.bridarel.preview.project.module.customlist.row.CustomListRowActivity;
import io.bridarel.preview.project.module.map.MapItemActivity;
import io.bridarel.stubs.StubServer;
import io.bridarel.util.MyMemory;
import io.bridarel.util.userinput.UserInputWrite;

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
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FloorPlanTest {

    /**
     * These are the pin fills the view is expected to draw: PIN for a plain item and FAVORITED_PIN
     * for one whose tags mark it favorited.
     */
    private static final int PIN = Color.parseColor("#3F51B5"), FAVORITED_PIN = Color.parseColor("#E91E63");

    private MapItemActivity mapItemActivity;
    private FloorPlanFragment fragment;

    @Before
    public void setUp() throws Exception {
        TestSupport.startSignedIn();
        MyMemory.setModuleHeaders(new Gson().fromJson("[{\"id\":5,\"pmId\":104}]", new TypeToken<ArrayList<io.bridarel.core.ModuleHeader>>() {}.getType()));
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    private void openMapItem() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MapItemActivity.class)
                .putExtra("moduleHeaderString", "{\"id\":2,\"pmId\":103}").putExtra("pmmiId", "1");
        mapItemActivity = Robolectric.buildActivity(MapItemActivity.class, intent).setup().get();
        // The fragment field is assigned inside the condition. The wait ends once the fragment
        // sits in android.R.id.content and its view has a bitmap, so taps can be mapped onto the
        // image.
        TestSupport.waitUntil(() -> (fragment = (FloorPlanFragment) mapItemActivity.getSupportFragmentManager()
                .findFragmentById(android.R.id.content)) != null && fragment.mfpv_floorplan.bitmap != null);
    }

    private static void tap(MyFloorPlanView view, FloorPlanItem item) {
        RectF rect = view.getImageRect();
        // Item coordinates are fractions of the image and are scaled by the image rectangle: with
        // left 10, width 200 and x 0.5, the touch lands at 10 + 0.5 * 200 = 110.
        float x = rect.left + item.getX() * rect.width(), y = rect.top + item.getY() * rect.height();
        // A down and an up at the same point and time, which the view is expected to take as a tap
        // on that item.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The colours the pins are drawn in, item by item (the highlight ring is white). */
    private static List<Integer> pinColors(MyFloorPlanView view) {
        Canvas canvas = new Canvas();
        view.draw(canvas);
        ShadowCanvas shadowCanvas = shadowOf(canvas);
        List<Integer> colors = new ArrayList<>();
        // Circles come back in draw order, so the list follows item order. White circles are
        // skipped so the highlight ring adds no entry.
        for (int i = 0; i < shadowCanvas.getCirclePaintHistoryCount(); i++) {
            if (shadowCanvas.getDrawnCircle(i).paint.getColor() != Color.WHITE) {
                colors.add(shadowCanvas.getDrawnCircle(i).paint.getColor());
            }
        }
        return colors;
    }

    private String text(int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void floorPlanShowsItsPinsAndATappedItemsLinkOpensTheBrowser() throws Exception {
        openMapItem();
        MyFloorPlanView view = fragment.mfpv_floorplan;
        View fab_goto = fragment.getView().findViewById(R.id.fab_goto);
        assertEquals("Exhibition Hall", text(R.id.tv_name));
        assertEquals("Select a location and details will appear here.", text(R.id.tv_short_description));
        assertEquals(View.GONE, fab_goto.getVisibility());
        // Before any tap the goto button is hidden and only the first item's pin is favorited.
        assertEquals(List.of(FAVORITED_PIN, PIN, PIN), pinColors(view));

        tap(view, view.floorPlanObject.getItems().get(1));
        assertEquals(view.floorPlanObject.getItems().get(1), view.highlightedFloorPlanItem);
        assertEquals("Cafe", text(R.id.tv_name));
        assertEquals("Coffee and snacks by the main entrance.", text(R.id.tv_short_description));
        assertEquals(View.VISIBLE, fab_goto.getVisibility());

        fab_goto.performClick();
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://www.example.com/cafe", browser.getDataString());
    }

    @Test
    public void favouriteToggledInTheRowScreenUpdatesTheTagAndThePin() throws Exception {
        // Stores favorite status 1 for row 31 of pmId 104 before the plan loads. The first item
        // therefore starts favorited, and the loop toggles it to 0 and back to 1.
        UserInputWrite.customListFavorite(104, 31, 1);
        openMapItem();
        FloorPlanItem stand = fragment.mfpv_floorplan.floorPlanObject.getItems().get(0);
        tap(fragment.mfpv_floorplan, stand);

        for (String status : new String[] {"0", "1"}) {
            fragment.getView().findViewById(R.id.fab_goto).performClick();
            ShadowActivity.IntentForResult forResult = shadowOf(mapItemActivity).getNextStartedActivityForResult();
            // The row activity is built from the intent the fragment started for a result.
            // Toggling tb_favorite sets its result, which receiveResult hands back to
            // MapItemActivity.
            Activity row = Robolectric.buildActivity(CustomListRowActivity.class, forResult.intent).setup().get();
            row.findViewById(R.id.tb_favorite).performClick();
            shadowOf(mapItemActivity).receiveResult(forResult.intent, shadowOf(row).getResultCode(), shadowOf(row).getResultIntent());

            assertEquals(status.equals("1") ? "favorited" : "", stand.getTags());
            assertEquals(status.equals("1") ? FAVORITED_PIN : PIN, (int) pinColors(fragment.mfpv_floorplan).get(0));
        }
        // Three commits are expected: the favorite written before opening, then one per toggle,
        // carrying 0 and then 1.
        TestSupport.waitUntil(() -> StubServer.committedUserInputs.size() == 3);
        assertEquals("0", StubServer.committedUserInputs.get(1).get("arg2").asText());
        assertEquals("1", StubServer.committedUserInputs.get(2).get("arg2").asText());
    }

    private void rowResult(String newFavoriteStatus, String clrhId) {
        fragment.onActivityResult(1, Activity.RESULT_OK, new Intent()
                .putExtra(CustomListRowActivity.KEY_NEW_ITEM_FAVORITE_STATUS, newFavoriteStatus)
                .putExtra(CustomListRowActivity.KEY_CLRHID, clrhId));
    }

    @Test
    public void rowResultsChangeTheFavoritedTagOfTheirOwnItemOnly() {
        fragment = FloorPlanFragment.newInstance(new Gson().fromJson("{\"bgImage\":\"public://none.png\",\"items\":["
                + "{\"gotoLink\":\"internal://104/customlistrowactivity/31\",\"tags\":\"food,Favorited\"},"
                + "{\"gotoLink\":\"internal://104/customlistrowactivity/32\",\"tags\":\"\"},"
                + "{\"gotoLink\":\"www.example.com/31\",\"tags\":\"food\"}]}", FloorPlanObject.class));
        // commitNow adds the fragment synchronously, so its view exists before pinColors draws it.
        Robolectric.buildActivity(FragmentActivity.class).setup().get().getSupportFragmentManager()
                .beginTransaction().add(android.R.id.content, fragment).commitNow();
        List<FloorPlanItem> items = fragment.mfpv_floorplan.floorPlanObject.getItems();
        assertEquals(FAVORITED_PIN, (int) pinColors(fragment.mfpv_floorplan).get(0));

        // Row 31 starts with the tag spelled Favorited. Status 1 leaves it alone, 0 drops it
        // despite the casing, a second 0 changes nothing, and a new 1 appends lowercase favorited
        // after a comma.
        rowResult("1", "31");
        assertEquals("food,Favorited", items.get(0).getTags());
        rowResult("0", "31");
        assertEquals("food", items.get(0).getTags());
        rowResult("0", "31");
        assertEquals("food", items.get(0).getTags());
        rowResult("1", "31");
        assertEquals("food,favorited", items.get(0).getTags());

        // Row 32 starts with empty tags: 0 keeps them empty, and 1 gives favorited with no leading
        // comma.
        rowResult("0", "32");
        assertEquals("", items.get(1).getTags());
        rowResult("1", "32");
        assertEquals("favorited", items.get(1).getTags());
        // A cancelled result with null data leaves every tag as it was. The third item's web link
        // also ends in 31, yet clrhId 31 never touches its tags.
        fragment.onActivityResult(1, Activity.RESULT_CANCELED, null);
        assertEquals("favorited", items.get(1).getTags());
        assertEquals("food", items.get(2).getTags());
    }
}
