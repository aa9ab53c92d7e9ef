/*
 * Holds the floor plan, background bitmap and highlighted item that the setters fill in, and each
 * setter requests a redraw. onDraw and onTouchEvent both place an item at its x and y fraction of
 * the rect from getImageRect, so pins and tap targets stay in the same spot whether the bitmap has
 * loaded or not. setFloorPlanFragment must be called before a tap can land on a pin, because the
 * tap handler calls the fragment with no null check.
 */
package io.bridarel.preview.project.module.floorplan;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Draws the floor plan: the background fitted into the view, one pin per item (pins of items tagged
 * "favorited" in another colour) and a ring around the highlighted item. A tap on a pin highlights
 * it and tells the fragment.
 */
public class MyFloorPlanView extends View {

    /**
     * Null until setFloorPlan; while it is null only the background is drawn and taps are ignored.
     */
    FloorPlanObject floorPlanObject;
    private FloorPlanFragment floorPlanFragment;
    /**
     * Compared by reference in onDraw, so it gets a ring only if it is the very instance held in
     * floorPlanObject's items.
     */
    FloorPlanItem highlightedFloorPlanItem;
    /**
     * Null until loaded; until then getImageRect uses the whole view, so pins are still placed.
     */
    Bitmap bitmap;

    private final Paint pinPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint favoritedPinPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The one instance every getImageRect call refills and returns, so a rect taken earlier
     * changes on the next call.
     */
    private final RectF imageRect = new RectF();
    private final float pinRadius;

    public MyFloorPlanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pinPaint.setColor(Color.parseColor("#3F51B5"));
        favoritedPinPaint.setColor(Color.parseColor("#E91E63"));
        highlightPaint.setColor(Color.WHITE);
        // 8 dp in pixels: on a density-2 screen the pin is 16 px, the ring 24 px and the tap
        // radius 48 px.
        pinRadius = 8 * getResources().getDisplayMetrics().density;
    }

    public void setFloorPlan(FloorPlanObject floorPlanObject) {
        this.floorPlanObject = floorPlanObject;
        invalidatePins();
    }

    public void setFloorPlanFragment(FloorPlanFragment floorPlanFragment) {
        this.floorPlanFragment = floorPlanFragment;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    public void highlightFloorPlanItem(FloorPlanItem floorPlanItem) {
        highlightedFloorPlanItem = floorPlanItem;
        invalidatePins();
    }

    /**
     * Repaints the pins, after their items' tags changed.
     */
    public void invalidatePins() {
        invalidate();
    }

    /**
     * True if any comma-separated tag equals "favorited", ignoring case; tags are not trimmed, so
     * "a, favorited" does not match.
     */
    static boolean isFavorited(FloorPlanItem floorPlanItem) {
        for (String tag : floorPlanItem.getTags().split(",")) {
            if (tag.equalsIgnoreCase("favorited")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Where the background is drawn: fitted and centred, or the whole view until it has loaded.
     */
    RectF getImageRect() {
        imageRect.set(0, 0, getWidth(), getHeight());
        if (bitmap != null) {
            // Scale fits the whole bitmap: for a 1000x500 view and a 200x200 bitmap it is min(5,
            // 2.5) = 2.5, giving a 500x500 image inset 250 px left and right and 0 at the top and
            // bottom.
            float scale = Math.min(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight());
            imageRect.inset((getWidth() - bitmap.getWidth() * scale) / 2, (getHeight() - bitmap.getHeight() * scale) / 2);
        }
        return imageRect;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF rect = getImageRect();
        if (bitmap != null) {
            // A null source rect draws the whole bitmap, stretched to rect.
            canvas.drawBitmap(bitmap, null, rect, null);
        }
        if (floorPlanObject == null) {
            return;
        }
        for (FloorPlanItem floorPlanItem : floorPlanObject.getItems()) {
            // An item at 0.5, 0.5 sits at the image centre, which is (500, 250) in the example
            // above.
            float x = rect.left + floorPlanItem.getX() * rect.width();
            float y = rect.top + floorPlanItem.getY() * rect.height();
            if (floorPlanItem == highlightedFloorPlanItem) {
                // The ring goes down first so the pin covers its middle, leaving a white border
                // half the pin radius wide.
                canvas.drawCircle(x, y, pinRadius * 1.5f, highlightPaint);
            }
            canvas.drawCircle(x, y, pinRadius, isFavorited(floorPlanItem) ? favoritedPinPaint : pinPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && floorPlanObject != null) {
            RectF rect = getImageRect();
            for (FloorPlanItem floorPlanItem : floorPlanObject.getItems()) {
                float x = rect.left + floorPlanItem.getX() * rect.width();
                float y = rect.top + floorPlanItem.getY() * rect.height();
                // A finger is wider than the pin.
                if (Math.hypot(event.getX() - x, event.getY() - y) <= pinRadius * 3) {
                    highlightFloorPlanItem(floorPlanItem);
                    floorPlanFragment.floorPlanItemClicked(floorPlanItem);
                    break;
                }
            }
        }
        // Returning true for every event, ACTION_DOWN included, keeps the gesture coming to this
        // view, so ACTION_UP arrives.
        return true;
    }
}
