/*
 * ScriptType maps the wire integers 0 to 5 onto script kinds. Its ADAPTER decodes through
 * fromValue and uses SCRIPT_TYPE_UNKNOWN (0) as the proto3 default.
 */
package com.sybemex.thalia.protobuf

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

public enum class ScriptType(
  override val `value`: Int,
) : WireEnum {
  SCRIPT_TYPE_UNKNOWN(0),
  SCRIPT_TYPE_P2PKH(1),
  SCRIPT_TYPE_P2WPKH_P2SH(2),
  SCRIPT_TYPE_P2WPKH(3),
  SCRIPT_TYPE_P2TR(4),
  SCRIPT_TYPE_MULTISIG_P2WSH(5),
  ;

  public companion object {
    @JvmField
    @Suppress("DEPRECATION")
    public val ADAPTER: ProtoAdapter<ScriptType> = object : EnumAdapter<ScriptType>(
      ScriptType::class,
      Syntax.PROTO_3,
      SCRIPT_TYPE_UNKNOWN
    ) {
      // Delegates to the companion fromValue, so the adapter and direct callers share one mapping.
      override fun fromValue(`value`: Int): ScriptType? = ScriptType.fromValue(value)
    }

    @JvmStatic
    public fun fromValue(`value`: Int): ScriptType? = when (value) {
      0 -> SCRIPT_TYPE_UNKNOWN
      1 -> SCRIPT_TYPE_P2PKH
      2 -> SCRIPT_TYPE_P2WPKH_P2SH
      3 -> SCRIPT_TYPE_P2WPKH
      4 -> SCRIPT_TYPE_P2TR
      5 -> SCRIPT_TYPE_MULTISIG_P2WSH
      else -> null
    }
  }
}
