/*
 * Holds one string, batchTxid, as an immutable proto3 message, and the ADAPTER object in its
 * companion converts it to and from protobuf bytes. Encoding writes tag 1 only when the string is
 * non-empty and then appends any unrecognised bytes. Decoding starts from an empty string and
 * keeps every other tag as raw unknownFields, so an empty batchTxid and a missing field decode the
 * same way.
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
import kotlin.DeprecationLevel
import okio.ByteString

class RenewVtxosResponse(
  batchTxid: String = "",
  unknownFields: ByteString = ByteString.EMPTY
) : Message<RenewVtxosResponse, Nothing>(ADAPTER, unknownFields) {
  @WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0
  )
  val batchTxid: String = batchTxid

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  /**
   * Always throws, and is hidden from Kotlin callers; use copy to get a changed instance instead.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; " +
      "see https://square.github.io/wire/wire_compiler/#kotlin")
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is RenewVtxosResponse) return false
    // Unrecognised bytes count toward equality, so two messages with the same batchTxid but
    // different unknown fields are not equal.
    if (unknownFields != other.unknownFields) return false
    if (batchTxid != other.batchTxid) return false
    return true
  }

  override fun hashCode(): Int {
    // hashCode is the cache field inherited from Message, and 0 means not yet computed; a hash
    // that really is 0 is recomputed on each call but is still correct.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + batchTxid.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """batchTxid=${sanitize(batchTxid)}"""
    return result.joinToString(prefix = "RenewVtxosResponse{", separator = ", ", postfix = "}")
  }

  fun copy(batchTxid: String = this.batchTxid, unknownFields: ByteString =
      this.unknownFields): RenewVtxosResponse = RenewVtxosResponse(batchTxid, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<RenewVtxosResponse> = object :
        ProtoAdapter<RenewVtxosResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      RenewVtxosResponse::class, 
      "type.googleapis.com/thalia.protobuf.RenewVtxosResponse", 
      Syntax.PROTO_3, 
      null, 
      "service_arkade.proto"
    ) {
      override fun encodedSize(value: RenewVtxosResponse): Int {
        var size = value.unknownFields.size
        // Must skip exactly the values that encode skips, or the declared length will not match
        // the bytes written. For example, "abc" costs 1 tag byte, 1 length byte and 3 data bytes,
        // 5 in all.
        if (value.batchTxid != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1,
            value.batchTxid)
        return size
      }

      override fun encode(writer: ProtoWriter, value: RenewVtxosResponse) {
        if (value.batchTxid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.batchTxid)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: RenewVtxosResponse) {
        // The reverse writer fills its buffer from the end, so the unknown bytes are written first
        // here to land last, matching the byte order of the forward encode.
        writer.writeBytes(value.unknownFields)
        if (value.batchTxid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.batchTxid)
      }

      override fun decode(reader: ProtoReader): RenewVtxosResponse {
        var batchTxid: String = ""
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // Each repeat of tag 1 overwrites the previous value, so the last occurrence wins.
            1 -> batchTxid = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return RenewVtxosResponse(batchTxid, unknownFields)
      }

      // Only the unrecognised bytes are dropped; batchTxid is kept unchanged.
      override fun redact(value: RenewVtxosResponse): RenewVtxosResponse = value.copy(
        unknownFields = ByteString.EMPTY)
    }

    private const val serialVersionUID: Long = 0L
  }
}
