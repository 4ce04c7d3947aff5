/*
 * Holds one immutable proto3 string field, note, and pairs it with a ProtoAdapter that sizes,
 * writes and reads the message. An empty note is never written, so an empty note and a missing one
 * decode to the same value. Any tag other than 1 is kept as raw bytes in unknownFields, and those
 * bytes are written back out when the message is encoded. equals, hashCode and copy all include
 * these bytes, so two messages with the same note can still compare unequal.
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
import com.squareup.wire.`internal`.sanitize
import okio.ByteString

class GetNoteResponse(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  val note: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<GetNoteResponse, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is GetNoteResponse) return false
    if (unknownFields != other.unknownFields) return false
    if (note != other.note) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in the inherited hashCode field, where 0 means it has not been computed
    // yet. If a message's real hash is 0, the value is recomputed on every call, which affects
    // only speed.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + note.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """note=${sanitize(note)}"""
    return result.joinToString(prefix = "GetNoteResponse{", separator = ", ", postfix = "}")
  }

  fun copy(note: String = this.note, unknownFields: ByteString = this.unknownFields):
      GetNoteResponse = GetNoteResponse(note, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<GetNoteResponse> = object : ProtoAdapter<GetNoteResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      GetNoteResponse::class, 
      "type.googleapis.com/thalia.protobuf.GetNoteResponse", 
      Syntax.PROTO_3, 
      null, 
      "service_wallet.proto"
    ) {
      override fun encodedSize(value: GetNoteResponse): Int {
        var size = value.unknownFields.size
        // This must match encode byte for byte, because it yields the length prefix when the
        // message is nested. An empty note adds nothing here, just as encode skips it.
        if (value.note != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.note)
        return size
      }

      override fun encode(writer: ProtoWriter, value: GetNoteResponse) {
        if (value.note != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.note)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer from the back, so the steps run in mirror order.
      // Unknown bytes are handled first here, yet they still land after tag 1 in the output.
      override fun encode(writer: ReverseProtoWriter, value: GetNoteResponse) {
        writer.writeBytes(value.unknownFields)
        if (value.note != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.note)
      }

      override fun decode(reader: ProtoReader): GetNoteResponse {
        var note: String = ""
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // If tag 1 appears more than once, the last value read replaces the earlier ones.
            1 -> note = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return GetNoteResponse(
          note = note,
          unknownFields = unknownFields
        )
      }

      // Only the preserved unknown bytes are cleared. note carries no redaction marking, so it
      // survives unchanged.
      override fun redact(value: GetNoteResponse): GetNoteResponse = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
