/*
 * Holds two unsigned 32-bit counts as an immutable proto3 message, and its companion ADAPTER
 * converts it to and from protobuf bytes. Encoding goes through encodedSize and either encode
 * method. decode rebuilds the object from tags 1 and 2 and keeps every other tag as unknownFields.
 * Zero counts are never written, so a message with both counts zero and no unknown fields encodes
 * to zero bytes.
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

/**
 * Both counts are UINT32 on the wire but held as Int, so a received value above 2147483647 reads
 * back negative; for example 4294967295 becomes -1.
 */
class NearbySuspiciousActivity(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  val failedSessions: Int = 0,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  val windowSeconds: Int = 0,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<NearbySuspiciousActivity, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    level = DeprecationLevel.HIDDEN,
    message = "Shouldn't be used in Kotlin",
  )
  /**
   * Throws on every call; use copy to derive a changed instance.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is NearbySuspiciousActivity) return false
    // unknownFields take part in equality, so equal counts with different unknown bytes compare
    // unequal.
    if (unknownFields != other.unknownFields) return false
    if (failedSessions != other.failedSessions) return false
    if (windowSeconds != other.windowSeconds) return false
    return true
  }

  /**
   * The result is cached in the inherited hashCode field, where 0 means not yet computed, so a
   * hash that works out to 0 is recomputed on each call.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + failedSessions.hashCode()
      result = result * 37 + windowSeconds.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """failedSessions=$failedSessions"""
    result += """windowSeconds=$windowSeconds"""
    return result.joinToString(prefix = "NearbySuspiciousActivity{", separator = ", ", postfix = "}")
  }

  fun copy(
    failedSessions: Int = this.failedSessions,
    windowSeconds: Int = this.windowSeconds,
    unknownFields: ByteString = this.unknownFields,
  ): NearbySuspiciousActivity = NearbySuspiciousActivity(failedSessions, windowSeconds, unknownFields)

  companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<NearbySuspiciousActivity> = object :
        ProtoAdapter<NearbySuspiciousActivity>(
      FieldEncoding.LENGTH_DELIMITED, 
      NearbySuspiciousActivity::class, 
      "type.googleapis.com/thalia.protobuf.NearbySuspiciousActivity", 
      Syntax.PROTO_3, 
      null, 
      "common_messages.proto"
    ) {
      override fun encodedSize(`value`: NearbySuspiciousActivity): Int {
        var size = value.unknownFields.size
        // These conditions must match those in both encode methods, or the reported size disagrees
        // with the bytes written.
        if (value.failedSessions != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(1, value.failedSessions)
        if (value.windowSeconds != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(2, value.windowSeconds)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: NearbySuspiciousActivity) {
        if (value.failedSessions != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.failedSessions)
        if (value.windowSeconds != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.windowSeconds)
        writer.writeBytes(value.unknownFields)
      }

      // Writes back to front, so the finished bytes read tag 1, then tag 2, then the unknown
      // fields, the same layout the forward encoder gives.
      override fun encode(writer: ReverseProtoWriter, `value`: NearbySuspiciousActivity) {
        writer.writeBytes(value.unknownFields)
        if (value.windowSeconds != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.windowSeconds)
        if (value.failedSessions != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.failedSessions)
      }

      override fun decode(reader: ProtoReader): NearbySuspiciousActivity {
        var failedSessions: Int = 0
        var windowSeconds: Int = 0
        // A repeated tag overwrites the earlier value.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> failedSessions = ProtoAdapter.UINT32.decode(reader)
            2 -> windowSeconds = ProtoAdapter.UINT32.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return NearbySuspiciousActivity(
          failedSessions = failedSessions,
          windowSeconds = windowSeconds,
          unknownFields = unknownFields
        )
      }

      // Keeps both counts and drops only the unknown fields.
      override fun redact(`value`: NearbySuspiciousActivity): NearbySuspiciousActivity = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
