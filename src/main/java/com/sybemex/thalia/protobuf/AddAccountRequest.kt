/*
 * Wraps one optional Account for a wallet service call as an immutable proto3 message, plus its
 * ProtoAdapter. A null account puts nothing on the wire but the unknown bytes. A non-null one is
 * written as nested field 1 even if it holds no data. Sizing, encoding, decoding and redaction of
 * that nested value all go through Account.ADAPTER.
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
import okio.ByteString

public class AddAccountRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.sybemex.thalia.protobuf.Account#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  public val account: Account? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<AddAccountRequest, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws. Use copy to change the account or the unknown bytes.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Compares the unknown bytes first, then the account using Account's own equals, so two null
   * accounts count as equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is AddAccountRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (account != other.account) return false
    return true
  }

  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // A null account adds 0 after the multiply by 37, which keeps the hash defined when the
      // field is absent.
      result = result * 37 + (account?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // The account is left out of the text when null, so an empty request prints
    // AddAccountRequest{}.
    if (account != null) result += """account=$account"""
    return result.joinToString(prefix = "AddAccountRequest{", separator = ", ", postfix = "}")
  }

  public fun copy(account: Account? = this.account, unknownFields: ByteString = this.unknownFields):
      AddAccountRequest = AddAccountRequest(account, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<AddAccountRequest> = object : ProtoAdapter<AddAccountRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      AddAccountRequest::class, 
      "type.googleapis.com/thalia.protobuf.AddAccountRequest", 
      Syntax.PROTO_3, 
      null, 
      "service_wallet.proto"
    ) {
      override fun encodedSize(`value`: AddAccountRequest): Int {
        var size = value.unknownFields.size
        // encodedSizeWithTag covers the tag and the length prefix around the nested account's own
        // size.
        if (value.account != null) size += Account.ADAPTER.encodedSizeWithTag(1, value.account)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: AddAccountRequest) {
        if (value.account != null) Account.ADAPTER.encodeWithTag(writer, 1, value.account)
        writer.writeBytes(value.unknownFields)
      }

      // The unknown bytes go first because the reverse writer prepends each write, which puts them
      // last in the final output.
      override fun encode(writer: ReverseProtoWriter, `value`: AddAccountRequest) {
        writer.writeBytes(value.unknownFields)
        if (value.account != null) Account.ADAPTER.encodeWithTag(writer, 1, value.account)
      }

      override fun decode(reader: ProtoReader): AddAccountRequest {
        var account: Account? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // Each occurrence of field 1 is decoded whole and replaces the earlier value, so only
            // the last account read is kept.
            1 -> account = Account.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return AddAccountRequest(
          account = account,
          unknownFields = unknownFields
        )
      }

      // Redaction passes the nested account through Account.ADAPTER.redact, so that adapter
      // decides which parts of it are cleared. A null account stays null, and the unknown bytes
      // are dropped.
      override fun redact(`value`: AddAccountRequest): AddAccountRequest = value.copy(
        account = value.account?.let(Account.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
