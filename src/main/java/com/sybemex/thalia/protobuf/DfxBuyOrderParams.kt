/*
 * Holds a single boolean order option, exactPrice, as an immutable proto3 message and converts it
 * to and from protobuf bytes through the companion ADAPTER. Decoding reads tag 1 and keeps the
 * bytes of any other tag as unknownFields. Encoding writes those bytes back after the known field,
 * so unrecognised data survives a round trip. A false exactPrice is the proto3 default and is left
 * off the wire, so a default message with no unknown fields encodes to zero bytes.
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
import kotlin.DeprecationLevel
import okio.ByteString

class DfxBuyOrderParams(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0
  )
  val exactPrice: Boolean = false,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<DfxBuyOrderParams, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  /**
   * Builders are not offered and this call always throws, so copy is the way to derive a changed
   * instance.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is DfxBuyOrderParams) return false
    if (unknownFields != other.unknownFields) return false
    if (exactPrice != other.exactPrice) return false
    return true
  }

  override fun hashCode(): Int {
    // super.hashCode caches the result, and 0 means not yet computed, so a message whose hash
    // really is 0 is recomputed on every call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + exactPrice.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """exactPrice=$exactPrice"""
    return result.joinToString(prefix = "DfxBuyOrderParams{", separator = ", ", postfix = "}")
  }

  fun copy(
    exactPrice: Boolean = this.exactPrice,
    unknownFields: ByteString = this.unknownFields
  ): DfxBuyOrderParams = DfxBuyOrderParams(exactPrice, unknownFields)

  companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<DfxBuyOrderParams> = object : ProtoAdapter<DfxBuyOrderParams>(
      FieldEncoding.LENGTH_DELIMITED, 
      DfxBuyOrderParams::class, 
      "type.googleapis.com/thalia.protobuf.DfxBuyOrderParams", 
      Syntax.PROTO_3, 
      null, 
      "common_messages.proto"
    ) {
      override fun encodedSize(`value`: DfxBuyOrderParams): Int {
        var size = value.unknownFields.size
        // Tag 1 takes one key byte and a boolean takes one varint byte, so exactPrice = true with
        // no unknown fields gives a size of 2.
        if (value.exactPrice != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(1, value.exactPrice)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: DfxBuyOrderParams) {
        if (value.exactPrice != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.exactPrice)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its buffer from the end, so unknown fields go in first to land
      // after exactPrice, matching the forward encode's byte order.
      override fun encode(writer: ReverseProtoWriter, `value`: DfxBuyOrderParams) {
        writer.writeBytes(value.unknownFields)
        if (value.exactPrice != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.exactPrice)
      }

      override fun decode(reader: ProtoReader): DfxBuyOrderParams {
        var exactPrice: Boolean = false
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // If tag 1 repeats, the last value read wins, and a missing tag leaves false.
            1 -> exactPrice = ProtoAdapter.BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return DfxBuyOrderParams(
          exactPrice = exactPrice,
          unknownFields = unknownFields
        )
      }

      // Only the unknown fields are stripped, and exactPrice is kept as it is.
      override fun redact(`value`: DfxBuyOrderParams): DfxBuyOrderParams = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
