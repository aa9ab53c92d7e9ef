/*
 * Runs ProjectActivity under Robolectric against StubServer, which setUp starts and tearDown stops
 * around every test. Each test builds the activity through start or an ActivityController and
 * waits for a view that appears once the module has loaded. It then checks the toolbar, the module
 * views and the state left in MyMemory. QR reads go straight to the scanner's callback through
 * read. Several steps move the main looper clock forward or call TestSupport.settle before
 * asserting, because scan throttling, the menu and page loading depend on time passing.
 */
package io.bridarel.preview.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toolbar;

import com.dlazaro66.qrcodereaderview.QRCodeReaderView;

import io.bridarel.TestSupport;
import io.bridarel.core.ModuleHeader;
import io.bridarel.preview.R;
import io.bridarel.preview.project.module.webview.WebViewFragment;
import io.bridarel.preview.project.module.webview.WebViewFragmentAdapter;
import io.bridarel.preview.project.module.webview.WebViewItemFragment;
import io.bridarel.preview.project.module.webview.WebViewModule;
import io.bridarel.preview.project.module.webview.WebViewObject;
import io.bridarel.stubs.StubServer;
import io.bridarel.util.MyMemory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ProjectActivityTest {

    @Before
    public void setUp() throws Exception {
        // Marks the camera feature as present on the shadowed package manager before any activity
        // is built, so code checking PackageManager.FEATURE_CAMERA finds it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        StubServer.start();
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    /**
     * With a null id the extra is left out, so the activity opens without a chosen module. setup()
     * runs create, start, resume and visible before the activity is returned.
     */
    private ProjectActivity start(Integer firstModuleHeaderId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProjectActivity.class);
        if (firstModuleHeaderId != null) {
            intent.putExtra("firstModuleHeaderId", firstModuleHeaderId.intValue());
        }
        return Robolectric.buildActivity(ProjectActivity.class, intent).setup().get();
    }

    /**
     * Builds a minimal header whose pmId the caller picks; the failure test passes 999, a module
     * the test expects to fail loading.
     */
    private static ModuleHeader header(int id, int pmId) {
        ModuleHeader moduleHeader = new ModuleHeader();
        moduleHeader.setId(id);
        moduleHeader.setPmId(pmId);
        moduleHeader.setName("Other");
        moduleHeader.setTextColor("#000000");
        moduleHeader.setBgColor("#FFFFFF");
        return moduleHeader;
    }

    private static void read(QRCodeReaderView view, String text) throws Exception {
        // Fetches the listener that QRCodeReaderView keeps in a private field and calls it with
        // the text and no points. This is the callback a real decode makes, without any camera
        // frames.
        Field listener = QRCodeReaderView.class.getDeclaredField("mOnQRCodeReadListener");
        listener.setAccessible(true);
        ((QRCodeReaderView.OnQRCodeReadListener) listener.get(view)).onQRCodeRead(text, new PointF[0]);
    }

    @Test
    public void startsWithTheFirstModuleTheQrScanner() throws Exception {
        final ProjectActivity activity = start(null);
        TestSupport.waitUntil(() -> activity.findViewById(R.id.tv_header) != null);

        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.tb_main);
        assertEquals("Scan a Code", toolbar.getTitle());
        assertEquals(Color.parseColor("#3F51B5"), ((ColorDrawable) toolbar.getBackground()).getColor());
        // Waiting for tv_header lets the project load finish first. It is expected to leave
        // project 1, container 1 and five module headers in MyMemory, with the scanner shown when
        // no module is chosen.
        assertEquals(1, MyMemory.getCurrentProjectId());
        assertEquals(1, MyMemory._getProjectContainerId());
        assertEquals(5, MyMemory.getModuleHeaders().size());
        assertEquals(View.GONE, activity.findViewById(R.id.cpb_loading).getVisibility());

        assertEquals("Scan a QR code", ((TextView) activity.findViewById(R.id.tv_header)).getText());
        assertEquals("Codes you scan are kept below; tap one to open it.", ((TextView) activity.findViewById(R.id.tv_subheader)).getText());
        // one frame: no tab strip
        assertEquals(View.GONE, activity.findViewById(R.id.psts_main).getVisibility());
    }

    @Test
    public void scannedTextsAreStoredOncePerFiveSecondsAndListedAfterARestart() throws Exception {
        ProjectActivity activity = start(null);
        TestSupport.waitUntil(() -> activity.findViewById(R.id.qrrv_main) != null);
        QRCodeReaderView reader = (QRCodeReaderView) activity.findViewById(R.id.qrrv_main);

        read(reader, "example.com/first");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.v_flash).getVisibility());
        // This read comes at the same clock time as the first, inside the five-second window, so
        // it is not stored and the count stays 1.
        read(reader, "example.com/ignored");
        assertEquals(1, MyMemory.getQrScannerScannedItems().size());
        // Moving the main looper clock forward five seconds closes the window, so the next read is
        // stored as the second item.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        read(reader, "example.com/second");
        assertEquals(2, MyMemory.getQrScannerScannedItems().size());

        // A new activity reads the stored items back in scan order: first at row 0, second at row
        // 1.
        final ProjectActivity restarted = start(null);
        TestSupport.waitUntil(() -> restarted.findViewById(R.id.rv_qr_scanned_items) != null
                && ((RecyclerView) restarted.findViewById(R.id.rv_qr_scanned_items)).getChildCount() == 2);
        RecyclerView list = (RecyclerView) restarted.findViewById(R.id.rv_qr_scanned_items);
        assertEquals("example.com/first", ((TextView) list.getChildAt(0).findViewById(R.id.tv_item_name)).getText());
        assertEquals("example.com/second", ((TextView) list.getChildAt(1).findViewById(R.id.tv_item_name)).getText());

        // a tapped row follows its text as a link
        list.getChildAt(1).performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://example.com/second", opened.getDataString());
    }

    @Test
    public void webPagesModuleShowsTabsPagesAndNavigationMenu() throws Exception {
        final ProjectActivity activity = start(11);
        TestSupport.waitUntil(() -> activity.findViewById(R.id.wv_main) != null);

        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.tb_main);
        assertEquals("Web Pages", toolbar.getTitle());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.psts_main).getVisibility());
        ViewPager pager = (ViewPager) activity.findViewById(R.id.nsvp_main);
        // The adapter holds one page per entry of module 11, and each page's WebView is expected
        // to have loaded its own link.
        WebViewFragmentAdapter adapter = (WebViewFragmentAdapter) pager.getAdapter();
        assertEquals("Welcome", adapter.getPageTitle(0));
        assertEquals("Schedule", adapter.getPageTitle(1));
        WebView first = (WebView) adapter.getItem(0).getView();
        assertEquals("https://www.example.com/", shadowOf(first).getLastLoadedUrl());
        assertEquals("https://www.example.org/", shadowOf((WebView) adapter.getItem(1).getView()).getLastLoadedUrl());

        // The menu is read only after a short settle, and the first page is expected to offer Back
        // and Forward.
        TestSupport.settle(100);
        assertEquals("Back", toolbar.getMenu().getItem(0).getTitle());
        assertEquals("Forward", toolbar.getMenu().getItem(1).getTitle());
        // With canGoBack set to true, choosing Back must call goBack on the current page's WebView
        // exactly once.
        shadowOf(first).setCanGoBack(true);
        activity.onOptionsItemSelected(toolbar.getMenu().getItem(0));
        assertEquals(1, shadowOf(first).getGoBackInvocations());

        pager.setCurrentItem(1);
        TestSupport.settle(100);
        // After a move to the second page the menu is expected to be empty, so the menu follows
        // whichever page is current.
        assertEquals(0, toolbar.getMenu().size());
    }

    @Test
    public void webPagesStayWithTheirModuleWhenTheScreenIsRecreated() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProjectActivity.class).putExtra("firstModuleHeaderId", 11);
        ActivityController<ProjectActivity> controller = Robolectric.buildActivity(ProjectActivity.class, intent).setup();
        TestSupport.waitUntil(() -> controller.get().findViewById(R.id.wv_main) != null);
        // recreate() destroys the activity and rebuilds it from saved state. The wait needs both a
        // new moduleFragment and its current WebView.
        controller.recreate();
        TestSupport.waitUntil(() -> controller.get().moduleFragment != null
                && ((WebViewFragment) controller.get().moduleFragment).getCurrentWebViewItemWebView() != null);
        TestSupport.settle(500);
        // The fragment manager must hold the new module fragment and nothing else, so no fragment
        // restored from saved state sits next to the one the new activity adds.
        assertEquals(Arrays.asList(controller.get().moduleFragment), controller.get().getSupportFragmentManager().getFragments());
    }

    @Test
    public void webPageListsOfUnequalLengthFollowTheLinks() throws Exception {
        ProjectActivity activity = start(11);
        // The three comma lists differ in length: names has one entry, links three,
        // enableNavigation two.
        WebViewObject webViewObject = new WebViewObject();
        webViewObject.setNames("A");
        webViewObject.setLinks("x,y,z");
        webViewObject.setEnableNavigation("1,0");
        WebViewModule webViewModule = new WebViewModule();
        webViewModule.setWebViewObject(webViewObject);

        WebViewFragmentAdapter adapter = new WebViewFragmentAdapter(activity, activity.getSupportFragmentManager(), webViewModule);
        // The count follows the three links. Index 2 has no name, so its title is the empty
        // string.
        assertEquals(3, adapter.getCount());
        assertEquals("", adapter.getPageTitle(2));
        WebViewItemFragment third = adapter.getItem(2);
        // onCreate(null) is called by hand because this fragment is never attached. It fills
        // webViewItem from the lists, giving link z and, since enableNavigation has only two
        // entries, an empty value.
        third.onCreate(null);
        assertEquals("z", third.webViewItem.getLink());
        assertEquals("", third.webViewItem.getEnableNavigation());
    }

    @Test
    public void failuresStopLoadingWithAMessage() throws Exception {
        // a module the stand-in doesn't know
        final ProjectActivity activity = start(11);
        TestSupport.waitUntil(() -> activity.findViewById(R.id.wv_main) != null);
        // Swapping in a module fragment for pmId 999 makes a request that the test expects to end
        // with a toast and a hidden loading bar.
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_container, WebViewFragment.newInstance(header(11, 999))).commit();
        TestSupport.waitUntil(() -> "Something went wrong.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, activity.findViewById(R.id.cpb_loading).getVisibility());

        // the stand-in stopped: no project, no module
        StubServer.stop();
        // Clearing the toast record means the next wait can only be met by a toast from the
        // offline start.
        ShadowToast.reset();
        final ProjectActivity offline = start(null);
        TestSupport.waitUntil(() -> "Something went wrong.".equals(ShadowToast.getTextOfLatestToast()));
        // With no project loaded no module fragment is made, but the toolbar is still laid out.
        assertNull(offline.moduleFragment);
        assertNotNull(offline.findViewById(R.id.tb_main));
    }
}
