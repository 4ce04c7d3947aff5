/*
 * Wraps one proto3 enum field, reason, in an immutable Wire message, with a companion ADAPTER that
 * encodes and decodes it. NEARBY_FAILURE_REASON_UNSPECIFIED plays three roles: it is the
 * constructor default, the value skipped on encode, and the starting value on decode. As a result,
 * an instance with that reason and no unknown fields encodes to zero bytes. Decoding keeps
 * unrecognized tags and unrecognized enum numbers in unknownFields, which equals, hashCode and
 * copy respect and redact clears.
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

public class NearbySessionFailed(
  @field:WireField(
    tag = 1,
    adapter = "com.sybemex.thalia.protobuf.NearbyFailureReason#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  public val reason: NearbyFailureReason =
      NearbyFailureReason.NEARBY_FAILURE_REASON_UNSPECIFIED,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<NearbySessionFailed, Nothing>(ADAPTER, unknownFields) {
  /**
   * Builders are not offered: calling this always throws, and the hidden level keeps it out of
   * reach from Kotlin source.
   */
  @Deprecated(level = DeprecationLevel.HIDDEN, message = "Shouldn't be used in Kotlin")
  override fun newBuilder(): Nothing {
    throw AssertionError(
      "Builders are deprecated and only available in a javaInterop build; see " +
          "https://square.github.io/wire/wire_compiler/#kotlin"
    )
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is NearbySessionFailed) return false
    if (unknownFields != other.unknownFields) return false
    if (reason != other.reason) return false
    return true
  }

  /**
   * The computed hash is cached in super.hashCode, where zero means not yet computed; the hash
   * mixes unknownFields with reason, using multiplier 37.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + reason.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """reason=$reason"""
    return result.joinToString(prefix = "NearbySessionFailed{", separator = ", ", postfix = "}")
  }

  public fun copy(reason: NearbyFailureReason = this.reason, unknownFields: ByteString =
      this.unknownFields): NearbySessionFailed = NearbySessionFailed(reason, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<NearbySessionFailed> = object :
        ProtoAdapter<NearbySessionFailed>(
      FieldEncoding.LENGTH_DELIMITED, 
      NearbySessionFailed::class, 
      "type.googleapis.com/thalia.protobuf.NearbySessionFailed", 
      Syntax.PROTO_3, 
      null, 
      "common_messages.proto"
    ) {
      public override fun encodedSize(`value`: NearbySessionFailed): Int {
        var size = value.unknownFields.size
        // Only a reason other than the unspecified one is counted; a value whose number lies
        // between 0 and 127 takes one key byte plus one varint byte, 2 in all.
        if (value.reason != NearbyFailureReason.NEARBY_FAILURE_REASON_UNSPECIFIED)
        size += NearbyFailureReason.ADAPTER.encodedSizeWithTag(1, value.reason)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: NearbySessionFailed) {
        if (value.reason != NearbyFailureReason.NEARBY_FAILURE_REASON_UNSPECIFIED)
        NearbyFailureReason.ADAPTER.encodeWithTag(writer, 1, value.reason)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer builds output from the end, so unknown fields go in first and end up
      // after tag 1 in the finished bytes.
      public override fun encode(writer: ReverseProtoWriter, `value`: NearbySessionFailed) {
        writer.writeBytes(value.unknownFields)
        if (value.reason != NearbyFailureReason.NEARBY_FAILURE_REASON_UNSPECIFIED)
        NearbyFailureReason.ADAPTER.encodeWithTag(writer, 1, value.reason)
      }

      public override fun decode(reader: ProtoReader): NearbySessionFailed {
        var reason: NearbyFailureReason =
            NearbyFailureReason.NEARBY_FAILURE_REASON_UNSPECIFIED
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // A number with no matching constant in NearbyFailureReason raises
            // EnumConstantNotFoundException. Rather than failing the whole message, the raw number
            // is stored as an unknown varint under tag 1 and reason keeps its earlier value.
            // Because the number is kept, a later encode writes it out again.
            1 -> try {
              reason = NearbyFailureReason.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            else -> reader.readUnknownField(tag)
          }
        }
        return NearbySessionFailed(
          reason = reason,
          unknownFields = unknownFields
        )
      }

      // Redaction only empties unknownFields, which also discards any unrecognized reason number
      // that decode stored there; reason itself is kept.
      public override fun redact(`value`: NearbySessionFailed): NearbySessionFailed =
          value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
