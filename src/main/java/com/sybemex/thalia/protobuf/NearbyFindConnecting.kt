/*
 * Holds a proto3 message with no declared fields, so all of its content is whatever unknown fields
 * a decoder met, kept as raw bytes. Equality, hash code, size and encoding all depend on those
 * bytes alone, while toString leaves them out. The companion adapter decodes by collecting every
 * tag as unknown. It writes the bytes back unchanged through both the forward and the reverse
 * writer, and it redacts by dropping them. Two instances are therefore equal only when their kept
 * bytes match exactly.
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

class NearbyFindConnecting(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<NearbyFindConnecting, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws, so new instances come from the constructor or from copy.
   */
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is NearbyFindConnecting) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  override fun hashCode(): Int = unknownFields.hashCode()

  override fun toString(): String = "NearbyFindConnecting{}"

  fun copy(unknownFields: ByteString = this.unknownFields): NearbyFindConnecting =
      NearbyFindConnecting(unknownFields)

  companion object {
    private const val serialVersionUID: Long = 0L

    @JvmField
    val ADAPTER: ProtoAdapter<NearbyFindConnecting> = object :
        ProtoAdapter<NearbyFindConnecting>(
      FieldEncoding.LENGTH_DELIMITED, 
      NearbyFindConnecting::class, 
      "type.googleapis.com/thalia.protobuf.NearbyFindConnecting", 
      Syntax.PROTO_3, 
      null, 
      "common_messages.proto"
    ) {
      override fun encodedSize(value: NearbyFindConnecting): Int {
        // With no declared fields, the encoded length is just the number of kept bytes, for
        // example 0 for a fresh instance.
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, value: NearbyFindConnecting) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: NearbyFindConnecting) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): NearbyFindConnecting {
        // Every tag goes to readUnknownField, so input with no tags gives an instance with empty
        // bytes.
        val unknownFields = reader.forEachTag(reader::readUnknownField) 
        return NearbyFindConnecting(
          unknownFields = unknownFields
        )
      }

      // The result keeps no unknown bytes, so it encodes to zero bytes.
      override fun redact(value: NearbyFindConnecting): NearbyFindConnecting = value.copy(
        unknownFields = ByteString.EMPTY
      )

    }
  }
}
