package app.ui.callbacks;

import e.r.b0.b_2;

import kotlin.jvm.functions.Function0;

/**
 * Keeps the callback exactly as passed; null is not rejected here.
 */
public final class ActionCallbackHolder implements b_2.b_3 {

    public final Function0 callback;

    public ActionCallbackHolder(Function0 callback) { this.callback = callback; }

    @Override
    public boolean onNavigateUp() {
        return (Boolean) callback.invoke();
    }
}
