package e.u.u;

import androidx.room.util.StringUtil;

/** Stands for androidx.room.util.StringUtil: a(builder, count) = appendPlaceholders. */
public final class c_2 {
    private c_2() {
    }

    public static void a(StringBuilder builder, int count) {
        StringUtil.appendPlaceholders(builder, count);
    }
}
