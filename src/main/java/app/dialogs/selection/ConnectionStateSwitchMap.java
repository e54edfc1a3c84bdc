package app.dialogs.selection;

import app.bluetooth.state.ConnectionState;

// Maps ConnectionState ordinals to the case numbers used by switches over it.
public final class ConnectionStateSwitchMap {
    /**
     * The array is sized from values(), so a constant not listed below stays 0, which no case
     * number uses.
     */
    public static final int[] $SwitchMap$app$connection$state$ConnectionState = new int[ConnectionState.values().length];

    static {
        $SwitchMap$app$connection$state$ConnectionState[ConnectionState.Connected.ordinal()] = 1;
        $SwitchMap$app$connection$state$ConnectionState[ConnectionState.Disconnected.ordinal()] = 2;
        $SwitchMap$app$connection$state$ConnectionState[ConnectionState.Searching.ordinal()] = 3;
    }
}
