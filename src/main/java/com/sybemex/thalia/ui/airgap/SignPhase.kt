/*
 * Defines two phases, Display and ScanBack, visible only inside this file.
 */
package com.sybemex.thalia.ui.airgap

private enum class SignPhase {
    Display, ScanBack
}
