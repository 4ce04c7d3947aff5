/*
 * Holds a proto3 response made of two NearbyAvailability values, share and find, a
 * nfcShareAvailable flag and any unrecognized field bytes, and converts it to and from the
 * protobuf wire format through the Wire library. The companion ADAPTER is handed to the Message
 * base class and does all the serialization work. Its encodedSize, both encode methods and decode
 * all follow one rule: a field equal to its default (NEARBY_AVAILABILITY_UNSPECIFIED or false) is
 * left off the wire and restored as that default when absent. Instances are immutable, so copy and
 * redact build new objects.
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

/**
 * Every field defaults to its proto3 identity value, so an instance built with no arguments
 * encodes to zero bytes.
 */
class GetNearbyStatusResponse(
  @field:WireField(
    tag = 1,
    adapter = "com.sybemex.thalia.protobuf.NearbyAvailability#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0
  )
  public val share: NearbyAvailability = NearbyAvailability.NEARBY_AVAILABILITY_UNSPECIFIED,
  @field:WireField(
    tag = 2,
    adapter = "com.sybemex.thalia.protobuf.NearbyAvailability#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1
  )
  public val find: NearbyAvailability = NearbyAvailability.NEARBY_AVAILABILITY_UNSPECIFIED,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2
  )
  public val nfcShareAvailable: Boolean = false,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<GetNearbyStatusResponse, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws, so Kotlin callers must use the constructor or copy instead of a builder.
   */
  public override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; " +
      "see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is GetNearbyStatusResponse) return false
    // Unknown bytes take part in equality, so two messages with the same known fields but
    // different retained unknown fields are not equal.
    if (unknownFields != other.unknownFields) return false
    if (share != other.share) return false
    if (find != other.find) return false
    if (nfcShareAvailable != other.nfcShareAvailable) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in the base class, with 0 meaning not yet computed; a message whose hash
    // really is 0 is just recomputed on each call, which gives the same result because the fields
    // never change.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + share.hashCode()
      result = result * 37 + find.hashCode()
      result = result * 37 + nfcShareAvailable.hashCode()
      super.hashCode = result
    }
    return result
  }

  /**
   * unknownFields is not shown, so two unequal messages can print the same text.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """share=$share"""
    result += """find=$find"""
    result += """nfcShareAvailable=$nfcShareAvailable"""
    return result.joinToString(prefix = "GetNearbyStatusResponse{", separator = ", ", postfix = "}")
  }

  public fun copy(
    share: NearbyAvailability = this.share,
    find: NearbyAvailability = this.find,
    nfcShareAvailable: Boolean = this.nfcShareAvailable,
    unknownFields: ByteString = this.unknownFields,
  ): GetNearbyStatusResponse = GetNearbyStatusResponse(share, find, nfcShareAvailable,
      unknownFields)

  public companion object {
    private const val serialVersionUID: Long = 0L

    @JvmField
    public val ADAPTER: ProtoAdapter<GetNearbyStatusResponse> = object :
        ProtoAdapter<GetNearbyStatusResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      GetNearbyStatusResponse::class, 
      "type.googleapis.com/thalia.protobuf.GetNearbyStatusResponse", 
      Syntax.PROTO_3, 
      null, 
      "service_nearby.proto"
    ) {
      // Must return exactly the byte count that encode writes. For example, with only
      // nfcShareAvailable true this is 2 bytes (one tag byte for field 3 and one varint byte) plus
      // unknownFields.size.
      override fun encodedSize(`value`: GetNearbyStatusResponse): Int {
        var size = value.unknownFields.size
        if (value.share != NearbyAvailability.NEARBY_AVAILABILITY_UNSPECIFIED) size +=
            NearbyAvailability.ADAPTER.encodedSizeWithTag(1, value.share)
        if (value.find != NearbyAvailability.NEARBY_AVAILABILITY_UNSPECIFIED) size +=
            NearbyAvailability.ADAPTER.encodedSizeWithTag(2, value.find)
        if (value.nfcShareAvailable != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(3,
            value.nfcShareAvailable)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: GetNearbyStatusResponse) {
        if (value.share != NearbyAvailability.NEARBY_AVAILABILITY_UNSPECIFIED) NearbyAvailability.ADAPTER.encodeWithTag(writer, 1, value.share)
        if (value.find != NearbyAvailability.NEARBY_AVAILABILITY_UNSPECIFIED) NearbyAvailability.ADAPTER.encodeWithTag(writer, 2, value.find)
        if (value.nfcShareAvailable != false) ProtoAdapter.BOOL.encodeWithTag(writer, 3,
            value.nfcShareAvailable)
        // Retained unknown bytes are appended after the known fields, so decoding and re-encoding
        // keeps them, though they move to the end.
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer from the end, so fields are written in the order
      // unknown, 3, 2, 1 and come out laid out exactly like the forward encode.
      override fun encode(writer: ReverseProtoWriter, `value`: GetNearbyStatusResponse) {
        writer.writeBytes(value.unknownFields)
        if (value.nfcShareAvailable != false) ProtoAdapter.BOOL.encodeWithTag(writer, 3,
            value.nfcShareAvailable)
        if (value.find != NearbyAvailability.NEARBY_AVAILABILITY_UNSPECIFIED) NearbyAvailability.ADAPTER.encodeWithTag(writer, 2, value.find)
        if (value.share != NearbyAvailability.NEARBY_AVAILABILITY_UNSPECIFIED) NearbyAvailability.ADAPTER.encodeWithTag(writer, 1, value.share)
      }

      override fun decode(reader: ProtoReader): GetNearbyStatusResponse {
        // Absent tags leave these defaults in place, and a tag that repeats overwrites the earlier
        // value, so the last occurrence wins.
        var share: NearbyAvailability = NearbyAvailability.NEARBY_AVAILABILITY_UNSPECIFIED
        var find: NearbyAvailability = NearbyAvailability.NEARBY_AVAILABILITY_UNSPECIFIED
        var nfcShareAvailable: Boolean = false
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> try {
              share = NearbyAvailability.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              // An enum number with no matching NearbyAvailability constant is kept as an unknown
              // varint under the same tag, so re-encoding preserves it, while the property keeps
              // its previous value (UNSPECIFIED unless an earlier tag set it).
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            2 -> try {
              find = NearbyAvailability.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            3 -> nfcShareAvailable = ProtoAdapter.BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return GetNearbyStatusResponse(
          share = share,
          find = find,
          nfcShareAvailable = nfcShareAvailable,
          unknownFields = unknownFields
        )
      }

      // Only unknownFields is cleared; no field is marked for redaction, so every known value
      // survives.
      override fun redact(`value`: GetNearbyStatusResponse): GetNearbyStatusResponse =
          value.copy(
        unknownFields = ByteString.EMPTY
      )
    }
  }
}
