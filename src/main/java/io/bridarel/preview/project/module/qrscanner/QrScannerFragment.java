/*
 * Hosts a module screen that loads QR scanner settings from the server and shows one tab per
 * configured frame. onCreateView inflates the layout and calls init. init first styles the toolbar
 * and tab strip from the inherited moduleHeader and starts the loading indicator, then posts the
 * module's pmId. On success the response is parsed into a QrScannerObject and wrapped with the
 * header in a QrScannerModule. start then wires the pager adapter and tab strip, and hides the
 * strip when there are fewer than two frames. newInstance stores the header as JSON in the
 * arguments.
 */
package io.bridarel.preview.project.module.qrscanner;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.astuetz.PagerSlidingTabStrip;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectWriter;

import io.bridarel.core.ModuleHeader;
import io.bridarel.preview.R;
import io.bridarel.preview.project.module.ModuleFragment;
import io.bridarel.util.MyJSONParse;
import io.bridarel.util.MyJSONParseCallback;
import io.bridarel.util.internet.MyRequestCallback;
import io.bridarel.util.internet.MyRequestHelper;
import io.bridarel.util.internet.MyResponse;
import io.bridarel.util.internet.MyUrlConfig;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class QrScannerFragment extends ModuleFragment {

    @InjectView(R.id.psts_main) PagerSlidingTabStrip psts_main;
    @InjectView(R.id.nsvp_main) ViewPager nsvp_main;
    @InjectView(R.id.rl_root) RelativeLayout rl_root;

    private View rootView;

    /**
     * This class assigns it only in the parse callback of sendRequest, so it stays null until a
     * response has been parsed.
     */
    public QrScannerModule qrScannerModule;

    QrScannerFragmentAdapter qrScannerFragmentAdapter;

    public QrScannerFragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_qr_scanner, container, false);

        // init must run after rootView is inflated, because setInitialScreen binds the views from
        // it.
        init();

        return rootView;
    }

    private void init(){
        setInitialScreen();
        sendRequest();
    }

    /**
     * Runs only after a successful parse; the adapter builds every page fragment up front from the
     * module's frame list.
     */
    private void start(final QrScannerModule qrScannerModule){

        qrScannerFragmentAdapter = new QrScannerFragmentAdapter(projectActivity, qrScannerModule);
        nsvp_main.setAdapter(qrScannerFragmentAdapter);
        nsvp_main.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Asks the activity to rebuild its options menu each time a different page is
                // selected.
                projectActivity.invalidateOptionsMenu();

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Rebuilds the menu once now as well, since the listener is not told about the page that
        // is already showing.
        projectActivity.invalidateOptionsMenu();

        // The strip reads its tab titles from the adapter's getPageTitle, so the adapter must be
        // set on the pager before the strip is linked.
        psts_main.setViewPager(nsvp_main);


        //Hide tab strip if there is only 1 page
        if(QrScannerModel.getFrames(qrScannerModule.getQrScannerObject()).length < 2) {
            // For example, a frames value of "link_scanner" splits into one frame and the strip is
            // hidden, while "a,b" gives two frames and the strip stays visible.
            psts_main.setVisibility(View.GONE);
        }
    }

    private void setInitialScreen() {
        // Views must be bound first, because every psts_main call below depends on it.
        ButterKnife.inject(this, rootView);
        // The loading indicator stays up until one of the request callbacks calls stopLoading.
        projectActivity.startLoading(0);
        projectActivity.setToolbar(null);
        projectActivity.setTitle(moduleHeader.getName());
        // Color.parseColor throws IllegalArgumentException on a malformed color string, so the
        // header's colors must be well formed.
        projectActivity.setTitleTextColor(Color.parseColor(moduleHeader.getTextColor()));
        projectActivity.setToolbarBackgroundColor(Color.parseColor(moduleHeader.getBgColor()));
        psts_main.setBackgroundColor(Color.parseColor(moduleHeader.getBgColor()));
        psts_main.setTextColor(Color.parseColor(moduleHeader.getTextColor()));
        psts_main.setShouldExpand(true);
    }

    /**
     * Posts the module's pmId to the GET_QR_SCANNER URL. The failure path and the success path
     * both end the loading state started in setInitialScreen.
     */
    private void sendRequest(){

        Map<String, String> postPairs = new HashMap<String, String>();
        postPairs.put("pmId", Integer.toString(moduleHeader.getPmId()));

        MyRequestHelper myRequestHelper = new MyRequestHelper();
        myRequestHelper.setMyUrl(MyUrlConfig.getMyURL(MyUrlConfig.GET_QR_SCANNER))
                .setPostPairs(postPairs)
                .request(new MyRequestCallback() {
                    @Override
                    public void onFailure(MyResponse myResponse, IOException e) {
                        projectActivity.stopLoading("Something went wrong.");
                    }

                    @Override
                    public void onSuccess(MyResponse myResponse, String responseString) {

                        // An exception raised while starting the parse ends loading with the same
                        // generic message used for a network failure.
                        try {

                            MyJSONParse.asyncParse(responseString, QrScannerObject.class, new MyJSONParseCallback() {
                                @Override
                                public void onParseFinished(Object o) {

                                    //QR Scanner Module Data
                                    QrScannerObject qrScannerObject = (QrScannerObject) o;

                                    // A fresh module is built for each successful response; it
                                    // combines the existing header with the parsed scanner data.
                                    qrScannerModule = new QrScannerModule();
                                    qrScannerModule.setHeader(moduleHeader);
                                    qrScannerModule.setQrScannerObject(qrScannerObject);

                                    // The pages are wired up before the loading indicator is
                                    // removed.
                                    start(qrScannerModule);

                                    projectActivity.stopLoading();
                                }
                            });

                        } catch (Exception e){
                            projectActivity.stopLoading("Something went wrong.");
                        }
                    }
                });

    }

    /**
     * Serializes the header with Jackson into pretty-printed JSON under "moduleHeaderString". If
     * serialization fails, the error is logged and the fragment is still returned with empty
     * arguments.
     */
    public static QrScannerFragment newInstance(ModuleHeader moduleHeader) {
        QrScannerFragment fragment = new QrScannerFragment();

        Bundle args = new Bundle();
        try {
            ObjectMapper mapper = new ObjectMapper();
            ObjectWriter objectWriter = mapper.writer().withDefaultPrettyPrinter();
            String moduleHeaderString = objectWriter.writeValueAsString(moduleHeader);
            args.putString("moduleHeaderString", moduleHeaderString);

        } catch (Exception e){
            Log.e("JSON Parsing Error 1", e.toString());
        }

        fragment.setArguments(args);
        return fragment;
    }


}
