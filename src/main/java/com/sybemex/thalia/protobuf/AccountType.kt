/*
 * Maps the whole numbers of a proto3 enum to Kotlin constants so Wire can read and write account
 * types. ADAPTER sends every lookup to fromValue and names ACCOUNT_TYPE_UNKNOWN as the enum's
 * identity value.
 */
package com.sybemex.thalia.protobuf

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

public enum class AccountType(
  override val value: Int,
) : WireEnum {
  ACCOUNT_TYPE_UNKNOWN(0),
  ACCOUNT_TYPE_ONCHAIN(1),
  ACCOUNT_TYPE_ARKADE(2),
  ACCOUNT_TYPE_REMOTE_LIGHTNING(3),
  ACCOUNT_TYPE_WAVELENGTH(4),
  ;

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<AccountType> = object : EnumAdapter<AccountType>(
      AccountType::class,
      Syntax.PROTO_3,
      ACCOUNT_TYPE_UNKNOWN
    ) {
      override fun fromValue(`value`: Int): AccountType? = AccountType.fromValue(value)
    }

    @JvmStatic
    public fun fromValue(`value`: Int): AccountType? = when (value) {
      0 -> ACCOUNT_TYPE_UNKNOWN
      1 -> ACCOUNT_TYPE_ONCHAIN
      2 -> ACCOUNT_TYPE_ARKADE
      3 -> ACCOUNT_TYPE_REMOTE_LIGHTNING
      4 -> ACCOUNT_TYPE_WAVELENGTH
      else -> null
    }
  }
}
