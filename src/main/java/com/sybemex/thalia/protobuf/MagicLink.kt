/*
 * Represents a message with no declared fields, so every tag it reads is kept as raw unknown bytes
 * and written back unchanged. The companion ADAPTER sizes, encodes and decodes purely through
 * unknownFields, and equality and hashing depend on those bytes alone.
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

class MagicLink(
  unknownFields: ByteString = ByteString.EMPTY
) : Message<MagicLink, Nothing>(ADAPTER, unknownFields) {
  /**
   * Hidden from Kotlin and always throws, so instances are built with the constructor or copy.
   */
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is MagicLink) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  /**
   * Unlike the messages with fields, this hash is not cached; it is recomputed from unknownFields
   * on each call.
   */
  override fun hashCode(): Int = unknownFields.hashCode()

  /**
   * No field is ever added to the list, so the result is always MagicLink{}, whatever unknown
   * bytes the message carries.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    return result.joinToString(prefix = "MagicLink{", separator = ", ", postfix = "}")
  }

  fun copy(unknownFields: ByteString = this.unknownFields): MagicLink = MagicLink(unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<MagicLink> = object : ProtoAdapter<MagicLink>(
      FieldEncoding.LENGTH_DELIMITED, 
      MagicLink::class, 
      "type.googleapis.com/thalia.protobuf.MagicLink", 
      Syntax.PROTO_3, 
      null, 
      "common_messages.proto"
    ) {
      override fun encodedSize(value: MagicLink): Int {
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, value: MagicLink) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: MagicLink) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): MagicLink {
        // readUnknownField handles every tag, so all input ends up in unknownFields.
        val unknownFields = reader.forEachTag(reader::readUnknownField)
        return MagicLink(
          unknownFields = unknownFields
        )
      }

      // Since unknownFields is the only content, redacting yields an empty message whose
      // encodedSize is zero.
      override fun redact(value: MagicLink): MagicLink = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
