/*
 * Defines a request message that carries a repeated UIConfigEntry list in field 1, plus any
 * unrecognised bytes kept as unknownFields. The companion ADAPTER sizes, encodes, decodes and
 * redacts the message, and it hands every element to UIConfigEntry.ADAPTER. The equals, hashCode
 * and copy methods all cover both entries and unknownFields.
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
 * SetUIConfigRequest contains the list of UI config entries to set
 */
class SetUIConfigRequest(
  entries: List<UIConfigEntry> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<SetUIConfigRequest, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "com.sybemex.thalia.protobuf.UIConfigEntry#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 0,
  )
  /**
   * The list is stored as an immutable copy, so the message stays unchanged if the caller later
   * edits the list it passed in.
   */
  val entries: List<UIConfigEntry> = immutableCopyOf("entries", entries)

  @Deprecated(level = DeprecationLevel.HIDDEN, message = "Shouldn't be used in Kotlin")
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is SetUIConfigRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (entries != other.entries) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is computed once and cached in the base class's hashCode field, where 0 means not
    // yet computed, so a hash that really is 0 gets recomputed on every call. For example, an
    // unknownFields hash h and an entries hash e give h * 37 + e.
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
    // Empty entries are left out, so a request with no entries prints as SetUIConfigRequest{}.
    if (entries.isNotEmpty()) result += """entries=$entries"""
    return result.joinToString(prefix = "SetUIConfigRequest{", separator = ", ", postfix = "}")
  }

  fun copy(entries: List<UIConfigEntry> = this.entries, unknownFields: ByteString =
      this.unknownFields): SetUIConfigRequest = SetUIConfigRequest(entries, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<SetUIConfigRequest> = object : ProtoAdapter<SetUIConfigRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      SetUIConfigRequest::class, 
      "type.googleapis.com/thalia.protobuf.SetUIConfigRequest", 
      Syntax.PROTO_3, 
      null, 
      "service_uiconfig.proto"
    ) {
      override fun encodedSize(value: SetUIConfigRequest): Int {
        var size = value.unknownFields.size
        // Each element counts as its own tag-1 record, and an empty list adds nothing.
        size += UIConfigEntry.ADAPTER.asRepeated().encodedSizeWithTag(1, value.entries)
        return size
      }

      override fun encode(writer: ProtoWriter, value: SetUIConfigRequest) {
        UIConfigEntry.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.entries)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: SetUIConfigRequest) {
        // ReverseProtoWriter fills its output from the end backward, so writing unknownFields
        // first places those bytes after the entries. This gives the same byte order as the
        // forward encoder.
        writer.writeBytes(value.unknownFields)
        UIConfigEntry.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.entries)
      }

      override fun decode(reader: ProtoReader): SetUIConfigRequest {
        val entries = mutableListOf<UIConfigEntry>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // Each tag-1 record decodes one entry and appends it, so elements keep their wire
            // order, while any other tag goes into unknownFields.
            1 -> entries.add(UIConfigEntry.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return SetUIConfigRequest(
          entries = entries,
          unknownFields = unknownFields
        )
      }

      // Redaction runs each entry through UIConfigEntry's own redaction and discards the unknown
      // bytes.
      override fun redact(value: SetUIConfigRequest): SetUIConfigRequest = value.copy(
        entries = value.entries.redactElements(UIConfigEntry.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
