/*
 * Runs the device paths against a started backend under Robolectric. Bluetooth and USB peripherals
 * from ShadowPeripherals reach the engine's signer status, and pairing controllers take a BitBox02
 * to Ready or WrongDevice. Signing or sending from a hardware account waits on a SignCoordinator
 * until SignerRequestController is told the signer is ready. Each test starts the backend and the
 * notification bus in start(), and stop() cancels the shared scope before it stops the backend.
 * Background work runs on Dispatchers.Default, but main-looper callbacks run only when await idles
 * the looper, so every wait on engine or view-model state goes through await.
 */
package com.sybemex.thalia.signers

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.hardware.usb.UsbManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import backend.Backend
import com.sybemex.thalia.BluetoothManager
import com.sybemex.thalia.GoViewModel
import com.sybemex.thalia.UsbDeviceManager
import com.sybemex.thalia.accounts.data.AccountRepositoryImpl
import com.sybemex.thalia.accounts.domain.models.NewAccount
import com.sybemex.thalia.accounts.domain.models.SignerSpec
import com.sybemex.thalia.accounts.domain.models.fingerprintFromHex
import com.sybemex.thalia.airgap.AirgappedScanResult
import com.sybemex.thalia.airgap.AirgappedScanner
import com.sybemex.thalia.core.util.toHex
import com.sybemex.thalia.data.NotificationBus
import com.sybemex.thalia.data.NotificationClient
import com.sybemex.thalia.data.SignCoordinator
import com.sybemex.thalia.payments.data.PaymentRepositoryImpl
import com.sybemex.thalia.payments.domain.models.FeeTarget
import com.sybemex.thalia.platform.PeripheryHost
import com.sybemex.thalia.platform.SignersHost
import com.sybemex.thalia.platform.WalletHost
import com.sybemex.thalia.protobuf.AirgappedExportOrigin
import com.sybemex.thalia.protobuf.BluetoothStartRequest
import com.sybemex.thalia.protobuf.BluetoothStatusRequest
import com.sybemex.thalia.protobuf.ConnectBluetoothRequest
import com.sybemex.thalia.protobuf.GetReceiveAddressRequest
import com.sybemex.thalia.protobuf.GetSignerXPubRequest
import com.sybemex.thalia.protobuf.ListAccountsRequest
import com.sybemex.thalia.protobuf.Notification
import com.sybemex.thalia.protobuf.SignerStatusChanged
import com.sybemex.thalia.protobuf.SignerStatusRequest
import com.sybemex.thalia.protobuf.SignerType
import com.sybemex.thalia.protobuf.SigningDeviceType
import com.sybemex.thalia.send.presentation.SendViewModel
import com.sybemex.thalia.send.presentation.SendingState
import com.sybemex.thalia.signers.data.DevicePairingClientImpl
import com.sybemex.thalia.signers.data.HardwareWalletConnectionRepositoryImpl
import com.sybemex.thalia.signers.data.MessageSigningRepositoryImpl
import com.sybemex.thalia.signers.domain.DevicePairingClient
import com.sybemex.thalia.signers.domain.PairAndUnlockController
import com.sybemex.thalia.signers.domain.models.DevicePairingState
import com.sybemex.thalia.signers.presentation.SignMessageError
import com.sybemex.thalia.signers.presentation.SignMessageState
import com.sybemex.thalia.signers.presentation.SignMessageViewModel
import com.sybemex.thalia.signers.presentation.SignerRequestController
import com.sybemex.thalia.signers.presentation.SignerRequestState
import com.sybemex.thalia.stubs.EngineAccounts
import com.sybemex.thalia.stubs.EngineSigners
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The device jobs below the UI, with the app's own classes wired as MainActivity and Koin wire them. */
@RunWith(RobolectricTestRunner::class)
class DevicesTest {
    /**
     * SupervisorJob keeps one failing observer from cancelling the other coroutines launched here.
     * Dispatchers.Default keeps them off the Robolectric main looper, which advances only when
     * await idles it.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val goViewModel = GoViewModel()
    private val bus = NotificationBus(NotificationClient())
    private val client = DevicePairingClientImpl()

    @Before
    fun start() {
        // A backend is started for each test over the app's files dir, then the bus begins
        // collecting into the shared scope.
        Backend.startBackend(context.filesDir.absolutePath, "", "", goViewModel.goEnvironment, "", null)
        bus.start(scope)
    }

    @After
    fun stop() {
        // The scope is cancelled first, so the bus and the controllers' observers stop before the
        // backend they talk to goes away.
        scope.cancel()
        Backend.stopBackend()
    }

    /**
     * Polls read() for up to 10 seconds and returns its first non-null value. For example, if it
     * gives null, null and then a device, it returns after about 20 ms. Past the deadline it
     * throws AssertionError, so a missed state fails the test instead of hanging it.
     */
    private fun <T : Any> await(read: () -> T?): T {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            // The main looper is idled on each pass so that posted work, such as broadcasts and
            // Bluetooth callbacks, runs while we wait.
            shadowOf(Looper.getMainLooper()).idle()
            read()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("condition not met")
    }

    /**
     * runBlocking blocks the calling thread until the engine answers, so this can be used inside
     * await's read lambda.
     */
    private fun status() = runBlocking { SignersHost.signerStatus(SignerStatusRequest()) }

    // Plugged in with permission and announced, as MainActivity's UsbDeviceManager sees it.
    private fun plugInBitBox02(): String {
        // Passing true grants USB permission for the device as it is added.
        val usb = context.getSystemService(Context.USB_SERVICE) as UsbManager
        shadowOf(usb).addOrUpdateUsbDevice(ShadowPeripherals.bitBox02OnUsb(), true)
        // UsbDeviceManager is given a started activity, as MainActivity provides one.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        UsbDeviceManager(activity, goViewModel).apply { startMonitoring() }
        // The attach broadcast makes the monitor look at the attached devices.
        context.sendBroadcast(Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED))
        // singleOrNull gives null for zero or several devices, so this waits until the engine
        // lists exactly one.
        return await { status().devices.singleOrNull() }.deviceId
    }

    /**
     * observe() runs in the shared scope until stop() cancels it. The expected fingerprints decide
     * whether the paired device ends in Ready or WrongDevice.
     */
    private fun pairingController(expected: List<ByteArray>) =
        PairAndUnlockController(bus.events, client, expectedFingerprints = expected).also { scope.launch { it.observe() } }

    /**
     * The engine is asked for the device's xpub, and its root fingerprint is returned as raw
     * bytes.
     */
    private fun fingerprintOf(deviceId: String) =
        runBlocking { SignersHost.getSignerXPub(GetSignerXPubRequest(deviceId = deviceId)) }.rootFingerprint.toByteArray()

    @Test
    fun aBlePeripheralReachesTheEngineAsAReadyDevice() {
        // Bluetooth permissions and an enabled adapter must be in place before BluetoothManager is
        // created and marked ready.
        shadowOf(context).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        shadowOf(android.bluetooth.BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        goViewModel.bluetoothManager = BluetoothManager(context).also { it.setBackendReady() }

        // The scan must be running before advertiseLedger, which delivers only to scan callbacks
        // already registered.
        runBlocking { PeripheryHost.bluetoothStart(BluetoothStartRequest()) }
        ShadowPeripherals.advertiseLedger()
        // Connecting must come before acceptLedgerConnection, which adds the service only to GATT
        // connections the app has already opened.
        runBlocking { PeripheryHost.connectBluetooth(ConnectBluetoothRequest(ShadowPeripherals.LEDGER_MAC)) }
        ShadowPeripherals.acceptLedgerConnection()

        val device = await { status().devices.singleOrNull() }
        // The device id is the MAC address followed by the advertised name.
        assertEquals("${ShadowPeripherals.LEDGER_MAC}-Nano X 1A2B", device.deviceId)
        assertEquals(SigningDeviceType.SIGNING_DEVICE_TYPE_LEDGER_NANO_X, device.type)
        val peripheral = runBlocking { PeripheryHost.bluetoothStatus(BluetoothStatusRequest()) }.peripherals.single()
        assertEquals("connected", peripheral.connectionState)
    }

    @Test
    fun aUsbSignerWithPermissionReachesTheEngine() {
        val deviceId = plugInBitBox02()
        // The id is the USB device path with "-0" appended.
        assertEquals("/dev/bus/usb/001/004-0", deviceId)
        assertEquals(SigningDeviceType.SIGNING_DEVICE_TYPE_BITBOX02_MULTI, status().devices.single().type)
    }

    @Test
    fun aDeviceConnectedWhileTheFirstStatusIsAskedIsReported() {
        // The buffer lets emit return without waiting on a slow collector.
        val events = MutableSharedFlow<Notification>(extraBufferCapacity = 64)
        // The device is announced after the engine answered the probe, before the probe returns.
        val probing = object : DevicePairingClient by client {
            // The notification is emitted only after the real status call returns, so it lands
            // between the engine's answer and the repository's use of it.
            override suspend fun signerStatus(request: SignerStatusRequest) = client.signerStatus(request)
                .also { events.emit(Notification(signerStatusChanged = SignerStatusChanged(anyConnected = true))) }
        }
        val connected = HardwareWalletConnectionRepositoryImpl(probing, events).isConnected()
        // The flow should give false from the probe and then true from the notification. On
        // timeout withTimeoutOrNull yields null, which fails the comparison.
        assertEquals(listOf(false, true), runBlocking { withTimeoutOrNull(5_000) { connected.take(2).toList() } })
    }

    @Test
    fun pairAndUnlockReachesReadyAndRefusesAWrongDevice() {
        val deviceId = plugInBitBox02()
        val expected = fingerprintOf(deviceId)
        val right = pairingController(listOf(expected))

        val hash = await { right.phase.value as? DevicePairingState.ChannelHashConfirm }
        // The channel hash the controller shows must equal the one the stub engine displays for
        // this device.
        assertEquals(EngineSigners.display(deviceId), hash.channelHash)
        // Confirming the hash is what moves the controller on toward Ready.
        runBlocking { right.submitChannelHash() }
        val ready = await { right.phase.value as? DevicePairingState.Ready }
        assertEquals(expected.toHex(), ready.device.rootFingerprintHex)
        // Paired now, the device is refused where another key is expected.
        val wrong = pairingController(listOf(byteArrayOf(1, 2, 3, 4)))
        // The 4-byte fingerprint cannot match the device, so the controller reports WrongDevice
        // with the fingerprint the device actually has.
        assertEquals(expected.toHex(), await { wrong.phase.value as? DevicePairingState.WrongDevice }.gotFingerprintHex)
    }

    @Test
    fun theSignerOverlayResumesAWaitingSignature() {
        val repo = AccountRepositoryImpl()
        // A cold wallet on the BitBox02's key; the device is attached but not yet paired this time.
        val key = fingerprintOf(plugInBitBox02())
        runBlocking {
            repo.addAccount(NewAccount.ColdWallet("Vault", SignerSpec(SignerType.SIGNER_TYPE_HARDWARE, key, deviceType = SigningDeviceType.SIGNING_DEVICE_TYPE_BITBOX02_MULTI)))
        }
        // The account just added is the repository's only account.
        val code = repo.accounts.value.single().id
        val address = runBlocking { WalletHost.getReceiveAddress(GetReceiveAddressRequest(accountCode = code)) }.address
        val coordinator = SignCoordinator()
        val overlay = SignerRequestController(bus.events, client, coordinator, scope)
        // What observe() runs, listening before the first request as the overlay composed in App() does.
        scope.launch(start = CoroutineStart.UNDISPATCHED) { overlay.observeRequests() }
        scope.launch { overlay.observeConnectedDevices() }
        // The view model shares the overlay's coordinator, which is how its waiting signature is
        // resumed.
        val vm = SignMessageViewModel(code, MessageSigningRepositoryImpl(), coordinator)

        vm.sign(address, "I own this address")
        val request = await { overlay.state.value as? SignerRequestState.Hardware }.request
        // The request names the cold wallet's key, hex-encoded, as its only candidate.
        assertEquals(listOf(key.toHex()), request.candidateFingerprints)
        // The overlay pairs the device it asks for, then reports it ready.
        val pairing = pairingController(request.candidateFingerprints.map { fingerprintFromHex(it) })
        await { pairing.phase.value as? DevicePairingState.ChannelHashConfirm }
        runBlocking { pairing.submitChannelHash() }
        // Reporting the paired fingerprint resumes the waiting signature.
        overlay.onSignerReady(await { pairing.phase.value as? DevicePairingState.Ready }.device.rootFingerprintHex)

        val signed = await { vm.state.value as? SignMessageState.Signed }
        assertTrue(signed.signature.isNotEmpty())
        // Once the signature is made, the overlay goes back to None.
        assertEquals(SignerRequestState.None, overlay.state.value)
    }

    @Test
    fun aHardwareAccountsSendWaitsForItsSignerAndResumes() {
        val repo = AccountRepositoryImpl()
        val key = fingerprintOf(plugInBitBox02())
        runBlocking {
            repo.addAccount(NewAccount.ColdWallet("Vault", SignerSpec(SignerType.SIGNER_TYPE_HARDWARE, key, deviceType = SigningDeviceType.SIGNING_DEVICE_TYPE_BITBOX02_MULTI)))
        }
        val code = repo.accounts.value.single().id
        // The receive address is funded with 200,000, enough for the 50,000 send plus its fee.
        EngineAccounts.receive(runBlocking { WalletHost.getReceiveAddress(GetReceiveAddressRequest(accountCode = code)) }.address, 200_000)
        val coordinator = SignCoordinator()
        val overlay = SignerRequestController(bus.events, client, coordinator, scope)
        scope.launch(start = CoroutineStart.UNDISPATCHED) { overlay.observeRequests() }
        scope.launch { overlay.observeConnectedDevices() }
        // Wired as the send review route builds it.
        val vm = SendViewModel(code, PaymentRepositoryImpl(), coordinator)

        vm.send("tb1qw508d6qejxtdg4y5r3zarvary0c5xw7kxpjzsx", 50_000, false, FeeTarget.Normal, "", emptyList())
        // The send must reach WaitingForSigner before the overlay's hardware request is read.
        await { vm.state.value.takeIf { it == SendingState.WaitingForSigner } }
        val request = await { overlay.state.value as? SignerRequestState.Hardware }.request
        val pairing = pairingController(request.candidateFingerprints.map { fingerprintFromHex(it) })
        await { pairing.phase.value as? DevicePairingState.ChannelHashConfirm }
        runBlocking { pairing.submitChannelHash() }
        overlay.onSignerReady(await { pairing.phase.value as? DevicePairingState.Ready }.device.rootFingerprintHex)

        await { vm.state.value as? SendingState.Done }
        // 50,000 and the fee left the account.
        assertTrue(runBlocking { WalletHost.listAccounts(ListAccountsRequest()) }.accounts.single().confirmedBalance < 150_000)
    }

    @Test
    fun anAirgappedXpubIsImportedAcrossFrames() {
        val xpub = "tpubD6NzVbkrYhZ4XgiXtGrdW5XDAPFCL9h7we1vwNCpn8tGbBcgfVYjXyhWo4E1xkh56hjod1RhGjxbaTLV3X4FyWuejifB9jusQ46QzG87VKp"
        // The payload is the key-origin prefix and the xpub as text, hex-encoded in upper case.
        val text = "[73c5da0a/48h/1h/0h/2h]$xpub".toByteArray().toHex().uppercase()
        // Chunks of length/2 + 1 always split the text into exactly two parts, each of which gets
        // its index after a fixed header.
        val frames = text.chunked(text.length / 2 + 1).mapIndexed { i, part -> "B\$HU020$i$part" }
        val results = mutableListOf<AirgappedScanResult>()
        // Results are added under a lock because the scanner may call back from the scope's
        // threads.
        val scanner = AirgappedScanner(scope) { synchronized(results) { results += it } }

        // The frames are fed out of order, so the first result is Progress(1, 2).
        scanner.consume(frames[1])
        assertEquals(AirgappedScanResult.Progress(1, 2), await { synchronized(results) { results.firstOrNull() } })
        scanner.consume(frames[0])
        // Once the missing frame arrives, the second result is Done with the assembled export.
        val export = await { synchronized(results) { results.getOrNull(1) } as? AirgappedScanResult.Done }.export
        assertEquals(xpub, export.xpub)
        assertEquals("73c5da0a", export.rootFingerprint.toHex())
        // The bracketed origin path comes back with "m/" in front.
        assertEquals("m/48h/1h/0h/2h", export.keypath)
        assertEquals(AirgappedExportOrigin.AIRGAPPED_EXPORT_ORIGIN_BBQR_DESCRIPTOR, export.origin)
    }

    @Test
    fun aMessageIsSignedAfterAnEmptyOneIsRefused() {
        val repo = AccountRepositoryImpl()
        runBlocking { repo.addAccount(NewAccount.HotWallet) }
        val code = repo.accounts.value.single().id
        val address = runBlocking { WalletHost.getReceiveAddress(GetReceiveAddressRequest(accountCode = code)) }.address
        val vm = SignMessageViewModel(code, MessageSigningRepositoryImpl(), SignCoordinator())

        vm.sign(address, "")
        // An empty message is refused at once, before any await, and leaves the state Failed until
        // reset.
        assertEquals(SignMessageState.Failed(SignMessageError.MessageEmpty), vm.state.value)
        vm.reset()
        // The test expects the spaces around the address to be accepted.
        vm.sign(" $address ", "hello")
        assertTrue(await { vm.state.value as? SignMessageState.Signed }.signature.isNotEmpty())
    }
}
