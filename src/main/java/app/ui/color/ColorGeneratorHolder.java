/*
 * Keeps one shared ColorGenerator in a static field. nextRandomHue draws a single color from it
 * with default settings and returns the packed color int.
 */
package app.ui.color;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ColorGeneratorHolder
{
    public static final Helper companion = new Helper(null);
    public static ColorGenerator generator = new ColorGenerator();

    public static final class Helper
    {
        public Helper(DefaultConstructorMarker marker) {
        }

        public final int nextRandomHue() {
            return ColorGeneratorHolder.generator.randomInts(1)[0];
        }
    }
}
