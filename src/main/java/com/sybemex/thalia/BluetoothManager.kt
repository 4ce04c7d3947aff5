package com.sybemex.thalia

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.os.Build
import android.os.Handler
import android.os.Looper
import backend.Backend
import com.sybemex.thalia.ble.BitBox02BLETransport
import com.sybemex.thalia.ble.LedgerBLETransport
import com.sybemex.thalia.ble.TrezorBLETransport
import com.sybemex.thalia.ble.Vendor
import com.sybemex.thalia.ble.VendorTransport
import com.sybemex.thalia.core.logging.thaliaLogger
import org.json.JSONArray
import org.json.JSONObject

/**
 * Platform BLE layer for Android. Scans for hardware signers (BluetoothLeScanner + BluetoothGatt),
 * drives a [VendorTransport] per connected peripheral, and exposes state to the Go backend
 * via [Backend.bluetoothSetState].
 *
 * GATT callbacks are delivered on a binder thread by Android; shared peripheral state is
 * guarded by entriesLock.
 */
class BluetoothManager(context: Context) {

    interface EnableRequester {
        fun requestBluetoothEnable()
    }

    interface PermissionRequester {
        fun requestBluetoothPermissions()
    }

    private enum class Availability { Unauthorized, Unavailable, On }

    // ---------- Dependencies ----------

    private val context = context.applicationContext
    private val handler = Handler(Looper.getMainLooper())
    var enableRequester: EnableRequester? = null
    var permissionRequester: PermissionRequester? = null

    /** Called once Bluetooth permissions have been granted. */
    fun onPermissionsGranted() = start()

    /** Called when the user denies Bluetooth permissions. */
    fun onPermissionsDenied() {
        availability = Availability.Unauthorized
        updateBackendState()
    }

    // ---------- Peripheral entry ----------

    /** Per-peripheral state, populated at scan time and kept while connected. */
    private class PeripheralEntry(val device: BluetoothDevice, var vendor: Vendor?) {
        var transport: VendorTransport? = null
        var gatt: BluetoothGatt? = null
        /**
         * Set by the first status 133/137 disconnect and never cleared while the entry lives.
         */
        var retried = false
        var connectionState = "discovered"
        /** MTU negotiated by the BLE stack (default 23 until onMtuChanged). */
        var negotiatedMtu = 23
    }

    // Keyed by device address — populated at scan time.
    private val entriesLock = Any()
    private val entries = mutableMapOf<String, PeripheralEntry>()

    // Addresses seen this scan cycle. Prevents per-scan-result log spam.
    private val loggedScanAddresses = mutableSetOf<String>()

    // Overall BLE subsystem state — updated independently of connection state.
    private var availability = Availability.Unavailable

    // Addresses for which auto-connect should be suppressed because the device was
    // explicitly forgotten this session. These devices still receive scan callbacks and
    // can be reconnected manually via connect(), but won't auto-reconnect on each scan.
    // The set is held in memory only, so they become eligible again after an app restart.
    private val dontAutoConnectSet = mutableSetOf<String>()

    private var scanning = false
    private var receiverRegistered = false

    // BluetoothLeScanner is obtained lazily in restartScan() when we know BLUETOOTH_SCAN
    // is held. bluetoothLeScanner can throw SecurityException if called on Android 12+
    // without the BLUETOOTH_SCAN runtime permission.
    private var adapter: BluetoothAdapter? = null
    private var scanner: BluetoothLeScanner? = null

    // True once the backend is ready to receive bluetoothSetState calls.
    @Volatile
    private var backendReady = false

    /**
     * This can be called from any thread; backendReady is volatile for that reason.
     */
    fun setBackendReady() {
        backendReady = true
        updateBackendState()
    }

    // ---------- BroadcastReceiver ----------

    private val bluetoothStateReceiver = object : BroadcastReceiver() {
        override fun onReceive(ctx: Context, intent: Intent) {
            if (intent.action != BluetoothAdapter.ACTION_STATE_CHANGED) return
            val state = intent.getIntExtra(
                BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)
            handleAdapterStateChange(state)
        }
    }

    // ---------- Lifecycle ----------

    fun start() {
        // Start always runs on the main thread, which keeps scanning, receiver and adapter fields
        // on one thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post { start() }
            return
        }

        if (!hasPermissions()) {
            availability = Availability.Unauthorized
            updateBackendState()
            // The permission prompt is posted so it runs after this start() call returns.
            handler.post { permissionRequester?.requestBluetoothPermissions() }
            return
        }
        // This clears a previous Unauthorized, because handleAdapterStateChange() never overwrites
        // that value.
        availability = Availability.Unavailable

        val a = BluetoothAdapter.getDefaultAdapter()
            ?: run {
                updateBackendState()
                return
            }
        adapter = a

        if (!a.isEnabled) {
            // Push an initial "unavailable" state so the frontend knows we're waiting.
            updateBackendState()
            // This only prompts the user. Scanning starts once the state broadcast reports
            // STATE_ON.
            handler.post { enableRequester?.requestBluetoothEnable() }
        }

        if (!receiverRegistered) {
            val filter = IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                context.registerReceiver(bluetoothStateReceiver, filter,
                    Context.RECEIVER_EXPORTED)
            else
                context.registerReceiver(bluetoothStateReceiver, filter)
            receiverRegistered = true
        }

        // Synchronously sync availability with the current adapter state.
        // This handles both the already-enabled case and a missed state broadcast.
        handleAdapterStateChange(a.state)
    }

    /**
     * Connect to a peripheral whose device object is already cached at scan time.
     * The peripheral must be in the scan cache (set by [onScanResult]).
     */
    fun connect(peripheralAddress: String) {
        synchronized(entriesLock) {
            // Only addresses already cached by onScanResult can be connected.
            val entry = entries[peripheralAddress] ?: run {
                logger.w { "connect() \u2014 unknown peripheral" }
                return
            }
            entry.connectionState = "connecting"
        }
        stopScan()
        updateBackendState()
        // The device is read again after stopScan() and the state push. If the entry was removed
        // meanwhile, no connection is started.
        val device = synchronized(entriesLock) { entries[peripheralAddress]?.device } ?: return
        device.connectGatt(context, false, gattCallback, BluetoothDevice.TRANSPORT_LE)
    }

    /**
     * @param forget when true remove from the paired list (device won't auto-reconnect
     *               in future sessions) and suppress auto-reconnect for the rest of this
     *               session. It remains visible on the next scan and can be reconnected
     *               manually via [connect]. false = drop connection without forgetting.
     */
    fun disconnect(deviceId: String, forget: Boolean) {
        val entry: PeripheralEntry = synchronized(entriesLock) {
            // Keyed by the MAC the state JSON publishes as the peripheral's identifier.
            (entries[deviceId] ?: run {
                logger.w { "disconnect \u2014 unknown device" }
                return
            }).also { it.connectionState = "discovered" }
        }

        val address = entry.device.address

        if (forget) {
            removePairedDevice(address)
            // This set is memory-only. Together with removing the paired address, it stops
            // onScanResult from auto-connecting this session.
            dontAutoConnectSet.add(address)
        }

        // Gatt is closed here directly, so this method resets the entry itself rather than relying
        // on handleDisconnect.
        entry.gatt?.let { g -> g.disconnect(); g.close() }
        entry.transport?.tearDown()

        synchronized(entriesLock) {
            entry.transport = null
            entry.gatt = null
        }
        updateBackendState()
        Backend.usbUpdate()

        // Start scanning so we can find the device.
        restartScan()
    }

    /**
     * Only transports reporting isReady are returned. Entries that are still connecting are left
     * out.
     */
    fun readyTransports(): List<VendorTransport> = synchronized(entriesLock) {
        entries.values.mapNotNull { it.transport }.filter { it.ready }
    }

    fun destroy() {
        stopScan()
        tearDownAll()
        if (receiverRegistered) {
            context.unregisterReceiver(bluetoothStateReceiver)
            receiverRegistered = false
        }
    }

    // ---------- Scan ----------

    private fun restartScan() {
        val a = adapter ?: return
        // This is a no-op while a scan is running, while the adapter is off, or without
        // permissions.
        if (!a.isEnabled || scanning || !hasPermissions()) return
        val s = a.bluetoothLeScanner ?: return
        scanner = s
        synchronized(entriesLock) {
            // Entries without a live transport are dropped so devices that stopped advertising
            // disappear. Connected peripherals keep their entry across scans.
            entries.entries.removeIf { (_, e) -> e.transport == null }
        }
        // Logging restarts each cycle so every address is logged once per scan.
        synchronized(loggedScanAddresses) { loggedScanAddresses.clear() }
        val settings = ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build()
        scanning = true
        updateBackendState()
        s.startScan(null, settings, scanCallback)
    }

    private fun stopScan() {
        if (scanning) {
            try {
                scanner?.stopScan(scanCallback)
            } catch (_: IllegalStateException) { /* adapter closed or scanner invalidated */ }
        }
        scanning = false
    }

    // ---------- ScanCallback ----------

    private val scanCallback = object : ScanCallback() {
        override fun onScanResult(callbackType: Int, result: ScanResult) {
            // Read raw fields before any vendor filtering so unrecognized devices
            // still appear in logs.
            val device = result.device
            val address = device.address

            // Identify vendor from service UUIDs — null if the device isn't a supported signer.
            val vendor = result.scanRecord?.serviceUuids
                ?.firstNotNullOfOrNull { Vendor.fromServiceUuid(it.uuid) }

            logAdvertisement(result, vendor)

            if (vendor == null) return

            var shouldAutoConnect = false
            synchronized(entriesLock) {
                val entry = entries[address]
                if (entry == null) {
                    entries[address] = PeripheralEntry(device, vendor)
                    // Auto-connect only happens when the address is first added in this scan
                    // cycle, is in the persisted paired set, and was not forgotten this session.
                    if (isPairedDevice(address) && address !in dontAutoConnectSet)
                        shouldAutoConnect = true
                } else if (entry.vendor == null) {
                    entry.vendor = vendor
                }
            }
            // connect() takes entriesLock itself, so it runs after the lock is released.
            if (shouldAutoConnect) connect(address)
            updateBackendState()
        }

        override fun onScanFailed(errorCode: Int) {
            logger.w { "scan failed, error=$errorCode" }
            // The flag is cleared without calling stopScan(), since a failed scan has nothing to
            // stop.
            scanning = false
            updateBackendState()
        }
    }

    // ---------- GATT callback ----------

    private val gattCallback = object : BluetoothGattCallback() {

        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
            val address = gatt.device.address
            when (newState) {
                BluetoothProfile.STATE_CONNECTED -> {
                    synchronized(entriesLock) { entries[address]?.gatt = gatt }
                    // requestMtu is always posted to the main looper. Only when the manufacturer
                    // string contains "samsung" is it delayed, by 600 ms.
                    val delay = if (Build.MANUFACTURER?.lowercase()?.contains("samsung") == true) 600L else 0L
                    handler.postDelayed({ gatt.requestMtu(REQUESTED_MTU) }, delay)
                }
                BluetoothProfile.STATE_DISCONNECTED -> {
                    val shouldRetry = synchronized(entriesLock) {
                        entries[address]?.let { e ->
                            if ((status == 133 || status == 137) && !e.retried) {
                                e.retried = true
                                true
                            } else false
                        } ?: false
                    }
                    if (shouldRetry) {
                        logger.i { "status $status for $address, retrying" }
                        // The attribute cache is refreshed and the old handle closed before
                        // reconnecting. The new connectGatt runs 1000 ms later on the main looper
                        // and reuses this callback, so the same entry receives its events.
                        refreshGatt(gatt)
                        gatt.close()
                        val ctx = context
                        handler.postDelayed({
                            adapter?.getRemoteDevice(address)
                                ?.connectGatt(ctx, false, this, BluetoothDevice.TRANSPORT_LE)
                        }, 1000L)
                    } else {
                        if (status != BluetoothGatt.GATT_SUCCESS)
                            logger.w { "disconnected, GATT status $status" }
                        handleDisconnect(gatt, address)
                    }
                }
            }
        }

        override fun onMtuChanged(gatt: BluetoothGatt, mtu: Int, status: Int) {
            if (status != BluetoothGatt.GATT_SUCCESS)
                logger.w { "MTU negotiation failed, status=$status" }
            // The reported MTU is stored even when negotiation failed, and discovery proceeds
            // anyway, so the transport starts with whatever value the stack returned (23 until
            // this callback).
            synchronized(entriesLock) { entries[gatt.device.address]?.negotiatedMtu = mtu }
            gatt.discoverServices()
        }

        override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
            if (status != BluetoothGatt.GATT_SUCCESS) {
                logger.w { "service discovery failed, status=$status" }
                return
            }
            val address = gatt.device.address

            // If the vendor is still unknown, identify it from the GATT services present.
            synchronized(entriesLock) {
                val e = entries[address] ?: return
                if (e.vendor == null)
                    // This is the fallback when the advertisement carried no known service UUID.
                    // The first Vendor entry whose service is present wins.
                    e.vendor = Vendor.entries.firstOrNull { gatt.getService(it.serviceUuid) != null }
                val v = e.vendor ?: return
                if (e.transport == null)
                    // A transport is created at most once per connection. It is cleared again in
                    // handleDisconnect, disconnect and tearDownAll. TREZOR is not handed the
                    // negotiated MTU.
                    e.transport = makeTransport(v, gatt, e.negotiatedMtu)
            }
            val transport = synchronized(entriesLock) {
                entries[address]?.transport
            } ?: return

            transport.didDiscoverCharacteristics(gatt)
            if (transport.ready) onTransportReady(address)
        }

        override fun onCharacteristicChanged(
            gatt: BluetoothGatt,
            characteristic: BluetoothGattCharacteristic,
            value: ByteArray
        ) {
            dispatchCharacteristicChanged(gatt, characteristic, value)
        }

        @Suppress("DEPRECATION")
        override fun onCharacteristicChanged(
            gatt: BluetoothGatt,
            characteristic: BluetoothGattCharacteristic
        ) {
            // From API 33 the ByteArray overload delivers notifications. Returning here keeps a
            // single notification from being dispatched twice.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) return
            val value = characteristic.value ?: return
            dispatchCharacteristicChanged(gatt, characteristic, value)
        }

        private fun dispatchCharacteristicChanged(
            gatt: BluetoothGatt,
            characteristic: BluetoothGattCharacteristic,
            value: ByteArray
        ) {
            val address = gatt.device.address
            // isReady is read before the update so onTransportReady() fires only on the
            // false-to-true transition, not on every later notification. The return inside the
            // lock leaves the whole method.
            val (transport, wasReady) = synchronized(entriesLock) {
                val t = entries[address]?.transport ?: return
                t to t.ready
            }
            transport.didUpdateValue(characteristic, value)
            if (transport.ready && !wasReady) onTransportReady(address)
        }

        override fun onCharacteristicWrite(
            gatt: BluetoothGatt,
            characteristic: BluetoothGattCharacteristic,
            status: Int
        ) {
            val transport = synchronized(entriesLock) {
                entries[gatt.device.address]?.transport
            } ?: return
            // Any non-success status is passed on as an error. Null means the write succeeded.
            val err = if (status != BluetoothGatt.GATT_SUCCESS) Exception("GATT write status $status") else null
            transport.notifyDidWrite(err)
        }

        override fun onDescriptorWrite(
            gatt: BluetoothGatt,
            descriptor: BluetoothGattDescriptor,
            status: Int
        ) {
            val address = gatt.device.address
            val (transport, wasReady) = synchronized(entriesLock) {
                val t = entries[address]?.transport ?: return
                t to t.ready
            }
            transport.onDescriptorWriteComplete()
            if (transport.ready && !wasReady) onTransportReady(address)
        }
    }

    // ---------- Internal helpers ----------

    /** Debug-log one scan result per unique address per scan cycle. */
    private fun logAdvertisement(result: ScanResult, vendor: Vendor?) {
        val address = result.device.address
        // add() returns false when the address is already present, so only the first result per
        // address is logged.
        val alreadyLogged = synchronized(loggedScanAddresses) { !loggedScanAddresses.add(address) }
        if (alreadyLogged) return

        val record = result.scanRecord
        val name = record?.deviceName ?: "?"
        val services = record?.serviceUuids?.joinToString(",") { it.uuid.toString() } ?: "none"
        // Manufacturer IDs are logged in hex, for example key 13 appears as 0xd.
        val mfgIds = record?.manufacturerSpecificData
            ?.let { msd ->
                if (msd.size() > 0)
                    (0 until msd.size()).joinToString(",") { "0x${Integer.toHexString(msd.keyAt(it))}" }
                else "none"
            } ?: "none"

        logger.d {
            "advert addr=$address" +
            " name='$name'" +
            " rssi=${result.rssi}" +
            " vendor=${vendor?.wireName() ?: "unknown"}" +
            " services=[$services]" +
            " mfgIds=[$mfgIds]"
        }
    }

    private fun onTransportReady(address: String) {
        synchronized(entriesLock) {
            entries[address]?.connectionState = "connected"
        }
        // Mark this device as paired so it auto-reconnects on future scans.
        addPairedDevice(address)
        updateBackendState()
        Backend.usbUpdate()
    }

    private fun handleDisconnect(gatt: BluetoothGatt, address: String) {
        val transport = synchronized(entriesLock) {
            // An entry already dropped, e.g. by a rescan, has nothing to reset, but its handle is
            // still closed below.
            val entry = entries[address] ?: return@synchronized null
            val t = entry.transport
            entry.transport = null
            entry.gatt = null
            entry.connectionState = "discovered"
            t
        }
        // The handle is closed after the entry is cleared. The transport is torn down outside the
        // lock.
        gatt.close()
        transport?.tearDown()
        updateBackendState()
        Backend.usbUpdate()
        // Scanning resumes so the device can be found and auto-connected again.
        restartScan()
    }

    private fun handleAdapterStateChange(state: Int) {
        // Unauthorized is only cleared by start() once permissions are held.
        if (availability != Availability.Unauthorized)
            availability = if (state == BluetoothAdapter.STATE_ON)
                Availability.On else Availability.Unavailable
        updateBackendState()

        if (state == BluetoothAdapter.STATE_ON) {
            restartScan()
        } else {
            stopScan()
            // Any state other than STATE_ON closes every connection and empties the scan cache.
            tearDownAll()
        }
    }

    private fun makeTransport(vendor: Vendor, gatt: BluetoothGatt, mtu: Int): VendorTransport = when (vendor) {
        Vendor.BITBOX02 -> BitBox02BLETransport(gatt).also { it.onMtuChanged(mtu) }
        Vendor.TREZOR   -> TrezorBLETransport(gatt)
        Vendor.LEDGER   -> LedgerBLETransport(gatt).also { it.onMtuChanged(mtu) }
    }

    private fun tearDownAll() {
        // Transports and handles are collected under the lock and torn down after it is released,
        // so tearDown() and close() never run while holding entriesLock.
        val (transports, gatts) = synchronized(entriesLock) {
            val t = entries.values.mapNotNull { it.transport }
            val g = entries.values.mapNotNull { it.gatt }
            entries.values.forEach { it.transport = null; it.gatt = null; it.connectionState = "discovered" }
            entries.clear()
            t to g
        }
        transports.forEach { it.tearDown() }
        gatts.forEach { it.close() }
        updateBackendState()
        Backend.usbUpdate()
    }

    /** Uses the hidden BluetoothGatt.refresh() to evict the Android attribute cache. */
    private fun refreshGatt(gatt: BluetoothGatt) {
        try {
            // refresh() is not public and is called through reflection. Any failure is ignored and
            // the reconnect still goes ahead.
            val m = BluetoothGatt::class.java.getDeclaredMethod("refresh")
            m.isAccessible = true
            m.invoke(gatt)
        } catch (_: Exception) { }
    }

    private fun hasPermissions(): Boolean {
        // Below API 31 no runtime Bluetooth permission is checked here.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            androidx.core.content.ContextCompat.checkSelfPermission(
                context, android.Manifest.permission.BLUETOOTH_SCAN
            ) == android.content.pm.PackageManager.PERMISSION_GRANTED &&
            androidx.core.content.ContextCompat.checkSelfPermission(
                context, android.Manifest.permission.BLUETOOTH_CONNECT
            ) == android.content.pm.PackageManager.PERMISSION_GRANTED
        } else true
    }

    // ---------- Paired device persistence ----------

    private fun prefs(): SharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    private fun isPairedDevice(address: String): Boolean =
        address in (prefs().getStringSet(KEY_PAIRED, emptySet()) ?: emptySet())

    private fun addPairedDevice(address: String) {
        // The returned set is copied before editing, because a set obtained from SharedPreferences
        // must not be modified in place.
        val s = HashSet<String>(prefs().getStringSet(KEY_PAIRED, emptySet()) ?: emptySet())
        s.add(address)
        prefs().edit().putStringSet(KEY_PAIRED, s).apply()
    }

    private fun removePairedDevice(address: String) {
        val s = HashSet<String>(prefs().getStringSet(KEY_PAIRED, emptySet()) ?: emptySet())
        // Removing an address that is not present still rewrites the same set.
        s.remove(address)
        prefs().edit().putStringSet(KEY_PAIRED, s).apply()
    }

    // ---------- Backend state push ----------

    // Pushes the current BLE state to the backend as JSON. Calls made before
    // setBackendReady() are dropped; setBackendReady() then pushes the current state.
    internal fun updateBackendState() {
        // Calls before setBackendReady() are dropped and not queued. setBackendReady() pushes the
        // current state afterwards.
        if (!backendReady) return
        try {
            val peripherals = JSONArray()
            synchronized(entriesLock) {
                for (entry in entries.values) {
                    peripherals.put(JSONObject().apply {
                        val systemName = entry.device.name
                        // An empty system name counts as missing.
                        val name = systemName?.takeIf { it.isNotEmpty() }
                            // Without a device name, fall back to the vendor name and
                            // then to a generic label.
                            ?: entry.vendor?.name ?: "Hardware signer"
                        put("identifier", entry.device.address)
                        put("name", name)
                        put("connectionState", entry.connectionState)
                        // An unknown vendor is sent as an empty string, not omitted.
                        put("vendor", entry.vendor?.wireName() ?: "")
                    })
                }
            }
            val state = JSONObject().apply {
                put("availability", when (availability) {
                    // On is split into scanning or idle according to the scan flag.
                    Availability.On             -> if (scanning) "scanning" else "idle"
                    Availability.Unauthorized   -> "unauthorized"
                    Availability.Unavailable    -> "unavailable"
                })
                put("peripherals", peripherals)
            }
            Backend.bluetoothSetState(state.toString())
        } catch (e: Exception) {
            logger.e(e) { "state JSON encode error" }
        }
    }

    companion object {
        private const val PREFS_NAME = "ble_paired_devices"
        private const val KEY_PAIRED = "paired_addresses"
        private const val REQUESTED_MTU = 247
        private const val SAMSUNG_MTU_DELAY_MS = 600L
        private const val STATE_CONNECTING = "connecting"
        private const val STATE_CONNECTED  = "connected"
        private const val STATE_DISCOVERED = "discovered"
        private const val STATE_ERROR      = "error"
    }

    private val logger = thaliaLogger("BluetoothManager")
}
