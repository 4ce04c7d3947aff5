/*
 * Models a protobuf proto3 message with no declared fields, so its only content is whatever
 * unknown fields a decoder meets. The adapter's decode files every tag it reads under unknown
 * fields, and both encode methods write those bytes back unchanged, so data from a richer schema
 * survives a decode and re-encode. Equality and hash depend only on those bytes, and redaction
 * empties them.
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

public class NearbyNfcRead(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<NearbyNfcRead, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws; instances come from the constructor or copy instead.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is NearbyNfcRead) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  /**
   * Matches equals, which compares nothing but unknownFields.
   */
  public override fun hashCode(): Int = unknownFields.hashCode()

  /**
   * Unknown bytes are never printed, so the text is the same for every instance.
   */
  public override fun toString(): String = "NearbyNfcRead{}"

  public fun copy(unknownFields: ByteString = this.unknownFields): NearbyNfcRead =
      NearbyNfcRead(unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<NearbyNfcRead> = object :
        ProtoAdapter<NearbyNfcRead>(
      FieldEncoding.LENGTH_DELIMITED, 
      NearbyNfcRead::class, 
      "type.googleapis.com/thalia.protobuf.NearbyNfcRead", 
      Syntax.PROTO_3, 
      null, 
      "common_messages.proto"
    ) {
      public override fun encodedSize(`value`: NearbyNfcRead): Int {
        // The size is just the stored unknown bytes, so NearbyNfcRead() encodes to zero bytes.
        var size = value.unknownFields.size
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: NearbyNfcRead) {
        writer.writeBytes(value.unknownFields)
      }

      // With a single chunk to write, the reverse writer gives the same bytes as the forward one.
      public override fun encode(writer: ReverseProtoWriter, `value`: NearbyNfcRead) {
        writer.writeBytes(value.unknownFields)
      }

      public override fun decode(reader: ProtoReader): NearbyNfcRead {
        // Every tag goes to readUnknownField, so nothing read here is ever dropped.
        val unknownFields = reader.forEachTag(reader::readUnknownField)
        return NearbyNfcRead(
          unknownFields = unknownFields
        )
      }

      // The result equals a freshly built NearbyNfcRead().
      public override fun redact(`value`: NearbyNfcRead): NearbyNfcRead = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
