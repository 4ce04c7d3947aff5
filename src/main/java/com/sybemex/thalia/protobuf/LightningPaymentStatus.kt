/*
 * Lists the states a Lightning payment can be in, each tied to the integer written on the wire in
 * proto3 form. The companion ADAPTER reads and writes these integers through Wire's EnumAdapter
 * and calls fromValue to map a number back to a constant. Numbers outside 0 to 8 give null there,
 * and the adapter is given LIGHTNING_PAYMENT_STATUS_UNKNOWN as its proto3 default.
 */
package com.sybemex.thalia.protobuf

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

public enum class LightningPaymentStatus(
  override val `value`: Int,
) : WireEnum {
  LIGHTNING_PAYMENT_STATUS_UNKNOWN(0),
  LIGHTNING_PAYMENT_STATUS_CREATED(1),
  LIGHTNING_PAYMENT_STATUS_FUNDED(2),
  LIGHTNING_PAYMENT_STATUS_PAYING(3),
  LIGHTNING_PAYMENT_STATUS_SETTLED(4),
  LIGHTNING_PAYMENT_STATUS_REFUNDING(5),
  LIGHTNING_PAYMENT_STATUS_REFUNDED(6),
  LIGHTNING_PAYMENT_STATUS_FAILED(7),
  /**
   * FUNDING takes 8 although it comes after FAILED. The number, not the declaration order, is what
   * gets encoded.
   */
  LIGHTNING_PAYMENT_STATUS_FUNDING(8),
  ;

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<LightningPaymentStatus> = object :
        EnumAdapter<LightningPaymentStatus>(
      LightningPaymentStatus::class, 
      Syntax.PROTO_3, 
      LIGHTNING_PAYMENT_STATUS_UNKNOWN
    ) {
      override fun fromValue(`value`: Int): LightningPaymentStatus? =
          LightningPaymentStatus.fromValue(value)
    }

    @JvmStatic
    public fun fromValue(`value`: Int): LightningPaymentStatus? = when (value) {
      0 -> LIGHTNING_PAYMENT_STATUS_UNKNOWN
      1 -> LIGHTNING_PAYMENT_STATUS_CREATED
      2 -> LIGHTNING_PAYMENT_STATUS_FUNDED
      3 -> LIGHTNING_PAYMENT_STATUS_PAYING
      4 -> LIGHTNING_PAYMENT_STATUS_SETTLED
      5 -> LIGHTNING_PAYMENT_STATUS_REFUNDING
      6 -> LIGHTNING_PAYMENT_STATUS_REFUNDED
      7 -> LIGHTNING_PAYMENT_STATUS_FAILED
      8 -> LIGHTNING_PAYMENT_STATUS_FUNDING
      else -> null
    }
  }
}
