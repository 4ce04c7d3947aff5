package com.sybemex.thalia.onboarding

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import backend.Backend
import com.sybemex.thalia.onboarding.data.SeedRestoreRepositoryImpl
import com.sybemex.thalia.onboarding.presentation.SeedRestoreScreenContract.Events
import com.sybemex.thalia.onboarding.presentation.SeedRestoreScreenContract.RestoreStatus
import com.sybemex.thalia.onboarding.presentation.SeedRestoreViewModel
import com.sybemex.thalia.stubs.Engine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SeedRestoreTest {
    @After
    fun stop() = Backend.stopBackend()

    private fun <T : Any> await(read: () -> T?): T {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            read()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("condition not met")
    }

    @Test
    fun wrongWordIsRefusedAndRightPhraseReplacesTheSeed() {
        Backend.startBackend(ApplicationProvider.getApplicationContext<Context>().filesDir.absolutePath, "", "", null, "", null)
        val phrase = "legal winner thank year wave sausage worth useful legal winner thank yellow"
        // Wired as the restore route builds it.
        val vm = SeedRestoreViewModel(SeedRestoreRepositoryImpl())

        // Pasting the phrase into the first cell spreads it over the twelve.
        vm.sendEvent(Events.UiEvents.WordChanged(0, phrase.replace("sausage", "sausages")))
        vm.sendEvent(Events.UiEvents.RestoreTapped)
        await { vm.uiState.value.status.takeIf { it == RestoreStatus.Failed } }
        assertNotEquals(phrase, Engine.data().mnemonic)

        vm.sendEvent(Events.UiEvents.WordChanged(5, "sausage"))
        vm.sendEvent(Events.UiEvents.RestoreTapped)
        assertEquals(Events.OneTimeEvents.Destination.DerivingAccounts, runBlocking { vm.destinations.first() })
        assertEquals(phrase, Engine.data().mnemonic)
    }
}
