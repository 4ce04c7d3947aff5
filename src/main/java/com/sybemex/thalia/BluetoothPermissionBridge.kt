package com.sybemex.thalia

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts

/**
 * Asks the user for the Bluetooth runtime permissions and to turn Bluetooth on, on behalf of
 * [BluetoothManager]. Built in onCreate, so the result launchers are registered before STARTED.
 */
class BluetoothPermissionBridge(
    activity: ComponentActivity,
    private val btManager: BluetoothManager,
) : BluetoothManager.PermissionRequester, BluetoothManager.EnableRequester {

    private val permissionLauncher =
        activity.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { results ->
            if (results.isNotEmpty() && results.values.all { it }) {
                btManager.onPermissionsGranted()
            } else {
                btManager.onPermissionsDenied()
            }
        }

    // Scanning resumes from the adapter's state broadcast, so the result itself is not needed.
    private val enableLauncher =
        activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    init {
        btManager.permissionRequester = this
        btManager.enableRequester = this
    }

    // Only asked on API 31+, where BluetoothManager checks these two.
    override fun requestBluetoothPermissions() {
        permissionLauncher.launch(
            arrayOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        )
    }

    override fun requestBluetoothEnable() {
        enableLauncher.launch(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
    }
}
