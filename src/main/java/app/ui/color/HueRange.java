/*
 * Mutable pair of inclusive integer bounds, also used for (saturation, brightness) points. For
 * example, toString gives "start: 20 end: 100".
 */
package app.ui.color;

public final class HueRange
{
    public int end;
    public int start;

    public HueRange(int start, int end) {
        this.start = start;
        this.end = end;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("start: ");
        builder.append(this.start);
        builder.append(" end: ");
        builder.append(this.end);
        return builder.toString();
    }
}
