package io.bridarel.util.link;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.bridarel.core.ModuleHeader;
import io.bridarel.preview.project.ProjectActivity;
import io.bridarel.preview.project.module.customlist.row.CustomListRowActivity;
import io.bridarel.preview.project.module.map.MapItemActivity;
import io.bridarel.util.MyMemory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MyLinkHelperTest {

    @Before
    public void setUp() {
        ArrayList<ModuleHeader> moduleHeaders = new Gson().fromJson("[{\"id\":10,\"pmId\":101},{\"id\":11,\"pmId\":102},"
                + "{\"id\":2,\"pmId\":103},{\"id\":5,\"pmId\":104},{\"id\":12,\"pmId\":105}]",
                new TypeToken<ArrayList<ModuleHeader>>() {}.getType());
        MyMemory.setModuleHeaders(moduleHeaders);
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static boolean newTask(Intent intent) {
        return (intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0;
    }

    @Test
    public void mapLinkOpensTheMapItem() {
        MyLinkHelper.goToLink("internal://103/MapActivity/1");
        Intent intent = nextStarted();
        assertEquals(MapItemActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1", intent.getStringExtra("pmmiId"));
        assertEquals(true, intent.getStringExtra("moduleHeaderString").contains("\"pmId\" : 103"));
    }

    @Test
    public void badInternalLinksOpenNothingAndWebLinksGetAScheme() {
        MyLinkHelper.goToLink("internal://abc/x");
        MyLinkHelper.goToLink("internal://102/webviewactivity/1");
        MyLinkHelper.goToLink("internal://103/surveyactivity/1");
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
        assertEquals(10, intent.getIntExtra("firstModuleHeaderId", 0));
        assertEquals(true, newTask(intent));

        ProjectActivity projectActivity = Robolectric.buildActivity(ProjectActivity.class).get();
        MyLinkHelper.goToLink("internal://101/projectactivity", projectActivity);
        assertEquals(false, newTask(nextStarted()));

        MyLinkHelper.goToLink("internal://104/customlistrowactivity/31");
        intent = nextStarted();
        assertEquals(CustomListRowActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(true, newTask(intent));

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment fragment = new Fragment();
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "f").commitNow();
        MyLinkHelper.goToLink("internal://104/customlistrowactivity/31", fragment);
        ShadowActivity.IntentForResult forResult = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("31", forResult.intent.getStringExtra("pmclrhId"));
        assertEquals(false, newTask(forResult.intent));
    }
}
