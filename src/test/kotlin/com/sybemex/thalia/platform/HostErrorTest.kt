/*
 * Checks that a call to a stopped engine surfaces as a BackendException carrying the ThaliaError
 * mapped from the engine's error code.
 */
package com.sybemex.thalia.platform

import backend.Backend
import com.sybemex.thalia.core.error.BackendException
import com.sybemex.thalia.core.error.ThaliaError
import com.sybemex.thalia.protobuf.GetUIConfigRequest
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HostErrorTest {
    @Test
    fun engineErrorCodeArrivesAsTheThaliaErrorItMapsTo() = runTest {
        // A stopped engine answers with code 17, which core/error maps to NotReady.
        Backend.stopBackend()
        try {
            UIConfigHost.getUIConfig(GetUIConfigRequest())
            // fail throws AssertionError, which is not a BackendException, so it escapes the catch
            // and fails the test.
            fail("expected BackendException")
        } catch (e: BackendException) {
            assertEquals(ThaliaError.NotReady("backend not started"), e.error)
        }
    }
}
