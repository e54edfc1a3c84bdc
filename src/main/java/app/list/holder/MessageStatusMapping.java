/*
 * Maps each MessageStatus ordinal to a case number from 1 through 8 for switch code. A status not
 * set here stays 0.
 */
package app.list.holder;

import chat.model.MessageStatus;

// Switch table: message status ordinal to case index
public final class MessageStatusMapping {
    /**
     * Sized by values().length, so every ordinal is a valid index.
     */
    public static final int[] $SwitchMap$app$model$MessageStatus = new int[MessageStatus.values().length];

    static {
        // Case numbers follow this listing, not enum order. FailureByGSM has ordinal 5 but case 7,
        // and Received keeps 0.
        $SwitchMap$app$model$MessageStatus[MessageStatus.NeedToSend.ordinal()] = 1;
        $SwitchMap$app$model$MessageStatus[MessageStatus.Sending.ordinal()] = 2;
        $SwitchMap$app$model$MessageStatus[MessageStatus.Success.ordinal()] = 3;
        $SwitchMap$app$model$MessageStatus[MessageStatus.Failure.ordinal()] = 4;
        $SwitchMap$app$model$MessageStatus[MessageStatus.FailureByBLE.ordinal()] = 5;
        $SwitchMap$app$model$MessageStatus[MessageStatus.FailureByBLEWithOffset.ordinal()] = 6;
        $SwitchMap$app$model$MessageStatus[MessageStatus.FailureByGSM.ordinal()] = 7;
        $SwitchMap$app$model$MessageStatus[MessageStatus.FailureByGSMWithOffset.ordinal()] = 8;
    }
}
