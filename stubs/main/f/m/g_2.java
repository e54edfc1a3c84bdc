package f.m;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.JobKt;

/** Static helpers of the stdlib and kotlinx.coroutines that the shrunk build merged under one name. */
public final class g_2 {
    private g_2() {
    }

    /** listOf(vararg). */
    @SafeVarargs
    public static <T> List<T> a(T... elements) {
        return CollectionsKt.listOf(elements);
    }

    /** mapCapacity. */
    public static int e(int expectedSize) {
        return MapsKt.mapCapacity(expectedSize);
    }

    /** CoroutineScope(context). */
    public static CoroutineScope a(CoroutineContext context) {
        return CoroutineScopeKt.CoroutineScope(context);
    }

    /** Job$default: a new job with no parent. */
    public static c.a.r a(Object parent, int mask, Object marker) {
        return new c.a.r(JobKt.Job((kotlinx.coroutines.Job) parent));
    }

    /** CharSequence.first(). */
    public static char a(CharSequence text) {
        return kotlin.text.StringsKt.first(text);
    }

    /** String.replace(oldValue, newValue, ignoreCase). */
    public static String a(String text, String oldValue, String newValue, boolean ignoreCase) {
        return kotlin.text.StringsKt.replace(text, oldValue, newValue, ignoreCase);
    }
}
