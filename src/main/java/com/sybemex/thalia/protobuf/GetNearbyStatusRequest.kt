/*
 * Holds a request that has no declared fields, so its only content is whatever unknown tags were
 * read from the input. The companion ADAPTER treats every incoming tag as unknown, stores the raw
 * bytes and writes them back unchanged. Equality and hashing depend only on those bytes, and an
 * empty input gives a message that encodes to zero bytes.
 */
package com.sybemex.thalia.protobuf

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import kotlin.DeprecationLevel
import okio.ByteString

public class GetNearbyStatusRequest(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<GetNearbyStatusRequest, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  public override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is GetNearbyStatusRequest) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  /**
   * Not cached, unlike the messages with fields; it rehashes the unknown bytes on each call.
   */
  override fun hashCode(): Int = unknownFields.hashCode()

  /**
   * Unknown bytes are never shown, so every instance prints the same text.
   */
  override fun toString(): String = "GetNearbyStatusRequest{}"

  public fun copy(unknownFields: ByteString = this.unknownFields): GetNearbyStatusRequest =
      GetNearbyStatusRequest(unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<GetNearbyStatusRequest> = object :
        ProtoAdapter<GetNearbyStatusRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      GetNearbyStatusRequest::class, 
      "type.googleapis.com/thalia.protobuf.GetNearbyStatusRequest", 
      Syntax.PROTO_3, 
      null, 
      "service_nearby.proto"
    ) {
      // For a request decoded from empty input this is 0.
      override fun encodedSize(value: GetNearbyStatusRequest): Int {
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, value: GetNearbyStatusRequest) {
        writer.writeBytes(value.unknownFields)
      }

      // With only one chunk to write, the forward and reverse writers do the same thing.
      override fun encode(writer: ReverseProtoWriter, value: GetNearbyStatusRequest) {
        writer.writeBytes(value.unknownFields)
      }

      // Every tag goes to readUnknownField because there is no known tag to match.
      override fun decode(reader: ProtoReader): GetNearbyStatusRequest {
        val unknownFields = reader.forEachTag(reader::readUnknownField)
        return GetNearbyStatusRequest(
          unknownFields = unknownFields
        )
      }

      // The result is always an empty request that encodes to zero bytes.
      override fun redact(value: GetNearbyStatusRequest): GetNearbyStatusRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
