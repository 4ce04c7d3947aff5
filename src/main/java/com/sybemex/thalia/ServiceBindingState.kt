package com.sybemex.thalia

// Lifecycle of our binding to GoService. onDestroy must only call unbindService when we're
// Registered; calling it while Unbound would throw IllegalArgumentException
// ("Service not registered") and crash the App.
sealed interface ServiceBindingState {
    /**
     * Also the state after bindService returned false.
     */
    data object Unbound : ServiceBindingState
    /**
     * Set once bindService returns true.
     */
    data object Registered : ServiceBindingState
}
