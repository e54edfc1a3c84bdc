/*
 * Describes one hue band: the hue range it covers, the saturation range to draw from, and the
 * points that set the minimum brightness at each saturation. The constructor throws
 * NullPointerException for a null saturation range, brightness range or point list.
 */
package app.ui.color;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class ColorRule {
    /**
     * Null for a rule that matches no hue (MONOCHROME).
     */
    public HueRange hueRange;
    public HueRange saturationRange;
    /**
     * Each point's start is a saturation and its end is the lowest brightness at that saturation,
     * listed in rising saturation order.
     */
    public List<HueRange> lowerBounds;

    public ColorRule(HueRange hueRange, HueRange saturationRange, HueRange brightnessRange, List<HueRange> lowerBounds) {
        if (saturationRange == null) {
            Intrinsics.throwJavaNpe("saturationRange");
            throw null;
        }
        if (brightnessRange == null) {
            Intrinsics.throwJavaNpe("brightnessRange");
            throw null;
        }
        if (lowerBounds == null) {
            Intrinsics.throwJavaNpe("lowerBounds");
            throw null;
        }
        this.hueRange = hueRange;
        this.saturationRange = saturationRange;
        this.lowerBounds = lowerBounds;
    }
}
