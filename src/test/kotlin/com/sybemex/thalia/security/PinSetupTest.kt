package com.sybemex.thalia.security

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import backend.Backend
import com.sybemex.thalia.core.data.uiconfig.UIConfigRepositoryImpl
import com.sybemex.thalia.platform.SecureKeyStore
import com.sybemex.thalia.security.data.AppLockRepositoryImpl
import com.sybemex.thalia.ui.security.PinSetupScreenContract.Events
import com.sybemex.thalia.ui.security.PinSetupViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PinSetupTest {
    // The device's key store holds only the PIN hash here.
    private val keyStore = object : SecureKeyStore {
        val values = HashMap<String, ByteArray>()
        override suspend fun get(key: String) = values[key]
        override suspend fun put(key: String, value: ByteArray) { values[key] = value }
        override suspend fun remove(key: String) { values.remove(key) }
    }

    @After
    fun stop() = Backend.stopBackend()

    @Test
    fun mismatchedConfirmationIsRefusedAndMatchingPinTurnsTheLockOn() = runBlocking {
        Backend.startBackend(ApplicationProvider.getApplicationContext<Context>().filesDir.absolutePath, "", "", null, "", null)
        val repository = AppLockRepositoryImpl(UIConfigRepositoryImpl(), keyStore)
        // Wired as the PinSetup route builds it for a first PIN.
        val vm = PinSetupViewModel("Set your PIN", verifyCurrentPin = null, cooldown = MutableStateFlow(0L))
        fun type(pin: String) {
            pin.forEach { vm.sendEvent(Events.UiEvents.DigitPressed(it.toString())) }
            shadowOf(Looper.getMainLooper()).idle()
        }

        type("1234")
        type("4321")
        assertEquals("PINs don't match, try again", vm.uiState.value.subtitle)
        assertFalse(repository.snapshot().enabled)

        type("1234")
        type("1234")
        // SecurityPinSetupEffect hands the confirmed PIN to the repository.
        val confirmed = vm.oneTimeEvents.first() as Events.OneTimeEvents.EnableWithPin
        repository.enableWithPin(confirmed.newPin)
        assertTrue(repository.snapshot().enabled)
        assertTrue(repository.verifyPin("1234"))
    }
}
