/*
 * Feeds the QR scanner tab pager one page per frame id in the module's config. The constructor
 * splits the frames string and records each frame as a QrScannerItem whose id and title are both
 * the frame text. It then asks QrScannerModel for the matching page fragment. getItem, getCount
 * and getPageTitle read the two parallel lists by index.
 */
package io.bridarel.preview.project.module.qrscanner;

import android.support.v4.app.FragmentStatePagerAdapter;

import io.bridarel.preview.project.ProjectActivity;

import java.util.ArrayList;

public class QrScannerFragmentAdapter extends FragmentStatePagerAdapter {

    /**
     * This list and qrScannerItemFragments grow together, so index i in each refers to the same
     * frame.
     */
    ArrayList<QrScannerItem> qrScannerItems = new ArrayList<>();
    ArrayList<QrScannerItemFragment> qrScannerItemFragments = new ArrayList<>();
    QrScannerModule qrScannerModule;
    ProjectActivity projectActivity;

    public QrScannerFragmentAdapter(ProjectActivity projectActivity, QrScannerModule qrScannerModule) {
        super(projectActivity.getSupportFragmentManager());
        this.qrScannerModule = qrScannerModule;
        this.projectActivity = projectActivity;

        //Prepare the fragments accordingly
        String[] frames = QrScannerModel.getFrames(qrScannerModule.getQrScannerObject());

        for (String frame : frames) {
            QrScannerItem qrScannerItem = new QrScannerItem();
            qrScannerItem.setFrameId(frame);
            qrScannerItem.setName(frame);
            qrScannerItems.add(qrScannerItem);

            qrScannerItemFragments.add(QrScannerModel.getQrScannerItemFragment(qrScannerItem, qrScannerModule));
        }



    }

    @Override
    public QrScannerItemFragment getItem(int position) {
        // Returns the fragment built in the constructor rather than creating a new one on each
        // call.
        return qrScannerItemFragments.get(position);
    }

    @Override
    public int getCount() {
        return qrScannerItemFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return qrScannerItems.get(position).getName();
    }

}
