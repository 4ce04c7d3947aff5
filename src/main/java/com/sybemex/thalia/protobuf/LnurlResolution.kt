/*
 * Maps the proto3 LnurlResolution enum to and from its wire integers. ADAPTER decodes through
 * fromValue, and OFFLINE (0) is passed to EnumAdapter as the identity value.
 */
package com.sybemex.thalia.protobuf

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax.PROTO_3
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

public enum class LnurlResolution(
  override val `value`: Int,
) : WireEnum {
  LNURL_RESOLUTION_OFFLINE(0),
  LNURL_RESOLUTION_RESOLVE(1),
  ;

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<LnurlResolution> = object : EnumAdapter<LnurlResolution>(
      LnurlResolution::class,
      PROTO_3,
      LNURL_RESOLUTION_OFFLINE
    ) {
      override fun fromValue(`value`: Int): LnurlResolution? = LnurlResolution.fromValue(value)
    }

    @JvmStatic
    public fun fromValue(`value`: Int): LnurlResolution? = when (value) {
      0 -> LNURL_RESOLUTION_OFFLINE
      1 -> LNURL_RESOLUTION_RESOLVE
      else -> null
    }
  }
}
