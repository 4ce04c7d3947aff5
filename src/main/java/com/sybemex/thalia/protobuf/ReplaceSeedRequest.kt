/*
 * Holds one proto3 string field and converts it to and from protobuf wire bytes through the
 * companion ADAPTER, which is passed to the Message base class at construction. decode builds an
 * instance from a ProtoReader, and encode and encodedSize write it back. Tags other than 1 are
 * kept as unknownFields, so a decode-then-encode round trip preserves them. equals, hashCode and
 * copy all include unknownFields alongside mnemonic.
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
import okio.ByteString

class ReplaceSeedRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0
  )
  val mnemonic: String = "",
  unknownFields: ByteString = ByteString.EMPTY
) : Message<ReplaceSeedRequest, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  /**
   * Always throws, and the HIDDEN deprecation keeps it out of reach from Kotlin, so use copy to
   * derive changed instances.
   */
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ReplaceSeedRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (mnemonic != other.mnemonic) return false
    return true
  }

  override fun hashCode(): Int {
    // hashCode is a Message field that caches the result, with 0 meaning not yet computed, so a
    // hash that really is 0 is recomputed on each call; the value is unknownFields.hashCode() * 37
    // + mnemonic.hashCode().
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + mnemonic.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """mnemonic=${sanitize(mnemonic)}"""
    return result.joinToString(prefix = "ReplaceSeedRequest{", separator = ", ", postfix = "}")
  }

  fun copy(mnemonic: String = this.mnemonic, unknownFields: ByteString = this.unknownFields):
      ReplaceSeedRequest = ReplaceSeedRequest(mnemonic, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<ReplaceSeedRequest> = object : ProtoAdapter<ReplaceSeedRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      ReplaceSeedRequest::class, 
      "type.googleapis.com/thalia.protobuf.ReplaceSeedRequest", 
      Syntax.PROTO_3, 
      null, 
      "service_seed.proto"
    ) {
      override fun encodedSize(value: ReplaceSeedRequest): Int {
        var size = value.unknownFields.size
        // Must agree byte for byte with encode: an empty mnemonic is the proto3 default and takes
        // no bytes, so a default message with no unknown fields sizes to 0.
        if (value.mnemonic != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.mnemonic)
        return size
      }

      override fun encode(writer: ProtoWriter, value: ReplaceSeedRequest) {
        if (value.mnemonic != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
            value.mnemonic)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: ReplaceSeedRequest) {
        // ReverseProtoWriter fills from the end, so unknown fields go in first and land after tag
        // 1, matching the forward overload's byte order.
        writer.writeBytes(value.unknownFields)
        if (value.mnemonic != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.mnemonic)
      }

      override fun decode(reader: ProtoReader): ReplaceSeedRequest {
        var mnemonic = ""
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // If tag 1 repeats, the last value wins; when it is absent the field stays "", so an
            // absent and an empty mnemonic decode alike.
            1 -> mnemonic = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ReplaceSeedRequest(
          mnemonic = mnemonic,
          unknownFields = unknownFields
        )
      }

      // Only unknownFields is cleared; mnemonic is copied over unchanged.
      override fun redact(value: ReplaceSeedRequest): ReplaceSeedRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }
  }
}
