/*
 * Represents a proto3 message without declared fields, whose only state is the unknown-field bytes
 * kept from decoding. Equality and hash code compare those bytes, while toString shows nothing of
 * them. The companion adapter collects every tag as unknown when reading and writes the same bytes
 * back through either writer. Redaction empties the bytes, which makes the result equal to a fresh
 * instance.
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
import kotlin.jvm.JvmField
import okio.ByteString

class NearbyFindTooFar(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<NearbyFindTooFar, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws; use the constructor or copy to get an instance.
   */
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is NearbyFindTooFar) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  override fun hashCode(): Int = unknownFields.hashCode()

  override fun toString(): String = "NearbyFindTooFar{}"

  fun copy(unknownFields: ByteString = this.unknownFields): NearbyFindTooFar =
      NearbyFindTooFar(unknownFields)

  companion object {
    private const val serialVersionUID: Long = 0L

    @JvmField
    val ADAPTER: ProtoAdapter<NearbyFindTooFar> = object : ProtoAdapter<NearbyFindTooFar>(
      FieldEncoding.LENGTH_DELIMITED, 
      NearbyFindTooFar::class, 
      "type.googleapis.com/thalia.protobuf.NearbyFindTooFar", 
      Syntax.PROTO_3, 
      null, 
      "common_messages.proto"
    ) {
      override fun encodedSize(value: NearbyFindTooFar): Int {
        // Only the kept bytes contribute to the size, so an instance holding 5 unknown bytes
        // reports 5.
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, value: NearbyFindTooFar) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: NearbyFindTooFar) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): NearbyFindTooFar {
        // Each tag is read as unknown, so the decoded bytes hold everything the input carried.
        val unknownFields = reader.forEachTag(reader::readUnknownField) 
        return NearbyFindTooFar(
          unknownFields = unknownFields
        )
      }

      // Returns a copy with no unknown bytes, which encodes to nothing.
      override fun redact(value: NearbyFindTooFar): NearbyFindTooFar = value.copy(
        unknownFields = ByteString.EMPTY
      )

    }
  }
}
