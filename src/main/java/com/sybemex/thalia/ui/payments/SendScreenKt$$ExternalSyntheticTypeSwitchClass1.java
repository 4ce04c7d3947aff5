/*
 * Maps a fee-estimate state to a case number: -1 for null, 0 for Syncing, 1 for Failed and -2
 * otherwise, with i choosing the first case tested.
 */
package com.sybemex.thalia.ui.payments;

import java.util.Objects;

public final class SendScreenKt$$ExternalSyntheticTypeSwitchClass1 {
    public static int switchDispatch(Object obj, int i) {
        Objects.checkIndex(i, 3);
        if (obj == null) {
            return -1;
        }
        switch (i) {
            case 0:
                if (obj instanceof FeeEstimates.Syncing) {
                    return 0;
                }
                if (obj instanceof FeeEstimates.Failed) {
                    return 1;
                }
                break;
            // Starting at 1 skips the Syncing test, so a Syncing value returns -2.
            case 1:
                if (obj instanceof FeeEstimates.Failed) {
                    return 1;
                }
                break;
        }
        return -2;
    }
}
