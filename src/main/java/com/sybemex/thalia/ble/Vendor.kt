package com.sybemex.thalia.ble

import android.os.ParcelUuid
import java.util.Locale
import java.util.UUID

/**
 * Supported hardware wallet vendors, with their BLE service UUID and USB
 * vendor/product IDs.
 */
enum class Vendor(val serviceUuid: UUID, val vendorId: Int, val productId: Int) {
    BITBOX02(UUID.fromString("e1511a45-f3db-44c0-82b8-6c880790d1f1"), 0x3EB, 0x2403),

    LEDGER(UUID.fromString("13d63400-2c97-0004-0000-4c6564676572"), 0x2C97, 0x4015),

    TREZOR(UUID.fromString("8c000001-a59b-4d58-a9ad-073df69fa1b1"), 0x1209, 0x53C1);

    /**
     * Locale.ROOT keeps the name independent of the device locale.
     */
    fun wireName(): String = name.lowercase(Locale.ROOT)

    companion object {
        /** Service UUIDs of all vendors, in declaration order. */
        val ALL_SERVICE_UUIDS: Array<ParcelUuid> =
            entries.map { ParcelUuid(it.serviceUuid) }.toTypedArray()

        // Returns null for an unknown UUID; the first match in declaration order wins.
        fun fromServiceUuid(uuid: UUID): Vendor? = entries.firstOrNull { it.serviceUuid == uuid }
    }
}
