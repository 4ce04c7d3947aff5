/*
 * Holds a proto3 buy-order request and converts it to and from protobuf bytes. The companion
 * ADAPTER does all the byte work: encodedSize, encode and decode each walk the same eight tags,
 * and scalars holding their default never reach the wire, while the optional dfx message is
 * written whenever present. Bytes with unrecognised tags or enum numbers are kept in
 * unknownFields, so decoding and then re-encoding returns them. equals, hashCode and toString read
 * the same fields, and copy and redact build new instances instead of changing one.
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
 * Immutable, and every property defaults to its proto3 zero value, so an all-default instance
 * encodes to nothing beyond its retained unknown bytes.
 */
class PlaceBuyOrderRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.sybemex.thalia.protobuf.BrokerId#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0
  )
  val brokerId: BrokerId = BrokerId.BROKER_ID_UNSPECIFIED,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1
  )
  val amount: Double = 0.0,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2
  )
  val currency: String = "",
  @field:WireField(
    tag = 4,
    adapter = "com.sybemex.thalia.protobuf.BrokerPaymentMethod#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 3
  )
  val paymentMethod: BrokerPaymentMethod = BrokerPaymentMethod.BROKER_PAYMENT_METHOD_UNSPECIFIED,
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 4
  )
  val deliveryAccountCode: String = "",
  @field:WireField(
    tag = 6,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 5
  )
  val buyerIban: String = "",
  @field:WireField(
    tag = 7,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 6
  )
  val recurring: Boolean = false,
  @field:WireField(
    tag = 8,
    adapter = "com.sybemex.thalia.protobuf.DfxBuyOrderParams#ADAPTER",
    schemaIndex = 7,
    oneofName = "providerParams"
  )
  val dfx: DfxBuyOrderParams? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<PlaceBuyOrderRequest, Nothing>(ADAPTER, unknownFields) {
  // Hidden from Kotlin callers and always throws; copy is the way to change fields.
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  // Two requests with identical known fields still compare unequal if their retained unknown bytes
  // differ.
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PlaceBuyOrderRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (brokerId != other.brokerId) return false
    if (amount != other.amount) return false
    if (currency != other.currency) return false
    if (paymentMethod != other.paymentMethod) return false
    if (deliveryAccountCode != other.deliveryAccountCode) return false
    if (buyerIban != other.buyerIban) return false
    if (recurring != other.recurring) return false
    if (dfx != other.dfx) return false
    return true
  }

  // Caches the result in the inherited hashCode field, where 0 means not yet computed, so a
  // combination that happens to hash to 0 is recomputed on every call.
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + brokerId.hashCode()
      result = result * 37 + amount.hashCode()
      result = result * 37 + currency.hashCode()
      result = result * 37 + paymentMethod.hashCode()
      result = result * 37 + deliveryAccountCode.hashCode()
      result = result * 37 + buyerIban.hashCode()
      result = result * 37 + recurring.hashCode()
      // A missing dfx contributes 0, consistent with equals treating two nulls as equal.
      result = result * 37 + (dfx?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  // String fields pass through sanitize before printing, and dfx appears only when it is set.
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += "brokerId=$brokerId"
    result += "amount=$amount"
    result += "currency=${sanitize(currency)}"
    result += "paymentMethod=$paymentMethod"
    result += "deliveryAccountCode=${sanitize(deliveryAccountCode)}"
    result += "buyerIban=${sanitize(buyerIban)}"
    result += "recurring=$recurring"
    if (dfx != null) result += "dfx=$dfx"
    return result.joinToString(prefix = "PlaceBuyOrderRequest{", separator = ", ", postfix = "}")
  }

  // Omitted arguments keep their current values, unknownFields included, so a copy re-encodes
  // those bytes as well.
  fun copy(
    brokerId: BrokerId = this.brokerId,
    amount: Double = this.amount,
    currency: String = this.currency,
    paymentMethod: BrokerPaymentMethod = this.paymentMethod,
    deliveryAccountCode: String = this.deliveryAccountCode,
    buyerIban: String = this.buyerIban,
    recurring: Boolean = this.recurring,
    dfx: DfxBuyOrderParams? = this.dfx,
    unknownFields: ByteString = this.unknownFields
  ): PlaceBuyOrderRequest = PlaceBuyOrderRequest(brokerId, amount, currency, paymentMethod,
      deliveryAccountCode, buyerIban, recurring, dfx, unknownFields)

  companion object {
    // Length-delimited because the request is a message; the type URL names it when packed into an
    // Any, and no identity value is given.
    @JvmField
    val ADAPTER: ProtoAdapter<PlaceBuyOrderRequest> = object : ProtoAdapter<PlaceBuyOrderRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      PlaceBuyOrderRequest::class, 
      "type.googleapis.com/thalia.protobuf.PlaceBuyOrderRequest", 
      Syntax.PROTO_3, 
      null, 
      "service_brokers.proto"
    ) {
      // Must agree byte for byte with encode. For example, currency "EUR" alone costs 1 tag byte,
      // 1 length byte and 3 content bytes, 5 in total, and a nonzero amount adds 1 tag byte plus 8
      // value bytes, 9 in total.
      override fun encodedSize(`value`: PlaceBuyOrderRequest): Int {
        var size = value.unknownFields.size
        if (value.brokerId != BrokerId.BROKER_ID_UNSPECIFIED) size +=
            BrokerId.ADAPTER.encodedSizeWithTag(1, value.brokerId)
        // An explicit equals on a Double compares as a boxed value, so -0.0 counts as set and is
        // written, while 0.0 is skipped.
        if (!value.amount.equals(0.0)) size += ProtoAdapter.DOUBLE.encodedSizeWithTag(2, value.amount)
        if (value.currency != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.currency)
        if (value.paymentMethod != BrokerPaymentMethod.BROKER_PAYMENT_METHOD_UNSPECIFIED) size +=
            BrokerPaymentMethod.ADAPTER.encodedSizeWithTag(4, value.paymentMethod)
        if (value.deliveryAccountCode != "") size +=
            ProtoAdapter.STRING.encodedSizeWithTag(5, value.deliveryAccountCode)
        if (value.buyerIban != "") size += ProtoAdapter.STRING.encodedSizeWithTag(6, value.buyerIban)
        if (value.recurring) size += ProtoAdapter.BOOL.encodedSizeWithTag(7, value.recurring)
        // Wire adds nothing for a null dfx, so no presence check is needed, but a set yet empty
        // dfx still costs its tag and a zero length.
        size += DfxBuyOrderParams.ADAPTER.encodedSizeWithTag(8, value.dfx)
        return size
      }

      // Writes the fields in ascending tag order and then the retained unknown bytes, using the
      // same default checks as encodedSize.
      override fun encode(writer: ProtoWriter, `value`: PlaceBuyOrderRequest) {
        if (value.brokerId != BrokerId.BROKER_ID_UNSPECIFIED) BrokerId.ADAPTER.encodeWithTag(writer,
            1, value.brokerId)
        if (!value.amount.equals(0.0)) ProtoAdapter.DOUBLE.encodeWithTag(writer, 2, value.amount)
        if (value.currency != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.currency)
        if (value.paymentMethod != BrokerPaymentMethod.BROKER_PAYMENT_METHOD_UNSPECIFIED)
            BrokerPaymentMethod.ADAPTER.encodeWithTag(writer, 4, value.paymentMethod)
        if (value.deliveryAccountCode != "") ProtoAdapter.STRING.encodeWithTag(writer, 5,
            value.deliveryAccountCode)
        if (value.buyerIban != "") ProtoAdapter.STRING.encodeWithTag(writer, 6, value.buyerIban)
        if (value.recurring) ProtoAdapter.BOOL.encodeWithTag(writer, 7, value.recurring)
        DfxBuyOrderParams.ADAPTER.encodeWithTag(writer, 8, value.dfx)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its buffer from the end, so this writes unknown bytes first and
      // the fields in descending order. The resulting bytes match the forward encode.
      override fun encode(writer: ReverseProtoWriter, `value`: PlaceBuyOrderRequest) {
        writer.writeBytes(value.unknownFields)
        DfxBuyOrderParams.ADAPTER.encodeWithTag(writer, 8, value.dfx)
        if (value.recurring) ProtoAdapter.BOOL.encodeWithTag(writer, 7, value.recurring)
        if (value.buyerIban != "") ProtoAdapter.STRING.encodeWithTag(writer, 6, value.buyerIban)
        if (value.deliveryAccountCode != "") ProtoAdapter.STRING.encodeWithTag(writer, 5,
            value.deliveryAccountCode)
        if (value.paymentMethod != BrokerPaymentMethod.BROKER_PAYMENT_METHOD_UNSPECIFIED)
            BrokerPaymentMethod.ADAPTER.encodeWithTag(writer, 4, value.paymentMethod)
        if (value.currency != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.currency)
        if (!value.amount.equals(0.0)) ProtoAdapter.DOUBLE.encodeWithTag(writer, 2, value.amount)
        if (value.brokerId != BrokerId.BROKER_ID_UNSPECIFIED) BrokerId.ADAPTER.encodeWithTag(writer,
            1, value.brokerId)
      }

      // Every field starts at its default, so tags absent from the input decode to defaults. A tag
      // seen twice overwrites the earlier value, and that includes dfx.
      override fun decode(reader: ProtoReader): PlaceBuyOrderRequest {
        var brokerId: BrokerId = BrokerId.BROKER_ID_UNSPECIFIED
        var amount: Double = 0.0
        var currency: String = ""
        var paymentMethod: BrokerPaymentMethod =
            BrokerPaymentMethod.BROKER_PAYMENT_METHOD_UNSPECIFIED
        var deliveryAccountCode: String = ""
        var buyerIban: String = ""
        var recurring: Boolean = false
        var dfx: DfxBuyOrderParams? = null
        // forEachTag returns the bytes collected through readUnknownField and addUnknownField.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> try {
              brokerId = BrokerId.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              // An enum number not listed in BrokerId, such as 99, leaves brokerId at its default
              // and is kept as a varint unknown field, so re-encoding preserves it.
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            2 -> amount = ProtoAdapter.DOUBLE.decode(reader)
            3 -> currency = ProtoAdapter.STRING.decode(reader)
            4 -> try {
              paymentMethod = BrokerPaymentMethod.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              // An unrecognised payment method number gets the same handling as an unrecognised
              // broker number on tag 1.
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            5 -> deliveryAccountCode = ProtoAdapter.STRING.decode(reader)
            6 -> buyerIban = ProtoAdapter.STRING.decode(reader)
            7 -> recurring = ProtoAdapter.BOOL.decode(reader)
            8 -> dfx = DfxBuyOrderParams.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PlaceBuyOrderRequest(
          brokerId = brokerId,
          amount = amount,
          currency = currency,
          paymentMethod = paymentMethod,
          deliveryAccountCode = deliveryAccountCode,
          buyerIban = buyerIban,
          recurring = recurring,
          dfx = dfx,
          unknownFields = unknownFields
        )
      }

      // Only dfx passes through its own adapter's redact; all other fields are copied unchanged,
      // and the unknown bytes are dropped.
      override fun redact(`value`: PlaceBuyOrderRequest): PlaceBuyOrderRequest = value.copy(
        dfx = value.dfx?.let(DfxBuyOrderParams.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    // Fixed version number for Java serialization of the message.
    private const val serialVersionUID: Long = 0L
  }
}
