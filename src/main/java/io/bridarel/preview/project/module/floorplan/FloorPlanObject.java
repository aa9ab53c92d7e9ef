package io.bridarel.preview.project.module.floorplan;

import java.util.ArrayList;

/**
 * A map item's floor plan as GET_MAP_ITEM gives it: its name, background image and items.
 */
public class FloorPlanObject {

    private String name;
    private String bgImage;
    private ArrayList<FloorPlanItem> items;

    public String getName() {
        return name;
    }

    public String getBgImage() {
        return bgImage;
    }

    public ArrayList<FloorPlanItem> getItems() {
        return items;
    }
}
