/*
 * ListBrokersRequest is a protobuf message that declares no fields and carries only the raw
 * unknown-field bytes it was decoded with. Those bytes are re-emitted on encode, so data written
 * by a peer with a larger schema survives a decode and encode round trip. Equality and hashCode
 * depend on those bytes alone.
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

public class ListBrokersRequest(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ListBrokersRequest, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * This always throws, so instances are made only through the constructor or copy.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ListBrokersRequest) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  override fun hashCode(): Int = unknownFields.hashCode()

  override fun toString(): String = "ListBrokersRequest{}"

  public fun copy(unknownFields: ByteString = this.unknownFields) =
      ListBrokersRequest(unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<ListBrokersRequest> = object :
        ProtoAdapter<ListBrokersRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      ListBrokersRequest::class, 
      "type.googleapis.com/thalia.protobuf.ListBrokersRequest", 
      Syntax.PROTO_3, 
      null, 
      "service_brokers.proto"
    ) {
      override fun encodedSize(value: ListBrokersRequest): Int {
        // The size is just the byte length of unknownFields, so a request built with defaults
        // encodes to zero bytes.
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, value: ListBrokersRequest) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: ListBrokersRequest) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): ListBrokersRequest {
        // Every tag is routed to readUnknownField, so whatever the peer sent is kept in the
        // returned bytes instead of being discarded.
        val unknownFields = reader.forEachTag(reader::readUnknownField) 
        return ListBrokersRequest(
          unknownFields = unknownFields
        )
      }

      // Redaction drops the unknown fields, so the result equals a default ListBrokersRequest().
      override fun redact(value: ListBrokersRequest): ListBrokersRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
