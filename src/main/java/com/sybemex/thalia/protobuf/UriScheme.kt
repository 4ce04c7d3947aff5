/*
 * Maps the wire integers 0 to 3 to payment URI schemes and back, with a companion EnumAdapter that
 * decodes through fromValue and defaults to URI_SCHEME_UNSPECIFIED.
 */
package com.sybemex.thalia.protobuf

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax.PROTO_3
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

/**
 * Payment URI scheme.
 */
enum class UriScheme(
  override val `value`: Int,
) : WireEnum {
  /**
   * Value 0 is the proto3 default for fields of this type.
   */
  URI_SCHEME_UNSPECIFIED(0),
  URI_SCHEME_BIP21(1),
  URI_SCHEME_BOLT11(2),
  URI_SCHEME_ARK(3);

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<UriScheme> = object : EnumAdapter<UriScheme>(
      UriScheme::class, 
      PROTO_3, 
      URI_SCHEME_UNSPECIFIED
    ) {
      override fun fromValue(`value`: Int): UriScheme? = UriScheme.fromValue(value)
    }

    @JvmStatic
    fun fromValue(`value`: Int): UriScheme? = when (value) {
      0 -> URI_SCHEME_UNSPECIFIED
      1 -> URI_SCHEME_BIP21
      2 -> URI_SCHEME_BOLT11
      3 -> URI_SCHEME_ARK
      else -> null
    }
  }
}
