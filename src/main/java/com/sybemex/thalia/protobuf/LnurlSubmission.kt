/*
 * Maps the proto3 LnurlSubmission status enum to and from the wire integers 0 to 4. ADAPTER
 * delegates to fromValue, with UNKNOWN (0) as the identity value passed to EnumAdapter. A number
 * outside 0 to 4 yields null, which EnumAdapter reports as EnumConstantNotFoundException.
 */
package com.sybemex.thalia.protobuf

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax.PROTO_3
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

public enum class LnurlSubmission(
  override val `value`: Int,
) : WireEnum {
  LNURL_SUBMISSION_UNKNOWN(0),
  LNURL_SUBMISSION_CREATING(1),
  LNURL_SUBMISSION_PENDING(2),
  LNURL_SUBMISSION_ACCEPTED(3),
  LNURL_SUBMISSION_REJECTED(4),
  ;

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<LnurlSubmission> = object : EnumAdapter<LnurlSubmission>(
      LnurlSubmission::class,
      PROTO_3,
      LNURL_SUBMISSION_UNKNOWN
    ) {
      override fun fromValue(`value`: Int): LnurlSubmission? = LnurlSubmission.fromValue(value)
    }

    @JvmStatic
    public fun fromValue(`value`: Int): LnurlSubmission? = when (value) {
      0 -> LNURL_SUBMISSION_UNKNOWN
      1 -> LNURL_SUBMISSION_CREATING
      2 -> LNURL_SUBMISSION_PENDING
      3 -> LNURL_SUBMISSION_ACCEPTED
      4 -> LNURL_SUBMISSION_REJECTED
      else -> null
    }
  }
}
