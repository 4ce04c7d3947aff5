/*
 * Models a response message holding a repeated list of UIConfigEntry values under field tag 1,
 * plus any unrecognized bytes kept as unknownFields. The companion ADAPTER handles protobuf
 * encoding, decoding, sizing and redaction, and delegates each entry to UIConfigEntry.ADAPTER.
 * Decoded data flows from ProtoReader into a mutable list and then into a new immutable message
 * instance. Equality, hashing and copy all consider exactly the two properties, entries and
 * unknownFields.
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
import com.squareup.wire.`internal`.immutableCopyOf
import com.squareup.wire.`internal`.redactElements
import okio.ByteString

public class GetUIConfigResponse(
  entries: List<UIConfigEntry> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<GetUIConfigResponse, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "com.sybemex.thalia.protobuf.UIConfigEntry#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 0,
  )
  /**
   * The WireField annotation binds this list to tag 1 as a repeated field, so ADAPTER reads and
   * writes it as zero or more separate tag-1 records.
   */
  public val entries: List<UIConfigEntry> = immutableCopyOf("entries", entries)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Kotlin callers cannot see this method, and calling it from elsewhere always throws
   * AssertionError; build changed values with copy instead.
   */
  public override fun newBuilder(): Nothing =
      throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is GetUIConfigResponse) return false
    // Unknown bytes take part in equality, so two responses with the same entries but different
    // unrecognized fields are not equal.
    if (unknownFields != other.unknownFields) return false
    if (entries != other.entries) return false
    return true
  }

  public override fun hashCode(): Int {
    // The hashCode field inherited from Message caches the result, with 0 meaning not yet
    // computed; a real hash of 0 is simply recomputed on each call. With unknownFields hash 2 and
    // entries hash 5 the result is 2*37+5 = 79.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + entries.hashCode()
      hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // An empty entries list is left out, so an empty response prints as GetUIConfigResponse{}.
    if (entries.isNotEmpty()) result += """entries=$entries"""
    return result.joinToString(prefix = "GetUIConfigResponse{", separator = ", ", postfix = "}")
  }

  public fun copy(entries: List<UIConfigEntry> = this.entries, unknownFields: ByteString =
      this.unknownFields): GetUIConfigResponse = GetUIConfigResponse(entries, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<GetUIConfigResponse> = object :
        ProtoAdapter<GetUIConfigResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      GetUIConfigResponse::class, 
      "type.googleapis.com/thalia.protobuf.GetUIConfigResponse", 
      Syntax.PROTO_3, 
      null, 
      "service_uiconfig.proto"
    ) {
      public override fun encodedSize(`value`: GetUIConfigResponse): Int {
        var size = value.unknownFields.size
        size += UIConfigEntry.ADAPTER.asRepeated().encodedSizeWithTag(1, value.entries)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: GetUIConfigResponse) {
        UIConfigEntry.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.entries)
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, `value`: GetUIConfigResponse) {
        // The reverse writer fills its buffer back to front, so writing unknownFields first places
        // them after the entries, the same byte order as the forward encode.
        writer.writeBytes(value.unknownFields)
        UIConfigEntry.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.entries)
      }

      public override fun decode(reader: ProtoReader): GetUIConfigResponse {
        val entries = mutableListOf<UIConfigEntry>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // Each tag-1 record appends one entry, keeping wire order; any other tag is kept as
            // raw bytes that forEachTag returns.
            1 -> entries.add(UIConfigEntry.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return GetUIConfigResponse(
          entries = entries,
          unknownFields = unknownFields
        )
      }

      // Each entry is redacted through UIConfigEntry.ADAPTER and all unknown bytes are dropped.
      public override fun redact(`value`: GetUIConfigResponse): GetUIConfigResponse =
          value.copy(
        entries = value.entries.redactElements(UIConfigEntry.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
