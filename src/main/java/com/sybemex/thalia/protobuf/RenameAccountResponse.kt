/*
 * Wraps an optional Account as a proto3 message and moves it between objects and protobuf bytes
 * through the companion ADAPTER, which hands the nested value to Account.ADAPTER for sizing,
 * writing, reading and redaction. A null account means the field is absent: it is not written,
 * toString leaves it out, it hashes as 0, and input without tag 1 decodes to null. Tags this class
 * does not recognise are kept in the unknownFields held by Message, so a decode followed by an
 * encode still writes them.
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

public class RenameAccountResponse(
  @field:WireField(
    tag = 1,
    adapter = "com.sybemex.thalia.protobuf.Account#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  public val account: Account? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<RenameAccountResponse, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  public override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is RenameAccountResponse) return false
    if (unknownFields != other.unknownFields) return false
    if (account != other.account) return false
    return true
  }

  public override fun hashCode(): Int {
    // The value is cached in the inherited hashCode field, with 0 meaning not yet computed.
    var result = hashCode
    if (result != 0) return result
    result = unknownFields.hashCode()
    result = result * 37 + (account?.hashCode() ?: 0)
    super.hashCode = result
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // The account is printed through its own toString, without sanitize, and only when it is not
    // null.
    if (account != null) result += """account=$account"""
    return result.joinToString(prefix = "RenameAccountResponse{", separator = ", ", postfix = "}")
  }

  public fun copy(account: Account? = this.account, unknownFields: ByteString = this.unknownFields):
      RenameAccountResponse = RenameAccountResponse(account, unknownFields)

  public companion object {
    private const val serialVersionUID: Long = 0L

    @JvmField
    public val ADAPTER: ProtoAdapter<RenameAccountResponse> = object : ProtoAdapter<RenameAccountResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      RenameAccountResponse::class, 
      "type.googleapis.com/thalia.protobuf.RenameAccountResponse", 
      Syntax.PROTO_3, 
      null, 
      "service_wallet.proto"
    ) {
      public override fun encodedSize(`value`: RenameAccountResponse): Int {
        var size = value.unknownFields.size
        // A nested message counts its key, its length prefix and the size that Account.ADAPTER
        // reports; encode must write exactly these bytes.
        if (value.account != null) size += Account.ADAPTER.encodedSizeWithTag(1, value.account)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: RenameAccountResponse) {
        if (value.account != null) Account.ADAPTER.encodeWithTag(writer, 1, value.account)
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, `value`: RenameAccountResponse) {
        writer.writeBytes(value.unknownFields)
        // Written back to front, so the unknown bytes go in first and end up after the account in
        // the final output.
        if (value.account != null) Account.ADAPTER.encodeWithTag(writer, 1, value.account)
      }

      public override fun decode(reader: ProtoReader): RenameAccountResponse {
        var account: Account? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // Each tag 1 is decoded as a complete Account; a second occurrence replaces the first
            // instead of being combined with it.
            1 -> account = Account.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return RenameAccountResponse(
          account = account,
          unknownFields = unknownFields
        )
      }

      public override fun redact(`value`: RenameAccountResponse): RenameAccountResponse =
          value.copy(
        account = value.account?.let(Account.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }
  }
}
