package com.sybemex.thalia.ui.accounts

import com.sybemex.thalia.core.result.ThaliaResult
import java.util.Objects

object ThaliaResultTypeSwitch {
    // Returns the index of the first matching result type at or after position i, -1 for null, -2 for no match.
    @JvmStatic
    fun switchDispatch(o: Any?, i: Int): Int {
        // Throws IndexOutOfBoundsException unless i is 0, 1 or 2; an i of 2 matches nothing.
        Objects.checkIndex(i, 3)
        if (o == null) {
            return -1
        }
        when (i) {
            0 -> {
                if (o is ThaliaResult.Success<*>) {
                    return 0
                }

                if (o is ThaliaResult.Failure) {
                    return 1
                }
            }
            // Starting at 1 skips the Success check, so a Success result gives -2.
            1 -> {
                if (o is ThaliaResult.Failure) {
                    return 1
                }
            }
        }

        return -2
    }
}
