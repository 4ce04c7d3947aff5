/*
 * Keeps an in-memory copy of UI-config key/value entries in step with a host, through separate
 * get, set and delete ports. start loads the whole map once. upsert and delete call the host
 * first, then merge the outcome into the cache. Every change goes through publish, so entries and
 * the derived UiConfig always come from the same map. The mutex serializes cache merges and
 * hydration, while the upsert and delete host calls run outside it.
 */
package com.sybemex.thalia.core.data.uiconfig

import com.sybemex.thalia.core.coroutines.retryGoWithTimeout
import com.sybemex.thalia.core.domain.uiconfig.UIConfigRepository
import com.sybemex.thalia.core.domain.uiconfig.models.UiConfig
import com.sybemex.thalia.platform.UIConfigHost
import com.sybemex.thalia.platform.UIConfigRpcs
import com.sybemex.thalia.protobuf.DeleteUIConfigRequest
import com.sybemex.thalia.protobuf.GetUIConfigRequest
import com.sybemex.thalia.protobuf.SetUIConfigRequest
import com.sybemex.thalia.protobuf.UIConfigEntry
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Backend-backed UI-config repository. Keeps an in-memory cache of the config
 * entries and writes through to the host ([start] to hydrate,
 * [upsert]/[delete] to mutate).
 */
class UIConfigRepositoryImpl(
    private val getHost: UIConfigRpcs.GetUIConfig = UIConfigHost,
    private val setHost: UIConfigRpcs.SetUIConfig = UIConfigHost,
    private val deleteHost: UIConfigRpcs.DeleteUIConfig = UIConfigHost,
) : UIConfigRepository {
    private val _entries = MutableStateFlow<Map<String, String>>(emptyMap())
    override val entries: StateFlow<Map<String, String>> = _entries.asStateFlow()

    private val _config = MutableStateFlow(UiConfig())
    override val config: StateFlow<UiConfig> =
        _config.asStateFlow()

    private val writeMutex = Mutex()
    /**
     * Checked both before and inside the lock, so concurrent start calls fetch only once; it is
     * set after publish, so a throwing fetch leaves it false and a later start tries again.
     */
    private var hydrated = false

    private fun publish(next: Map<String, String>) {
        _entries.value = next
        _config.value = next.toUiConfig()
    }

    override suspend fun start() {
        if (hydrated) return
        writeMutex.withLock {
            if (hydrated) return
            val resp = retryGoWithTimeout {
                getHost.getUIConfig(GetUIConfigRequest(emptyList()))
            }
            // associate keeps the last value when the response repeats a key.
            publish(resp.entries.associate { it.key to it.value_ })
            hydrated = true
        }
    }

    override suspend fun upsert(pairs: List<Pair<String, String>>) {
        if (pairs.isEmpty()) return
        val req: SetUIConfigRequest =
            SetUIConfigRequest(pairs.map { (k, v) -> UIConfigEntry(k, v) })
        val resp = retryGoWithTimeout {
            setHost.setUIConfig(req)
        }
        writeMutex.withLock {
            // Reading the current map under the lock stops two concurrent merges from overwriting
            // each other's keys.
            val next = _entries.value.toMutableMap()
            // Merges what the host returned, not the request pairs: cache {a=1} with response
            // {a=2,b=3} becomes {a=2,b=3}.
            resp.entries.forEach { next[it.key] = it.value_ }
            publish(next)
        }
    }

    override suspend fun delete(keys: List<String>) {
        if (keys.isEmpty()) return
        retryGoWithTimeout {
            deleteHost.deleteUIConfig(DeleteUIConfigRequest(keys))
        }
        writeMutex.withLock {
            val next = _entries.value.toMutableMap()
            // Keys not in the cache are ignored.
            keys.forEach { next.remove(it) }
            publish(next)
        }
    }
}
