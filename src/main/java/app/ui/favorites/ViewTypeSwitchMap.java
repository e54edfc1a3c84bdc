package app.ui.favorites;

import chat.model.ItemType;

// Maps ItemType ordinals to the case numbers used by switches over it.
public final class ViewTypeSwitchMap {
    /**
     * The array is indexed by ordinal. An ItemType not set here maps to 0, which matches no case.
     */
    public static final int[] $SwitchMap$app$chat$model$ItemType = new int[ItemType.values().length];

    static {
        $SwitchMap$app$chat$model$ItemType[ItemType.Item.ordinal()] = 1;
        $SwitchMap$app$chat$model$ItemType[ItemType.Header.ordinal()] = 2;
    }
}
