/*
 * Wraps an ordered list of NdefRecord messages as a proto3 message and moves it to and from
 * protobuf bytes through the companion ADAPTER. Each record is encoded as a separate tag-1 entry,
 * and decode appends the records in the order they arrive. Unknown tags are preserved in
 * unknownFields and take part in equals and hashCode. redact delegates to NdefRecord's adapter for
 * each element.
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

class NdefMessage(
  records: List<NdefRecord> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY
) : Message<NdefMessage, Nothing>(ADAPTER, unknownFields) {
  /**
   * Repeated field: an empty list writes no bytes and decodes back to an empty list, so an empty
   * list and an absent field cannot be told apart.
   */
  @field:WireField(
    tag = 1,
    adapter = "com.sybemex.thalia.protobuf.NdefRecord#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 0
  )
  val records: List<NdefRecord> = immutableCopyOf("records", records)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  /**
   * Hidden from Kotlin and always throws; use the constructor or copy.
   */
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is NdefMessage) return false
    if (unknownFields != other.unknownFields) return false
    if (records != other.records) return false
    return true
  }

  /**
   * Cached in the inherited hashCode field, where zero means not yet computed. The list's hash
   * depends on both the records and their order.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + records.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // records is omitted when empty, giving NdefMessage{} for a message without records.
    if (records.isNotEmpty()) result += "records=$records"
    return result.joinToString(prefix = "NdefMessage{", separator = ", ", postfix = "}")
  }

  fun copy(records: List<NdefRecord> = this.records, unknownFields: ByteString =
      this.unknownFields): NdefMessage = NdefMessage(records, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<NdefMessage> = object : ProtoAdapter<NdefMessage>(
      FieldEncoding.LENGTH_DELIMITED, 
      NdefMessage::class, 
      "type.googleapis.com/thalia.protobuf.NdefMessage", 
      Syntax.PROTO_3, 
      null, 
      "common_messages.proto"
    ) {
      override fun encodedSize(value: NdefMessage): Int {
        var size = value.unknownFields.size
        // The repeated adapter adds one tagged, length-prefixed entry per record, so an empty list
        // adds nothing.
        size += NdefRecord.ADAPTER.asRepeated().encodedSizeWithTag(1, value.records)
        return size
      }

      override fun encode(writer: ProtoWriter, value: NdefMessage) {
        NdefRecord.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.records)
        writer.writeBytes(value.unknownFields)
      }

      // Unknown bytes are written first because this writer builds from the end, so they land
      // after the records, as in the forward encode.
      override fun encode(writer: ReverseProtoWriter, value: NdefMessage) {
        writer.writeBytes(value.unknownFields)
        NdefRecord.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.records)
      }

      override fun decode(reader: ProtoReader): NdefMessage {
        val records = mutableListOf<NdefRecord>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // Each tag-1 occurrence appends one record, keeping the order of the input.
            1 -> records.add(NdefRecord.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return NdefMessage(
          records = records,
          unknownFields = unknownFields
        )
      }

      // Each record goes through NdefRecord.ADAPTER's redact, and all preserved unknown bytes are
      // discarded.
      override fun redact(value: NdefMessage): NdefMessage = value.copy(
        records = value.records.redactElements(NdefRecord.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
