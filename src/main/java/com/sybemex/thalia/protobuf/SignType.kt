/*
 * Lists the signing setups as protobuf enum constants, each tied to its wire number, and maps
 * numbers back to constants for the ADAPTER.
 */
package com.sybemex.thalia.protobuf

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmStatic

enum class SignType(
  override val `value`: Int
) : WireEnum {
  SIGN_TYPE_UNKNOWN(0),
  SIGN_TYPE_SINGLE_SOFTWARE(1),
  SIGN_TYPE_SINGLE_HARDWARE(2),
  SIGN_TYPE_MULTI_2_OF_2(3),
  SIGN_TYPE_MULTI_2_OF_3(4),
  SIGN_TYPE_MULTI_2_OF_3_WITH_SERVICE(5),
  ;

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<SignType> = object : EnumAdapter<SignType>(
      SignType::class, 
      Syntax.PROTO_3, 
      SIGN_TYPE_UNKNOWN
    ) {
      override fun fromValue(`value`: Int): SignType? = SignType.fromValue(value)
    }

    @JvmStatic
    fun fromValue(`value`: Int): SignType? = when (value) {
      0 -> SIGN_TYPE_UNKNOWN
      1 -> SIGN_TYPE_SINGLE_SOFTWARE
      2 -> SIGN_TYPE_SINGLE_HARDWARE
      3 -> SIGN_TYPE_MULTI_2_OF_2
      4 -> SIGN_TYPE_MULTI_2_OF_3
      5 -> SIGN_TYPE_MULTI_2_OF_3_WITH_SERVICE
      else -> null
    }
  }
}
