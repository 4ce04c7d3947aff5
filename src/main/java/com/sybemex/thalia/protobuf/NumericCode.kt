/*
 * Holds one unsigned 32-bit length in an immutable proto3 message and converts it to and from
 * protobuf bytes through the companion ADAPTER. A length of 0 is never written, so it cannot be
 * told apart from an absent field, and both decode to 0. Unrecognised tags are saved in
 * unknownFields, take part in equality and hashing, are written back after the known field, and
 * are dropped by redact.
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
import kotlin.DeprecationLevel
import kotlin.collections.joinToString

class NumericCode(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    schemaIndex = 0,
    label = WireField.Label.OMIT_IDENTITY
  )
  val length: Int = 0,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<NumericCode, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  /**
   * Throws AssertionError when called, so new values come from the constructor or copy.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is NumericCode) return false
    if (unknownFields != other.unknownFields) return false
    if (length != other.length) return false
    return true
  }

  override fun hashCode(): Int {
    // A cached value of 0 means the hash is not computed yet, so a real hash of 0 is computed
    // again each time.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Multiplier 37 mixes length into the unknownFields hash.
      result = result * 37 + length.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """length=$length"""
    return result.joinToString(prefix = "NumericCode{", separator = ", ", postfix = "}")
  }

  fun copy(length: Int = this.length, unknownFields: ByteString = this.unknownFields): NumericCode =
      NumericCode(length, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<NumericCode> = object : ProtoAdapter<NumericCode>(
      FieldEncoding.LENGTH_DELIMITED, 
      NumericCode::class, 
      "type.googleapis.com/thalia.protobuf.NumericCode", 
      Syntax.PROTO_3, 
      null, 
      "common_messages.proto"
    ) {
      override fun encodedSize(value: NumericCode): Int {
        var size = value.unknownFields.size
        // Negative Ints are sized as large unsigned values, taking 5 varint bytes. For example, a
        // length of 6 costs 1 tag byte and 1 value byte, 2 in all.
        if (value.length != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(1, value.length)
        return size
      }

      override fun encode(writer: ProtoWriter, value: NumericCode) {
        if (value.length != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.length)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer builds output back to front, so unknownFields go first here and still
      // end up last.
      override fun encode(writer: ReverseProtoWriter, value: NumericCode) {
        writer.writeBytes(value.unknownFields)
        if (value.length != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.length)
      }

      override fun decode(reader: ProtoReader): NumericCode {
        var length: Int = 0
        // Returns the bytes of any unrecognised tags. A repeated tag 1 keeps its last value, and a
        // missing tag leaves 0.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> length = ProtoAdapter.UINT32.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return NumericCode(
          length = length,
          unknownFields = unknownFields
        )
      }

      // Keeps length and discards unknownFields.
      override fun redact(value: NumericCode): NumericCode = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
