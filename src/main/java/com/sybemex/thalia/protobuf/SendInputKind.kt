/*
 * Maps the three numbered values of a proto3 enum to constants, and ADAPTER reads and writes them.
 * UNSPECIFIED (0) is handed to the adapter as the enum's identity value. Decoding goes through
 * fromValue, so any unmapped number is treated as unknown.
 */
package com.sybemex.thalia.protobuf

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

public enum class SendInputKind(
  override val `value`: Int,
) : WireEnum {
  SEND_INPUT_KIND_UNSPECIFIED(0),
  SEND_INPUT_KIND_ADDRESS(1),
  SEND_INPUT_KIND_INVOICE(2),
  ;

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<SendInputKind> = object :
        EnumAdapter<SendInputKind>(SendInputKind::class, Syntax.PROTO_3, SEND_INPUT_KIND_UNSPECIFIED) {
      protected override fun fromValue(`value`: Int): SendInputKind? = SendInputKind.fromValue(value)
    }

    @JvmStatic
    public fun fromValue(`value`: Int): SendInputKind? = when (value) {
      0 -> SEND_INPUT_KIND_UNSPECIFIED
      1 -> SEND_INPUT_KIND_ADDRESS
      2 -> SEND_INPUT_KIND_INVOICE
      else -> null
    }
  }
}
