package e.r;

import android.os.Bundle;

import androidx.navigation.NavDirections;

/** Stands for androidx.navigation.NavDirections: b() = getActionId, a() = getArguments. */
public interface n extends NavDirections {
    int b();

    Bundle a();

    @Override
    default int getActionId() {
        return b();
    }

    @Override
    default Bundle getArguments() {
        return a();
    }
}
