package io.bridarel.util.external;

import android.support.v4.view.animation.FastOutSlowInInterpolator;

/**
 * Material design's standard easing curve, as the support library gives it.
 */
public class MaterialInterpolator extends FastOutSlowInInterpolator {
}
