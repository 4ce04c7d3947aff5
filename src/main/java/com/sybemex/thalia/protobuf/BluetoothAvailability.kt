/*
 * Maps each Bluetooth availability state to its proto3 wire number, from 0 to 4, and back. The
 * companion ADAPTER converts between the two through fromValue.
 * BLUETOOTH_AVAILABILITY_UNSPECIFIED, number 0, is the identity value, the one a message field
 * holds when it was not set.
 */
package com.sybemex.thalia.protobuf

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmStatic

/**
 * State of the Bluetooth radio as the backend sees it; unset reads as unavailable.
 */
enum class BluetoothAvailability(
    override val value: Int,
) : WireEnum {
    BLUETOOTH_AVAILABILITY_UNSPECIFIED(0),
    BLUETOOTH_AVAILABILITY_UNAVAILABLE(1),
    BLUETOOTH_AVAILABILITY_UNAUTHORIZED(2),
    BLUETOOTH_AVAILABILITY_SCANNING(3),
    BLUETOOTH_AVAILABILITY_IDLE(4),
    ;

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<BluetoothAvailability> = object : EnumAdapter<BluetoothAvailability>(
            BluetoothAvailability::class,
            Syntax.PROTO_3,
            BLUETOOTH_AVAILABILITY_UNSPECIFIED,
        ) {
            // The adapter only delegates here, so new constants must be added to fromValue for
            // them to decode.
            override fun fromValue(value: Int): BluetoothAvailability? = BluetoothAvailability.fromValue(value)
        }

        @JvmStatic
        fun fromValue(value: Int): BluetoothAvailability? = when (value) {
            0 -> BLUETOOTH_AVAILABILITY_UNSPECIFIED
            1 -> BLUETOOTH_AVAILABILITY_UNAVAILABLE
            2 -> BLUETOOTH_AVAILABILITY_UNAUTHORIZED
            3 -> BLUETOOTH_AVAILABILITY_SCANNING
            4 -> BLUETOOTH_AVAILABILITY_IDLE
            else -> null
        }
    }
}
