/*
 * ListBrokersResponse is a protobuf message holding a list of BrokerDescriptor values under tag 1,
 * plus any unknown-field bytes. ADAPTER delegates each element to BrokerDescriptor.ADAPTER when it
 * sizes, writes, reads and redacts the message. Unrecognised tags are kept in unknownFields and
 * written back after the brokers. hashCode is computed lazily and cached in the base Message
 * field.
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
import com.squareup.wire.`internal`.immutableCopyOf
import com.squareup.wire.`internal`.redactElements
import okio.ByteString

public class ListBrokersResponse(
  brokers: List<BrokerDescriptor> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ListBrokersResponse, Nothing>(ADAPTER, unknownFields) {
  /**
   * REPEATED writes each descriptor as its own tag-1, length-delimited record instead of one
   * combined block.
   */
  @field:WireField(
    tag = 1,
    adapter = "com.sybemex.thalia.protobuf.BrokerDescriptor#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 0,
  )
  public val brokers: List<BrokerDescriptor> = immutableCopyOf("brokers", brokers)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ListBrokersResponse) return false
    if (unknownFields != other.unknownFields) return false
    // List equality depends on order, so responses holding the same descriptors in a different
    // order are not equal.
    if (brokers != other.brokers) return false
    return true
  }

  override fun hashCode(): Int {
    // A cached value of 0 means the hash has not been computed yet. A real hash of 0 is simply
    // recomputed on each call, with the same result.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // For example, an unknownFields hash of 5 and a brokers hash of 2 give 5 * 37 + 2 = 187.
      result = result * 37 + brokers.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // An empty list is left out, so a response with no brokers prints as ListBrokersResponse{}.
    // Unknown fields are never printed.
    if (brokers.isNotEmpty()) result += """brokers=$brokers"""
    return result.joinToString(prefix = "ListBrokersResponse{", separator = ", ", postfix = "}")
  }

  public fun copy(brokers: List<BrokerDescriptor> = this.brokers, unknownFields: ByteString =
      this.unknownFields) = ListBrokersResponse(brokers, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<ListBrokersResponse> = object :
        ProtoAdapter<ListBrokersResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      ListBrokersResponse::class, 
      "type.googleapis.com/thalia.protobuf.ListBrokersResponse", 
      Syntax.PROTO_3, 
      null, 
      "service_brokers.proto"
    ) {
      override fun encodedSize(value: ListBrokersResponse): Int {
        var size = value.unknownFields.size
        // This adds the tag, length prefix and body size of every element. An empty list adds 0.
        size += BrokerDescriptor.ADAPTER.asRepeated().encodedSizeWithTag(1, value.brokers)
        return size
      }

      override fun encode(writer: ProtoWriter, value: ListBrokersResponse) {
        // With the forward writer, the brokers come first and the preserved unknown bytes follow
        // them.
        BrokerDescriptor.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.brokers)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: ListBrokersResponse) {
        // The reverse writer fills its output from the end backwards, so the calls are swapped to
        // yield the same byte order as the forward encode.
        writer.writeBytes(value.unknownFields)
        BrokerDescriptor.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.brokers)
      }

      override fun decode(reader: ProtoReader): ListBrokersResponse {
        val brokers = mutableListOf<BrokerDescriptor>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // Each tag-1 record appends one descriptor, so wire order and duplicates are kept.
            1 -> brokers.add(BrokerDescriptor.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return ListBrokersResponse(
          brokers = brokers,
          unknownFields = unknownFields
        )
      }

      override fun redact(value: ListBrokersResponse): ListBrokersResponse = value.copy(
        brokers = value.brokers.redactElements(BrokerDescriptor.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
