/*
 * Carries a proto3 request of three string fields (accountCode, paymentHash, swapId) and converts
 * it to and from the protobuf wire format through the companion ADAPTER. Each field defaults to
 * the empty string, which is never written, so an encode then decode gives back an equal value
 * whether a field was empty or absent. Tags the decoder does not recognise are kept as
 * unknownFields and written back after the known fields, and equality, hashing and copy all take
 * them into account. Instances are immutable, and changed values are made with copy.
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
 * Get status of a lightning receive payment
 */
public class GetLightningReceiveStatusRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  public val accountCode: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  public val paymentHash: String = "",
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  public val swapId: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<GetLightningReceiveStatusRequest, Nothing>(ADAPTER, unknownFields) {
  /**
   * Hidden from Kotlin callers, and calling it from elsewhere always throws, so new values are
   * made with the constructor or copy.
   */
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Two requests are equal only when all three strings and the retained unknown-field bytes match,
   * so a decoded message carrying an extra unrecognised tag differs from one built directly with
   * the same strings.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is GetLightningReceiveStatusRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (accountCode != other.accountCode) return false
    if (paymentHash != other.paymentHash) return false
    if (swapId != other.swapId) return false
    return true
  }

  /**
   * The hash is computed once and cached in the base class field, with zero meaning not yet
   * computed; each step multiplies by 37 and adds the next field's hash, and a result that happens
   * to be zero is recomputed on every call.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + accountCode.hashCode()
      result = result * 37 + paymentHash.hashCode()
      result = result * 37 + swapId.hashCode()
      super.hashCode = result
    }
    return result
  }

  /**
   * Lists all three fields, empty ones included, each passed through sanitize; unknown fields are
   * left out.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """accountCode=${sanitize(accountCode)}"""
    result += """paymentHash=${sanitize(paymentHash)}"""
    result += """swapId=${sanitize(swapId)}"""
    return result.joinToString(prefix = "GetLightningReceiveStatusRequest{", separator = ", ", postfix = "}")
  }

  public fun copy(
    accountCode: String = this.accountCode,
    paymentHash: String = this.paymentHash,
    swapId: String = this.swapId,
    unknownFields: ByteString = this.unknownFields,
  ): GetLightningReceiveStatusRequest = GetLightningReceiveStatusRequest(accountCode, paymentHash,
      swapId, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<GetLightningReceiveStatusRequest> = object :
        ProtoAdapter<GetLightningReceiveStatusRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      GetLightningReceiveStatusRequest::class, 
      "type.googleapis.com/thalia.protobuf.GetLightningReceiveStatusRequest", 
      Syntax.PROTO_3, 
      null, 
      "service_wallet.proto"
    ) {
      // Starts from the raw unknown-field byte count and adds tag, length prefix and data only for
      // non-empty strings, matching exactly what encode writes; for example paymentHash "ab" alone
      // adds one tag byte, one length byte and two data bytes, so 4.
      override fun encodedSize(`value`: GetLightningReceiveStatusRequest): Int {
        var size = value.unknownFields.size
        if (value.accountCode != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.accountCode)
        if (value.paymentHash != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.paymentHash)
        if (value.swapId != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.swapId)
        return size
      }

      // Writes the fields in ascending tag order, then the unknown bytes verbatim.
      override fun encode(writer: ProtoWriter, `value`: GetLightningReceiveStatusRequest) {
        if (value.accountCode != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.accountCode)
        if (value.paymentHash != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.paymentHash)
        if (value.swapId != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.swapId)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer back to front, so writing the unknown bytes first and
      // the tags from 3 down to 1 yields the same byte order as the forward encode.
      override fun encode(writer: ReverseProtoWriter, `value`: GetLightningReceiveStatusRequest) {
        writer.writeBytes(value.unknownFields)
        if (value.swapId != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.swapId)
        if (value.paymentHash != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.paymentHash)
        if (value.accountCode != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.accountCode)
      }

      // Fields missing from the input stay empty; if a tag repeats, the last value read wins, and
      // any other tag is read into unknownFields.
      override fun decode(reader: ProtoReader): GetLightningReceiveStatusRequest {
        var accountCode: String = ""
        var paymentHash: String = ""
        var swapId: String = ""
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> accountCode = ProtoAdapter.STRING.decode(reader)
            2 -> paymentHash = ProtoAdapter.STRING.decode(reader)
            3 -> swapId = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return GetLightningReceiveStatusRequest(
          accountCode = accountCode,
          paymentHash = paymentHash,
          swapId = swapId,
          unknownFields = unknownFields
        )
      }

      // Drops only the unknown-field bytes; the three strings are kept as they are.
      override fun redact(`value`: GetLightningReceiveStatusRequest): GetLightningReceiveStatusRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
