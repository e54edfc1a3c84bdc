/*
 * Translates ItemType ordinals into switch case numbers: Header maps to 1, Item to 2, and any
 * other constant stays 0.
 */
package app.bluetooth.list.coroutines;

import chat.model.ItemType;

// Switch positions for each ListItemType constant.
public final class ItemTypeMap {

    public static final int[] $SwitchMap$app$types$ListItemType = new int[ItemType.values().length];

    static {
        $SwitchMap$app$types$ListItemType[ItemType.Header.ordinal()] = 1;
        $SwitchMap$app$types$ListItemType[ItemType.Item.ordinal()] = 2;
    }
}
