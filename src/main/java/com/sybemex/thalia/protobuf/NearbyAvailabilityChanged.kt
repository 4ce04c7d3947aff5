/*
 * Wraps a single NearbyAvailability value as a proto3 message and supplies the adapter that writes
 * and reads it on the wire under tag 1. NEARBY_AVAILABILITY_UNSPECIFIED, number 0, is the default
 * and is left out by encodedSize and both encoders. Decoding maps the varint through the enum's
 * adapter; a number with no matching constant is not dropped but kept in unknownFields, so
 * re-encoding the message still writes it.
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

/**
 * NearbyAvailabilityChanged carries the current nearby availability.
 */
class NearbyAvailabilityChanged(
  availability: NearbyAvailability = NearbyAvailability.NEARBY_AVAILABILITY_UNSPECIFIED,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<NearbyAvailabilityChanged, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "com.sybemex.thalia.protobuf.NearbyAvailability#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0
  )
  /**
   * Defaults to UNSPECIFIED, which is also what decoding leaves here when tag 1 is absent or
   * carries only unrecognised numbers.
   */
  val availability: NearbyAvailability = availability

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  /**
   * Always throws AssertionError; use copy to derive changed instances.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is NearbyAvailabilityChanged) return false
    if (unknownFields != other.unknownFields) return false
    if (availability != other.availability) return false
    return true
  }

  /**
   * Caches in the inherited hashCode field, 0 meaning not yet computed; the enum constant's
   * hashCode is identity based, so the cached value can differ between processes.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + availability.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """availability=$availability"""
    return result.joinToString(prefix = "NearbyAvailabilityChanged{", separator = ", ", postfix = "}")
  }

  fun copy(availability: NearbyAvailability = this.availability, unknownFields: ByteString =
      this.unknownFields): NearbyAvailabilityChanged = NearbyAvailabilityChanged(availability,
      unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<NearbyAvailabilityChanged> = object : ProtoAdapter<NearbyAvailabilityChanged>(
      FieldEncoding.LENGTH_DELIMITED, 
      NearbyAvailabilityChanged::class, 
      "type.googleapis.com/thalia.protobuf.NearbyAvailabilityChanged", 
      PROTO_3, 
      null, 
      "common_messages.proto"
    ) {
      override fun encodedSize(`value`: NearbyAvailabilityChanged): Int {
        var size = value.unknownFields.size
        // Example: AVAILABLE (1) costs 2 bytes, one tag byte and one varint byte, plus the
        // unknownFields length.
        if (value.availability != NearbyAvailability.NEARBY_AVAILABILITY_UNSPECIFIED) size +=
            NearbyAvailability.ADAPTER.encodedSizeWithTag(1, value.availability)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: NearbyAvailabilityChanged) {
        if (value.availability != NearbyAvailability.NEARBY_AVAILABILITY_UNSPECIFIED)
            NearbyAvailability.ADAPTER.encodeWithTag(writer, 1, value.availability)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: NearbyAvailabilityChanged) {
        // The reverse writer prepends, so unknown fields are written first to end up after tag 1,
        // matching the forward encoder's byte order.
        writer.writeBytes(value.unknownFields)
        if (value.availability != NearbyAvailability.NEARBY_AVAILABILITY_UNSPECIFIED)
            NearbyAvailability.ADAPTER.encodeWithTag(writer, 1, value.availability)
      }

      override fun decode(reader: ProtoReader): NearbyAvailabilityChanged {
        var availability: NearbyAvailability = NearbyAvailability.NEARBY_AVAILABILITY_UNSPECIFIED
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> try {
              availability = NearbyAvailability.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              // Example: tag 1 carrying 9 has no constant, so 9 is stored as an unknown varint
              // under tag 1 and availability keeps its previous value, UNSPECIFIED unless an
              // earlier tag 1 set it.
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            else -> reader.readUnknownField(tag)
          }
        }
        return NearbyAvailabilityChanged(
          availability = availability,
          unknownFields = unknownFields
        )
      }

      // Redaction only clears unknown fields, including any enum numbers decode kept there;
      // availability is unchanged.
      override fun redact(`value`: NearbyAvailabilityChanged): NearbyAvailabilityChanged =
          value.copy(unknownFields = ByteString.EMPTY)
    }

    private const val serialVersionUID: Long = 0L
  }
}
