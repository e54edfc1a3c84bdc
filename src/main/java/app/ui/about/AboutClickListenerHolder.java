package app.ui.about;

import app.list.AboutRow;

import f.k;
import f.p.b.b_2;
import f.p.c.j;

/**
 * Holds the callback that receives the clicked {@link AboutRow} of the about list.
 */
public final class AboutClickListenerHolder {

    public final b_2<AboutRow, k> clickListener;

    /**
     * A null listener never gets stored, because construction ends in an exception.
     */
    public AboutClickListenerHolder(b_2<? super AboutRow, k> clickListener) {
        if (clickListener == null) {
            j.a("clickListener");
            throw null;
        }
        // A listener that accepts any supertype of AboutRow can take every AboutRow, so it is kept
        // under the narrower type.
        this.clickListener = (b_2<AboutRow, k>) clickListener;
    }
}
