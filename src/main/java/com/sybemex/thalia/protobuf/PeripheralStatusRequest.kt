/*
 * Defines a request message with no declared fields, plus its proto3 adapter. Its whole content is
 * whatever unknown tagged bytes it carries. Decoding keeps every field it reads as unknown bytes,
 * and encoding writes those same bytes back out, so a received request can be forwarded without
 * losing data. Equality, hashing and copy are based on those bytes alone.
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

public class PeripheralStatusRequest(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PeripheralStatusRequest, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  public override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PeripheralStatusRequest) return false
    // With no declared fields, equality rests only on the preserved bytes, so two requests that
    // both decoded from empty input are equal.
    if (unknownFields != other.unknownFields) return false
    return true
  }

  /**
   * Computed on each call rather than cached, which costs little because only one ByteString is
   * hashed.
   */
  public override fun hashCode(): Int = unknownFields.hashCode()

  /**
   * The text is the same for every instance; any unknown bytes never appear in it.
   */
  public override fun toString(): String = "PeripheralStatusRequest{}"

  public fun copy(unknownFields: ByteString = this.unknownFields): PeripheralStatusRequest =
      PeripheralStatusRequest(unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<PeripheralStatusRequest> = object : ProtoAdapter<PeripheralStatusRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      PeripheralStatusRequest::class, 
      "type.googleapis.com/thalia.protobuf.PeripheralStatusRequest", 
      Syntax.PROTO_3, 
      null, 
      "service_periphery.proto"
    ) {
      // The encoded size is just the length of the unknown bytes, so an empty request encodes to
      // zero bytes.
      public override fun encodedSize(`value`: PeripheralStatusRequest): Int {
        var size = value.unknownFields.size
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: PeripheralStatusRequest): Unit {
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, `value`: PeripheralStatusRequest): Unit
          {
        writer.writeBytes(value.unknownFields)
      }

      public override fun decode(reader: ProtoReader): PeripheralStatusRequest {
        // Every tag goes to readUnknownField, so each field read is kept and written back by
        // encode.
        val unknownFields = reader.forEachTag(reader::readUnknownField)
        return PeripheralStatusRequest(
          unknownFields = unknownFields
        )
      }

      // Dropping the unknown bytes leaves a request equal to a freshly built empty one.
      public override fun redact(`value`: PeripheralStatusRequest): PeripheralStatusRequest =
          value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
