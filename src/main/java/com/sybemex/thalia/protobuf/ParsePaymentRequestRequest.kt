/*
 * A Wire protobuf request holding an input string, an accountCode string, an optional NDEF message
 * and an lnurl resolution mode that defaults to offline. Proto3 identity rules apply: the encoders
 * skip any field equal to its default, an empty string or null or LNURL_RESOLUTION_OFFLINE, and
 * decode starts from those same defaults, so skipped fields round-trip unchanged. encodedSize and
 * both encoders must use identical skip conditions, or the computed length will not match the
 * bytes written.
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
import okio.ByteString

/**
 * Because every default is an identity value, a default-built instance with no unknown bytes
 * encodes to zero bytes.
 */
class ParsePaymentRequestRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  val input: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  val accountCode: String = "",
  @field:WireField(
    tag = 3,
    adapter = "com.sybemex.thalia.protobuf.NdefMessage#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  val nfc: NdefMessage? = null,
  /**
   * Whether or not to resolve lnurl requests online or not.
   */
  @field:WireField(
    tag = 4,
    adapter = "com.sybemex.thalia.protobuf.LnurlResolution#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 3,
  )
  val resolution: LnurlResolution = LnurlResolution.LNURL_RESOLUTION_OFFLINE,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ParsePaymentRequestRequest, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * newBuilder is hidden from Kotlin and always throws AssertionError; callers change values with
   * copy instead.
   */
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ParsePaymentRequestRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (input != other.input) return false
    if (accountCode != other.accountCode) return false
    if (nfc != other.nfc) return false
    if (resolution != other.resolution) return false
    return true
  }

  override fun hashCode(): Int {
    // The same 0-means-uncomputed caching applies; a null nfc contributes 0 through Kotlin's
    // nullable hashCode.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + input.hashCode()
      result = result * 37 + accountCode.hashCode()
      result = result * 37 + nfc.hashCode()
      result = result * 37 + resolution.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Both strings are always listed, even when empty, and are passed through Wire's sanitize; nfc
    // only appears when it is non-null.
    result += """input=${sanitize(input)}"""
    result += """accountCode=${sanitize(accountCode)}"""
    if (nfc != null) result += """nfc=$nfc"""
    result += """resolution=$resolution"""
    return result.joinToString(prefix = "ParsePaymentRequestRequest{", separator = ", ", postfix =
        "}")
  }

  fun copy(
    input: String = this.input,
    accountCode: String = this.accountCode,
    nfc: NdefMessage? = this.nfc,
    resolution: LnurlResolution = this.resolution,
    unknownFields: ByteString = this.unknownFields,
  ): ParsePaymentRequestRequest = ParsePaymentRequestRequest(input, accountCode, nfc, resolution,
      unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<ParsePaymentRequestRequest> = object :
        ProtoAdapter<ParsePaymentRequestRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      ParsePaymentRequestRequest::class, 
      "type.googleapis.com/thalia.protobuf.ParsePaymentRequestRequest", 
      Syntax.PROTO_3, 
      null, 
      "service_wallet.proto"
    ) {
      // Example: input "ab" with every other field at its default costs one key byte, one length
      // byte and two data bytes, 4 in all.
      override fun encodedSize(value: ParsePaymentRequestRequest): Int {
        var size = value.unknownFields.size
        if (value.input != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.input)
        if (value.accountCode != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2,
            value.accountCode)
        if (value.nfc != null) size += NdefMessage.ADAPTER.encodedSizeWithTag(3, value.nfc)
        // Offline is the default resolution, so it adds no bytes; any other value is encoded as an
        // enum under tag 4.
        if (value.resolution != LnurlResolution.LNURL_RESOLUTION_OFFLINE) size +=
            LnurlResolution.ADAPTER.encodedSizeWithTag(4, value.resolution)
        return size
      }

      override fun encode(writer: ProtoWriter, value: ParsePaymentRequestRequest) {
        if (value.input != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.input)
        if (value.accountCode != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.accountCode)
        if (value.nfc != null) NdefMessage.ADAPTER.encodeWithTag(writer, 3, value.nfc)
        if (value.resolution != LnurlResolution.LNURL_RESOLUTION_OFFLINE)
            LnurlResolution.ADAPTER.encodeWithTag(writer, 4, value.resolution)
        writer.writeBytes(value.unknownFields)
      }

      // Reverse writing emits the unknown bytes and then tags 4 down to 1, so the final byte order
      // matches the forward encoder.
      override fun encode(writer: ReverseProtoWriter, value: ParsePaymentRequestRequest) {
        writer.writeBytes(value.unknownFields)
        if (value.resolution != LnurlResolution.LNURL_RESOLUTION_OFFLINE)
            LnurlResolution.ADAPTER.encodeWithTag(writer, 4, value.resolution)
        if (value.nfc != null) NdefMessage.ADAPTER.encodeWithTag(writer, 3, value.nfc)
        if (value.accountCode != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.accountCode)
        if (value.input != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.input)
      }

      override fun decode(reader: ProtoReader): ParsePaymentRequestRequest {
        // These initial values stand for fields absent from the input, which is how the skipped
        // defaults are restored.
        var input: String = ""
        var accountCode: String = ""
        var nfc: NdefMessage? = null
        var resolution: LnurlResolution = LnurlResolution.LNURL_RESOLUTION_OFFLINE
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> input = ProtoAdapter.STRING.decode(reader)
            2 -> accountCode = ProtoAdapter.STRING.decode(reader)
            3 -> nfc = NdefMessage.ADAPTER.decode(reader)
            // If tag 4 holds a number with no LnurlResolution constant, that number is kept as an
            // unknown varint field, so it is written back out on re-encoding, and resolution stays
            // offline.
            4 -> try {
              resolution = LnurlResolution.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            else -> reader.readUnknownField(tag)
          }
        }
        return ParsePaymentRequestRequest(
          input = input,
          accountCode = accountCode,
          nfc = nfc,
          resolution = resolution,
          unknownFields = unknownFields
        )
      }

      // Redaction keeps input, accountCode and resolution as they are, redacts the NDEF message
      // through its own adapter and clears the unknown bytes.
      override fun redact(value: ParsePaymentRequestRequest): ParsePaymentRequestRequest = value.copy(
        nfc = value.nfc?.let(NdefMessage.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
