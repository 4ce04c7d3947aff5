/*
 * Maps the peripheral vendor numbers 0 to 3 to enum constants and back for proto3 encoding through
 * Wire. Its adapter decodes by delegating to fromValue, and 0 is the default constant.
 */
package com.sybemex.thalia.protobuf

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmStatic

enum class PeripheralVendor(
  override val value: Int
) : WireEnum {
  PERIPHERAL_VENDOR_UNKNOWN(0),
  PERIPHERAL_VENDOR_BITBOX02(1),
  PERIPHERAL_VENDOR_LEDGER(2),
  PERIPHERAL_VENDOR_TREZOR(3);

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<PeripheralVendor> = object : EnumAdapter<PeripheralVendor>(
      PeripheralVendor::class,
      Syntax.PROTO_3,
      PERIPHERAL_VENDOR_UNKNOWN) {
      override fun fromValue(value: Int): PeripheralVendor? = PeripheralVendor.fromValue(value)
    }

    @JvmStatic
    fun fromValue(value: Int): PeripheralVendor? = when (value) {
      0 -> PERIPHERAL_VENDOR_UNKNOWN
      1 -> PERIPHERAL_VENDOR_BITBOX02
      2 -> PERIPHERAL_VENDOR_LEDGER
      3 -> PERIPHERAL_VENDOR_TREZOR
      else -> null
    }
  }
}
