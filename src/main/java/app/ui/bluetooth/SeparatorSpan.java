package app.ui.bluetooth;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

import kotlin.jvm.internal.Intrinsics;

/**
 * Replaces the spanned text with the separator followed by that text. getSize rebuilds the shared
 * buffer and reports its width, and draw paints the buffer as the latest getSize left it. The two
 * calls must therefore come in that order for the same span.
 */
public final class SeparatorSpan extends ReplacementSpan {

    public final CharSequence separator;
    public final StringBuilder buffer;

    public SeparatorSpan(CharSequence separator) {
        if (separator != null) {
            this.separator = separator;
            this.buffer = new StringBuilder();
        } else {
            Intrinsics.checkNotNullParameter(separator, "separator");
            throw null;
        }
    }

    public void draw(Canvas canvas, CharSequence charSequence, int start, int end, float x, int top, int baseline, int bottom, Paint paint) {
        if (canvas == null) {
            Intrinsics.checkNotNullParameter(canvas, "canvas");
            throw null;
        }
        if (paint != null) {
            StringBuilder sb = this.buffer;
            // The text is drawn at the given x on the baseline; top and bottom are not used.
            canvas.drawText(sb, 0, sb.length(), x, (float) baseline, paint);
        } else {
            Intrinsics.checkNotNullParameter(paint, "paint");
            throw null;
        }
    }

    public int getSize(Paint paint, CharSequence charSequence, int start, int end, Paint.FontMetricsInt fontMetricsInt) {
        if (paint != null) {
            this.buffer.setLength(0);
            this.buffer.append(this.separator).append(charSequence == null ? null : charSequence.subSequence(start, end));
            StringBuilder sb = this.buffer;
            // The measured width is truncated to an int. For example, separator ", " before "Bob"
            // is measured as the single string ", Bob".
            return (int) paint.measureText(sb, 0, sb.length());
        } else {
            Intrinsics.checkNotNullParameter(paint, "paint");
            throw null;
        }
    }
}
