/*
 * Wraps an optional ChainStatus in a response message and supplies the adapter that reads and
 * writes it as tag 1, delegating the nested bytes to ChainStatus.ADAPTER. A null status is left
 * off the wire and decodes back as null, so callers must handle its absence. Size, encoding,
 * decoding and redaction all pass through to the nested adapter, so changes to how ChainStatus
 * encodes flow into this message.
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
import okio.ByteString

public class ChainStatusResponse(
  @field:WireField(
    tag = 1,
    adapter = "com.sybemex.thalia.protobuf.ChainStatus#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0
  )
  public val status: ChainStatus? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ChainStatusResponse, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  public override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; " +
      "see https://square.github.io/wire/wire_compiler/#kotlin")

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ChainStatusResponse) return false
    if (unknownFields != other.unknownFields) return false
    // The nested comparison uses ChainStatus.equals, which also compares the nested unknown bytes.
    if (status != other.status) return false
    return true
  }

  public override fun hashCode(): Int {
    // The result is cached as in ChainStatus, with a null status contributing 0 to the hash.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (status?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // A null status is left out, giving ChainStatusResponse{}.
    if (status != null) result += """status=$status"""
    return result.joinToString(prefix = "ChainStatusResponse{", separator = ", ", postfix = "}")
  }

  public fun copy(status: ChainStatus? = this.status, unknownFields: ByteString =
      this.unknownFields): ChainStatusResponse = ChainStatusResponse(status, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<ChainStatusResponse> = object :
        ProtoAdapter<ChainStatusResponse>(
      FieldEncoding.LENGTH_DELIMITED,
      ChainStatusResponse::class,
      "type.googleapis.com/thalia.protobuf.ChainStatusResponse",
      PROTO_3,
      null,
      "service_wallet.proto"
    ) {
      public override fun encodedSize(`value`: ChainStatusResponse): Int {
        var size = value.unknownFields.size
        // The size includes the key, the length prefix and the nested body; for example, a status
        // with only percent=50 has a 2-byte body, so this adds 4. A non-null status with all-zero
        // fields still adds 2, which keeps its presence through a round trip.
        if (value.status != null) size += ChainStatus.ADAPTER.encodedSizeWithTag(1, value.status)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: ChainStatusResponse): Unit {
        if (value.status != null) ChainStatus.ADAPTER.encodeWithTag(writer, 1, value.status)
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, `value`: ChainStatusResponse): Unit {
        writer.writeBytes(value.unknownFields)
        // Unknown bytes are written first because the reverse writer places them last in the
        // output.
        if (value.status != null) ChainStatus.ADAPTER.encodeWithTag(writer, 1, value.status)
      }

      public override fun decode(reader: ProtoReader): ChainStatusResponse {
        var status: ChainStatus? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // If tag 1 appears twice, the later decoded status replaces the earlier one.
            1 -> status = ChainStatus.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ChainStatusResponse(
          status = status,
          unknownFields = unknownFields
        )
      }

      // Redaction recurses into the nested status, so its unknown bytes are stripped as well.
      public override fun redact(`value`: ChainStatusResponse): ChainStatusResponse = value.copy(
        status = value.status?.let(ChainStatus.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
