/*
 * Models a response holding at most one AccountWithBalance and converts it to and from the
 * protobuf wire format via the companion ADAPTER. The adapter hands the nested message to
 * AccountWithBalance.ADAPTER for sizing, encoding, decoding and redaction. A null account stands
 * for an absent field: it is left out of the bytes and toString and adds 0 to the hash.
 * Unrecognized tags read while decoding are kept in unknownFields and written back after the
 * account on encode.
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
import kotlin.DeprecationLevel
import okio.ByteString

class AccountBalancesResponse(
  @field:WireField(
    tag = 1,
    adapter = "com.sybemex.thalia.protobuf.AccountWithBalance#ADAPTER",
    schemaIndex = 0,
    label = WireField.Label.OMIT_IDENTITY
  )
  val account: AccountWithBalance? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<AccountBalancesResponse, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is AccountBalancesResponse) return false
    if (unknownFields != other.unknownFields) return false
    if (account != other.account) return false
    return true
  }

  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Null contributes 0, and the result is cached in the base class's field the same way as the
      // request's hash.
      result = result * 37 + (account?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Omitted when null, so a response without an account prints as AccountBalancesResponse{}.
    if (account != null) result += """account=$account"""
    return result.joinToString(prefix = "AccountBalancesResponse{", separator = ", ", postfix =
        "}")
  }

  fun copy(account: AccountWithBalance? = this.account, unknownFields: ByteString = this.unknownFields): AccountBalancesResponse =
      AccountBalancesResponse(account, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<AccountBalancesResponse> = object :
        ProtoAdapter<AccountBalancesResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      AccountBalancesResponse::class, 
      "type.googleapis.com/thalia.protobuf.AccountBalancesResponse", 
      Syntax.PROTO_3, 
      null, 
      "service_wallet.proto"
    ) {
      override fun encodedSize(value: AccountBalancesResponse): Int {
        var size = value.unknownFields.size
        // The size covers the tag, the length prefix and the nested message's own encoded size as
        // reported by its adapter.
        if (value.account != null) size += AccountWithBalance.ADAPTER.encodedSizeWithTag(1,
            value.account)
        return size
      }

      override fun encode(writer: ProtoWriter, value: AccountBalancesResponse) {
        if (value.account != null) AccountWithBalance.ADAPTER.encodeWithTag(writer, 1, value.account)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: AccountBalancesResponse) {
        // Unknown bytes go in first because the reverse writer emits from the back, which puts
        // them after the account in the final output.
        writer.writeBytes(value.unknownFields)
        if (value.account != null) AccountWithBalance.ADAPTER.encodeWithTag(writer, 1, value.account)
      }

      override fun decode(reader: ProtoReader): AccountBalancesResponse {
        var account: AccountWithBalance? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> account = AccountWithBalance.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return AccountBalancesResponse(
          account = account,
          unknownFields = unknownFields
        )
      }

      // Unlike the request, redaction recurses: the account goes through its own adapter's redact,
      // while null stays null, and then the unknown bytes are dropped.
      override fun redact(value: AccountBalancesResponse): AccountBalancesResponse =
          value.copy(account = value.account?.let(AccountWithBalance.ADAPTER::redact), unknownFields =
          ByteString.EMPTY)
    }

    // Fixed version id for Java serialization of the message.
    private const val serialVersionUID: Long = 0L
  }
}
