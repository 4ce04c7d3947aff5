package com.sybemex.thalia.protobuf

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

/**
 * Supported hardware signing device types.
 */
@Suppress("DEPRECATION")
public enum class SigningDeviceType(
  override val `value`: Int,
) : WireEnum {
  /**
   * Unknown device type
   */
  SIGNING_DEVICE_TYPE_UNKNOWN(0),
  /**
   * BitBox02 device (multi)
   */
  SIGNING_DEVICE_TYPE_BITBOX02_MULTI(1),
  /**
   * BitBox02 device (BTC only)
   */
  SIGNING_DEVICE_TYPE_BITBOX02_BTC_ONLY(2),
  /**
   * BitBox02 Nova device (multi)
   */
  SIGNING_DEVICE_TYPE_BITBOX02_NOVA_MULTI(3),
  /**
   * BitBox02 Nova device (BTC only)
   */
  SIGNING_DEVICE_TYPE_BITBOX02_NOVA_BTC_ONLY(4),
  /**
   * Trezor Safe 7 device
   */
  SIGNING_DEVICE_TYPE_TREZOR_SAFE_7(5),
  /**
   * Ledger Nano X device
   */
  SIGNING_DEVICE_TYPE_LEDGER_NANO_X(6),
  /**
   * Generic airgapped hardware signer
   */
  SIGNING_DEVICE_TYPE_AIRGAPPED_GENERIC(7),
  /**
   * These numbers are the wire encoding. Renumbering or reusing one changes how messages already
   * sent or stored will decode.
   */
  ;

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<SigningDeviceType> = object :
        EnumAdapter<SigningDeviceType>(
      SigningDeviceType::class,
      Syntax.PROTO_3,
      SIGNING_DEVICE_TYPE_UNKNOWN
    ) {
      override fun fromValue(`value`: Int): SigningDeviceType? = SigningDeviceType.fromValue(value)
    }

    @JvmStatic
    public fun fromValue(`value`: Int): SigningDeviceType? = when (value) {
      0 -> SIGNING_DEVICE_TYPE_UNKNOWN
      1 -> SIGNING_DEVICE_TYPE_BITBOX02_MULTI
      2 -> SIGNING_DEVICE_TYPE_BITBOX02_BTC_ONLY
      3 -> SIGNING_DEVICE_TYPE_BITBOX02_NOVA_MULTI
      4 -> SIGNING_DEVICE_TYPE_BITBOX02_NOVA_BTC_ONLY
      5 -> SIGNING_DEVICE_TYPE_TREZOR_SAFE_7
      6 -> SIGNING_DEVICE_TYPE_LEDGER_NANO_X
      7 -> SIGNING_DEVICE_TYPE_AIRGAPPED_GENERIC
      else -> null
    }
  }
}
