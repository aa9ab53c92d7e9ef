/*
 * Maps a typeface key to a system sans-serif family and style; the KEY_ constants are the keys it
 * tells apart.
 */
package io.bridarel.util;

import android.graphics.Typeface;

/**
 * The app's typefaces, all from the fonts the system has.
 */
public class MyTheme {

    public static final String KEY_PRIMARY_HEADER_TYPEFACE = "primary_header";
    public static final String KEY_CONTENT_TYPEFACE = "content";
    public static final String KEY_CONTENT_TYPEFACE_LIGHT = "content_light";
    public static final String KEY_CONTENT_TYPEFACE_MEDIUM = "content_medium";
    public static final String KEY_ITALIC_CONTENT_TYPEFACE = "italic_content";

    /**
     * Any key not matched, KEY_CONTENT_TYPEFACE included, falls to plain sans-serif. A null key
     * throws NullPointerException, because a switch on a String calls hashCode.
     */
    public static Typeface getTypefaceByKey(String key) {
        switch (key) {
            case KEY_PRIMARY_HEADER_TYPEFACE:
                return Typeface.create("sans-serif", Typeface.BOLD);
            case KEY_CONTENT_TYPEFACE_LIGHT:
                return Typeface.create("sans-serif-light", Typeface.NORMAL);
            case KEY_CONTENT_TYPEFACE_MEDIUM:
                return Typeface.create("sans-serif-medium", Typeface.NORMAL);
            case KEY_ITALIC_CONTENT_TYPEFACE:
                return Typeface.create("sans-serif", Typeface.ITALIC);
            default:
                return Typeface.create("sans-serif", Typeface.NORMAL);
        }
    }
}
