/*
 * Holds the reply to a session-status request as an immutable proto3 message whose only known
 * field, tag 1, is an optional BrokerSessionStatus. Bytes of unrecognized fields are carried in
 * unknownFields and written back on encode. ADAPTER drives all conversion: decode collects field 1
 * into a local and builds the object once the input ends, while encode and encodedSize skip a null
 * status. Redaction passes the status through BrokerSessionStatus's own adapter. Equality and
 * hashing depend on both the status and the unknown bytes.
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
import kotlin.collections.joinToString
import okio.ByteString

class GetSessionStatusResponse(
  @field:WireField(
    tag = 1,
    adapter = "com.sybemex.thalia.protobuf.BrokerSessionStatus#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  public val status: BrokerSessionStatus? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<GetSessionStatusResponse, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws, so instances can only come from the constructor or from copy.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; " +
      "see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is GetSessionStatusResponse) return false
    if (unknownFields != other.unknownFields) return false
    if (status != other.status) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in the inherited hashCode field, where zero means not yet computed, and
    // an absent status contributes 0 to the sum.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (status?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // With no status this prints GetSessionStatusResponse{}, and unknown bytes are never shown.
    if (status != null) result += """status=$status"""
    return result.joinToString(prefix = "GetSessionStatusResponse{", separator = ", ", postfix =
        "}")
  }

  public fun copy(status: BrokerSessionStatus? = this.status, unknownFields: ByteString =
      this.unknownFields): GetSessionStatusResponse = GetSessionStatusResponse(status,
      unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<GetSessionStatusResponse> = object :
        ProtoAdapter<GetSessionStatusResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      GetSessionStatusResponse::class, 
      "type.googleapis.com/thalia.protobuf.GetSessionStatusResponse", 
      Syntax.PROTO_3, 
      null, 
      "service_brokers.proto"
    ) {
      override fun encodedSize(`value`: GetSessionStatusResponse): Int {
        var size = value.unknownFields.size
        // This must match what encode writes: nothing for a null status, otherwise the tag, a
        // length prefix and the nested message, plus the unknown bytes.
        if (value.status != null) size += BrokerSessionStatus.ADAPTER.encodedSizeWithTag(1,
            value.status)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: GetSessionStatusResponse) {
        if (value.status != null) BrokerSessionStatus.ADAPTER.encodeWithTag(writer, 1, value.status)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: GetSessionStatusResponse) {
        // The reverse writer fills its buffer from the end, so the unknown bytes go first to land
        // after the status in the final output.
        writer.writeBytes(value.unknownFields)
        if (value.status != null) BrokerSessionStatus.ADAPTER.encodeWithTag(writer, 1, value.status)
      }

      override fun decode(reader: ProtoReader): GetSessionStatusResponse {
        var status: BrokerSessionStatus? = null
        // Any tag other than 1 is copied into the returned unknown bytes; if field 1 repeats, the
        // last decoded status is kept.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> status = BrokerSessionStatus.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return GetSessionStatusResponse(
          status = status,
          unknownFields = unknownFields
        )
      }

      // The status is redacted by its own adapter, and unknown bytes are dropped because their
      // content cannot be checked.
      override fun redact(`value`: GetSessionStatusResponse): GetSessionStatusResponse =
          value.copy(
        status = value.status?.let(BrokerSessionStatus.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
