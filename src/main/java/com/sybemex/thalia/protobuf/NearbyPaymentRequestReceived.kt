/*
 * Holds a payment request received from a nearby peer: a code, the request string, an optional
 * parsed form, the peer id and an expiry value, plus any unknown fields. The companion ADAPTER
 * turns it into protobuf bytes and back with the Wire library, using proto3 rules: a field equal
 * to its default ("", 0 or null) is not written, and decode restores that default, so an absent
 * field and a default one look the same. encodedSize must agree byte for byte with both encode
 * methods. hashCode is computed once and cached in the base class.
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
 * The defaults are the proto3 identity values, so NearbyPaymentRequestReceived() has no known
 * fields to write.
 */
public class NearbyPaymentRequestReceived(
  code: String = "",
  paymentRequest: String = "",
  parsed: ParsePaymentRequestResponse? = null,
  peerId: String = "",
  expiresAtUnix: Long = 0L,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<NearbyPaymentRequestReceived, Nothing>(ADAPTER, unknownFields) {
  /**
   * OMIT_IDENTITY means the adapter skips this field on the wire while it equals its default.
   */
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  public val code: String = code

  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  public val paymentRequest: String = paymentRequest

  @field:WireField(
    tag = 3,
    adapter = "com.sybemex.thalia.protobuf.ParsePaymentRequestResponse#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  /**
   * Null means tag 3 is absent. A non-null value is always written, even when every field inside
   * it is empty.
   */
  public val parsed: ParsePaymentRequestResponse? = parsed

  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 3,
  )
  public val peerId: String = peerId

  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 4,
  )
  /**
   * As INT64 it is written as a varint, so a negative value takes ten bytes on the wire.
   */
  public val expiresAtUnix: Long = expiresAtUnix

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Unknown fields take part, so two messages with the same known fields but different preserved
   * bytes are unequal.
   */
  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is NearbyPaymentRequestReceived) return false
    if (unknownFields != other.unknownFields) return false
    if (code != other.code) return false
    if (paymentRequest != other.paymentRequest) return false
    if (parsed != other.parsed) return false
    if (peerId != other.peerId) return false
    if (expiresAtUnix != other.expiresAtUnix) return false
    return true
  }

  public override fun hashCode(): Int {
    // A cached value of 0 means not yet computed, so a hash that really comes out as 0 is
    // recomputed on every call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Each field is folded in with a multiplier of 37, in declaration order after the unknown
      // fields.
      result = result * 37 + code.hashCode()
      result = result * 37 + paymentRequest.hashCode()
      result = result * 37 + (parsed?.hashCode() ?: 0)
      result = result * 37 + peerId.hashCode()
      result = result * 37 + expiresAtUnix.hashCode()
      super.hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // Strings go through sanitize. parsed appears only when non-null, while expiresAtUnix is
    // printed even when it is 0.
    result += """code=${sanitize(code)}"""
    result += """paymentRequest=${sanitize(paymentRequest)}"""
    if (parsed != null) result += """parsed=$parsed"""
    result += """peerId=${sanitize(peerId)}"""
    result += """expiresAtUnix=$expiresAtUnix"""
    return result.joinToString(prefix = "NearbyPaymentRequestReceived{", separator = ", ", postfix =
        "}")
  }

  public fun copy(
    code: String = this.code,
    paymentRequest: String = this.paymentRequest,
    parsed: ParsePaymentRequestResponse? = this.parsed,
    peerId: String = this.peerId,
    expiresAtUnix: Long = this.expiresAtUnix,
    unknownFields: ByteString = this.unknownFields,
  ): NearbyPaymentRequestReceived = NearbyPaymentRequestReceived(code, paymentRequest, parsed,
      peerId, expiresAtUnix, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<NearbyPaymentRequestReceived> = object :
        ProtoAdapter<NearbyPaymentRequestReceived>(
      FieldEncoding.LENGTH_DELIMITED, 
      NearbyPaymentRequestReceived::class, 
      "type.googleapis.com/thalia.protobuf.NearbyPaymentRequestReceived", 
      Syntax.PROTO_3, 
      null, 
      "service_nearby.proto"
    ) {
      // Counts the same fields under the same conditions as encode. For example, code "ab" costs 1
      // key byte, 1 length byte and 2 data bytes, which is 4, and expiresAtUnix 1 costs 1 key byte
      // and 1 varint byte, which is 2.
      public override fun encodedSize(`value`: NearbyPaymentRequestReceived): Int {
        var size = value.unknownFields.size
        if (value.code != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.code)
        if (value.paymentRequest != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2,
            value.paymentRequest)
        if (value.parsed != null) size +=
            ParsePaymentRequestResponse.ADAPTER.encodedSizeWithTag(3, value.parsed)
        if (value.peerId != "") size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.peerId)
        if (value.expiresAtUnix != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(5,
            value.expiresAtUnix)
        return size
      }

      // Writes fields in ascending tag order and appends the unknown fields last.
      public override fun encode(writer: ProtoWriter, `value`: NearbyPaymentRequestReceived) {
        if (value.code != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.code)
        if (value.paymentRequest != "") ProtoAdapter.STRING.encodeWithTag(writer, 2,
            value.paymentRequest)
        if (value.parsed != null) ParsePaymentRequestResponse.ADAPTER.encodeWithTag(writer, 3,
            value.parsed)
        if (value.peerId != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.peerId)
        if (value.expiresAtUnix != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 5,
            value.expiresAtUnix)
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, `value`: NearbyPaymentRequestReceived) {
        // The reverse writer fills its buffer from the end, so writing the unknown fields first
        // and then tags 5 down to 1 gives the same byte order as the forward encode.
        writer.writeBytes(value.unknownFields)
        if (value.expiresAtUnix != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 5,
            value.expiresAtUnix)
        if (value.peerId != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.peerId)
        if (value.parsed != null) ParsePaymentRequestResponse.ADAPTER.encodeWithTag(writer, 3,
            value.parsed)
        if (value.paymentRequest != "") ProtoAdapter.STRING.encodeWithTag(writer, 2,
            value.paymentRequest)
        if (value.code != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.code)
      }

      public override fun decode(reader: ProtoReader): NearbyPaymentRequestReceived {
        var code: String = ""
        var paymentRequest: String = ""
        var parsed: ParsePaymentRequestResponse? = null
        var peerId: String = ""
        var expiresAtUnix: Long = 0L
        // forEachTag reads tags until the message ends and gathers the bytes of any tag not
        // handled below. When a tag repeats, the later value replaces the earlier one, because
        // each branch simply assigns.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> code = ProtoAdapter.STRING.decode(reader)
            2 -> paymentRequest = ProtoAdapter.STRING.decode(reader)
            // Only the nested message's bytes are read here; its own adapter decodes them.
            3 -> parsed = ParsePaymentRequestResponse.ADAPTER.decode(reader)
            4 -> peerId = ProtoAdapter.STRING.decode(reader)
            5 -> expiresAtUnix = ProtoAdapter.INT64.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return NearbyPaymentRequestReceived(
          code = code,
          paymentRequest = paymentRequest,
          parsed = parsed,
          peerId = peerId,
          expiresAtUnix = expiresAtUnix,
          unknownFields = unknownFields
        )
      }

      // Only the nested parsed value goes through its own redaction, and the unknown fields are
      // dropped. code, paymentRequest, peerId and expiresAtUnix are copied unchanged.
      public override fun redact(`value`: NearbyPaymentRequestReceived): NearbyPaymentRequestReceived
          = value.copy(
        parsed = value.parsed?.let(ParsePaymentRequestResponse.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
