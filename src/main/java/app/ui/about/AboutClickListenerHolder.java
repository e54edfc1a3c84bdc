package app.ui.about;

import app.list.AboutRow;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Holds the callback that receives the clicked {@link AboutRow} of the about list.
 */
public final class AboutClickListenerHolder {

    public final Function1<AboutRow, Unit> clickListener;

    /**
     * A null listener never gets stored, because construction ends in an exception.
     */
    public AboutClickListenerHolder(Function1<? super AboutRow, Unit> clickListener) {
        if (clickListener == null) {
            Intrinsics.checkNotNullParameter(clickListener, "clickListener");
            throw null;
        }
        // A listener that accepts any supertype of AboutRow can take every AboutRow, so it is kept
        // under the narrower type.
        this.clickListener = (Function1<AboutRow, Unit>) clickListener;
    }
}
