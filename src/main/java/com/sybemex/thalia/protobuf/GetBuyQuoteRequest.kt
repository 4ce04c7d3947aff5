/*
 * Defines an immutable proto3 request that carries a broker identifier, a double amount, a
 * currency string and a payment method, along with the Wire ProtoAdapter that converts it to and
 * from bytes. Each field defaults to its proto3 zero value. The adapter's size, forward-encode and
 * reverse-encode methods all skip a field that still holds its default, so the three must keep
 * identical checks or the computed length will not match the written bytes. Decoding starts from
 * those defaults and overwrites them with whatever tags arrive. Unrecognized tags and unknown enum
 * numbers are kept in unknownFields, so re-encoding writes them back out.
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

public class GetBuyQuoteRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.sybemex.thalia.protobuf.BrokerId#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  public val brokerId: BrokerId = BrokerId.BROKER_ID_UNSPECIFIED,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  public val amount: Double = 0.0,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  public val currency: String = "",
  @field:WireField(
    tag = 4,
    adapter = "com.sybemex.thalia.protobuf.BrokerPaymentMethod#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 3,
  )
  public val paymentMethod: BrokerPaymentMethod = BrokerPaymentMethod.BROKER_PAYMENT_METHOD_UNSPECIFIED,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<GetBuyQuoteRequest, Nothing>(ADAPTER, unknownFields) {
  /**
   * Hidden from Kotlin callers, and calling it always throws AssertionError; use copy to derive a
   * modified request.
   */
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  public override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Comparison includes the preserved unknownFields, so two requests with the same four known
   * fields but different unknown bytes are not equal.
   */
  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is GetBuyQuoteRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (brokerId != other.brokerId) return false
    // Comparing statically typed Doubles follows IEEE 754, so a NaN amount is unequal to another
    // instance's NaN, while 0.0 and -0.0 count as equal.
    if (amount != other.amount) return false
    if (currency != other.currency) return false
    if (paymentMethod != other.paymentMethod) return false
    return true
  }

  /**
   * The result is cached in the Message base's hashCode field, where 0 means not yet computed, so
   * a hash that really is 0 is recomputed on every call. Fields are folded in the same order
   * equals checks them, using multiplier 37.
   */
  public override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + brokerId.hashCode()
      result = result * 37 + amount.hashCode()
      result = result * 37 + currency.hashCode()
      result = result * 37 + paymentMethod.hashCode()
      super.hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    result += """brokerId=$brokerId"""
    result += """amount=$amount"""
    // Only currency is passed through sanitize before it is printed; the enum and double values
    // are printed as they are.
    result += """currency=${sanitize(currency)}"""
    result += """paymentMethod=$paymentMethod"""
    return result.joinToString(prefix = "GetBuyQuoteRequest{", separator = ", ", postfix = "}")
  }

  /**
   * Returns a new instance and leaves this one untouched; unknownFields carry over unless a
   * replacement is passed in.
   */
  public fun copy(
    brokerId: BrokerId = this.brokerId,
    amount: Double = this.amount,
    currency: String = this.currency,
    paymentMethod: BrokerPaymentMethod = this.paymentMethod,
    unknownFields: ByteString = this.unknownFields,
  ): GetBuyQuoteRequest = GetBuyQuoteRequest(brokerId, amount, currency, paymentMethod,
      unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<GetBuyQuoteRequest> = object :
        ProtoAdapter<GetBuyQuoteRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      GetBuyQuoteRequest::class, 
      "type.googleapis.com/thalia.protobuf.GetBuyQuoteRequest", 
      Syntax.PROTO_3, 
      null, 
      "service_brokers.proto"
    ) {
      // Starts from the length of the preserved unknown bytes and adds the tagged size of each
      // non-default field. For example, a request with every field at its default and no unknown
      // bytes has a size of 0.
      public override fun encodedSize(`value`: GetBuyQuoteRequest): Int {
        var size = value.unknownFields.size
        if (value.brokerId != BrokerId.BROKER_ID_UNSPECIFIED) size +=
            BrokerId.ADAPTER.encodedSizeWithTag(1, value.brokerId)
        // Boxed equals tells -0.0 apart from 0.0, so an amount of -0.0 is written even though 0.0
        // is omitted.
        if (!value.amount.equals(0.0)) size += ProtoAdapter.DOUBLE.encodedSizeWithTag(2, value.amount)
        if (value.currency != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.currency)
        if (value.paymentMethod != BrokerPaymentMethod.BROKER_PAYMENT_METHOD_UNSPECIFIED)
            size += BrokerPaymentMethod.ADAPTER.encodedSizeWithTag(4, value.paymentMethod)
        return size
      }

      // Writes known fields in ascending tag order, and then the unknown bytes last.
      public override fun encode(writer: ProtoWriter, `value`: GetBuyQuoteRequest): Unit {
        if (value.brokerId != BrokerId.BROKER_ID_UNSPECIFIED) BrokerId.ADAPTER.encodeWithTag(writer,
            1, value.brokerId)
        if (!value.amount.equals(0.0)) ProtoAdapter.DOUBLE.encodeWithTag(writer, 2, value.amount)
        if (value.currency != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.currency)
        if (value.paymentMethod != BrokerPaymentMethod.BROKER_PAYMENT_METHOD_UNSPECIFIED)
            BrokerPaymentMethod.ADAPTER.encodeWithTag(writer, 4, value.paymentMethod)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter builds its output back to front, so the steps run in the opposite
      // order: unknown bytes first, then tags 4 down to 1. This yields the same byte layout as the
      // forward encode.
      public override fun encode(writer: ReverseProtoWriter, `value`: GetBuyQuoteRequest): Unit {
        writer.writeBytes(value.unknownFields)
        if (value.paymentMethod != BrokerPaymentMethod.BROKER_PAYMENT_METHOD_UNSPECIFIED)
            BrokerPaymentMethod.ADAPTER.encodeWithTag(writer, 4, value.paymentMethod)
        if (value.currency != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.currency)
        if (!value.amount.equals(0.0)) ProtoAdapter.DOUBLE.encodeWithTag(writer, 2, value.amount)
        if (value.brokerId != BrokerId.BROKER_ID_UNSPECIFIED)
            BrokerId.ADAPTER.encodeWithTag(writer, 1, value.brokerId)
      }

      public override fun decode(reader: ProtoReader): GetBuyQuoteRequest {
        var brokerId: BrokerId = BrokerId.BROKER_ID_UNSPECIFIED
        var amount: Double = 0.0
        var currency: String = ""
        var paymentMethod: BrokerPaymentMethod =
            BrokerPaymentMethod.BROKER_PAYMENT_METHOD_UNSPECIFIED
        // forEachTag runs the lambda once per tag read and returns the unknown fields gathered
        // along the way. If a tag repeats, the later value overwrites the earlier one.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // If the number has no matching BrokerId constant, the adapter throws. The raw number
            // is then stored as a VARINT unknown field, so brokerId stays unspecified but the
            // number survives re-encoding.
            1 -> try {
              brokerId = BrokerId.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            2 -> amount = ProtoAdapter.DOUBLE.decode(reader)
            3 -> currency = ProtoAdapter.STRING.decode(reader)
            // Unknown payment method numbers are handled the same way as tag 1: the field keeps
            // its default and the raw value is kept as an unknown field.
            4 -> try {
              paymentMethod = BrokerPaymentMethod.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            else -> reader.readUnknownField(tag)
          }
        }
        return GetBuyQuoteRequest(
          brokerId = brokerId,
          amount = amount,
          currency = currency,
          paymentMethod = paymentMethod,
          unknownFields = unknownFields
        )
      }

      // Returns a copy with only unknownFields cleared; all four known fields are kept unchanged.
      public override fun redact(`value`: GetBuyQuoteRequest): GetBuyQuoteRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
