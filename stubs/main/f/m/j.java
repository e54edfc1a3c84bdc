package f.m;

import java.util.List;

/** Stands for kotlin.collections.EmptyList: e = the empty list. */
public final class j {
    public static final List e = kotlin.collections.CollectionsKt.emptyList();

    private j() {
    }
}
