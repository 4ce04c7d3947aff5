/*
 * Returns a case number for a SendingState, matching from the given case index onward: -1 for null
 * and -2 when nothing matches.
 */
package com.sybemex.thalia.navigation

import com.sybemex.thalia.send.presentation.SendingState
import java.util.Objects

object SendingStateTypeSwitch {
    @JvmStatic
    fun switchDispatch(o: Any?, index: Int): Int {
        // An index outside 0..2 throws IndexOutOfBoundsException, and index 2 matches nothing, so
        // it returns -2.
        Objects.checkIndex(index, 3)
        if (o == null) return -1
        when (index) {
            0 -> {
                if (o is SendingState.Done) return 0
                if (o is SendingState.Failed) return 1
            }
            1 -> {
                if (o is SendingState.Failed) return 1
            }
        }
        return -2
    }
}
