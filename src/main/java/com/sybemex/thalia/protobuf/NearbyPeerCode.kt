/*
 * Holds a single proto3 string field, code, as an immutable Wire message, and its companion
 * ADAPTER turns it to and from protobuf bytes. Encoding runs through encodedSize and then encode,
 * with either the forward or the reverse writer. decode rebuilds an instance and keeps any tags it
 * does not recognize in unknownFields, so they survive a re-encode. equals, hashCode and copy all
 * take unknownFields into account, and redact strips only those bytes.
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

public class NearbyPeerCode(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  public val code: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<NearbyPeerCode, Nothing>(ADAPTER, unknownFields) {
  /**
   * Builders are not offered: calling this always throws, and the hidden deprecation level keeps
   * it from being called from Kotlin source.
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
    if (other !is NearbyPeerCode) return false
    if (unknownFields != other.unknownFields) return false
    if (code != other.code) return false
    return true
  }

  override fun hashCode(): Int {
    // super.hashCode caches the result, with zero meaning not yet computed, so a hash that really
    // comes out as zero is recomputed on every call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + code.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """code=${sanitize(code)}"""
    return result.joinToString(prefix = "NearbyPeerCode{", separator = ", ", postfix = "}")
  }

  public fun copy(code: String = this.code, unknownFields: ByteString = this.unknownFields):
      NearbyPeerCode = NearbyPeerCode(code, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<NearbyPeerCode> = object : ProtoAdapter<NearbyPeerCode>(
      FieldEncoding.LENGTH_DELIMITED, 
      NearbyPeerCode::class, 
      "type.googleapis.com/thalia.protobuf.NearbyPeerCode", 
      Syntax.PROTO_3, 
      null, 
      "common_messages.proto"
    ) {
      public override fun encodedSize(`value`: NearbyPeerCode): Int {
        var size = value.unknownFields.size
        // Proto3 does not write identity values, so an empty code adds nothing; for code "abc" the
        // field costs 1 key byte, 1 length byte and 3 content bytes, 5 in all.
        if (value.code != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.code)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: NearbyPeerCode) {
        if (value.code != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.code)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer from the end, so writing unknown fields first puts
      // them after the known field in the final bytes, the same layout as the forward encode.
      public override fun encode(writer: ReverseProtoWriter, `value`: NearbyPeerCode) {
        writer.writeBytes(value.unknownFields)
        if (value.code != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.code)
      }

      public override fun decode(reader: ProtoReader): NearbyPeerCode {
        var code: String = ""
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // If tag 1 appears more than once, each read overwrites code, so the last value wins.
            1 -> code = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return NearbyPeerCode(
          code = code,
          unknownFields = unknownFields
        )
      }

      // No field is marked sensitive, so redaction keeps code and only drops the unknown-field
      // bytes.
      public override fun redact(`value`: NearbyPeerCode): NearbyPeerCode = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
