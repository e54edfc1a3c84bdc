package f.m;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.IndexedValue;

/** Stands for kotlin.collections.CollectionsKt: c(iterable) = withIndex(), as f.m.l pairs. */
public final class c_2 {
    private c_2() {
    }

    public static <T> Iterable<l> c(Iterable<? extends T> items) {
        List<l> indexed = new ArrayList<>();
        for (IndexedValue<? extends T> value : kotlin.collections.CollectionsKt.withIndex(items)) {
            indexed.add(new l(value.getIndex(), value.getValue()));
        }
        return indexed;
    }
}
