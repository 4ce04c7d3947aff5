/*
 * SeedBackupType maps the wire integers 0 to 2 onto backup kinds. Its ADAPTER decodes through
 * fromValue, and SEED_BACKUP_TYPE_UNKNOWN (0) is the proto3 default.
 */
package com.sybemex.thalia.protobuf

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

public enum class SeedBackupType(
  override val `value`: Int,
) : WireEnum {
  SEED_BACKUP_TYPE_UNKNOWN(0),
  SEED_BACKUP_TYPE_PAPER(1),
  SEED_BACKUP_TYPE_CLOUD(2),
  ;

  public companion object {
    @JvmField
    @Suppress("DEPRECATION")
    public val ADAPTER: ProtoAdapter<SeedBackupType> = object : EnumAdapter<SeedBackupType>(
      SeedBackupType::class,
      Syntax.PROTO_3,
      SEED_BACKUP_TYPE_UNKNOWN
    ) {
      override fun fromValue(`value`: Int): SeedBackupType? = SeedBackupType.fromValue(value)
    }

    @JvmStatic
    public fun fromValue(`value`: Int): SeedBackupType? = when (value) {
      0 -> SEED_BACKUP_TYPE_UNKNOWN
      1 -> SEED_BACKUP_TYPE_PAPER
      2 -> SEED_BACKUP_TYPE_CLOUD
      else -> null
    }
  }
}
