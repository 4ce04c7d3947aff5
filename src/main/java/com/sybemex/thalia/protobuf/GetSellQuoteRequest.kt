/*
 * Carries a proto3 message made of a BrokerId, a Double btcAmount and a currency string, and
 * converts it to and from protobuf bytes through the companion ADAPTER. encodedSize and the two
 * encode methods write only the fields that differ from their defaults, and they must agree on
 * which ones. decode starts from the defaults, overwrites a value for each tag it meets, and
 * collects unrecognised tags and unknown BrokerId numbers into unknownFields. Both encode paths
 * place those bytes after the known fields. equals, hashCode and copy cover unknownFields, while
 * redact clears them.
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
 * Every parameter has a default, so an empty payload decodes to BROKER_ID_UNSPECIFIED, 0.0 and an
 * empty currency.
 */
class GetSellQuoteRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.sybemex.thalia.protobuf.BrokerId#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  val brokerId: BrokerId = BrokerId.BROKER_ID_UNSPECIFIED,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  val btcAmount: Double = 0.0,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  val currency: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<GetSellQuoteRequest, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Hidden from Kotlin and throws when reached; copy is the way to change a field.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is GetSellQuoteRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (brokerId != other.brokerId) return false
    if (btcAmount != other.btcAmount) return false
    if (currency != other.currency) return false
    return true
  }

  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + brokerId.hashCode()
      result = result * 37 + btcAmount.hashCode()
      result = result * 37 + currency.hashCode()
      // Stored in the base class cache, where 0 means not computed, so a result of 0 is recomputed
      // on every call.
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """brokerId=$brokerId"""
    result += """btcAmount=$btcAmount"""
    // Only currency goes through sanitize; brokerId and btcAmount are printed as they are.
    result += """currency=${sanitize(currency)}"""
    return result.joinToString(prefix = "GetSellQuoteRequest{", separator = ", ", postfix = "}")
  }

  fun copy(
    brokerId: BrokerId = this.brokerId,
    btcAmount: Double = this.btcAmount,
    currency: String = this.currency,
    unknownFields: ByteString = this.unknownFields,
  ): GetSellQuoteRequest = GetSellQuoteRequest(brokerId, btcAmount, currency, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<GetSellQuoteRequest> = object : ProtoAdapter<GetSellQuoteRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      GetSellQuoteRequest::class, 
      "type.googleapis.com/thalia.protobuf.GetSellQuoteRequest", 
      Syntax.PROTO_3, 
      null, 
      "service_brokers.proto"
    ) {
      override fun encodedSize(`value`: GetSellQuoteRequest): Int {
        var size = value.unknownFields.size
        if (value.brokerId != BrokerId.BROKER_ID_UNSPECIFIED) size +=
            BrokerId.ADAPTER.encodedSizeWithTag(1, value.brokerId)
        // Double.equals tells -0.0 apart from 0.0, so a negative-zero amount is still counted as 1
        // tag byte + 8 bytes = 9, while 0.0 adds nothing.
        if (!value.btcAmount.equals(0.0)) size += ProtoAdapter.DOUBLE.encodedSizeWithTag(2,
            value.btcAmount)
        if (value.currency != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.currency)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: GetSellQuoteRequest) {
        if (value.brokerId != BrokerId.BROKER_ID_UNSPECIFIED) BrokerId.ADAPTER.encodeWithTag(writer,
            1, value.brokerId)
        if (!value.btcAmount.equals(0.0)) ProtoAdapter.DOUBLE.encodeWithTag(writer, 2, value.btcAmount)
        if (value.currency != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.currency)
        writer.writeBytes(value.unknownFields)
      }

      // Writes back to front, from unknownFields through tag 3 to tag 1, so the finished bytes
      // read tag 1, 2, 3 and then unknownFields.
      override fun encode(writer: ReverseProtoWriter, `value`: GetSellQuoteRequest) {
        writer.writeBytes(value.unknownFields)
        if (value.currency != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.currency)
        if (!value.btcAmount.equals(0.0)) ProtoAdapter.DOUBLE.encodeWithTag(writer, 2, value.btcAmount)
        if (value.brokerId != BrokerId.BROKER_ID_UNSPECIFIED)
            BrokerId.ADAPTER.encodeWithTag(writer, 1, value.brokerId)
      }

      override fun decode(reader: ProtoReader): GetSellQuoteRequest {
        var brokerId: BrokerId = BrokerId.BROKER_ID_UNSPECIFIED
        var btcAmount: Double = 0.0
        var currency: String = ""
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // An unrecognised BrokerId number throws here. It is stored as a varint unknown field
            // so it survives re-encoding, and brokerId keeps its earlier value, or
            // BROKER_ID_UNSPECIFIED if there was none.
            1 -> try {
             brokerId = BrokerId.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
             reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            // A later occurrence of any tag overwrites the earlier value.
            2 -> btcAmount = ProtoAdapter.DOUBLE.decode(reader)
            3 -> currency = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return GetSellQuoteRequest(
          brokerId = brokerId,
          btcAmount = btcAmount,
          currency = currency,
          unknownFields = unknownFields
        )
      }

      // No known field is redacted here; only the preserved unknown bytes are removed.
      override fun redact(`value`: GetSellQuoteRequest): GetSellQuoteRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
