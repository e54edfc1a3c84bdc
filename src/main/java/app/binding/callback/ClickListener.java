/*
 * Lets a handler implement a plain onClick(sourceId, view). The default _internalCallbackOnClick
 * forwards the core listener's callback to it, so the core onClick reaches it with the same id and
 * view.
 */
package app.binding.callback;

import android.view.View;

/**
 * The binding click callback (app.chat.core.databinding.callback.ClickListener) for bindings that
 * take the click as onClick(sourceId, view).
 */
public class ClickListener extends app.chat.core.databinding.callback.ClickListener {

    public interface ClickHandler extends app.chat.core.databinding.callback.ClickListener.ClickHandler {
        void onClick(int sourceId, View view);

        @Override
        default void _internalCallbackOnClick(int sourceId, View view) {
            onClick(sourceId, view);
        }
    }

    public ClickListener(ClickHandler listener, int sourceId) {
        super(listener, sourceId);
    }
}
