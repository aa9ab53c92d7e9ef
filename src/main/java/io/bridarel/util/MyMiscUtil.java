/*
 * Stateless helpers for numeric checks, colour alpha and brightness, rounded and ripple
 * backgrounds, and the status bar height. The helpers that need resources or a theme take them
 * from the application context.
 */
package io.bridarel.util;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;

import io.bridarel.base.BaseApplication;

import org.apache.commons.lang3.StringUtils;

public class MyMiscUtil {

    public static boolean isNumeric(String s) {
        return StringUtils.isNumeric(s);
    }

    /**
     * "#RRGGBB" (or "#AARRGGBB") with the given opacity in percent: ("#000000", 54) gives "#8A000000".
     */
    public static String getColorStringWithAlpha(String color, int alphaPercent) {
        // Keeps only the last six characters, so any alpha in an eight-digit input is replaced,
        // and the input must have at least six characters. At 50 percent, 50*255/100f is 127.5,
        // which rounds to 128 and is written as 80.
        String rgb = color.substring(color.length() - 6);
        return String.format("#%02X%s", Math.round(alphaPercent * 255 / 100f), rgb);
    }

    public static int getColorWithAlpha(String color, int alphaPercent) {
        return Color.parseColor(getColorStringWithAlpha(color, alphaPercent));
    }

    /**
     * Moves the colour's brightness by the given percent, negative for darker.
     */
    public static int getLighterColor(int color, float percent) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        // Brightness is clamped to 0..1, so 0.9 raised by 20 percent stays at 1.0. Hue, saturation
        // and alpha are left unchanged.
        hsv[2] = Math.max(0f, Math.min(1f, hsv[2] + percent / 100f));
        return Color.HSVToColor(Color.alpha(color), hsv);
    }

    public static Drawable getRoundedRectangleWithColor(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        // Two dp become pixels by screen density, for example 6 px at density 3.
        drawable.setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
                BaseApplication.getAppContext().getResources().getDisplayMetrics()));
        return drawable;
    }

    public static void applyRippleEffect(View view) {
        TypedValue outValue = new TypedValue();
        BaseApplication.getAppContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
        view.setBackgroundResource(outValue.resourceId);
    }

    public static int getStatusBarHeight() {
        Resources resources = BaseApplication.getAppContext().getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when no such dimension exists, and that case gives 0 here
        // instead of an exception.
        return (resourceId > 0) ? resources.getDimensionPixelSize(resourceId) : 0;
    }
}
