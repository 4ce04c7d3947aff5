/*
 * Carries five int64 values about renewal timing as an immutable proto3 message, and the ADAPTER
 * object in its companion does all conversion to and from bytes. Each value has its own tag from 1
 * to 5. Encoding omits any value equal to 0 and appends the unrecognised bytes, while decoding
 * starts every value at 0 and fills in only the tags it finds, so on the wire 0 means both zero
 * and absent. encodedSize, both encode methods and decode must agree on tags and on this skip
 * rule, or sizes and round trips break.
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

/**
 * Every parameter defaults to 0 or to no unknown bytes, which is what decode yields for an empty
 * input, so RenewalStatus() equals the result of decoding zero bytes.
 */
class RenewalStatus(
  lastRenewalAtUnix: Long = 0L,
  nextExpiryAtUnix: Long = 0L,
  nextRenewalAtUnix: Long = 0L,
  thresholdSeconds: Long = 0L,
  renewalInProgressSinceUnix: Long = 0L,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<RenewalStatus, Nothing>(ADAPTER, unknownFields) {
  @WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0
  )
  val lastRenewalAtUnix: Long = lastRenewalAtUnix

  @WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1
  )
  val nextExpiryAtUnix: Long = nextExpiryAtUnix

  @WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2
  )
  val nextRenewalAtUnix: Long = nextRenewalAtUnix

  @WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 3
  )
  /**
   * Unlike the other four values, this one is named in seconds rather than as a Unix time; nothing
   * in this class checks it or relates it to them.
   */
  val thresholdSeconds: Long = thresholdSeconds

  /**
   * Unix timestamp when renewal started
   */
  @WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 4
  )
  val renewalInProgressSinceUnix: Long = renewalInProgressSinceUnix

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  /**
   * Always throws, and is hidden from Kotlin callers; copy is the way to derive a changed
   * instance.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; " +
      "see https://square.github.io/wire/wire_compiler/#kotlin")
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is RenewalStatus) return false
    // The unknown bytes are compared first, so messages that differ only in unrecognised fields
    // are unequal.
    if (unknownFields != other.unknownFields) return false
    if (lastRenewalAtUnix != other.lastRenewalAtUnix) return false
    if (nextExpiryAtUnix != other.nextExpiryAtUnix) return false
    if (nextRenewalAtUnix != other.nextRenewalAtUnix) return false
    if (thresholdSeconds != other.thresholdSeconds) return false
    if (renewalInProgressSinceUnix != other.renewalInProgressSinceUnix) return false
    return true
  }

  override fun hashCode(): Int {
    // The cached value lives in Message's hashCode field, where 0 means not computed; a true hash
    // of 0 is simply recomputed each time.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Each step multiplies by 37 before adding the next field, so the field order matters, and
      // swapping two values generally changes the hash. Long.hashCode folds the high 32 bits into
      // the low 32, so 5L contributes 5.
      result = result * 37 + lastRenewalAtUnix.hashCode()
      result = result * 37 + nextExpiryAtUnix.hashCode()
      result = result * 37 + nextRenewalAtUnix.hashCode()
      result = result * 37 + thresholdSeconds.hashCode()
      result = result * 37 + renewalInProgressSinceUnix.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Values are printed as raw numbers with no time formatting.
    result += """lastRenewalAtUnix=$lastRenewalAtUnix"""
    result += """nextExpiryAtUnix=$nextExpiryAtUnix"""
    result += """nextRenewalAtUnix=$nextRenewalAtUnix"""
    result += """thresholdSeconds=$thresholdSeconds"""
    result += """renewalInProgressSinceUnix=$renewalInProgressSinceUnix"""
    return result.joinToString(prefix = "RenewalStatus{", separator = ", ", postfix = "}")
  }

  /**
   * Builds a new instance with only the named values replaced. For example, copy(thresholdSeconds
   * = 60) keeps the other four values and the unknown bytes.
   */
  fun copy(
    lastRenewalAtUnix: Long = this.lastRenewalAtUnix,
    nextExpiryAtUnix: Long = this.nextExpiryAtUnix,
    nextRenewalAtUnix: Long = this.nextRenewalAtUnix,
    thresholdSeconds: Long = this.thresholdSeconds,
    renewalInProgressSinceUnix: Long = this.renewalInProgressSinceUnix,
    unknownFields: ByteString = this.unknownFields
  ): RenewalStatus = RenewalStatus(
    lastRenewalAtUnix = lastRenewalAtUnix,
    nextExpiryAtUnix = nextExpiryAtUnix,
    nextRenewalAtUnix = nextRenewalAtUnix,
    thresholdSeconds = thresholdSeconds,
    renewalInProgressSinceUnix = renewalInProgressSinceUnix,
    unknownFields = unknownFields
  )

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<RenewalStatus> = object : ProtoAdapter<RenewalStatus>(
      FieldEncoding.LENGTH_DELIMITED, 
      RenewalStatus::class, 
      "type.googleapis.com/thalia.protobuf.RenewalStatus", 
      Syntax.PROTO_3, 
      null, 
      "common_messages.proto"
    ) {
      override fun encodedSize(value: RenewalStatus): Int {
        var size = value.unknownFields.size
        if (value.lastRenewalAtUnix != 0L)
            // INT64 is a varint, so the size depends on magnitude. For example, 300 costs 1 tag
            // byte plus 2 varint bytes, 3 in all, while any negative value costs 1 + 10 = 11.
            size += ProtoAdapter.INT64.encodedSizeWithTag(1, value.lastRenewalAtUnix)
        if (value.nextExpiryAtUnix != 0L)
            size += ProtoAdapter.INT64.encodedSizeWithTag(2, value.nextExpiryAtUnix)
        if (value.nextRenewalAtUnix != 0L)
            size += ProtoAdapter.INT64.encodedSizeWithTag(3, value.nextRenewalAtUnix)
        if (value.thresholdSeconds != 0L)
            size += ProtoAdapter.INT64.encodedSizeWithTag(4, value.thresholdSeconds)
        if (value.renewalInProgressSinceUnix != 0L)
            size += ProtoAdapter.INT64.encodedSizeWithTag(5, value.renewalInProgressSinceUnix)
        return size
      }

      // Tags are written in ascending order, then the unknown bytes, which is the layout the
      // reverse encode must reproduce.
      override fun encode(writer: ProtoWriter, value: RenewalStatus) {
        if (value.lastRenewalAtUnix != 0L)
            ProtoAdapter.INT64.encodeWithTag(writer, 1, value.lastRenewalAtUnix)
        if (value.nextExpiryAtUnix != 0L)
            ProtoAdapter.INT64.encodeWithTag(writer, 2, value.nextExpiryAtUnix)
        if (value.nextRenewalAtUnix != 0L)
            ProtoAdapter.INT64.encodeWithTag(writer, 3, value.nextRenewalAtUnix)
        if (value.thresholdSeconds != 0L)
            ProtoAdapter.INT64.encodeWithTag(writer, 4, value.thresholdSeconds)
        if (value.renewalInProgressSinceUnix != 0L)
            ProtoAdapter.INT64.encodeWithTag(writer, 5, value.renewalInProgressSinceUnix)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: RenewalStatus) {
        // The reverse writer builds from the end, so this sequence runs backwards (unknown bytes,
        // then tags 5 down to 1) to yield the same bytes as the forward encode.
        writer.writeBytes(value.unknownFields)
        if (value.renewalInProgressSinceUnix != 0L)
            ProtoAdapter.INT64.encodeWithTag(writer, 5, value.renewalInProgressSinceUnix)
        if (value.thresholdSeconds != 0L)
            ProtoAdapter.INT64.encodeWithTag(writer, 4, value.thresholdSeconds)
        if (value.nextRenewalAtUnix != 0L)
            ProtoAdapter.INT64.encodeWithTag(writer, 3, value.nextRenewalAtUnix)
        if (value.nextExpiryAtUnix != 0L)
            ProtoAdapter.INT64.encodeWithTag(writer, 2, value.nextExpiryAtUnix)
        if (value.lastRenewalAtUnix != 0L)
            ProtoAdapter.INT64.encodeWithTag(writer, 1, value.lastRenewalAtUnix)
      }

      override fun decode(reader: ProtoReader): RenewalStatus {
        // These locals start at 0, so any tag absent from the input leaves its field at the proto3
        // default.
        var lastRenewalAtUnix: Long = 0L
        var nextExpiryAtUnix: Long = 0L
        var nextRenewalAtUnix: Long = 0L
        var thresholdSeconds: Long = 0L
        var renewalInProgressSinceUnix: Long = 0L
        // forEachTag reads tags until the message ends and returns the raw bytes of every tag
        // handed to readUnknownField, here any tag outside 1 to 5.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // A repeated tag overwrites the earlier value, so the last occurrence wins.
            1 -> lastRenewalAtUnix = ProtoAdapter.INT64.decode(reader)
            2 -> nextExpiryAtUnix = ProtoAdapter.INT64.decode(reader)
            3 -> nextRenewalAtUnix = ProtoAdapter.INT64.decode(reader)
            4 -> thresholdSeconds = ProtoAdapter.INT64.decode(reader)
            5 -> renewalInProgressSinceUnix = ProtoAdapter.INT64.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return RenewalStatus(
          lastRenewalAtUnix = lastRenewalAtUnix,
          nextExpiryAtUnix = nextExpiryAtUnix,
          nextRenewalAtUnix = nextRenewalAtUnix,
          thresholdSeconds = thresholdSeconds,
          renewalInProgressSinceUnix = renewalInProgressSinceUnix,
          unknownFields = unknownFields
        )
      }

      // Only the unrecognised bytes are cleared; all five timing values pass through unchanged.
      override fun redact(value: RenewalStatus): RenewalStatus = value.copy(
        unknownFields = ByteString.EMPTY)
    }

    private const val serialVersionUID: Long = 0L
  }
}
