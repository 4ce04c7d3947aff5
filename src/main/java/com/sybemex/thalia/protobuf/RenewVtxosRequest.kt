/*
 * Carries a single account code as a proto3 message and converts it to and from protobuf bytes
 * through the companion ADAPTER, which Message receives in the constructor. An empty code is the
 * default: it is left out when encoding and is the result when tag 1 is missing. Every other tag
 * is collected into unknownFields, compared in equals, mixed into hashCode and written back after
 * the code, so passing the message through unchanged keeps those fields.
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
import okio.ByteString

public class RenewVtxosRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  public val accountCode: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<RenewVtxosRequest, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  public override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is RenewVtxosRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (accountCode != other.accountCode) return false
    return true
  }

  public override fun hashCode(): Int {
    // Reuses the value cached in the inherited hashCode field; 0 means it has not been computed,
    // so a real hash of 0 is recalculated on each call.
    var result = hashCode
    if (result != 0) return result
    result = unknownFields.hashCode()
    result = result * 37 + accountCode.hashCode()
    super.hashCode = result
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // The code is passed through sanitize before it is printed, and unknown fields are not shown.
    result += """accountCode=${sanitize(accountCode)}"""
    return result.joinToString(prefix = "RenewVtxosRequest{", separator = ", ", postfix = "}")
  }

  public fun copy(accountCode: String = this.accountCode, unknownFields: ByteString =
      this.unknownFields): RenewVtxosRequest = RenewVtxosRequest(accountCode, unknownFields)

  public companion object {
    private const val serialVersionUID: Long = 0L

    @JvmField
    public val ADAPTER: ProtoAdapter<RenewVtxosRequest> = object : ProtoAdapter<RenewVtxosRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      RenewVtxosRequest::class, 
      "type.googleapis.com/thalia.protobuf.RenewVtxosRequest", 
      Syntax.PROTO_3, 
      null, 
      "service_arkade.proto"
    ) {
      public override fun encodedSize(`value`: RenewVtxosRequest): Int {
        // For accountCode "abc" the size is the unknown bytes plus 5: one key byte, one length
        // byte and three characters; an empty code adds nothing.
        var size = value.unknownFields.size
        if (value.accountCode != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1,
            value.accountCode)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: RenewVtxosRequest) {
        // The emptiness check must match encodedSize, because a message nested in another is
        // prefixed with the length that encodedSize reports.
        if (value.accountCode != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.accountCode)
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, `value`: RenewVtxosRequest) {
        // ReverseProtoWriter builds output from the end, so the unknown bytes come first here and
        // still follow the code in the finished bytes.
        writer.writeBytes(value.unknownFields)
        if (value.accountCode != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.accountCode)
      }

      public override fun decode(reader: ProtoReader): RenewVtxosRequest {
        var accountCode: String = ""
        // Reads tags until the message ends; a repeated tag 1 overwrites the earlier code, and the
        // skipped tags come back as the returned ByteString.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> accountCode = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return RenewVtxosRequest(
          accountCode = accountCode,
          unknownFields = unknownFields
        )
      }

      // Only the unknown bytes are removed; the account code is kept unchanged.
      public override fun redact(`value`: RenewVtxosRequest): RenewVtxosRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }
  }
}
