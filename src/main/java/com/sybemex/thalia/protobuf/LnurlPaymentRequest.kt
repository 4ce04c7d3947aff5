/*
 * Holds an immutable proto3 message with a URL, an LnurlKind and a lightning address, and converts
 * it to and from protobuf bytes through the companion ADAPTER. Fields equal to their defaults
 * (empty string, LNURL_KIND_UNKNOWN) are skipped on encode and restored on decode, so a default
 * value and a missing field read back the same. Bytes for tags the decoder doesn't recognise are
 * kept in unknownFields, written back on encode, and dropped by redact. encodedSize must follow
 * the same skip rules as both encode methods.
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
import com.squareup.wire.`internal`.sanitize
import com.sybemex.thalia.protobuf.LnurlKind.LNURL_KIND_UNKNOWN
import kotlin.DeprecationLevel
import kotlin.jvm.JvmField
import okio.ByteString

public class LnurlPaymentRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  public val url: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.sybemex.thalia.protobuf.LnurlKind#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  public val kind: LnurlKind = LNURL_KIND_UNKNOWN,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  public val lightningAddress: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<LnurlPaymentRequest, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws; build changed instances with copy instead.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * unknownFields take part, so two messages with equal known fields but different retained
   * unknown bytes are not equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is LnurlPaymentRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (url != other.url) return false
    if (kind != other.kind) return false
    if (lightningAddress != other.lightningAddress) return false
    return true
  }

  /**
   * The hash is cached in super.hashCode, with 0 meaning not yet computed, so a hash that truly
   * works out to 0 is recomputed on every call.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + url.hashCode()
      result = result * 37 + kind.hashCode()
      result = result * 37 + lightningAddress.hashCode()
      super.hashCode = result
    }
    return result
  }

  /**
   * unknownFields are left out of the text.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """url=${sanitize(url)}"""
    result += """kind=$kind"""
    result += """lightningAddress=${sanitize(lightningAddress)}"""
    return result.joinToString(prefix = "LnurlPaymentRequest{", separator = ", ", postfix = "}")
  }

  public fun copy(
    url: String = this.url,
    kind: LnurlKind = this.kind,
    lightningAddress: String = this.lightningAddress,
    unknownFields: ByteString = this.unknownFields,
  ): LnurlPaymentRequest = LnurlPaymentRequest(url, kind, lightningAddress, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<LnurlPaymentRequest> = object :
        ProtoAdapter<LnurlPaymentRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      LnurlPaymentRequest::class, 
      "type.googleapis.com/thalia.protobuf.LnurlPaymentRequest", 
      PROTO_3, 
      null, 
      "common_messages.proto"
    ) {
      // Each string adds a tag byte, a length varint and its UTF-8 bytes; for url "ab" that is 1 +
      // 1 + 2 = 4 bytes.
      override fun encodedSize(`value`: LnurlPaymentRequest): Int {
        var size = value.unknownFields.size
        if (value.url != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.url)
        if (value.kind != LNURL_KIND_UNKNOWN) size +=
            LnurlKind.ADAPTER.encodedSizeWithTag(2, value.kind)
        if (value.lightningAddress != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3,
            value.lightningAddress)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: LnurlPaymentRequest) {
        if (value.url != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.url)
        if (value.kind != LNURL_KIND_UNKNOWN) LnurlKind.ADAPTER.encodeWithTag(writer, 2,
            value.kind)
        if (value.lightningAddress != "") ProtoAdapter.STRING.encodeWithTag(writer, 3,
            value.lightningAddress)
        // Unknown fields go after the known ones.
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer back to front, so the steps run in the opposite order
      // to produce the same bytes as the forward encode.
      override fun encode(writer: ReverseProtoWriter, `value`: LnurlPaymentRequest) {
        writer.writeBytes(value.unknownFields)
        if (value.lightningAddress != "") ProtoAdapter.STRING.encodeWithTag(writer, 3,
            value.lightningAddress)
        if (value.kind != LNURL_KIND_UNKNOWN) LnurlKind.ADAPTER.encodeWithTag(writer, 2,
            value.kind)
        if (value.url != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.url)
      }

      override fun decode(reader: ProtoReader): LnurlPaymentRequest {
        var url: String = ""
        var kind: LnurlKind = LNURL_KIND_UNKNOWN
        var lightningAddress: String = ""
        // forEachTag returns the unknown bytes gathered during the loop; if a tag repeats, the
        // last value wins.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> url = ProtoAdapter.STRING.decode(reader)
            // An enum number LnurlKind doesn't define, such as 99, is kept as an unknown varint
            // field so it survives re-encoding, and kind keeps its previous value.
            2 -> try {
              kind = LnurlKind.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            3 -> lightningAddress = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return LnurlPaymentRequest(
          url = url,
          kind = kind,
          lightningAddress = lightningAddress,
          unknownFields = unknownFields
        )
      }

      // Only unknownFields are cleared; url and lightningAddress are kept as they are.
      override fun redact(`value`: LnurlPaymentRequest): LnurlPaymentRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
