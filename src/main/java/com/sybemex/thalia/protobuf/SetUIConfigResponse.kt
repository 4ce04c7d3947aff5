/*
 * Defines the response message that returns a repeated UIConfigEntry list in field 1, alongside
 * any unrecognised bytes kept as unknownFields. The companion ADAPTER sizes, encodes, decodes and
 * redacts the message, and it hands each element to UIConfigEntry.ADAPTER. The equals, hashCode
 * and copy methods all treat entries and unknownFields together.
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
import com.squareup.wire.internal.redactElements
import kotlin.DeprecationLevel
import okio.ByteString

/**
 * SetUIConfigResponse returns the list of UI config entries
 */
class SetUIConfigResponse(
  entries: List<UIConfigEntry> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<SetUIConfigResponse, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "com.sybemex.thalia.protobuf.UIConfigEntry#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 0,
  )
  /**
   * The list is stored as an immutable copy, so later edits to the list passed into the
   * constructor do not change the message.
   */
  val entries: List<UIConfigEntry> = immutableCopyOf("entries", entries)

  @Deprecated(level = DeprecationLevel.HIDDEN, message = "Shouldn't be used in Kotlin")
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is SetUIConfigResponse) return false
    if (unknownFields != other.unknownFields) return false
    if (entries != other.entries) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in the base class's hashCode field after the first call, and 0 marks it
    // as not yet computed. For example, an unknownFields hash of 2 and an entries hash of 5 give 2
    // * 37 + 5 = 79.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + entries.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // A response with no entries prints as SetUIConfigResponse{} because empty lists are omitted.
    if (entries.isNotEmpty()) result += """entries=$entries"""
    return result.joinToString(prefix = "SetUIConfigResponse{", separator = ", ", postfix = "}")
  }

  fun copy(entries: List<UIConfigEntry> = this.entries, unknownFields: ByteString =
      this.unknownFields): SetUIConfigResponse = SetUIConfigResponse(entries, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<SetUIConfigResponse> = object : ProtoAdapter<SetUIConfigResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      SetUIConfigResponse::class, 
      "type.googleapis.com/thalia.protobuf.SetUIConfigResponse", 
      Syntax.PROTO_3, 
      null, 
      "service_uiconfig.proto"
    ) {
      override fun encodedSize(value: SetUIConfigResponse): Int {
        var size = value.unknownFields.size
        // Every element is sized as a separate tag-1 record, and an empty list contributes zero
        // bytes.
        size += UIConfigEntry.ADAPTER.asRepeated().encodedSizeWithTag(1, value.entries)
        return size
      }

      override fun encode(writer: ProtoWriter, value: SetUIConfigResponse) {
        UIConfigEntry.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.entries)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: SetUIConfigResponse) {
        // The reverse writer builds its output from the end, so writing unknownFields before the
        // entries puts those bytes after them, which matches the forward encoder's layout.
        writer.writeBytes(value.unknownFields)
        UIConfigEntry.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.entries)
      }

      override fun decode(reader: ProtoReader): SetUIConfigResponse {
        val entries = mutableListOf<UIConfigEntry>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // Each tag-1 record becomes one appended entry, which preserves wire order, and every
            // other tag is kept in unknownFields.
            1 -> entries.add(UIConfigEntry.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return SetUIConfigResponse(
          entries = entries,
          unknownFields = unknownFields
        )
      }

      // Redaction applies UIConfigEntry's redaction to each entry and clears the unknown bytes.
      override fun redact(value: SetUIConfigResponse): SetUIConfigResponse = value.copy(
        entries = value.entries.redactElements(UIConfigEntry.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
