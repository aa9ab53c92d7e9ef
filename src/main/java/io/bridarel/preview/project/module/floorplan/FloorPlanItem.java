package io.bridarel.preview.project.module.floorplan;

/**
 * One place on a floor plan. tags is comma separated ("" for none); x and y place its pin as
 * fractions of the background's width and height.
 */
public class FloorPlanItem {

    private String name;
    private String shortDescription;
    private String gotoLink;
    private String tags;
    private float x;
    private float y;

    public String getName() {
        return name;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public String getGotoLink() {
        return gotoLink;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
