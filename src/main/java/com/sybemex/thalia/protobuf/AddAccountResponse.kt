/*
 * Holds an optional Account as a proto3 message and converts it to and from the protobuf wire
 * format through the companion ADAPTER, which is passed to the Message base class at construction.
 * Encoding writes field 1 only when account is non-null and then appends unknownFields, so bytes
 * from unrecognised tags survive a decode and re-encode. Decoding collects tag 1 and hands every
 * other tag to readUnknownField. redact clears unknownFields and redacts the nested account
 * through its own adapter.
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

/**
 * Response to an AddAccount request, carrying the account.
 */
public class AddAccountResponse(
  @field:WireField(
    tag = 1,
    adapter = "com.sybemex.thalia.protobuf.Account#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  public val account: Account? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<AddAccountResponse, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws. Instances are changed through copy instead, and the HIDDEN level keeps this
   * method out of reach of Kotlin source.
   */
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is AddAccountResponse) return false
    if (unknownFields != other.unknownFields) return false
    if (account != other.account) return false
    return true
  }

  public override fun hashCode(): Int {
    // The hash is cached in the base class field, and 0 means "not yet computed", so a message
    // whose hash really is 0 is recomputed on every call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // A null account adds 0. For example, if unknownFields hashes to 5 and account to 7, the
      // result is 5 * 37 + 7 = 192.
      result = result * 37 + (account?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // A null account is left out, so an empty response prints as AddAccountResponse{}.
    if (account != null) result += """account=$account"""
    return result.joinToString(prefix = "AddAccountResponse{", separator = ", ", postfix = "}")
  }

  public fun copy(account: Account? = this.account, unknownFields: ByteString = this.unknownFields): AddAccountResponse =
      AddAccountResponse(account, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<AddAccountResponse> = object : ProtoAdapter<AddAccountResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      AddAccountResponse::class, 
      "type.googleapis.com/thalia.protobuf.AddAccountResponse", 
      Syntax.PROTO_3, 
      null, 
      "service_wallet.proto"
    ) {
      // The null check here must match the one in encode, or the size would count bytes that are
      // never written.
      public override fun encodedSize(`value`: AddAccountResponse): Int {
        var size = value.unknownFields.size
        if (value.account != null) size += Account.ADAPTER.encodedSizeWithTag(1, value.account)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: AddAccountResponse) {
        if (value.account != null) Account.ADAPTER.encodeWithTag(writer, 1, value.account)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills from the end, so fields are written in the opposite order to the
      // forward encode, and both produce the same byte layout.
      public override fun encode(writer: ReverseProtoWriter, `value`: AddAccountResponse) {
        writer.writeBytes(value.unknownFields)
        if (value.account != null) Account.ADAPTER.encodeWithTag(writer, 1, value.account)
      }

      public override fun decode(reader: ProtoReader): AddAccountResponse {
        var account: Account? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // If tag 1 appears more than once, the last occurrence replaces any earlier one.
            1 -> account = Account.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return AddAccountResponse(
          account = account,
          unknownFields = unknownFields
        )
      }

      // The account is redacted by its own adapter, and a null account stays null.
      public override fun redact(`value`: AddAccountResponse): AddAccountResponse = value.copy(
        account = value.account?.let(Account.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0
  }
}
