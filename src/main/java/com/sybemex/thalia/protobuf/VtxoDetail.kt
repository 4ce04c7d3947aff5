/*
 * Holds a proto3 record of one output reference (a transaction id string and an unsigned 32-bit
 * index) with an unsigned 64-bit amount, two signed 64-bit times and two flags, and converts it to
 * and from protobuf bytes. The class is immutable: the companion ADAPTER does all encoding, size
 * counting and decoding, while equals, hashCode and toString work on the same field values.
 * Encoding leaves out every field that equals its default, and decoding fills any absent field
 * with that default, so a default value and a missing one cannot be told apart. Tags the type does
 * not know are kept in unknownFields on decode and written back on encode.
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

/**
 * Each constructor default is the proto3 zero value that the adapter skips, and each annotation's
 * tag must match the tag the adapter uses for that field.
 */
class VtxoDetail(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  val outpointTxid: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  val outpointVout: Int = 0,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#UINT64",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  val amount: Long = 0L,
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 3,
  )
  val expiresAtUnix: Long = 0L,
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 4,
  )
  val createdAtUnix: Long = 0L,
  @field:WireField(
    tag = 6,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 5,
  )
  val preconfirmed: Boolean = false,
  @field:WireField(
    tag = 7,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 6,
  )
  val recoverable: Boolean = false,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<VtxoDetail, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws AssertionError and is hidden from Kotlin callers, so changes are made with copy
   * or the constructor instead.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is VtxoDetail) return false
    // Unknown bytes take part in equality, so two messages with equal known fields but different
    // extra tags are not equal.
    if (unknownFields != other.unknownFields) return false
    if (outpointTxid != other.outpointTxid) return false
    if (outpointVout != other.outpointVout) return false
    if (amount != other.amount) return false
    if (expiresAtUnix != other.expiresAtUnix) return false
    if (createdAtUnix != other.createdAtUnix) return false
    if (preconfirmed != other.preconfirmed) return false
    if (recoverable != other.recoverable) return false
    return true
  }

  override fun hashCode(): Int {
    // The result is cached in the inherited hashCode field, with 0 meaning not yet computed; this
    // works because every field is a val, and a message whose hash really is 0 just recomputes the
    // same value.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Each step multiplies by 37 before adding the next field, so field order changes the hash;
      // unknownFields seeds it, matching its use in equals.
      result = result * 37 + outpointTxid.hashCode()
      result = result * 37 + outpointVout.hashCode()
      result = result * 37 + amount.hashCode()
      result = result * 37 + expiresAtUnix.hashCode()
      result = result * 37 + createdAtUnix.hashCode()
      result = result * 37 + preconfirmed.hashCode()
      result = result * 37 + recoverable.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // The id string is the only value passed through sanitize; numbers and flags print as they
    // are, and unknownFields is not printed.
    result += """outpointTxid=${sanitize(outpointTxid)}"""
    result += """outpointVout=$outpointVout"""
    result += """amount=$amount"""
    result += """expiresAtUnix=$expiresAtUnix"""
    result += """createdAtUnix=$createdAtUnix"""
    result += """preconfirmed=$preconfirmed"""
    result += """recoverable=$recoverable"""
    return result.joinToString(prefix = "VtxoDetail{", separator = ", ", postfix = "}")
  }

  /**
   * Any argument left out keeps this message's value, unknownFields included, which redact relies
   * on to clear only that one field.
   */
  fun copy(
    outpointTxid: String = this.outpointTxid,
    outpointVout: Int = this.outpointVout,
    amount: Long = this.amount,
    expiresAtUnix: Long = this.expiresAtUnix,
    createdAtUnix: Long = this.createdAtUnix,
    preconfirmed: Boolean = this.preconfirmed,
    recoverable: Boolean = this.recoverable,
    unknownFields: ByteString = this.unknownFields,
  ): VtxoDetail = VtxoDetail(outpointTxid, outpointVout, amount, expiresAtUnix, createdAtUnix,
      preconfirmed, recoverable, unknownFields)

  companion object {
    private const val serialVersionUID: Long = 0L

    // JvmField exposes this as a plain static field to Java; the type URL and the source name
    // "common_messages.proto" are passed to ProtoAdapter as given.
    @JvmField
    val ADAPTER: ProtoAdapter<VtxoDetail> = object : ProtoAdapter<VtxoDetail>(
      FieldEncoding.LENGTH_DELIMITED, 
      VtxoDetail::class,
      "type.googleapis.com/thalia.protobuf.VtxoDetail",
      Syntax.PROTO_3,
      null,
      "common_messages.proto"
    ) {
      // Must count exactly the bytes encode writes, so each default check mirrors the one in
      // encode. Example: only outpointVout = 5 set gives one key byte ((2 shl 3) or 0 = 16) plus
      // one varint byte, 2 bytes in all, plus unknownFields.size.
      override fun encodedSize(`value`: VtxoDetail): Int {
        var size = value.unknownFields.size
        if (value.outpointTxid != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.outpointTxid)
        if (value.outpointVout != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(2, value.outpointVout)
        if (value.amount != 0L) size += ProtoAdapter.UINT64.encodedSizeWithTag(3, value.amount)
        // INT64 uses plain varints, not zigzag, so any negative time costs ten bytes.
        if (value.expiresAtUnix != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(4,
            value.expiresAtUnix)
        if (value.createdAtUnix != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(5,
            value.createdAtUnix)
        if (value.preconfirmed != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(6,
            value.preconfirmed)
        if (value.recoverable != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(7,
            value.recoverable)
        return size
      }

      // Writes known fields in ascending tag order and appends the saved unknown bytes last.
      override fun encode(writer: ProtoWriter, `value`: VtxoDetail) {
        if (value.outpointTxid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
            value.outpointTxid)
        if (value.outpointVout != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 2,
            value.outpointVout)
        if (value.amount != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 3, value.amount)
        if (value.expiresAtUnix != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 4,
            value.expiresAtUnix)
        if (value.createdAtUnix != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 5,
            value.createdAtUnix)
        if (value.preconfirmed != false) ProtoAdapter.BOOL.encodeWithTag(writer, 6,
            value.preconfirmed)
        if (value.recoverable != false) ProtoAdapter.BOOL.encodeWithTag(writer, 7,
            value.recoverable)
        writer.writeBytes(value.unknownFields)
      }

      // Reverse writer: unknown fields first, then fields in descending tag order
      override fun encode(writer: ReverseProtoWriter, `value`: VtxoDetail) {
        // ReverseProtoWriter fills its output from the end, so writing unknown bytes first and
        // tags from 7 down to 1 gives the same byte order as the forward encode.
        writer.writeBytes(value.unknownFields)
        if (value.recoverable != false) ProtoAdapter.BOOL.encodeWithTag(writer, 7,
            value.recoverable)
        if (value.preconfirmed != false) ProtoAdapter.BOOL.encodeWithTag(writer, 6,
            value.preconfirmed)
        if (value.createdAtUnix != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 5,
            value.createdAtUnix)
        if (value.expiresAtUnix != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 4,
            value.expiresAtUnix)
        if (value.amount != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 3, value.amount)
        if (value.outpointVout != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 2,
            value.outpointVout)
        if (value.outpointTxid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
            value.outpointTxid)
      }

      override fun decode(reader: ProtoReader): VtxoDetail {
        // Starting every local at its default makes absent tags decode to the same values the
        // encoder skipped.
        var outpointTxid: String = ""
        var outpointVout: Int = 0
        var amount: Long = 0L
        var expiresAtUnix: Long = 0L
        var createdAtUnix: Long = 0L
        var preconfirmed: Boolean = false
        var recoverable: Boolean = false
        // forEachTag calls the block once per field read and returns the bytes gathered by
        // readUnknownField; a tag that appears twice overwrites its earlier value, so the last one
        // wins.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> outpointTxid = ProtoAdapter.STRING.decode(reader)
            2 -> outpointVout = ProtoAdapter.UINT32.decode(reader)
            // Amounts at or above 2^63 come back as negative Longs, because UINT64 is held in a
            // signed Long.
            3 -> amount = ProtoAdapter.UINT64.decode(reader)
            4 -> expiresAtUnix = ProtoAdapter.INT64.decode(reader)
            5 -> createdAtUnix = ProtoAdapter.INT64.decode(reader)
            6 -> preconfirmed = ProtoAdapter.BOOL.decode(reader)
            7 -> recoverable = ProtoAdapter.BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return VtxoDetail(
          outpointTxid = outpointTxid,
          outpointVout = outpointVout,
          amount = amount,
          expiresAtUnix = expiresAtUnix,
          createdAtUnix = createdAtUnix,
          preconfirmed = preconfirmed,
          recoverable = recoverable,
          unknownFields = unknownFields
        )
      }

      // Only unknownFields is cleared; every known field, the id and amount included, is kept as
      // it is.
      override fun redact(`value`: VtxoDetail): VtxoDetail = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }
  }
}
