package app.ui.callbacks;

import androidx.navigation.ui.AppBarConfiguration;

/**
 * Keeps the callback exactly as passed; null is not rejected here.
 */
public final class ActionCallbackHolder implements AppBarConfiguration.OnNavigateUpListener {

    public final f.p.b.a callback;

    public ActionCallbackHolder(f.p.b.a callback) { this.callback = callback; }

    @Override
    public boolean onNavigateUp() {
        return (Boolean) callback.invoke();
    }
}
