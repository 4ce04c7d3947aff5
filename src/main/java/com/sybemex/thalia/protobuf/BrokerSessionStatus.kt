/*
 * Holds a broker session's state as an immutable proto3 message: whether the session is
 * established, an identity string and an optional Unix-time expiry. ADAPTER converts it to and
 * from bytes. encodedSize and both encode methods write the non-default fields plus any unknown
 * fields kept from decoding, and decode rebuilds an instance from those bytes. Equality, the
 * cached hash and copy all carry the unknown fields along, so a decoded message re-encodes without
 * losing data it did not recognise.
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
import kotlin.jvm.JvmField
import okio.ByteString

class BrokerSessionStatus(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  val established: Boolean = false,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  val identity: String = "",
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    schemaIndex = 2,
  )
  val expiresAtUnix: Long? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<BrokerSessionStatus, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws, and is hidden from Kotlin callers, who use copy instead.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is BrokerSessionStatus) return false
    // Retained unknown bytes count toward equality, so equal known fields alone are not enough.
    if (unknownFields != other.unknownFields) return false
    if (established != other.established) return false
    if (identity != other.identity) return false
    if (expiresAtUnix != other.expiresAtUnix) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed, so a
    // hash that really comes out as 0 is recomputed on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + established.hashCode()
      result = result * 37 + identity.hashCode()
      result = result * 37 + (expiresAtUnix?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """established=$established"""
    // The identity goes through sanitize before it is shown, and an unset expiry is left out of
    // the text instead of being printed as null.
    result += """identity=${sanitize(identity)}"""
    if (expiresAtUnix != null) result += """expiresAtUnix=$expiresAtUnix"""
    return result.joinToString(prefix = "BrokerSessionStatus{", separator = ", ", postfix = "}")
  }

  fun copy(
    established: Boolean = this.established,
    identity: String = this.identity,
    expiresAtUnix: Long? = this.expiresAtUnix,
    unknownFields: ByteString = this.unknownFields,
  ): BrokerSessionStatus = BrokerSessionStatus(established, identity, expiresAtUnix, unknownFields)

  companion object {
    private const val serialVersionUID: Long = 0L

    @JvmField
    val ADAPTER: ProtoAdapter<BrokerSessionStatus> = object : ProtoAdapter<BrokerSessionStatus>(
      FieldEncoding.LENGTH_DELIMITED, 
      BrokerSessionStatus::class, 
      "type.googleapis.com/thalia.protobuf.BrokerSessionStatus", 
      Syntax.PROTO_3, 
      null, 
      "common_messages.proto"
    ) {
      override fun encodedSize(`value`: BrokerSessionStatus): Int {
        var size = value.unknownFields.size
        // Boolean false and the empty string are the proto3 defaults and are skipped, so a fresh
        // instance with no unknown fields encodes to zero bytes.
        if (value.established != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(1, value.established)
        if (value.identity != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.identity)
        // The expiry has no default check. A null adds nothing, while 0L is still counted and
        // written, which keeps "no expiry" apart from an expiry of 0.
        size += ProtoAdapter.INT64.encodedSizeWithTag(3, value.expiresAtUnix)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: BrokerSessionStatus) {
        if (value.established != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.established)
        if (value.identity != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.identity)
        ProtoAdapter.INT64.encodeWithTag(writer, 3, value.expiresAtUnix)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer from the end, so fields go in descending order
      // (unknown fields, then tags 3, 2, 1) to leave tags 1, 2, 3 first in the output.
      override fun encode(writer: ReverseProtoWriter, `value`: BrokerSessionStatus) {
        writer.writeBytes(value.unknownFields)
        ProtoAdapter.INT64.encodeWithTag(writer, 3, value.expiresAtUnix)
        if (value.identity != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.identity)
        if (value.established != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.established)
      }

      override fun decode(reader: ProtoReader): BrokerSessionStatus {
        var established: Boolean = false
        var identity: String = ""
        var expiresAtUnix: Long? = null
        // forEachTag returns the raw bytes of every tag not matched below. If a tag appears twice,
        // the later value overwrites the earlier one.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> established = ProtoAdapter.BOOL.decode(reader)
            2 -> identity = ProtoAdapter.STRING.decode(reader)
            3 -> expiresAtUnix = ProtoAdapter.INT64.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return BrokerSessionStatus(
          established = established,
          identity = identity,
          expiresAtUnix = expiresAtUnix,
          unknownFields = unknownFields
        )
      }

      // Redaction only drops the unknown fields, and the established flag, identity and expiry are
      // kept as they are.
      override fun redact(`value`: BrokerSessionStatus): BrokerSessionStatus = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }
  }
}
