/*
 * Holds a protobuf message with one repeated string field, frames, and converts it to and from the
 * wire format through the companion ADAPTER. Decoding reads tag 1 once per string and keeps every
 * other tag as raw unknown bytes. Both encoders place those bytes after the frames, so fields this
 * class does not declare survive a round trip. Instances are immutable: copy builds a changed one,
 * and equality and the cached hash both cover frames and the unknown bytes.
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
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.sanitize
import okio.ByteString

class EncodeSignablePSBTResponse(
  frames: List<String> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<EncodeSignablePSBTResponse, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REPEATED,
    schemaIndex = 0,
  )
  /**
   * Each element is written as its own tag-1 entry, and decode appends them in arrival order, so
   * order and duplicates are kept and an absent field gives an empty list.
   */
  val frames: List<String> = immutableCopyOf("frames", frames)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is EncodeSignablePSBTResponse) return false
    if (unknownFields != other.unknownFields) return false
    if (frames != other.frames) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is stored in the inherited field, where 0 means not yet computed, so a message
    // whose real hash is 0 recomputes it on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + frames.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // An empty list is left out, so a message without frames prints as
    // EncodeSignablePSBTResponse{}.
    if (frames.isNotEmpty()) result += """frames=${sanitize(frames)}"""
    return result.joinToString(prefix = "EncodeSignablePSBTResponse{", separator = ", ", postfix = "}")
  }

  fun copy(frames: List<String> = this.frames, unknownFields: ByteString = this.unknownFields): EncodeSignablePSBTResponse = EncodeSignablePSBTResponse(frames, unknownFields)

  companion object {
    @JvmField

    val ADAPTER: ProtoAdapter<EncodeSignablePSBTResponse> = object : ProtoAdapter<EncodeSignablePSBTResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      EncodeSignablePSBTResponse::class, 
      "type.googleapis.com/thalia.protobuf.EncodeSignablePSBTResponse", 
      Syntax.PROTO_3, 
      null, 
      "service_signers.proto"
    ) {
      override fun encodedSize(value: EncodeSignablePSBTResponse): Int {
        var size = value.unknownFields.size
        // For frames ["ab"] this adds 4 bytes: one key byte for tag 1, one length byte and two
        // characters.
        size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(1, value.frames)
        return size
      }

      override fun encode(writer: ProtoWriter, value: EncodeSignablePSBTResponse) {
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.frames)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: EncodeSignablePSBTResponse) {
        // The reverse writer fills the buffer from the end, so the unknown bytes are written first
        // here to land after the frames, matching the forward encoder's output.
        writer.writeBytes(value.unknownFields)
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.frames)
      }

      override fun decode(reader: ProtoReader): EncodeSignablePSBTResponse {
        val frames = mutableListOf<String>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> frames.add(ProtoAdapter.STRING.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return EncodeSignablePSBTResponse(
          frames = frames,
          unknownFields = unknownFields
        )
      }

      // Only the unknown bytes are cleared; frames stays as is.
      override fun redact(value: EncodeSignablePSBTResponse): EncodeSignablePSBTResponse = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
