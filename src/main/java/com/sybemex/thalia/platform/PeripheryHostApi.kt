/*
 * Combines the five periphery RPC contracts that PeripheryHost implements.
 */
package com.sybemex.thalia.platform

interface PeripheryHostApi :
  PeripheryRpcs.PeripheralStatus,
  PeripheryRpcs.BluetoothStatus,
  PeripheryRpcs.BluetoothStart,
  PeripheryRpcs.ConnectBluetooth,
  PeripheryRpcs.DisconnectBluetooth
