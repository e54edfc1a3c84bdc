/*
 * Does nothing and returns Unit. ActionModeController uses its instance as the clear function
 * until enableActionMode sets one.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ClearSelectionAction extends Lambda implements Function0
{
    public static final ClearSelectionAction instance = new ClearSelectionAction();

    public ClearSelectionAction() {
        super(0);
    }

    @Override
    public Object invoke() {
        return Unit.INSTANCE;
    }
}
