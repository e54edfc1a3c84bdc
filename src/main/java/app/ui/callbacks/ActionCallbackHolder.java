/*
 * Adapts a no-argument function to the navigate-up listener: onNavigateUp returns the function's
 * result, which must be a Boolean.
 */
package app.ui.callbacks;

import androidx.navigation.ui.AppBarConfiguration;

import kotlin.jvm.functions.Function0;

public final class ActionCallbackHolder implements AppBarConfiguration.OnNavigateUpListener {

    public final Function0 callback;

    public ActionCallbackHolder(Function0 callback) { this.callback = callback; }

    @Override
    public boolean onNavigateUp() {
        return (Boolean) callback.invoke();
    }
}
