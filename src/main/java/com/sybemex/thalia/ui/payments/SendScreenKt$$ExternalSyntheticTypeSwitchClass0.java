/*
 * Maps a fee selection to a case number for branching: -1 for null, 0 for Custom, 1 for Preset and
 * -2 for anything else, checking only the cases from index i onward.
 */
package com.sybemex.thalia.ui.payments;

import com.sybemex.thalia.ui.payments.models.FeeSelection;

import java.util.Objects;

public final class SendScreenKt$$ExternalSyntheticTypeSwitchClass0 {
    public static int switchDispatch(Object obj, int i) {
        // Indexes outside 0 to 2 throw, and with index 2 a non-null input always gets -2.
        Objects.checkIndex(i, 3);
        if (obj == null) {
            return -1;
        }
        switch (i) {
            case 0:
                if (obj instanceof FeeSelection.Custom) {
                    return 0;
                }
                if (obj instanceof FeeSelection.Preset) {
                    return 1;
                }
                break;
            case 1:
                if (obj instanceof FeeSelection.Preset) {
                    return 1;
                }
                break;
        }
        return -2;
    }
}
