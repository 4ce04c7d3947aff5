/*
 * Defines an immutable proto3 message that holds an xpub string, a root fingerprint byte string
 * and a key path string, together with bytes under unrecognised tags, plus the ProtoAdapter that
 * sizes, writes and reads it. Empty strings and empty bytes count as unset and are not written.
 * Decode fills missing tags with those same empty values, so a zero-length field cannot be told
 * apart from an absent one. Bytes under unknown tags are collected into unknownFields and written
 * back after the known fields.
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

/**
 * No field contents are checked: rootFingerprint of any length and any xpub or keypath text are
 * accepted as given.
 */
class GetSignerXPubResponse(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0
  )
  val xpub: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#BYTES",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1
  )
  val rootFingerprint: ByteString = ByteString.EMPTY,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2
  )
  val keypath: String = "",
  unknownFields: ByteString = ByteString.EMPTY
) : Message<GetSignerXPubResponse, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  /**
   * Calling this throws AssertionError, so use copy to derive changed instances.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; " +
      "see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is GetSignerXPubResponse) return false
    // unknownFields and rootFingerprint are ByteStrings compared by content, and differing unknown
    // bytes alone make two messages unequal.
    if (unknownFields != other.unknownFields) return false
    if (xpub != other.xpub) return false
    if (rootFingerprint != other.rootFingerprint) return false
    if (keypath != other.keypath) return false
    return true
  }

  override fun hashCode(): Int {
    // The cached value 0 means not yet computed. It is safe to keep because every field is a val.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + xpub.hashCode()
      result = result * 37 + rootFingerprint.hashCode()
      result = result * 37 + keypath.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """xpub=${sanitize(xpub)}"""
    // rootFingerprint is printed through ByteString's own toString, while the two strings go
    // through sanitize. unknownFields is left out.
    result += """rootFingerprint=$rootFingerprint"""
    result += """keypath=${sanitize(keypath)}"""
    return result.joinToString(prefix = "GetSignerXPubResponse{", separator = ", ", postfix = "}")
  }

  fun copy(
    xpub: String = this.xpub,
    rootFingerprint: ByteString = this.rootFingerprint,
    keypath: String = this.keypath,
    unknownFields: ByteString = this.unknownFields
  ): GetSignerXPubResponse = GetSignerXPubResponse(xpub, rootFingerprint, keypath, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<GetSignerXPubResponse> = object : ProtoAdapter<GetSignerXPubResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      GetSignerXPubResponse::class, 
      "type.googleapis.com/thalia.protobuf.GetSignerXPubResponse", 
      Syntax.PROTO_3, 
      null, 
      "service_signers.proto"
    ) {
      // This must equal what encode produces byte for byte. For example, a 4-byte rootFingerprint
      // alone gives 1 key byte + 1 length byte + 4 = 6 bytes, plus unknownFields.size.
      override fun encodedSize(value: GetSignerXPubResponse): Int {
        var size = value.unknownFields.size
        if (value.xpub != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.xpub)
        if (value.rootFingerprint != ByteString.EMPTY) size +=
            ProtoAdapter.BYTES.encodedSizeWithTag(2, value.rootFingerprint)
        if (value.keypath != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.keypath)
        return size
      }

      // Fields are written in ascending tag order 1, 2, 3, and the preserved unknown bytes go
      // last.
      override fun encode(writer: ProtoWriter, value: GetSignerXPubResponse) {
        if (value.xpub != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.xpub)
        if (value.rootFingerprint != ByteString.EMPTY) ProtoAdapter.BYTES.encodeWithTag(writer, 2,
            value.rootFingerprint)
        if (value.keypath != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.keypath)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills the buffer from the end, so unknown bytes come first and then
      // tags 3, 2 and 1, which produces the same final layout as the forward encode.
      override fun encode(writer: ReverseProtoWriter, value: GetSignerXPubResponse) {
        writer.writeBytes(value.unknownFields)
        if (value.keypath != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.keypath)
        if (value.rootFingerprint != ByteString.EMPTY) ProtoAdapter.BYTES.encodeWithTag(writer, 2,
            value.rootFingerprint)
        if (value.xpub != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.xpub)
      }

      override fun decode(reader: ProtoReader): GetSignerXPubResponse {
        // The empty defaults stand for tags that never appear. A repeated tag overwrites the
        // earlier value, so the last occurrence wins. Every unmatched tag is kept through
        // readUnknownField.
        var xpub: String = ""
        var rootFingerprint: ByteString = ByteString.EMPTY
        var keypath: String = ""
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> xpub = ProtoAdapter.STRING.decode(reader)
            2 -> rootFingerprint = ProtoAdapter.BYTES.decode(reader)
            3 -> keypath = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return GetSignerXPubResponse(
          xpub = xpub,
          rootFingerprint = rootFingerprint,
          keypath = keypath,
          unknownFields = unknownFields
        )
      }

      // Redaction clears only unknownFields. xpub, rootFingerprint and keypath pass through
      // unchanged.
      override fun redact(value: GetSignerXPubResponse): GetSignerXPubResponse = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
