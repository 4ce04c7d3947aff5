/*
 * Wraps one optional LightningReceiveStatus in a proto3 response and converts it to and from the
 * protobuf wire format through the companion ADAPTER. A null status is never written, and the
 * nested value is sized, encoded, decoded and redacted by LightningReceiveStatus.ADAPTER under tag
 * 1. Unrecognised tags are carried in unknownFields, written after the status, and counted by
 * equality and hashing.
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

public class GetLightningReceiveStatusResponse(
  @field:WireField(
    tag = 1,
    adapter = "com.sybemex.thalia.protobuf.LightningReceiveStatus#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  public val status: LightningReceiveStatus? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<GetLightningReceiveStatusResponse, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws; new values come from the constructor or copy.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is GetLightningReceiveStatusResponse) return false
    if (unknownFields != other.unknownFields) return false
    if (status != other.status) return false
    return true
  }

  /**
   * Cached in the base class field, with zero meaning not yet computed; a null status adds zero
   * because Kotlin's hashCode on a null reference returns 0.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + status.hashCode()
      super.hashCode = result
    }
    return result
  }

  /**
   * Omits the status entry when it is null, so an empty response prints with nothing between the
   * braces.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (status != null) result += """status=$status"""
    return result.joinToString(prefix = "GetLightningReceiveStatusResponse{", separator = ", ", postfix = "}")
  }

  public fun copy(status: LightningReceiveStatus? = this.status, unknownFields: ByteString =
      this.unknownFields): GetLightningReceiveStatusResponse =
      GetLightningReceiveStatusResponse(status, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<GetLightningReceiveStatusResponse> = object :
        ProtoAdapter<GetLightningReceiveStatusResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      GetLightningReceiveStatusResponse::class, 
      "type.googleapis.com/thalia.protobuf.GetLightningReceiveStatusResponse", 
      Syntax.PROTO_3, 
      null, 
      "service_wallet.proto"
    ) {
      // Size is the unknown byte count plus, when status is set, its tag, length prefix and nested
      // encoded size as reported by the nested adapter.
      override fun encodedSize(`value`: GetLightningReceiveStatusResponse): Int {
        var size = value.unknownFields.size
        if (value.status != null) size += LightningReceiveStatus.ADAPTER.encodedSizeWithTag(1, value.status)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: GetLightningReceiveStatusResponse) {
        if (value.status != null) LightningReceiveStatus.ADAPTER.encodeWithTag(writer, 1, value.status)
        writer.writeBytes(value.unknownFields)
      }

      // The unknown bytes go first because the reverse writer prepends, which leaves status before
      // them in the final output, as in the forward encode.
      override fun encode(writer: ReverseProtoWriter, `value`: GetLightningReceiveStatusResponse) {
        writer.writeBytes(value.unknownFields)
        if (value.status != null) LightningReceiveStatus.ADAPTER.encodeWithTag(writer, 1, value.status)
      }

      // Status stays null when tag 1 is absent; any other tag is read into unknownFields.
      override fun decode(reader: ProtoReader): GetLightningReceiveStatusResponse {
        var status: LightningReceiveStatus? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> status = LightningReceiveStatus.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return GetLightningReceiveStatusResponse(
          status = status,
          unknownFields = unknownFields
        )
      }

      // Redaction recurses into the nested status through its own adapter and drops the unknown
      // bytes; a null status stays null.
      override fun redact(`value`: GetLightningReceiveStatusResponse): GetLightningReceiveStatusResponse = value.copy(
        status = value.status?.let(LightningReceiveStatus.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
