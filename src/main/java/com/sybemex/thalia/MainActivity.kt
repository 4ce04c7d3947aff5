package com.sybemex.thalia

import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.fragment.app.FragmentActivity
import com.sybemex.thalia.core.logging.thaliaLogger
import com.sybemex.thalia.platform.loadOrCreateDevicePasswordBlocking

/**
 * Main Activity for Thalia Android app.
 * Starts the Go backend and displays the Compose UI.
 */
class MainActivity : FragmentActivity() {

    private var bluetoothManager: BluetoothManager? = null
    private lateinit var bluetoothPermissionBridge: BluetoothPermissionBridge

    // For handling usb connection
    private var usbDeviceManager: UsbDeviceManager? = null

    private val logger = thaliaLogger("MainActivity")

    /**
     * Guards unbindService: only Registered may be unbound, so each successful bind is released at
     * most once.
     */
    private var serviceBinding: ServiceBindingState = ServiceBindingState.Unbound

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        logger.d { "lifecycle: onCreate" }

        // Initialize USB Device Manager
        usbDeviceManager = UsbDeviceManager(this, goViewModel)

        // Initialize Bluetooth handling
        val btManager = BluetoothManager(this)
        bluetoothPermissionBridge = BluetoothPermissionBridge(this, btManager)
        this.goViewModel.bluetoothManager = btManager
        bluetoothManager = btManager

        // Bind to the Go service; the backend is started once the binding completes
        serviceBinding = if (bindService(goServiceIntent, connection, BIND_AUTO_CREATE)) {
            // Registered as soon as bindService accepts the request, before onServiceConnected, so
            // onDestroy also releases a bind still pending.
            ServiceBindingState.Registered
        } else {
            ServiceBindingState.Unbound
        }

        // Check for connected USB device
        usbDeviceManager!!.refreshConnectedDevice()

        // Set up UI layout
        enableEdgeToEdge()
        setContent {
            App()
        }
    }

    /**
     * Starts the Go backend of the bound service on a background thread.
     */
    private fun startServer(service: GoService) {
        // Debug builds pass "mainnet" as the simulator; release builds pass an empty value, which
        // the log shows as "default".
        val simulator = if (BuildConfig.DEBUG) "mainnet" else ""

        logger.i {
            val env = goViewModel.goEnvironment
            val simStr = simulator
            "startServer with env=${System.identityHashCode(env)}, net=${if (simStr.isEmpty()) "default" else simStr}, simulatorUrl="
        }

        // Loading the device password may block, so the backend is started off the main thread.
        Thread({
            val storagePassword = loadOrCreateDevicePasswordBlocking()
            val storagePath = applicationContext.filesDir.absolutePath
            val cachePath = ""
            service.startBackend(simulator, storagePath, goViewModel.goEnvironment, cachePath, storagePassword)
            // Signal that the backend has been started
            bluetoothManager?.setBackendReady()
        }, "MainActivity-startBackend").start()
    }


    /**
     * The viewModels delegate is lazy, so the ViewModel is created on first access in onCreate,
     * even though it is declared below.
     */
    private val goViewModel: GoViewModel by viewModels()

    // NOTE: the connection is used to manage binding/unbinding the in-app GoService
    private val goServiceIntent by lazy { Intent(this, GoService::class.java) }

    private val connection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName?, service: IBinder?) {
            // A binder of any other type leaves the backend unstarted; it is only logged.
            val binder = service as? GoService.GoServiceBinder
            if (binder != null) {
                val goService = binder.service
                // Set before startServer runs.
                goService.viewModelStoreOwner = this@MainActivity
                serviceBinding = ServiceBindingState.Registered
                logger.i { "Bind connection completed!" }
                // Start the backend server now that we're bound to the service
                startServer(goService)
            } else {
                logger.e { "Bind connection returned an unexpected binder!" }
            }
        }

        override fun onServiceDisconnected(className: ComponentName?) {
            // The binding stays Registered here, so onDestroy still unbinds it.
            logger.w { "Bind connection unexpectedly closed!" }
        }
    }

    override fun onRestart() {
        // Rebinds only when the bind in onCreate failed; a live binding stays Registered across
        // stop and restart.
        if (serviceBinding == ServiceBindingState.Unbound) {
            serviceBinding = if (bindService(goServiceIntent, connection, BIND_AUTO_CREATE)) {
                ServiceBindingState.Registered
            } else {
                ServiceBindingState.Unbound
            }
        }
        super.onRestart()
    }

    override fun onDestroy() {
        // This is called whenever the activity is destroyed for any reason, including when the OS rotates the screen.
        // The next onCreate will be called again after this if so.

        logger.d { "lifecycle: onDestroy" }

        // Runs on every destroy, rotation included; the next onCreate builds a fresh manager.
        bluetoothManager?.destroy()

        // Read before unbinding and super.onDestroy. It is false when the activity is recreated
        // for a configuration change, so rotation does not quit the app.
        val finishing = isFinishing

        if (serviceBinding == ServiceBindingState.Registered) {
            serviceBinding = ServiceBindingState.Unbound
            unbindService(connection)
        }

        super.onDestroy()

        if (finishing) {
            // Finished by user or OS, so quit.
            Util.quit(this)
        }
    }


    override fun onResume() {
        super.onResume()
        logger.d { "lifecycle: onResume" }

        // Start USB monitoring when activity is visible
        usbDeviceManager!!.startMonitoring()

        // Handle USB permission result from intent
        val intent = getIntent()
        // The stored intent is handled again on every resume until a newer one replaces it.
        usbDeviceManager!!.handleUsbIntent(intent, )
    }

    override fun onPause() {
        super.onPause()
        logger.d { "lifecycle: onPause" }

        // Stop USB monitoring when activity is not visible
        usbDeviceManager!!.stopMonitoring()
    }

    override fun onStart() {
        super.onStart()
        logger.d { "lifecycle: onStart" }
    }

    override fun onStop() {
        super.onStop()
        logger.d { "lifecycle: onStop" }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so the getIntent call in onResume hands the newest one to
        // handleUsbIntent.
        setIntent(intent)
    }

}

@Composable
fun appAndroidPreview() {
    App()
}
