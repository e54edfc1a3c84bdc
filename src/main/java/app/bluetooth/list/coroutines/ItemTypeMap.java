package app.bluetooth.list.coroutines;

import app.types.ListItemType;

// Switch positions for each ListItemType constant.
public final class ItemTypeMap {

    /**
     * Constants other than Header and Item keep 0 from array initialization.
     */
    public static final int[] $SwitchMap$app$types$ListItemType = new int[ListItemType.values().length];

    static {
        $SwitchMap$app$types$ListItemType[ListItemType.Header.ordinal()] = 1;
        $SwitchMap$app$types$ListItemType[ListItemType.Item.ordinal()] = 2;
    }
}
