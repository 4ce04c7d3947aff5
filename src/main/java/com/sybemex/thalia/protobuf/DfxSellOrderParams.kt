/*
 * Holds one proto3 boolean option, exactPrice, in an immutable message, and converts it to and
 * from protobuf bytes through the companion ADAPTER. The adapter leaves the field off the wire
 * when it is false. Any tag it does not map is kept as raw unknownFields bytes, which equals,
 * hashCode and copy all take into account.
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

class DfxSellOrderParams(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  val exactPrice: Boolean = false,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<DfxSellOrderParams, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws, so instances come only from the constructor or copy.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is DfxSellOrderParams) return false
    if (unknownFields != other.unknownFields) return false
    if (exactPrice != other.exactPrice) return false
    return true
  }

  override fun hashCode(): Int {
    // Reuses the hash cached in the inherited hashCode field, where 0 means not yet computed; a
    // hash that works out to 0 is therefore recomputed on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // On the JVM, Boolean.hashCode gives 1231 for true and 1237 for false, and that value is
      // folded in with multiplier 37.
      result = result * 37 + exactPrice.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """exactPrice=$exactPrice"""
    return result.joinToString(prefix = "DfxSellOrderParams{", separator = ", ", postfix = "}")
  }

  fun copy(exactPrice: Boolean = this.exactPrice, unknownFields: ByteString = this.unknownFields):
      DfxSellOrderParams = DfxSellOrderParams(exactPrice, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<DfxSellOrderParams> = object : ProtoAdapter<DfxSellOrderParams>(
      FieldEncoding.LENGTH_DELIMITED, 
      DfxSellOrderParams::class, 
      "type.googleapis.com/thalia.protobuf.DfxSellOrderParams", 
      Syntax.PROTO_3, 
      null, 
      "common_messages.proto"
    ) {
      override fun encodedSize(`value`: DfxSellOrderParams): Int {
        var size = value.unknownFields.size
        // Worked size: exactPrice true costs one tag byte plus one varint byte, giving
        // unknownFields.size + 2. False adds nothing because proto3 omits the default.
        if (value.exactPrice != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(1, value.exactPrice)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: DfxSellOrderParams) {
        if (value.exactPrice != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.exactPrice)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer from the end, so the unknown bytes are written first
      // here and end up after tag 1, as in the forward encode.
      override fun encode(writer: ReverseProtoWriter, `value`: DfxSellOrderParams) {
        writer.writeBytes(value.unknownFields)
        if (value.exactPrice != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.exactPrice)
      }

      override fun decode(reader: ProtoReader): DfxSellOrderParams {
        var exactPrice: Boolean = false
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // If tag 1 appears more than once, the last value read wins.
            1 -> exactPrice = ProtoAdapter.BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return DfxSellOrderParams(
          exactPrice = exactPrice,
          unknownFields = unknownFields
        )
      }

      // No field is marked for redaction, so only the unknown bytes are cleared.
      override fun redact(`value`: DfxSellOrderParams): DfxSellOrderParams = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
