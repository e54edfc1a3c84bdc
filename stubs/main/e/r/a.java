package e.r;

import android.os.Bundle;

/** Stands for androidx.navigation.ActionOnlyNavDirections: an action id with no arguments. */
public final class a implements n {
    private final int actionId;

    public a(int actionId) {
        this.actionId = actionId;
    }

    @Override
    public int b() {
        return actionId;
    }

    @Override
    public Bundle a() {
        return new Bundle();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof a && ((a) other).actionId == actionId;
    }

    @Override
    public int hashCode() {
        return 31 + actionId;
    }
}
