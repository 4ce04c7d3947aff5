/*
 * Holds a proto3 response whose single field, status, is an optional nested
 * LightningPaymentStatusUpdate message that is null when absent. It converts to and from bytes
 * through ADAPTER. Size and encoding leave out tag 1 while status is null, and decoding leaves it
 * null when tag 1 never appears. The nested bytes are written and read by
 * LightningPaymentStatusUpdate.ADAPTER, so their layout is decided there. Unknown tags are kept in
 * unknownFields and written after the known field; redact clears them and redacts status as well.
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
import java.io.IOException
import kotlin.DeprecationLevel
import okio.ByteString

class GetLightningPaymentStatusResponse(
  @field:WireField(
    tag = 1,
    adapter = "com.sybemex.thalia.protobuf.LightningPaymentStatusUpdate#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0
  )
  val status: LightningPaymentStatusUpdate? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<GetLightningPaymentStatusResponse, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is GetLightningPaymentStatusResponse) return false
    if (unknownFields != other.unknownFields) return false
    // Relies on the nested type's equals, so two responses match only if their status messages
    // compare equal.
    if (status != other.status) return false
    return true
  }

  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // A null status contributes 0, so the hash is then unknownFields.hashCode() * 37.
      result = result * 37 + (status?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // status appears only when non-null, so an empty response prints as
    // GetLightningPaymentStatusResponse{}.
    if (status != null) result += """status=$status"""
    return result.joinToString(prefix = "GetLightningPaymentStatusResponse{", separator = ", ",
        postfix = "}")
  }

  fun copy(
    status: LightningPaymentStatusUpdate? = this.status,
    unknownFields: ByteString = this.unknownFields
  ): GetLightningPaymentStatusResponse = GetLightningPaymentStatusResponse(status, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<GetLightningPaymentStatusResponse> = object :
        ProtoAdapter<GetLightningPaymentStatusResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      GetLightningPaymentStatusResponse::class, 
      "type.googleapis.com/thalia.protobuf.GetLightningPaymentStatusResponse", 
      Syntax.PROTO_3, 
      null, 
      "service_wallet.proto"
    ) {
      override fun encodedSize(`value`: GetLightningPaymentStatusResponse): Int {
        var size = value.unknownFields.size
        // Adds tag 1 only under the same null check encode uses, so the length written before this
        // message matches the bytes actually emitted.
        if (value.status != null) size += LightningPaymentStatusUpdate.ADAPTER.encodedSizeWithTag(1, value.status)
        return size
      }

      @Throws(IOException::class)
      override fun encode(writer: ProtoWriter, `value`: GetLightningPaymentStatusResponse) {
        if (value.status != null) LightningPaymentStatusUpdate.ADAPTER.encodeWithTag(writer, 1, value.status)
        writer.writeBytes(value.unknownFields)
      }

      @Throws(IOException::class)
      override fun encode(writer: ReverseProtoWriter, `value`: GetLightningPaymentStatusResponse) {
        // Unknown bytes come first here because the reverse writer builds output from the end,
        // which places them after tag 1 in the final bytes.
        writer.writeBytes(value.unknownFields)
        if (value.status != null) LightningPaymentStatusUpdate.ADAPTER.encodeWithTag(writer, 1, value.status)
      }

      @Throws(IOException::class)
      override fun decode(reader: ProtoReader): GetLightningPaymentStatusResponse {
        var status: LightningPaymentStatusUpdate? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // If tag 1 appears more than once, the last decoded message replaces earlier ones
            // rather than being merged with them.
            1 -> status = LightningPaymentStatusUpdate.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return GetLightningPaymentStatusResponse(
          status = status,
          unknownFields = unknownFields
        )
      }

      // The nested status goes through its own adapter's redact, so that type's redaction applies;
      // a null status stays null.
      override fun redact(`value`: GetLightningPaymentStatusResponse): GetLightningPaymentStatusResponse = value.copy(
        status = value.status?.let(LightningPaymentStatusUpdate.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
