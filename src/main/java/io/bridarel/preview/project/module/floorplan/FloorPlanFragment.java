/*
 * Shows one floor plan with a detail area for the selected item and a floating button that opens
 * that item's link. newInstance stores the FloorPlanObject as JSON in the fragment arguments,
 * onCreate decodes it, and onCreateView builds the views and hands the decoded object and this
 * fragment to MyFloorPlanView. floorPlanItemClicked and selectFloorPlanItem use the views, so they
 * only work after onCreateView has run. When a linked list row returns a new favorite status,
 * onActivityResult rewrites the comma-separated tags of the matching item and asks the view to
 * redraw its pins.
 */
package io.bridarel.preview.project.module.floorplan;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.google.gson.Gson;
import com.melnykov.fab.FloatingActionButton;
import com.squareup.picasso.Target;

import io.bridarel.preview.R;
import io.bridarel.preview.project.module.customlist.row.CustomListRowActivity;
import io.bridarel.util.MyImageParser;
import io.bridarel.util.MyMiscUtil;
import io.bridarel.util.MyTheme;
import io.bridarel.util.external.MaterialInterpolator;
import io.bridarel.util.link.MyLinkHelper;

import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;

public class FloorPlanFragment extends Fragment {

    /**
     * Filled only in onCreate and mutated later when favorite results arrive, so the tags on its
     * items can differ from the JSON in the arguments.
     */
    private FloorPlanObject floorPlanObject;

    MyFloorPlanView mfpv_floorplan;
    private TextView tv_name;
    private TextView tv_short_description;
    private FloatingActionButton fab_goto;
    private View rootView;

    final Set<Target> protectedFromGarbageCollectorTargets = new HashSet<Target>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments() returns null unless the fragment was built through newInstance, so this
        // call needs that factory, and the key must match the one it writes.
        String floorPlanObjectString = getArguments().getString("floorPlanObjectString");

        Gson gson = new Gson();
        // Gson builds a fresh object from the JSON, so this fragment works on its own copy rather
        // than the instance given to newInstance.
        floorPlanObject = gson.fromJson(floorPlanObjectString, FloorPlanObject.class);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case MyLinkHelper.KEY_GENERIC_RESULT://Coming back from CustomListRowActivity
                // Cancelled or failed returns change nothing.
                if (resultCode == Activity.RESULT_OK) {
                    String newFavoriteStatus = data.getStringExtra(CustomListRowActivity.KEY_NEW_ITEM_FAVORITE_STATUS);
                    String clrhId = data.getStringExtra(CustomListRowActivity.KEY_CLRHID);

                    //Update the tags property based on updated favorite status
                    for (FloorPlanItem floorPlanItem : floorPlanObject.getItems()) {
                        String goToLink = floorPlanItem.getGotoLink();
                        if (goToLink != null && goToLink.startsWith("internal://")) {
                            String thisClrhId = goToLink.substring(goToLink.lastIndexOf("/") + 1);
                            if (thisClrhId.equals(clrhId)) {
                                //Update tags
                                String tags = floorPlanItem.getTags();
                                // An empty tag string is handled below by writing "favorited" only
                                // when the new status is "1", since there is nothing to remove.
                                if (!tags.isEmpty()) {//Found tags
                                    String[] tagsArray = tags.split(",");

                                    Boolean favoritedTagFound = false;
                                    // The match below ignores case, but removeElement removes the
                                    // element with its stored spelling and returns a new array.
                                    // For example, tags "a,Favorited,b" with status "0" become
                                    // "a,b", while "a" with status "1" becomes "a,favorited". If
                                    // the tag is already present and the status is "1", the tags
                                    // stay unchanged.
                                    String[] updatedTags = tagsArray;
                                    for (String tagInTagsArray : tagsArray) {
                                        if (tagInTagsArray.toLowerCase().equals("favorited")) {
                                            favoritedTagFound = true;

                                            if (newFavoriteStatus.equals("0")) {
                                                //Item is no longer favorited
                                                updatedTags = ArrayUtils.removeElement(updatedTags, tagInTagsArray);
                                            }
                                        }
                                    }

                                    //No "favorited" tag found inside tags array -> add new "favorited" tag
                                    if (!favoritedTagFound && "1".equals(newFavoriteStatus)) {
                                        updatedTags = ArrayUtils.add(updatedTags, "favorited");
                                    }

                                    tags = StringUtils.join(updatedTags, ",");
                                    floorPlanItem.setTags(tags);
                                } else {
                                    //No tags. Only need to do this if new favorite status is 1.
                                    if (newFavoriteStatus.equals("1")) {
                                        floorPlanItem.setTags("favorited");
                                    }
                                }
                            }
                        }
                    }

                    //Reinvalidate paths in mfpv_floorplan to set the color of the desired pin
                    mfpv_floorplan.invalidatePins();
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment host adds the returned view to the container
        // itself.
        rootView = inflater.inflate(
                R.layout.fragment_floor_plan, container, false);

        //Init mfpv_floorplan
        mfpv_floorplan = (MyFloorPlanView) rootView.findViewById(R.id.mpfv_floorplan);
        tv_name = (TextView) rootView.findViewById(R.id.tv_name);
        tv_short_description = (TextView) rootView.findViewById(R.id.tv_short_description);
        fab_goto = (FloatingActionButton) rootView.findViewById(R.id.fab_goto);

        Typeface tf_header = MyTheme.getTypefaceByKey(MyTheme.KEY_PRIMARY_HEADER_TYPEFACE);
        Typeface tf_content = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_MEDIUM);

        tv_name.setTypeface(tf_header);
        tv_short_description.setTypeface(tf_content);


        tv_name.setTextColor(Color.parseColor(MyMiscUtil.getColorStringWithAlpha("#000000", 87)));
        tv_short_description.setTextColor(Color.parseColor(MyMiscUtil.getColorStringWithAlpha("#000000", 54)));


        MyImageParser.urlToMyFloorPlan(floorPlanObject.getBgImage(), mfpv_floorplan);

        mfpv_floorplan.setBackgroundColor(Color.parseColor("#88000000"));

        mfpv_floorplan.setFloorPlan(floorPlanObject);

        mfpv_floorplan.setFloorPlanFragment(this);

        tv_name.setText(floorPlanObject.getName());
        // Placeholder text that floorPlanItemClicked replaces once an item is chosen.
        tv_short_description.setText("Select a location and details will appear here.");

        return rootView;
    }

    public void floorPlanItemClicked(final FloorPlanItem floorPlanItem) {

        //Show the goto button the first time an item is clicked
        if (fab_goto.getVisibility() == View.GONE) {
            Animation expand = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_slide_up);
            expand.setInterpolator(new MaterialInterpolator());
            fab_goto.setVisibility(View.VISIBLE);
            fab_goto.startAnimation(expand);
        }

        // The listener is replaced on every selection, so the button always follows the link of
        // the most recently chosen item rather than the first one.
        fab_goto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyLinkHelper.goToLink(floorPlanItem.getGotoLink(), FloorPlanFragment.this);
            }
        });

        // Both detail texts are overwritten with the chosen item's name and short description,
        // replacing the plan name and the placeholder.
        tv_name.setText(floorPlanItem.getName());
        tv_short_description.setText(floorPlanItem.getShortDescription());
    }

    /**
     * Programmatic selection: it updates the detail texts and the button exactly as a click would,
     * then asks the view to highlight the item on the plan.
     */
    public void selectFloorPlanItem(FloorPlanItem floorPlanItem) {
        //This will defaultly select the item
        floorPlanItemClicked(floorPlanItem);

        mfpv_floorplan.highlightFloorPlanItem(floorPlanItem);
    }

    /**
     * Factory meant to be used instead of the constructor, because onCreate reads its data only
     * from the arguments.
     */
    public static FloorPlanFragment newInstance(FloorPlanObject floorPlanObject) {
        FloorPlanFragment floorPlanFragment = new FloorPlanFragment();
        Bundle args = new Bundle();

        //Convert floorPlanObject to json
        Gson gson = new Gson();
        // The object travels as a JSON string in the Bundle, which the Fragment framework keeps
        // with the fragment when it is recreated.
        String floorPlanObjectString = gson.toJson(floorPlanObject, FloorPlanObject.class);

        args.putString("floorPlanObjectString", floorPlanObjectString);
        floorPlanFragment.setArguments(args);
        return floorPlanFragment;
    }
}
