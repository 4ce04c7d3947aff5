/*
 * Holds one NDEF record as a proto3 message with a type-name-format number and three byte-string
 * fields, and supplies the adapter that converts it to and from protobuf wire bytes. The adapter's
 * encodedSize and both encode methods skip any field still at its default (zero or empty), so
 * encodedSize must stay in step with what the encoders write. Decoding starts from those defaults,
 * fills fields by tag, and keeps unrecognised tags as raw bytes in unknownFields, which encoding
 * appends back so they survive a round trip.
 */
package com.sybemex.thalia.protobuf

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax.PROTO_3
import com.squareup.wire.WireField
import okio.ByteString

/**
 * NDEF record structure.
 */
class NdefRecord(
  /** TNF is the NFC Forum Type Name Format. */
  tnf: Int = 0,
  /** Type is the type of the NDEF record. */
  type: ByteString = ByteString.EMPTY,
  /** Identifier of the NDEF record. */
  identifier: ByteString = ByteString.EMPTY,
  /** Payload is the NDEF message payload. */
  payload: ByteString = ByteString.EMPTY,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<NdefRecord, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0
  )
  /**
   * Holds the unsigned 32-bit tag-1 value in a signed Int; zero is the default and is never
   * written.
   */
  val tnf: Int = tnf

  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#BYTES",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1
  )
  val type: ByteString = type

  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#BYTES",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2
  )
  val identifier: ByteString = identifier

  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#BYTES",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 3
  )
  val payload: ByteString = payload

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  /**
   * Calling this always throws AssertionError; changed instances are made with copy instead.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is NdefRecord) return false
    // Unknown fields take part in equality, so two records with the same four fields but different
    // retained unknown bytes are not equal.
    if (unknownFields != other.unknownFields) return false
    if (tnf != other.tnf) return false
    if (type != other.type) return false
    if (identifier != other.identifier) return false
    if (payload != other.payload) return false
    return true
  }

  override fun hashCode(): Int {
    // The inherited hashCode field caches the result, with 0 meaning not yet computed, so a
    // combination that really hashes to 0 is recomputed on every call; each step multiplies by 37
    // and adds the next field's hash.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + tnf.hashCode()
      result = result * 37 + type.hashCode()
      result = result * 37 + identifier.hashCode()
      result = result * 37 + payload.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """tnf=$tnf"""
    result += """type=$type"""
    result += """identifier=$identifier"""
    result += """payload=$payload"""
    return result.joinToString(prefix = "NdefRecord{", separator = ", ", postfix = "}")
  }

  /**
   * Builds a new record from the current values with any given parameters replaced; redact uses it
   * to clear unknownFields.
   */
  fun copy(
    tnf: Int = this.tnf,
    type: ByteString = this.type,
    identifier: ByteString = this.identifier,
    payload: ByteString = this.payload,
    unknownFields: ByteString = this.unknownFields
  ): NdefRecord = NdefRecord(tnf, type, identifier, payload, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<NdefRecord> = object : ProtoAdapter<NdefRecord>(
      FieldEncoding.LENGTH_DELIMITED, 
      NdefRecord::class, 
      "type.googleapis.com/thalia.protobuf.NdefRecord", 
      PROTO_3, 
      null, 
      "common_messages.proto"
    ) {
      override fun encodedSize(`value`: NdefRecord): Int {
        var size = value.unknownFields.size
        // Worked size: tnf = 1 and a one-byte type give 2 bytes (tag byte plus varint 1) and 3
        // bytes (tag byte, length byte, data byte), so 5 plus the unknownFields length.
        if (value.tnf != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(1, value.tnf)
        if (value.type != ByteString.EMPTY) size += ProtoAdapter.BYTES.encodedSizeWithTag(2,
            value.type)
        if (value.identifier != ByteString.EMPTY) size += ProtoAdapter.BYTES.encodedSizeWithTag(3,
            value.identifier)
        if (value.payload != ByteString.EMPTY) size += ProtoAdapter.BYTES.encodedSizeWithTag(4,
            value.payload)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: NdefRecord) {
        if (value.tnf != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.tnf)
        if (value.type != ByteString.EMPTY) ProtoAdapter.BYTES.encodeWithTag(writer, 2, value.type)
        if (value.identifier != ByteString.EMPTY) ProtoAdapter.BYTES.encodeWithTag(writer, 3,
            value.identifier)
        if (value.payload != ByteString.EMPTY) ProtoAdapter.BYTES.encodeWithTag(writer, 4,
            value.payload)
        // Unknown fields go after the known tags, which are written in ascending order.
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: NdefRecord) {
        // The reverse writer prepends, so writing unknownFields first and the tags from 4 down to
        // 1 yields the same byte order as the forward encoder.
        writer.writeBytes(value.unknownFields)
        if (value.payload != ByteString.EMPTY) ProtoAdapter.BYTES.encodeWithTag(writer, 4,
            value.payload)
        if (value.identifier != ByteString.EMPTY) ProtoAdapter.BYTES.encodeWithTag(writer, 3,
            value.identifier)
        if (value.type != ByteString.EMPTY) ProtoAdapter.BYTES.encodeWithTag(writer, 2, value.type)
        if (value.tnf != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.tnf)
      }

      override fun decode(reader: ProtoReader): NdefRecord {
        var tnf: Int = 0
        var type: ByteString = ByteString.EMPTY
        var identifier: ByteString = ByteString.EMPTY
        var payload: ByteString = ByteString.EMPTY
        // forEachTag returns the bytes of every tag routed to readUnknownField; a tag seen more
        // than once keeps its last value because each case overwrites the variable.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> tnf = ProtoAdapter.UINT32.decode(reader)
            2 -> type = ProtoAdapter.BYTES.decode(reader)
            3 -> identifier = ProtoAdapter.BYTES.decode(reader)
            4 -> payload = ProtoAdapter.BYTES.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return NdefRecord(
          tnf = tnf,
          type = type,
          identifier = identifier,
          payload = payload,
          unknownFields = unknownFields
        )
      }

      // Only the retained unknown fields are dropped; all four known fields, payload included,
      // stay in the redacted copy.
      override fun redact(`value`: NdefRecord): NdefRecord = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
