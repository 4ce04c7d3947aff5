/*
 * Holds one unsigned 32-bit number in an immutable proto3 message and turns it into protobuf bytes
 * and back through the companion ADAPTER. The adapter writes the field only when it is non-zero,
 * so a zero number and a missing one give the same bytes and both decode to 0. Tags it does not
 * know are kept in unknownFields. Those bytes count in equals and hashCode and are written back
 * after the known field, and redact removes them.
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

class NextAccountNumberResponse(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    schemaIndex = 0,
    label = WireField.Label.OMIT_IDENTITY
  )
  val number: Int = 0,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<NextAccountNumberResponse, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  /**
   * Calling this throws AssertionError, so instances come only from the constructor or copy.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is NextAccountNumberResponse) return false
    // unknownFields are compared as well, so two messages with the same number but different
    // unrecognised bytes are not equal.
    if (unknownFields != other.unknownFields) return false
    if (number != other.number) return false
    return true
  }

  override fun hashCode(): Int {
    // super.hashCode caches the hash, and 0 means it has not been worked out yet. A message whose
    // hash really is 0 is therefore worked out again on every call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Adds the number onto the unknownFields hash with multiplier 37, in the same order as the
      // fields.
      result = result * 37 + number.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """number=$number"""
    return result.joinToString(prefix = "NextAccountNumberResponse{", separator = ", ", postfix = "}")
  }

  fun copy(number: Int = this.number, unknownFields: ByteString = this.unknownFields):
      NextAccountNumberResponse = NextAccountNumberResponse(number, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<NextAccountNumberResponse> = object :
        ProtoAdapter<NextAccountNumberResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      NextAccountNumberResponse::class, 
      "type.googleapis.com/thalia.protobuf.NextAccountNumberResponse", 
      Syntax.PROTO_3, 
      null, 
      "service_signers.proto"
    ) {
      override fun encodedSize(value: NextAccountNumberResponse): Int {
        var size = value.unknownFields.size
        // UINT32 treats the Int's bits as unsigned, so a negative number takes the full five
        // varint bytes. For example, 300 costs 1 tag byte plus 2 varint bytes, 3 in all.
        if (value.number != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(1, value.number)
        return size
      }

      override fun encode(writer: ProtoWriter, value: NextAccountNumberResponse) {
        if (value.number != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.number)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills the buffer from the end, so the steps run in the opposite order:
      // unknownFields written first still come out after field 1, as in the forward encode.
      override fun encode(writer: ReverseProtoWriter, value: NextAccountNumberResponse) {
        writer.writeBytes(value.unknownFields)
        if (value.number != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.number)
      }

      override fun decode(reader: ProtoReader): NextAccountNumberResponse {
        var number: Int = 0
        // forEachTag reads until the message ends and returns whatever readUnknownField collected.
        // If tag 1 appears more than once, the last value wins, and if it is absent, number stays
        // 0.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> number = ProtoAdapter.UINT32.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return NextAccountNumberResponse(
          number = number,
          unknownFields = unknownFields
        )
      }

      // Keeps number unchanged and clears only the unrecognised bytes.
      override fun redact(value: NextAccountNumberResponse): NextAccountNumberResponse = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
