/*
 * Models a request carrying one account code and converts it to and from the protobuf wire format
 * through the companion ADAPTER, which the Message base class is bound to at construction.
 * Encoding writes the code under tag 1 only when it is non-empty, then any unknownFields kept from
 * decoding. Decoding collects unrecognized tags into those unknownFields, so a decode-then-encode
 * round trip keeps them. Equality, hashing and copy all take unknownFields into account along with
 * accountCode.
 */
package com.sybemex.thalia.protobuf

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.sanitize
import kotlin.DeprecationLevel
import okio.ByteString

class AccountBalancesRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    schemaIndex = 0,
    label = WireField.Label.OMIT_IDENTITY
  )
  val accountCode: String = "",
  unknownFields: ByteString = ByteString.EMPTY
) : Message<AccountBalancesRequest, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  /**
   * Always throws, and Kotlin callers can't see it; new values come from the constructor or copy
   * instead.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is AccountBalancesRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (accountCode != other.accountCode) return false
    return true
  }

  override fun hashCode(): Int {
    var result = super.hashCode
    // Zero marks the cached hash as not yet computed, so a message whose real hash is zero
    // recomputes it on every call. Caching holds because accountCode and unknownFields are
    // read-only.
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + accountCode.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """accountCode=${sanitize(accountCode)}"""
    return result.joinToString(prefix = "AccountBalancesRequest{", separator = ", ", postfix = "}")
  }

  fun copy(accountCode: String = this.accountCode, unknownFields: ByteString =
      this.unknownFields): AccountBalancesRequest = AccountBalancesRequest(accountCode,
      unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<AccountBalancesRequest> = object :
        ProtoAdapter<AccountBalancesRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      AccountBalancesRequest::class, 
      "type.googleapis.com/thalia.protobuf.AccountBalancesRequest", 
      Syntax.PROTO_3, 
      null, 
      "service_wallet.proto"
    ) {
      override fun encodedSize(value: AccountBalancesRequest): Int {
        var size = value.unknownFields.size
        // Empty codes are skipped, matching encode. For example "ABC" costs one key byte, one
        // length byte and three data bytes, 5 in total.
        if (value.accountCode != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1,
            value.accountCode)
        return size
      }

      override fun encode(writer: ProtoWriter, value: AccountBalancesRequest) {
        if (value.accountCode != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
            value.accountCode)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: AccountBalancesRequest) {
        // The reverse writer fills its buffer from the end, so unknownFields are written first
        // here to land after tag 1 in the output. That matches the order of the forward encode.
        writer.writeBytes(value.unknownFields)
        if (value.accountCode != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
            value.accountCode)
      }

      override fun decode(reader: ProtoReader): AccountBalancesRequest {
        var accountCode: String = ""
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // If tag 1 appears more than once, the later value replaces the earlier one.
            1 -> accountCode = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return AccountBalancesRequest(
          accountCode = accountCode,
          unknownFields = unknownFields
        )
      }

      // No field is marked for redaction, so only the unknown bytes are dropped.
      override fun redact(value: AccountBalancesRequest): AccountBalancesRequest =
          value.copy(unknownFields = ByteString.EMPTY)
    }

    private const val serialVersionUID: Long = 0L
  }
}
