package app.ui.callbacks;

import e.r.b0.b_2;

/**
 * Keeps the callback exactly as passed; null is not rejected here.
 */
public final class ActionCallbackHolder implements b_2.b_3 {

    public final f.p.b.a callback;

    public ActionCallbackHolder(f.p.b.a callback) { this.callback = callback; }

    @Override
    public boolean onNavigateUp() {
        return (Boolean) callback.invoke();
    }
}
