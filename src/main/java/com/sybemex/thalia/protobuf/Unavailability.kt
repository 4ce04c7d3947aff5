/*
 * Holds an unavailability reason and a free-text detail as an immutable proto3 message, with a
 * companion ProtoAdapter that sizes, writes and reads it on the wire. Fields at their defaults
 * (UNAVAILABILITY_REASON_UNSPECIFIED, empty detail) are skipped on write and come back as those
 * same defaults on read, so a message with both defaults encodes to its unknown fields alone.
 * Unknown tags, including reason numbers UnavailabilityReason does not define, are kept in
 * unknownFields and written back out, so they survive a decode and re-encode.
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
import com.squareup.wire.`internal`.sanitize
import com.sybemex.thalia.protobuf.UnavailabilityReason.UNAVAILABILITY_REASON_UNSPECIFIED
import kotlin.DeprecationLevel
import okio.ByteString

class Unavailability(
  @field:WireField(
    tag = 1,
    adapter = "com.sybemex.thalia.protobuf.UnavailabilityReason#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  val reason: UnavailabilityReason = UNAVAILABILITY_REASON_UNSPECIFIED,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  val detail: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<Unavailability, Nothing>(ADAPTER, unknownFields) {
  /**
   * Instances come from the constructor or copy instead; calling this always throws.
   */
  @Deprecated(level = DeprecationLevel.HIDDEN, message = "Shouldn't be used in Kotlin")
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * unknownFields take part in equality, so two messages with the same reason and detail but
   * different preserved unknown bytes are unequal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is Unavailability) return false
    if (unknownFields != other.unknownFields) return false
    if (reason != other.reason) return false
    if (detail != other.detail) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in the inherited hashCode field, where 0 means not yet computed; a hash
    // that is truly 0 is simply recomputed each call, giving the same result since every field is
    // a val.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + reason.hashCode()
      result = result * 37 + detail.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """reason=$reason"""
    result += """detail=${sanitize(detail)}"""
    return result.joinToString(prefix = "Unavailability{", separator = ", ", postfix = "}")
  }

  /**
   * Any argument left out keeps this message's value, including its unknownFields.
   */
  fun copy(
    reason: UnavailabilityReason = this.reason,
    detail: String = this.detail,
    unknownFields: ByteString = this.unknownFields,
  ): Unavailability = Unavailability(reason, detail, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<Unavailability> = object : ProtoAdapter<Unavailability>(
      FieldEncoding.LENGTH_DELIMITED, 
      Unavailability::class, 
      "type.googleapis.com/thalia.protobuf.Unavailability", 
      PROTO_3, 
      null, 
      "common_messages.proto"
    ) {
      // Must count exactly the bytes encode writes, skipping the same default fields; e.g. reason
      // SYNCING (1) with empty detail adds one key byte plus one varint byte, 2 bytes on top of
      // the unknown fields.
      override fun encodedSize(`value`: Unavailability): Int {
        var size = value.unknownFields.size
        if (value.reason != UNAVAILABILITY_REASON_UNSPECIFIED) size +=
            UnavailabilityReason.ADAPTER.encodedSizeWithTag(1, value.reason)
        if (value.detail != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.detail)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: Unavailability) {
        if (value.reason != UNAVAILABILITY_REASON_UNSPECIFIED) UnavailabilityReason.ADAPTER.encodeWithTag(writer, 1, value.reason)
        if (value.detail != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.detail)
        writer.writeBytes(value.unknownFields)
      }

      // A ReverseProtoWriter fills its output from the end backwards, so the steps run opposite to
      // the forward encode to produce the same layout: reason, then detail, then unknown fields.
      override fun encode(writer: ReverseProtoWriter, `value`: Unavailability) {
        writer.writeBytes(value.unknownFields)
        if (value.detail != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.detail)
        if (value.reason != UNAVAILABILITY_REASON_UNSPECIFIED) UnavailabilityReason.ADAPTER.encodeWithTag(writer, 1, value.reason)
      }

      override fun decode(reader: ProtoReader): Unavailability {
        // Starting from the defaults means a tag missing from the input leaves its field at the
        // proto3 default.
        var reason: UnavailabilityReason = UNAVAILABILITY_REASON_UNSPECIFIED
        var detail: String = ""
        // forEachTag hands back the bytes of every field passed to readUnknownField or
        // addUnknownField, which become unknownFields.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> try {
              reason = UnavailabilityReason.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            // If a tag appears more than once, each assignment overwrites the last, so the final
            // occurrence wins.
            2 -> detail = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return Unavailability(
          reason = reason,
          detail = detail,
          unknownFields = unknownFields
        )
      }

      // Only unknownFields are cleared; reason and detail pass through unchanged.
      override fun redact(`value`: Unavailability): Unavailability = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
