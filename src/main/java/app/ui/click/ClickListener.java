/*
 * Listener fills in the base handler's _internalCallbackOnClick by forwarding to onCallbackClick,
 * so an implementer writes only that one method. The constructor passes the listener and sourceId
 * unchanged to the base class.
 */
package app.ui.click;

import android.view.View;

/**
 * The binding click callback (app.chat.core.databinding.callback.ClickListener) for the Kotlin
 * bindings, which take the click as onCallbackClick(sourceId, view).
 */
public class ClickListener extends app.chat.core.databinding.callback.ClickListener {

    public interface Listener extends app.chat.core.databinding.callback.ClickListener.ClickHandler {
        void onCallbackClick(int sourceId, View view);

        @Override
        default void _internalCallbackOnClick(int sourceId, View view) {
            onCallbackClick(sourceId, view);
        }
    }

    public ClickListener(Listener listener, int sourceId) {
        super(listener, sourceId);
    }
}
