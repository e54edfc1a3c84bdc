/*
 * Produces random colors in HSV space, constrained by hue band. The constructor fills rules with
 * one ColorRule per named band. Each rule holds a hue range plus saturation points, and each point
 * is paired with the lowest brightness allowed at that saturation. generateColor picks a hue and
 * looks up its band with findRule. It then draws a saturation inside the band's range,
 * interpolates the minimum brightness from the band's points, draws a brightness above that
 * minimum, and converts the three values to a packed color int. All the draws share one Random.
 */
package app.ui.color;

import android.graphics.Color;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public final class ColorGenerator {
    /**
     * Public and replaceable. If it is set to null, each drawing method throws
     * NullPointerException.
     */
    public Random random;
    /**
     * Keyed by ColorName names. Iteration follows HashMap order, so findRule depends on the bands
     * not overlapping.
     */
    public HashMap<String, ColorRule> rules = new HashMap<>();

    /**
     * Adjusts the draws in generateColor. BRIGHT affects only saturation, and RANDOM affects only
     * brightness.
     */
    public enum Brightness {
        BRIGHT,
        LIGHT,
        DARK,
        RANDOM
    }

    /**
     * When given, replaces the band-based saturation draw: RANDOM draws from 0 to 100, and
     * MONOCHROME fixes saturation at 0.
     */
    public enum ColorMode {
        RANDOM,
        MONOCHROME
    }

    public enum ColorName {
        MONOCHROME,
        RED,
        ORANGE,
        YELLOW,
        GREEN,
        BLUE,
        PURPLE,
        PINK
    }

    public ColorGenerator() {
        String monochrome = ColorName.MONOCHROME.name();
        ArrayList<HueRange> arrayList = new ArrayList<>();
        // MONOCHROME gets no hue range, so findRule never picks it for a hue.
        arrayList.add(new HueRange(0, 0));
        arrayList.add(new HueRange(100, 0));
        addRule(monochrome, null, arrayList);
        // The hue bands run without gaps from -26 to 334. After findRule's wrap, every hue from 0
        // to 360 finds a band; RED's negative start covers the reds just below 360.
        addRule(ColorName.RED.name(), new HueRange(-26, 18), new ArrayList<>(Arrays.asList(new HueRange(20, 100), new HueRange(30, 92), new HueRange(40, 89), new HueRange(50, 85), new HueRange(60, 78), new HueRange(70, 70), new HueRange(80, 60), new HueRange(90, 55), new HueRange(100, 50))));
        addRule(ColorName.ORANGE.name(), new HueRange(19, 46), new ArrayList<>(Arrays.asList(new HueRange(20, 100), new HueRange(30, 93), new HueRange(40, 88), new HueRange(50, 86), new HueRange(60, 85), new HueRange(70, 70), new HueRange(100, 70))));
        addRule(ColorName.YELLOW.name(), new HueRange(47, 62), new ArrayList<>(Arrays.asList(new HueRange(25, 100), new HueRange(40, 94), new HueRange(50, 89), new HueRange(60, 86), new HueRange(70, 84), new HueRange(80, 82), new HueRange(90, 80), new HueRange(100, 75))));
        addRule(ColorName.GREEN.name(), new HueRange(63, 178), new ArrayList<>(Arrays.asList(new HueRange(30, 100), new HueRange(40, 90), new HueRange(50, 85), new HueRange(60, 81), new HueRange(70, 74), new HueRange(80, 64), new HueRange(90, 50), new HueRange(100, 40))));
        addRule(ColorName.BLUE.name(), new HueRange(179, 257), new ArrayList<>(Arrays.asList(new HueRange(20, 100), new HueRange(30, 86), new HueRange(40, 80), new HueRange(50, 74), new HueRange(60, 60), new HueRange(70, 52), new HueRange(80, 44), new HueRange(90, 39), new HueRange(100, 35))));
        addRule(ColorName.PURPLE.name(), new HueRange(258, 282), new ArrayList<>(Arrays.asList(new HueRange(20, 100), new HueRange(30, 87), new HueRange(40, 79), new HueRange(50, 70), new HueRange(60, 65), new HueRange(70, 59), new HueRange(80, 52), new HueRange(90, 45), new HueRange(100, 42))));
        addRule(ColorName.PINK.name(), new HueRange(283, 334), new ArrayList<>(Arrays.asList(new HueRange(20, 100), new HueRange(30, 90), new HueRange(40, 86), new HueRange(60, 84), new HueRange(80, 80), new HueRange(90, 75), new HueRange(100, 73))));
        this.random = new Random();
    }

    public final void addRule(String str, HueRange hueRange, List<HueRange> list) {
        if (str == null) {
            Intrinsics.throwJavaNpe("name");
            throw null;
        }
        if (list == null) {
            Intrinsics.throwJavaNpe("lowerBounds");
            throw null;
        }
        // The ranges are derived from the points, which must be in rising saturation order. For
        // RED, this gives saturation 20 to 100 and brightness 50 to 100. An empty list throws
        // IndexOutOfBoundsException.
        int minSaturation = list.get(0).start;
        int maxSaturation = list.get(list.size() - 1).start;
        int minBrightness = list.get(list.size() - 1).end;
        this.rules.put(str, new ColorRule(hueRange, new HueRange(minSaturation, maxSaturation), new HueRange(minBrightness, list.get(0).end), list));
    }

    /**
     * Each color uses generateColor's defaults: any hue, band-based saturation and no brightness
     * preference. A count of zero or less throws IllegalArgumentException.
     */
    public final int[] randomInts(int count) {
        if (!(count > 0)) {
            throw new IllegalArgumentException("count must be greater than 0");
        }
        int[] colors = new int[count];
        for (int index = 0; index < count; index++) {
            colors[index] = generateColor(0, null, null);
        }
        return colors;
    }

    public final ColorRule findRule(int hue) {
        // Hues from 334 to 360 are shifted below zero so that they land in RED's band; for
        // example, 350 becomes -10. A hue in no band returns null.
        if (334 <= hue && 360 >= hue) {
            hue -= 360;
        }
        Iterator<String> it = this.rules.keySet().iterator();
        while (it.hasNext()) {
            ColorRule colorRule = this.rules.get((Object) it.next());
            if (colorRule != null) {
                HueRange hueRange = colorRule.hueRange;
                if (hueRange != null) {
                    boolean matches = false;
                    int start = hueRange.start;
                    int end = hueRange.end;
                    if (start <= hue && end >= hue) {
                        matches = true;
                    }
                    if (matches) {
                        return colorRule;
                    }
                }
            }
        }
        return null;
    }

    public final int generateColor(int hue, ColorMode colorMode, Brightness brightness) {
        int minBrightness;
        int saturation;
        // A hue from 1 to 359 is used as given. A hue of 0, or any other value, means a random hue
        // from 0 to 360 inclusive.
        HueRange hueRange = 1 <= hue && 359 >= hue ? new HueRange(hue, hue) : new HueRange(0, 360);
        int randomInRange = randomInRange(hueRange);
        if (randomInRange < 0) {
            randomInRange += 360;
        }
        ColorRule findRule = findRule(randomInRange);
        // A colorMode replaces the band and brightness rules for saturation, but brightness is
        // still shaped below.
        if (colorMode != null) {
            switch (colorMode) {
                case RANDOM:
                    if (this.random == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    saturation = (int) Math.floor(this.random.nextDouble() * 101);
                    break;
                case MONOCHROME:
                    saturation = 0;
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
        } else if (findRule != null) {
            int minSaturation = findRule.saturationRange.start;
            int maxSaturation = findRule.saturationRange.end;
            if (brightness != null) {
                switch (brightness) {
                    case LIGHT:
                        minSaturation = 55;
                        break;
                    case BRIGHT:
                        // With RED's range of 20 to 100, BRIGHT narrows saturation to 90–100,
                        // LIGHT to 55–100 and DARK to 20–55.
                        minSaturation = maxSaturation - 10;
                        break;
                    case DARK:
                        maxSaturation = 55;
                        break;
                    default:
                        break;
                }
            }
            if (this.random == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            // Adding one before flooring makes both ends reachable, so the range 90 to 100 yields
            // any of eleven values.
            saturation = (int) Math.floor((this.random.nextDouble() * ((maxSaturation + 1) - minSaturation)) + minSaturation);
        } else {
            // Reached only when findRule finds no band, which cannot happen for hues 0 to 360
            // while the constructor's rules are in place.
            saturation = 0;
        }
        // Lowest brightness is interpolated between the two lower bounds around the saturation.
        minBrightness = 0;
        ColorRule findRule2 = findRule(randomInRange);
        if (findRule2 != null) {
            // Walks adjacent pairs of points. A saturation below the first point, such as 0 from
            // MONOCHROME mode under RED, matches no pair and leaves the minimum at 0.
            int size = findRule2.lowerBounds.size() - 1;
            for (int index = 0; index < size; index++) {
                int startSaturation = findRule2.lowerBounds.get(index).start;
                int startBrightness = findRule2.lowerBounds.get(index).end;
                if (index == findRule2.lowerBounds.size() - 1) {
                    break;
                }
                int next = index + 1;
                int endSaturation = findRule2.lowerBounds.get(next).start;
                int endBrightness = findRule2.lowerBounds.get(next).end;
                if (saturation >= startSaturation && saturation <= endSaturation) {
                    float span = endSaturation - startSaturation;
                    float slope = (endBrightness - startBrightness) / span;
                    // For RED at saturation 25, the pair (20,100)–(30,92) gives a slope of -0.8,
                    // so the minimum is 25*-0.8 + (100 - 20*-0.8) = 96.
                    minBrightness = (int) ((saturation * slope) + (startBrightness - (startSaturation * slope)));
                    break;
                }
            }
        }
        int maxBrightness = 100;
        if (brightness != null) {
            // DARK caps brightness at 20 above the minimum. LIGHT moves the minimum halfway to
            // 100, so 96 becomes 98. RANDOM drops the minimum to 0, and BRIGHT leaves brightness
            // unchanged.
            switch (brightness) {
                case DARK:
                    maxBrightness = minBrightness + 20;
                    break;
                case LIGHT:
                    minBrightness = (minBrightness + 100) / 2;
                    break;
                case RANDOM:
                    minBrightness = 0;
                    break;
                default:
                    break;
            }
        }
        if (this.random == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        int value = (int) Math.floor((this.random.nextDouble() * ((maxBrightness + 1) - minBrightness)) + minBrightness);
        // Saturation and value are percentages; HSVToColor expects 0..1.
        return Color.HSVToColor(new float[]{randomInRange, saturation / 100f, value / 100f});
    }

    public final int randomInRange(HueRange hueRange) {
        if (this.random == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        // Returns an integer from start to end inclusive; HueRange(0, 360) gives any of 361
        // values.
        return (int) Math.floor((this.random.nextDouble() * ((hueRange.end + 1) - hueRange.start)) + hueRange.start);
    }
}
