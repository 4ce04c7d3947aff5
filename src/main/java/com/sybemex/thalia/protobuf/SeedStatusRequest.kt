/*
 * SeedStatusRequest is a field-less protobuf message that carries only the bytes of unrecognized
 * fields. Its ADAPTER reads every tag into those bytes and writes them back as they are, so
 * forwarding a decoded request keeps fields it does not know. equals, hashCode and copy depend
 * solely on that byte string.
 */
package com.sybemex.thalia.protobuf

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString

class SeedStatusRequest(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<SeedStatusRequest, Nothing>(ADAPTER, unknownFields) {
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
    if (other !is SeedStatusRequest) return false
    // Equality reduces to comparing the retained bytes, so any two empty requests are equal.
    if (unknownFields != other.unknownFields) return false
    return true
  }

  override fun hashCode(): Int = unknownFields.hashCode()

  override fun toString(): String = "SeedStatusRequest{}"

  fun copy(unknownFields: ByteString = this.unknownFields): SeedStatusRequest =
      SeedStatusRequest(unknownFields)

  companion object {
    // The type URL and the proto file name identify this message to the Wire runtime.
    @JvmField
    public val ADAPTER: ProtoAdapter<SeedStatusRequest> = object :
        ProtoAdapter<SeedStatusRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      SeedStatusRequest::class, 
      "type.googleapis.com/thalia.protobuf.SeedStatusRequest", 
      Syntax.PROTO_3, 
      null, 
      "service_seed.proto"
    ) {
      override fun encodedSize(`value`: SeedStatusRequest): Int {
        // The size is just the retained byte count; a default request encodes to 0 bytes.
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: SeedStatusRequest) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: SeedStatusRequest) {
        // Because there is a single write, the reverse writer produces the same bytes as the
        // forward writer.
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): SeedStatusRequest {
        // Every tag read is routed to readUnknownField, and the collected bytes become the new
        // instance's only state.
        val unknownFields = reader.forEachTag(reader::readUnknownField)
        return SeedStatusRequest(
          unknownFields = unknownFields
        )
      }

      // Clears the retained bytes, giving a value equal to SeedStatusRequest().
      override fun redact(`value`: SeedStatusRequest): SeedStatusRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
