/*
 * A shared no-op Function0 that can fill AboutRow's required action, with INSTANCE as the one
 * object callers reuse.
 */
package app.list;

import kotlin.jvm.internal.Lambda;

// Action that does nothing and returns Unit
public final class AboutRowEmptyAction extends Lambda implements kotlin.jvm.functions.Function0 {
    public static final AboutRowEmptyAction INSTANCE = new AboutRowEmptyAction();

    public AboutRowEmptyAction() {
        // Arity 0 matches the no-argument invoke.
        super(0);
    }

    @Override
    public Object invoke() {
        return kotlin.Unit.INSTANCE;
    }
}
