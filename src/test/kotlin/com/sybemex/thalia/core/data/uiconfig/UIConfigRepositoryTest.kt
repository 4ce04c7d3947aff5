/*
 * Round-trips one UI config entry through the running engine. upsert shows at once in the
 * repository's entries, a new repository's start() reads the stored value back, and after delete a
 * further fresh repository has no entry for the key.
 */
package com.sybemex.thalia.core.data.uiconfig

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import backend.Backend
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UIConfigRepositoryTest {
    @Test
    fun setEntriesRoundTripThroughTheEngine() = runTest {
        val dataDir = ApplicationProvider.getApplicationContext<Context>().filesDir.path
        // The backend is started on the app's files directory and left running for the whole test.
        Backend.startBackend(dataDir, "mainnet", "", null, "", null)
        val repo = UIConfigRepositoryImpl()
        repo.upsert(listOf("onboarding.completed" to "true"))
        assertEquals("true", repo.entries.value["onboarding.completed"])

        // A fresh repository hydrates from what the engine stored.
        val reloaded = UIConfigRepositoryImpl().apply { start() }
        assertEquals("true", reloaded.entries.value["onboarding.completed"])

        repo.delete(listOf("onboarding.completed"))
        // A third, fresh repository is used so that the null comes from what the engine stored,
        // not from repo's own map.
        assertNull(UIConfigRepositoryImpl().apply { start() }.entries.value["onboarding.completed"])
    }
}
