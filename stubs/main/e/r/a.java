package e.r;

import android.os.Bundle;

import androidx.navigation.ActionOnlyNavDirections;

/** Stands for androidx.navigation.ActionOnlyNavDirections (final, so held in e): an action id with no arguments. */
public final class a implements n {
    private final ActionOnlyNavDirections e;

    public a(int actionId) {
        this.e = new ActionOnlyNavDirections(actionId);
    }

    @Override
    public int b() {
        return e.getActionId();
    }

    @Override
    public Bundle a() {
        return e.getArguments();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof a && e.equals(((a) other).e);
    }

    @Override
    public int hashCode() {
        return e.hashCode();
    }
}
