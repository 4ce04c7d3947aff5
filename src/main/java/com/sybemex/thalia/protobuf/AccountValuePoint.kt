/*
 * Holds one timestamped balance sample as an immutable proto3 message, together with the
 * ProtoAdapter that sizes, encodes, decodes and redacts it. A field equal to its zero default is
 * left off the wire and comes back as that default on decode, so a point whose fields are all zero
 * encodes to nothing but its unknown field bytes. Tags the decoder does not know are kept as raw
 * bytes and written back on encode, so they survive a round trip. Equality and hashing cover those
 * bytes as well.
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
import okio.ByteString

public class AccountValuePoint(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  public val timestampUnix: Long = 0L,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#UINT64",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  public val balanceSat: Long = 0L,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
    declaredName = "value",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  public val value_: Double = 0.0,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<AccountValuePoint, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws. Make changed instances with copy instead.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Two points are equal only if their unknown field bytes also match. The same three values
   * decoded from different wire data can therefore compare unequal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is AccountValuePoint) return false
    if (unknownFields != other.unknownFields) return false
    if (timestampUnix != other.timestampUnix) return false
    if (balanceSat != other.balanceSat) return false
    if (value_ != other.value_) return false
    return true
  }

  override fun hashCode(): Int {
    // hashCode is a cached field inherited from Message, where 0 means not yet computed. A hash
    // that really is 0 is worked out again on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Each field is folded in by multiplying the running total by 37 and adding the field's
      // hash, in declaration order.
      result = result * 37 + timestampUnix.hashCode()
      result = result * 37 + balanceSat.hashCode()
      result = result * 37 + value_.hashCode()
      hashCode = result
    }
    return result
  }

  /**
   * Prints all three fields even when they are zero, unlike the absent-field check in
   * AddAccountRequest.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """timestampUnix=$timestampUnix"""
    result += """balanceSat=$balanceSat"""
    result += """value_=$value_"""
    return result.joinToString(prefix = "AccountValuePoint{", separator = ", ", postfix = "}")
  }

  /**
   * unknownFields carries over unless replaced, so a copy re-encodes any fields kept from decode.
   */
  public fun copy(
    timestampUnix: Long = this.timestampUnix,
    balanceSat: Long = this.balanceSat,
    value_: Double = this.value_,
    unknownFields: ByteString = this.unknownFields,
  ): AccountValuePoint = AccountValuePoint(timestampUnix, balanceSat, value_, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<AccountValuePoint> = object :
        ProtoAdapter<AccountValuePoint>(
      FieldEncoding.LENGTH_DELIMITED, 
      AccountValuePoint::class, 
      "type.googleapis.com/thalia.protobuf.AccountValuePoint", 
      Syntax.PROTO_3, 
      null, 
      "common_messages.proto"
    ) {
      // Applies the same zero checks as both encode methods, so the computed size matches the
      // bytes that are actually written.
      override fun encodedSize(`value`: AccountValuePoint): Int {
        var size = value.unknownFields.size
        if (value.timestampUnix != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(1,
            value.timestampUnix)
        if (value.balanceSat != 0L) size += ProtoAdapter.UINT64.encodedSizeWithTag(2,
            value.balanceSat)
        // Double.equals tells -0.0 apart from 0.0. So 0.0 is skipped, while -0.0 is sized and
        // written as field 3.
        if (!value.value_.equals(0.0)) size += ProtoAdapter.DOUBLE.encodedSizeWithTag(3,
            value.value_)
        return size
      }

      // Writes in order tag 1, tag 2, tag 3, then the unknown bytes.
      override fun encode(writer: ProtoWriter, `value`: AccountValuePoint) {
        if (value.timestampUnix != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1,
            value.timestampUnix)
        if (value.balanceSat != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.balanceSat)
        if (!value.value_.equals(0.0)) ProtoAdapter.DOUBLE.encodeWithTag(writer, 3, value.value_)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter builds output back to front. Writing the unknown bytes first and then
      // tags 3, 2, 1 gives the same byte order as the forward encode.
      override fun encode(writer: ReverseProtoWriter, `value`: AccountValuePoint) {
        writer.writeBytes(value.unknownFields)
        if (!value.value_.equals(0.0)) ProtoAdapter.DOUBLE.encodeWithTag(writer, 3, value.value_)
        if (value.balanceSat != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.balanceSat)
        if (value.timestampUnix != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1,
            value.timestampUnix)
      }

      override fun decode(reader: ProtoReader): AccountValuePoint {
        var timestampUnix: Long = 0L
        var balanceSat: Long = 0L
        var value_: Double = 0.0
        // forEachTag reads until the message ends and returns the bytes of every field handed to
        // readUnknownField. If a tag appears twice, the later value overwrites the earlier one.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> timestampUnix = ProtoAdapter.INT64.decode(reader)
            // UINT64 is held in a signed Long, so a balance above Long.MAX_VALUE shows as a
            // negative number.
            2 -> balanceSat = ProtoAdapter.UINT64.decode(reader)
            3 -> value_ = ProtoAdapter.DOUBLE.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return AccountValuePoint(
          timestampUnix = timestampUnix,
          balanceSat = balanceSat,
          value_ = value_,
          unknownFields = unknownFields
        )
      }

      // Only the unknown bytes are dropped. All three numeric fields stay as they are.
      override fun redact(`value`: AccountValuePoint): AccountValuePoint = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
