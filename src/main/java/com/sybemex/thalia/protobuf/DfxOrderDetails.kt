/*
 * Carries an order's uid, routeId and two flags, exactPrice and isPersonalIban, as an immutable
 * proto3 message, and the companion ADAPTER converts it to and from protobuf bytes on tags 1 to 4.
 * Each field equal to its default (empty string, 0 or false) is skipped on encode and restored
 * from that default on decode, so after a round trip an absent field and a default field look the
 * same. Tags outside 1 to 4 are kept as raw unknownFields and written back after the known fields.
 * Those unknown fields also take part in equals and hashCode.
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
import com.squareup.wire.internal.sanitize
import kotlin.DeprecationLevel
import okio.ByteString

class DfxOrderDetails(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0
  )
  val uid: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1
  )
  val routeId: Long = 0L,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2
  )
  val exactPrice: Boolean = false,
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 3
  )
  val isPersonalIban: Boolean = false,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<DfxOrderDetails, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  /**
   * Builders are not offered and this call always throws, so use copy to change fields.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is DfxOrderDetails) return false
    // Unknown bytes count too, so two messages with the same four fields but different
    // unrecognised tags are not equal.
    if (unknownFields != other.unknownFields) return false
    if (uid != other.uid) return false
    if (routeId != other.routeId) return false
    if (exactPrice != other.exactPrice) return false
    if (isPersonalIban != other.isPersonalIban) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in super.hashCode with 0 meaning not yet computed, so a true hash of 0 is
    // recomputed on every call. Fields are folded in declaration order with multiplier 37, so the
    // result depends on that order.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + uid.hashCode()
      result = result * 37 + routeId.hashCode()
      result = result * 37 + exactPrice.hashCode()
      result = result * 37 + isPersonalIban.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Only uid goes through sanitize before printing, while the numeric and boolean fields are
    // printed raw.
    result += """uid=${sanitize(uid)}"""
    result += """routeId=$routeId"""
    result += """exactPrice=$exactPrice"""
    result += """isPersonalIban=$isPersonalIban"""
    return result.joinToString(prefix = "DfxOrderDetails{", separator = ", ", postfix = "}")
  }

  fun copy(
    uid: String = this.uid,
    routeId: Long = this.routeId,
    exactPrice: Boolean = this.exactPrice,
    isPersonalIban: Boolean = this.isPersonalIban,
    unknownFields: ByteString = this.unknownFields
  ): DfxOrderDetails = DfxOrderDetails(uid, routeId, exactPrice, isPersonalIban, unknownFields)

  companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<DfxOrderDetails> = object : ProtoAdapter<DfxOrderDetails>(
      FieldEncoding.LENGTH_DELIMITED, 
      DfxOrderDetails::class, 
      "type.googleapis.com/thalia.protobuf.DfxOrderDetails", 
      Syntax.PROTO_3, 
      null, 
      "common_messages.proto"
    ) {
      override fun encodedSize(`value`: DfxOrderDetails): Int {
        var size = value.unknownFields.size
        // A string field costs one key byte, a varint length and the UTF-8 bytes, so uid "ab" adds
        // 1 + 1 + 2 = 4.
        if (value.uid != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.uid)
        // INT64 is a plain varint, so routeId 5 adds 2 bytes while any negative routeId adds 11 (a
        // 10-byte varint plus the key).
        if (value.routeId != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(2, value.routeId)
        if (value.exactPrice != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(3, value.exactPrice)
        if (value.isPersonalIban != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(4, value.isPersonalIban)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: DfxOrderDetails) {
        if (value.uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.uid)
        if (value.routeId != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 2, value.routeId)
        if (value.exactPrice != false) ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.exactPrice)
        if (value.isPersonalIban != false) ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.isPersonalIban)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: DfxOrderDetails) {
        // ReverseProtoWriter builds output back to front, so unknown fields come first and tags
        // run 4 down to 1, which gives the same byte order as the forward encode.
        writer.writeBytes(value.unknownFields)
        if (value.isPersonalIban != false) ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.isPersonalIban)
        if (value.exactPrice != false) ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.exactPrice)
        if (value.routeId != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 2, value.routeId)
        if (value.uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.uid)
      }

      override fun decode(reader: ProtoReader): DfxOrderDetails {
        var uid: String = ""
        var routeId: Long = 0L
        var exactPrice: Boolean = false
        var isPersonalIban: Boolean = false
        // forEachTag returns the bytes gathered by readUnknownField. A tag that appears twice
        // keeps the last value read, and a tag that is missing keeps the default set above.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> uid = ProtoAdapter.STRING.decode(reader)
            2 -> routeId = ProtoAdapter.INT64.decode(reader)
            3 -> exactPrice = ProtoAdapter.BOOL.decode(reader)
            4 -> isPersonalIban = ProtoAdapter.BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return DfxOrderDetails(
          uid = uid,
          routeId = routeId,
          exactPrice = exactPrice,
          isPersonalIban = isPersonalIban,
          unknownFields = unknownFields
        )
      }

      // Only unknownFields is cleared, and uid, routeId and both flags are kept unchanged.
      override fun redact(`value`: DfxOrderDetails): DfxOrderDetails = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    // Gives Java serialization of the message a fixed version number of 0.
    private const val serialVersionUID: Long = 0L
  }
}
