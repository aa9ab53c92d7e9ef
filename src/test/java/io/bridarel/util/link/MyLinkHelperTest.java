package io.bridarel.util.link;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PointF;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import android.widget.Toolbar;

import com.dlazaro66.qrcodereaderview.QRCodeReaderView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.bridarel.TestSupport;
import io.bridarel.core.ModuleHeader;
import io.bridarel.preview.R;
import io.bridarel.preview.project.ProjectActivity;
import io.bridarel.preview.project.module.map.MapItemActivity;
import io.bridarel.stubs.StubServer;
import io.bridarel.util.MyMemory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MyLinkHelperTest {

    @Before
    public void setUp() {
        MyMemory.setModuleHeaders(new Gson().fromJson("[{\"id\":10,\"pmId\":101},{\"id\":11,\"pmId\":102},"
                + "{\"id\":2,\"pmId\":103},{\"id\":5,\"pmId\":104}]", new TypeToken<ArrayList<ModuleHeader>>() {}.getType()));
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * True when the intent asks for a new task, which the tests expect when no activity or
     * fragment is given to start from.
     */
    private static boolean newTask(Intent intent) {
        return (intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0;
    }

    private static void read(QRCodeReaderView view, String text) throws Exception {
        Field listener = QRCodeReaderView.class.getDeclaredField("mOnQRCodeReadListener");
        listener.setAccessible(true);
        ((QRCodeReaderView.OnQRCodeReadListener) listener.get(view)).onQRCodeRead(text, new PointF[0]);
    }

    @Test
    public void scannedRowsOpenTheFloorPlanAndTheProjectOnTheirModule() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        StubServer.start();
        // This class has no @After, so the finally block stops StubServer even when an assert
        // fails.
        try {
            ProjectActivity activity = Robolectric.buildActivity(ProjectActivity.class).setup().get();
            TestSupport.waitUntil(() -> activity.findViewById(R.id.qrrv_main) != null);
            read((QRCodeReaderView) activity.findViewById(R.id.qrrv_main), "internal://103/mapactivity/1");
            // Five seconds of looper time pass between the reads, so the second scan is stored too
            // and the list has two rows.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            read((QRCodeReaderView) activity.findViewById(R.id.qrrv_main), "internal://102/projectactivity");
            RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_qr_scanned_items);
            TestSupport.waitUntil(() -> list.getChildCount() == 2);

            list.getChildAt(0).performClick();
            Intent intent = nextStarted();
            // Row 0 holds the map link, and its last segment becomes the pmmiId extra.
            assertEquals("1", intent.getStringExtra("pmmiId"));
            Activity mapItemActivity = Robolectric.buildActivity(MapItemActivity.class, intent).setup().get();
            TestSupport.waitUntil(() -> mapItemActivity.findViewById(R.id.tv_name) != null);
            assertEquals("Exhibition Hall", ((TextView) mapItemActivity.findViewById(R.id.tv_name)).getText());

            list.getChildAt(1).performClick();
            // Row 1 links to pmId 102, which resolves to header 11, the Web Pages module.
            Activity projectActivity = Robolectric.buildActivity(ProjectActivity.class, nextStarted()).setup().get();
            TestSupport.waitUntil(() -> projectActivity.findViewById(R.id.nsvp_main) != null);
            assertEquals("Web Pages", ((Toolbar) projectActivity.findViewById(R.id.tb_main)).getTitle());
        } finally {
            StubServer.stop();
        }
    }

    @Test
    public void badInternalLinksOpenNothingAndWebLinksGetAScheme() {
        // None of these six links may start anything: a non-numeric pmId, activity names not
        // opened for pmIds 102 and 103, a link with no activity, a map link with no id, and an
        // unknown pmId. nextStarted removes one intent per call, so the single null check covers
        // all six.
        MyLinkHelper.goToLink("internal://abc/x");
        MyLinkHelper.goToLink("internal://102/webviewactivity/1");
        MyLinkHelper.goToLink("internal://103/surveyactivity/1");
        MyLinkHelper.goToLink("internal://103");
        MyLinkHelper.goToLink("internal://103/mapactivity");
        MyLinkHelper.goToLink("internal://999/projectactivity");
        assertNull(nextStarted());

        MyLinkHelper.goToLink("www.example.com");
        Intent intent = nextStarted();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://www.example.com", intent.getDataString());
        MyLinkHelper.goToLink("https://example.com/a");
        assertEquals("https://example.com/a", nextStarted().getDataString());
    }

    @Test
    public void newTaskOnlyFromTheApplicationContext() {
        MyLinkHelper.goToLink("internal://101/projectactivity");
        Intent intent = nextStarted();
        // pmId 101 resolves to header 10, which is passed on as firstModuleHeaderId.
        assertEquals(10, intent.getIntExtra("firstModuleHeaderId", 0));
        assertEquals(true, newTask(intent));

        // Built without setup(), because it serves only as the context to start from.
        ProjectActivity projectActivity = Robolectric.buildActivity(ProjectActivity.class).get();
        MyLinkHelper.goToLink("internal://101/projectactivity", projectActivity);
        assertEquals(false, newTask(nextStarted()));

        MyLinkHelper.goToLink("internal://104/customlistrowactivity/31");
        assertEquals(true, newTask(nextStarted()));

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment fragment = new Fragment();
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "f").commitNow();
        // With a fragment the row activity is started for a result, so the host activity's shadow
        // records it, and pmclrhId carries row id 31.
        MyLinkHelper.goToLink("internal://104/customlistrowactivity/31", fragment);
        ShadowActivity.IntentForResult forResult = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("31", forResult.intent.getStringExtra("pmclrhId"));
        assertEquals(false, newTask(forResult.intent));
    }
}
