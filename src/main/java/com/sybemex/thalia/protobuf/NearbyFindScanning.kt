/*
 * Models a proto3 message that declares no fields and keeps whatever a decoder read as
 * unknown-field bytes. Those bytes alone drive equality, hash code, size and encoding, and
 * toString prints none of them. Decoding sends each tag to the unknown-field reader. Encoding
 * copies the bytes back as they are, in either writer direction, and redaction replaces them with
 * empty bytes. An instance received from a peer and re-encoded therefore yields the same bytes it
 * arrived with.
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

class NearbyFindScanning(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<NearbyFindScanning, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Throws on every call; build instances with the constructor or copy.
   */
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is NearbyFindScanning) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  override fun hashCode(): Int = unknownFields.hashCode()

  override fun toString(): String = "NearbyFindScanning{}"

  fun copy(unknownFields: ByteString = this.unknownFields): NearbyFindScanning =
      NearbyFindScanning(unknownFields)

  companion object {
    private const val serialVersionUID: Long = 0L

    @JvmField
    val ADAPTER: ProtoAdapter<NearbyFindScanning> = object :
        ProtoAdapter<NearbyFindScanning>(
      FieldEncoding.LENGTH_DELIMITED, 
      NearbyFindScanning::class, 
      "type.googleapis.com/thalia.protobuf.NearbyFindScanning", 
      Syntax.PROTO_3, 
      null, 
      "common_messages.proto"
    ) {
      override fun encodedSize(value: NearbyFindScanning): Int {
        // Size equals the kept byte count, since no declared field adds any length; a default
        // instance reports 0.
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, value: NearbyFindScanning) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: NearbyFindScanning) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): NearbyFindScanning {
        // No tag is treated as known, so each field read is appended to the unknown bytes.
        val unknownFields = reader.forEachTag(reader::readUnknownField) 
        return NearbyFindScanning(
          unknownFields = unknownFields
        )
      }

      // Clearing the bytes leaves an instance equal to a default-constructed one.
      override fun redact(value: NearbyFindScanning): NearbyFindScanning = value.copy(
        unknownFields = ByteString.EMPTY
      )

    }
  }
}
