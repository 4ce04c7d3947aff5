/*
 * Maps each way a signable PSBT can be transported to its protobuf integer, and turns integers
 * back into constants through one lookup that both the adapter and Java callers use.
 */
package com.sybemex.thalia.protobuf

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

public enum class SignablePSBTTransport(
  override val `value`: Int,
) : WireEnum {
  SIGNABLE_PSBT_TRANSPORT_UNKNOWN(0),
  SIGNABLE_PSBT_TRANSPORT_UR(1),
  SIGNABLE_PSBT_TRANSPORT_BBQR(2),
  ;

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<SignablePSBTTransport> = object :
        EnumAdapter<SignablePSBTTransport>(
      SignablePSBTTransport::class,
      Syntax.PROTO_3,
      SIGNABLE_PSBT_TRANSPORT_UNKNOWN
    ) {
      override fun fromValue(`value`: Int): SignablePSBTTransport? = SignablePSBTTransport.fromValue(value)
    }

    @JvmStatic
    public fun fromValue(`value`: Int): SignablePSBTTransport? = when (value) {
      0 -> SIGNABLE_PSBT_TRANSPORT_UNKNOWN
      1 -> SIGNABLE_PSBT_TRANSPORT_UR
      2 -> SIGNABLE_PSBT_TRANSPORT_BBQR
      else -> null
    }
  }
}
