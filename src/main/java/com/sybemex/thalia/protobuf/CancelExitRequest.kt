/*
 * Defines an immutable proto3 message holding a single accountCode string, together with the Wire
 * adapter that converts it to and from bytes. An empty accountCode is the proto3 default, so it is
 * neither counted nor written, and it decodes back as an empty string. Unrecognized tags are
 * preserved in unknownFields, written after accountCode and included in equality and hashing.
 * encodedSize and both encode methods share the same empty-string check and must change together.
 */
package com.sybemex.thalia.protobuf

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax.PROTO_3
import com.squareup.wire.WireField
import com.squareup.wire.`internal`.sanitize
import okio.ByteString

public class CancelExitRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  public val accountCode: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<CancelExitRequest, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  public override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CancelExitRequest) return false
    if (unknownFields != other.unknownFields) return false
    // Requests with the same accountCode but different preserved unknown bytes are not equal.
    if (accountCode != other.accountCode) return false
    return true
  }

  public override fun hashCode(): Int {
    // The result is cached in the base class field, where 0 means not yet computed; a genuine hash
    // of 0 is recomputed on each call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + accountCode.hashCode()
      super.hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // The account code is passed through sanitize before being placed in the text.
    result += """accountCode=${sanitize(accountCode)}"""
    return result.joinToString(prefix = "CancelExitRequest{", separator = ", ", postfix = "}")
  }

  /**
   * Omitted arguments keep the current values, including any unknown bytes.
   */
  public fun copy(accountCode: String = this.accountCode, unknownFields: ByteString =
      this.unknownFields): CancelExitRequest = CancelExitRequest(accountCode, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<CancelExitRequest> = object :
        ProtoAdapter<CancelExitRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      CancelExitRequest::class, 
      "type.googleapis.com/thalia.protobuf.CancelExitRequest", 
      PROTO_3, 
      null, 
      "service_arkade.proto"
    ) {
      public override fun encodedSize(`value`: CancelExitRequest): Int {
        // For example, accountCode "AB12" adds 1 tag byte, 1 length byte and 4 data bytes, which
        // is 6, on top of the unknown bytes.
        var size = value.unknownFields.size
        if (value.accountCode != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1,
            value.accountCode)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: CancelExitRequest) {
        if (value.accountCode != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
            value.accountCode)
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, `value`: CancelExitRequest) {
        // Written in reverse order because a reverse writer prepends, so the final bytes match
        // forward encode: accountCode first, then unknownFields.
        writer.writeBytes(value.unknownFields)
        if (value.accountCode != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
            value.accountCode)
      }

      public override fun decode(reader: ProtoReader): CancelExitRequest {
        var accountCode: String = ""
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // A repeated tag 1 overwrites the earlier value, so the last one read is kept.
            1 -> accountCode = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return CancelExitRequest(
          accountCode = accountCode,
          unknownFields = unknownFields
        )
      }

      // Clears only the unknown bytes; accountCode itself is left as it was.
      public override fun redact(`value`: CancelExitRequest): CancelExitRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
