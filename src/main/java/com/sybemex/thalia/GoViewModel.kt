package com.sybemex.thalia

import androidx.lifecycle.ViewModel

/**
 * Holds the Go environment across activity recreations; the backend keeps the instance it was
 * started with.
 */
class GoViewModel : ViewModel() {

    val goEnvironment = GoEnvironment()

    /** The activity's current Bluetooth manager, handed on to the environment. */
    var bluetoothManager: BluetoothManager? = null
        set(value) {
            field = value
            value?.let { goEnvironment.setBluetoothManager(it) }
        }
}
