/*
 * Defines the reply to a started LNURL withdrawal: a message holding one optional
 * LnurlWithdrawOperation under proto3 rules. The companion ADAPTER sizes, writes, reads and
 * redacts it. A null operation is never written and decodes back as null. Unrecognised tags are
 * carried in unknownFields and re-emitted on encode.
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
import com.squareup.wire.WireField.Label
import okio.ByteString

/**
 * Immutable. An instance with a null operation and no unknown bytes encodes to zero bytes.
 */
class StartLnurlWithdrawResponse(
  @field:WireField(
    tag = 1,
    adapter = "com.sybemex.thalia.protobuf.LnurlWithdrawOperation#ADAPTER",
    schemaIndex = 0,
    label = Label.OMIT_IDENTITY,
  )
  val operation: LnurlWithdrawOperation? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<StartLnurlWithdrawResponse, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(message = "Shouldn't be used in Kotlin", level = DeprecationLevel.HIDDEN)
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is StartLnurlWithdrawResponse) return false
    // Equality needs both the preserved unknown bytes and the operation to match.
    if (unknownFields != other.unknownFields) return false
    if (operation != other.operation) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in the inherited field on first use, with 0 meaning not yet computed. For
    // example, with empty unknown bytes and a null operation the result is EMPTY.hashCode() * 37.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (operation?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    if (operation != null) result += """operation=$operation"""
    // With a null operation the output is just the prefix and postfix with nothing between them.
    return result.joinToString(prefix = "StartLnurlWithdrawResponse{", separator = ", ", postfix =
        "}")
  }

  fun copy(operation: LnurlWithdrawOperation? = this.operation, unknownFields: ByteString =
      this.unknownFields): StartLnurlWithdrawResponse = StartLnurlWithdrawResponse(operation,
      unknownFields)

  companion object {
    private const val serialVersionUID: Long = 0L

    @JvmField
    val ADAPTER: ProtoAdapter<StartLnurlWithdrawResponse> = object :
        ProtoAdapter<StartLnurlWithdrawResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      StartLnurlWithdrawResponse::class, 
      "type.googleapis.com/thalia.protobuf.StartLnurlWithdrawResponse", 
      PROTO_3, 
      null, 
      "service_wallet.proto"
    ) {
      override fun encodedSize(value: StartLnurlWithdrawResponse): Int {
        var size = value.unknownFields.size
        // Uses the same null check as both encode methods, so the reported size matches the bytes
        // actually written.
        if (value.operation != null) size += LnurlWithdrawOperation.ADAPTER.encodedSizeWithTag(1,
            value.operation)
        return size
      }

      override fun encode(writer: ProtoWriter, value: StartLnurlWithdrawResponse) {
        if (value.operation != null) LnurlWithdrawOperation.ADAPTER.encodeWithTag(writer, 1,
            value.operation)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: StartLnurlWithdrawResponse) {
        // The reverse writer fills from the end, so unknown bytes are written first to land after
        // field 1 in the final output.
        writer.writeBytes(value.unknownFields)
        if (value.operation != null) LnurlWithdrawOperation.ADAPTER.encodeWithTag(writer, 1,
            value.operation)
      }

      override fun decode(reader: ProtoReader): StartLnurlWithdrawResponse {
        var operation: LnurlWithdrawOperation? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // A repeated tag 1 replaces the earlier operation rather than merging into it. Any
            // other tag is collected into the returned unknown bytes.
            1 -> operation = LnurlWithdrawOperation.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return StartLnurlWithdrawResponse(
          operation = operation,
          unknownFields = unknownFields
        )
      }

      // Redacts the nested operation through its own adapter and discards unknown bytes.
      override fun redact(value: StartLnurlWithdrawResponse): StartLnurlWithdrawResponse =
          value.copy(
        operation = value.operation?.let(LnurlWithdrawOperation.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }
  }
}
