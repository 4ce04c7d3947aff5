/*
 * Defines an immutable protobuf message holding two 64-bit heights and an integer percent,
 * together with a companion adapter that converts it to and from the proto3 wire format. The
 * adapter's encodedSize, both encode methods and decode all key on the same tags 1, 2 and 3, so a
 * change to one field must be mirrored in each of them. Fields equal to zero are left off the wire
 * and decode back as zero. Tags the decoder does not recognize are kept as unknownFields bytes and
 * written back out on encode.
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

public class ChainStatus(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0
  )
  public val targetHeight: Long = 0,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1
  )
  public val tipHeight: Long = 0,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2
  )
  public val percent: Int = 0,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ChainStatus, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Calling this always throws AssertionError, so instances must be made through the constructor
   * or copy.
   */
  public override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; " +
      "see https://square.github.io/wire/wire_compiler/#kotlin")

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ChainStatus) return false
    // Retained unknown bytes take part in equality, so two messages with the same three values but
    // different unknown tags are not equal.
    if (unknownFields != other.unknownFields) return false
    if (targetHeight != other.targetHeight) return false
    if (tipHeight != other.tipHeight) return false
    if (percent != other.percent) return false
    return true
  }

  public override fun hashCode(): Int {
    // The hashCode field caches the result, with zero meaning not yet computed, so a hash that
    // really works out to 0 is recomputed on every call; the cache is only correct because every
    // field is a val.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + targetHeight.hashCode()
      result = result * 37 + tipHeight.hashCode()
      result = result * 37 + percent.hashCode()
      hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    result += """targetHeight=$targetHeight"""
    result += """tipHeight=$tipHeight"""
    result += """percent=$percent"""
    // All three fields are printed even when zero, for example ChainStatus{targetHeight=0,
    // tipHeight=0, percent=0}, and unknownFields never appear.
    return result.joinToString(prefix = "ChainStatus{", separator = ", ", postfix = "}")
  }

  public fun copy(
    targetHeight: Long = this.targetHeight,
    tipHeight: Long = this.tipHeight,
    percent: Int = this.percent,
    unknownFields: ByteString = this.unknownFields,
  ): ChainStatus = ChainStatus(targetHeight, tipHeight, percent, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<ChainStatus> = object : ProtoAdapter<ChainStatus>(
      FieldEncoding.LENGTH_DELIMITED,
      ChainStatus::class,
      "type.googleapis.com/thalia.protobuf.ChainStatus",
      PROTO_3,
      null,
      "common_messages.proto"
    ) {
      public override fun encodedSize(`value`: ChainStatus): Int {
        var size = value.unknownFields.size
        // Each condition here must match the one in both encode methods, or the length prefix
        // written for an enclosing message will disagree with the bytes emitted; for example,
        // targetHeight=300 adds 1 key byte plus 2 varint bytes, giving 3, and any negative value
        // takes a 10-byte varint.
        if (value.targetHeight != 0L) size +=
            ProtoAdapter.INT64.encodedSizeWithTag(1, value.targetHeight)
        if (value.tipHeight != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(2,
            value.tipHeight)
        if (value.percent != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(3, value.percent)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: ChainStatus): Unit {
        // The forward writer emits known fields in ascending tag order and appends the preserved
        // unknown bytes last.
        if (value.targetHeight != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.targetHeight)
        if (value.tipHeight != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 2, value.tipHeight)
        if (value.percent != 0) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.percent)
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, `value`: ChainStatus): Unit {
        // ReverseProtoWriter fills its buffer from the end backward, so these calls run in the
        // opposite order to produce the same byte sequence as the forward encode.
        writer.writeBytes(value.unknownFields)
        if (value.percent != 0) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.percent)
        if (value.tipHeight != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 2, value.tipHeight)
        if (value.targetHeight != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.targetHeight)
      }

      public override fun decode(reader: ProtoReader): ChainStatus {
        // Starting at zero makes an absent tag indistinguishable from an explicit zero.
        var targetHeight: Long = 0
        var tipHeight: Long = 0
        var percent: Int = 0
        // forEachTag visits each tag in the input and returns the bytes gathered by
        // readUnknownField; a repeated tag overwrites the earlier value, so the last one wins.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> targetHeight = ProtoAdapter.INT64.decode(reader)
            2 -> tipHeight = ProtoAdapter.INT64.decode(reader)
            3 -> percent = ProtoAdapter.INT32.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ChainStatus(
          targetHeight = targetHeight,
          tipHeight = tipHeight,
          percent = percent,
          unknownFields = unknownFields
        )
      }

      // Only the unknown bytes are dropped; the heights and percent pass through unchanged.
      public override fun redact(`value`: ChainStatus): ChainStatus = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
