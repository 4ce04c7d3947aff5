/*
 * LnurlKind maps protobuf enum numbers 0 through 4 to constants. ADAPTER delegates decoding to
 * fromValue and uses LNURL_KIND_UNKNOWN as the proto3 default. fromValue returns null for numbers
 * outside that range, so 7 gives null.
 */
package com.sybemex.thalia.protobuf

import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.EnumAdapter
import com.squareup.wire.WireEnum

public enum class LnurlKind(
  override val `value`: Int,
) : WireEnum {
  LNURL_KIND_UNKNOWN(0),
  LNURL_KIND_PAY(1),
  LNURL_KIND_WITHDRAW(2),
  LNURL_KIND_CHANNEL(3),
  LNURL_KIND_AUTH(4),
  ;

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<LnurlKind> = object : EnumAdapter<LnurlKind>(
      LnurlKind::class,
      Syntax.PROTO_3,
      LNURL_KIND_UNKNOWN
    ) {
      override fun fromValue(`value`: Int): LnurlKind? = LnurlKind.fromValue(value)
    }

    @JvmStatic
    public fun fromValue(`value`: Int): LnurlKind? = when (value) {
      0 -> LNURL_KIND_UNKNOWN
      1 -> LNURL_KIND_PAY
      2 -> LNURL_KIND_WITHDRAW
      3 -> LNURL_KIND_CHANNEL
      4 -> LNURL_KIND_AUTH
      else -> null
    }
  }
}
