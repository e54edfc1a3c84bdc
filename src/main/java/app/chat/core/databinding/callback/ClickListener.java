/*
 * Turns a View click into a call on a ClickHandler with a fixed sourceId. One handler can serve
 * several views and tell them apart by the id each listener was given at construction.
 */
package app.chat.core.databinding.callback;

import android.view.View;

/**
 * The click callback a binding sets on its views: a click is handed to the binding with the id of
 * the callback, so one binding can tell its clickable views apart.
 */
public class ClickListener implements View.OnClickListener {

    public interface ClickHandler {
        void _internalCallbackOnClick(int sourceId, View view);
    }

    public final ClickHandler listener;
    public final int sourceId;

    public ClickListener(ClickHandler listener, int sourceId) {
        this.listener = listener;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        // Every click passes the same stored handler and id, with the clicked view.
        listener._internalCallbackOnClick(sourceId, view);
    }
}
