/*
 * Maps the custody model numbers 0 to 5 of a proto3 enum to constants and back. The companion
 * ADAPTER reads numbers through fromValue and uses CUSTODY_MODEL_UNSPECIFIED as the identity
 * value.
 */
package com.sybemex.thalia.protobuf

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

public enum class CustodyModel(
  override val `value`: Int
) : WireEnum {
  CUSTODY_MODEL_UNSPECIFIED(0),
  CUSTODY_MODEL_SINGLE_SIG(1),
  CUSTODY_MODEL_MULTI_SIG(2),
  CUSTODY_MODEL_MANAGED_MULTI_SIG(3),
  CUSTODY_MODEL_CUSTODIAL(4),
  CUSTODY_MODEL_SHARED_SIG(5),
  ;

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<CustodyModel> = object : EnumAdapter<CustodyModel>(
      CustodyModel::class, 
      Syntax.PROTO_3, 
      CUSTODY_MODEL_UNSPECIFIED
    ) {
      override fun fromValue(`value`: Int): CustodyModel? = CustodyModel.fromValue(value)
    }

    @JvmStatic
    public fun fromValue(`value`: Int): CustodyModel? = when (value) {
      0 -> CUSTODY_MODEL_UNSPECIFIED
      1 -> CUSTODY_MODEL_SINGLE_SIG
      2 -> CUSTODY_MODEL_MULTI_SIG
      3 -> CUSTODY_MODEL_MANAGED_MULTI_SIG
      4 -> CUSTODY_MODEL_CUSTODIAL
      5 -> CUSTODY_MODEL_SHARED_SIG
      else -> null
    }
  }
}
