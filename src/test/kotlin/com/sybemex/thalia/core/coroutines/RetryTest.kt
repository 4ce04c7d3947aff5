/*
 * Checks the retry policy of retryGoWithTimeout. A block that fails with ThaliaError.NotReady is
 * called again until it returns or maxAttempts calls have failed, and then the last
 * BackendException is rethrown. Any other error is rethrown after the first call. runTest runs on
 * virtual time, so any delay between attempts costs no real time.
 */
package com.sybemex.thalia.core.coroutines

import com.sybemex.thalia.core.error.BackendException
import com.sybemex.thalia.core.error.ThaliaError
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test

@Suppress("DEPRECATION")
class RetryTest {
    @Test
    fun retriesNotReadyUntilTheEngineAnswers() = runTest {
        // The first two calls throw NotReady and the third returns, so the result comes after 3
        // calls. This requires a default maxAttempts of at least 3.
        var calls = 0
        val result = retryGoWithTimeout {
            calls++
            if (calls < 3) throw BackendException(ThaliaError.NotReady("starting"))
            "ready"
        }
        assertEquals("ready", result)
        assertEquals(3, calls)
    }

    @Test
    fun otherErrorsAreNotRetried() = runTest {
        var calls = 0
        try {
            retryGoWithTimeout<Unit> {
                calls++
                throw BackendException(ThaliaError.Validation("bad input"))
            }
            fail("expected BackendException")
        } catch (e: BackendException) {
            assertEquals(ThaliaError.Validation("bad input"), e.error)
        }
        // A Validation error ends the helper on the first call, with no retry.
        assertEquals(1, calls)
    }

    @Test
    fun givesUpAfterMaxAttempts() = runTest {
        var calls = 0
        try {
            retryGoWithTimeout<Unit>(maxAttempts = 4) {
                calls++
                throw BackendException(ThaliaError.NotReady("engine not ready"))
            }
            fail("expected BackendException")
        } catch (e: BackendException) {
            assertEquals(ThaliaError.NotReady("engine not ready"), e.error)
        }
        // With maxAttempts = 4 every call throws NotReady, so the block runs exactly four times
        // and the fourth error is the one that surfaces.
        assertEquals(4, calls)
    }
}
