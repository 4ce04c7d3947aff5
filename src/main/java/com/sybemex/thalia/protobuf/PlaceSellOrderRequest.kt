/*
 * Defines the sell-order request message that is sent to a broker and its protobuf codec, which
 * turns it into proto3 wire bytes and back. The constructor fields, encodedSize, both encode
 * overloads, decode and redact must all agree on the same eight tags. Scalar and enum fields at
 * their default value are left off the wire, while nested messages are written only when non-null.
 * Encoding runs encodedSize first and then one of the encode methods, and decode rebuilds the
 * object from whatever tags arrive.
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

/**
 * Request to place a sell order at a broker.
 */
class PlaceSellOrderRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.sybemex.thalia.protobuf.BrokerId#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  val brokerId: BrokerId = BrokerId.BROKER_ID_UNSPECIFIED,
  /**
   * The amount of BTC to sell to the broker.
   */
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  val btcAmount: Double = 0.0,
  /**
   * The payout currency.
   */
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  val currency: String = "",
  /**
   * The IBAN the payout is sent to.
   */
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 3,
  )
  val payoutIban: String = "",
  /**
   * The payout beneficiary.
   */
  @field:WireField(
    tag = 5,
    adapter = "com.sybemex.thalia.protobuf.BrokerBeneficiary#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 4,
  )
  val beneficiary: BrokerBeneficiary? = null,
  /**
   * The user's domicile.
   */
  @field:WireField(
    tag = 6,
    adapter = "com.sybemex.thalia.protobuf.BrokerDomicile#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 5,
  )
  val domicile: BrokerDomicile? = null,
  /**
   * The source account.
   */
  @field:WireField(
    tag = 7,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 6,
  )
  val sourceAccountCode: String = "",
  /**
   * DFX-specific order parameters.
   */
  @field:WireField(
    tag = 8,
    adapter = "com.sybemex.thalia.protobuf.DfxSellOrderParams#ADAPTER",
    oneofName = "providerParams",
    schemaIndex = 7,
  )
  val dfx: DfxSellOrderParams? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PlaceSellOrderRequest, Nothing>(ADAPTER, unknownFields) {
  // Kotlin callers build instances with the constructor or copy instead of a builder.
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  // Compares unknownFields first and then every declared field, so two requests that carry
  // different unrecognised tags are unequal even when all known fields match.
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PlaceSellOrderRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (brokerId != other.brokerId) return false
    if (btcAmount != other.btcAmount) return false
    if (currency != other.currency) return false
    if (payoutIban != other.payoutIban) return false
    if (beneficiary != other.beneficiary) return false
    if (domicile != other.domicile) return false
    if (sourceAccountCode != other.sourceAccountCode) return false
    if (dfx != other.dfx) return false
    return true
  }

  // The hash is cached in the inherited hashCode slot, where 0 means not yet computed; a request
  // whose hash really is 0 is recomputed on each call. Each field is folded in with a multiplier
  // of 37 starting from the unknown-field hash, and null messages count as 0.
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + brokerId.hashCode()
      result = result * 37 + btcAmount.hashCode()
      result = result * 37 + currency.hashCode()
      result = result * 37 + payoutIban.hashCode()
      result = result * 37 + (beneficiary?.hashCode() ?: 0)
      result = result * 37 + (domicile?.hashCode() ?: 0)
      result = result * 37 + sourceAccountCode.hashCode()
      result = result * 37 + (dfx?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  // String fields pass through sanitize before printing. Nullable messages appear only when set,
  // while the enum, the amount and the strings are always listed, even at their defaults.
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """brokerId=$brokerId"""
    result += """btcAmount=$btcAmount"""
    result += """currency=${sanitize(currency)}"""
    result += """payoutIban=${sanitize(payoutIban)}"""
    if (beneficiary != null) result += """beneficiary=$beneficiary"""
    if (domicile != null) result += """domicile=$domicile"""
    result += """sourceAccountCode=${sanitize(sourceAccountCode)}"""
    if (dfx != null) result += """dfx=$dfx"""
    return result.joinToString(prefix = "PlaceSellOrderRequest{", separator = ", ", postfix = "}")
  }

  // Returns a new request with any named fields replaced, and it carries the unknown fields over
  // unless they are overridden; redact relies on this to swap only the nested messages.
  fun copy(
    brokerId: BrokerId = this.brokerId,
    btcAmount: Double = this.btcAmount,
    currency: String = this.currency,
    payoutIban: String = this.payoutIban,
    beneficiary: BrokerBeneficiary? = this.beneficiary,
    domicile: BrokerDomicile? = this.domicile,
    sourceAccountCode: String = this.sourceAccountCode,
    dfx: DfxSellOrderParams? = this.dfx,
    unknownFields: ByteString = this.unknownFields,
  ): PlaceSellOrderRequest = PlaceSellOrderRequest(brokerId, btcAmount, currency, payoutIban,
      beneficiary, domicile, sourceAccountCode, dfx, unknownFields)

  // The adapter is the single codec for this type, and the constructor passes it to Message.
  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<PlaceSellOrderRequest> = object :
        ProtoAdapter<PlaceSellOrderRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      PlaceSellOrderRequest::class, 
      "type.googleapis.com/thalia.protobuf.PlaceSellOrderRequest", 
      Syntax.PROTO_3, 
      null, 
      "service_brokers.proto"
    ) {
      // Must count the same fields under the same conditions as encode, because the writer sizes
      // length prefixes from this value. For example, currency "EUR" adds 5 bytes (a key byte, a
      // length byte and 3 characters), and a nonzero btcAmount adds 9 bytes (a key byte and an
      // 8-byte double).
      override fun encodedSize(`value`: PlaceSellOrderRequest): Int {
        var size = value.unknownFields.size
        if (value.brokerId != BrokerId.BROKER_ID_UNSPECIFIED) size +=
            BrokerId.ADAPTER.encodedSizeWithTag(1, value.brokerId)
        if (value.btcAmount != 0.0) size +=
            ProtoAdapter.DOUBLE.encodedSizeWithTag(2, value.btcAmount)
        if (value.currency != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.currency)
        if (value.payoutIban != "") size +=
            ProtoAdapter.STRING.encodedSizeWithTag(4, value.payoutIban)
        // Nested messages count whenever they are non-null, even if all their own fields are
        // defaults.
        if (value.beneficiary != null) size += BrokerBeneficiary.ADAPTER.encodedSizeWithTag(5,
            value.beneficiary)
        if (value.domicile != null) size += BrokerDomicile.ADAPTER.encodedSizeWithTag(6,
            value.domicile)
        if (value.sourceAccountCode != "") size +=
            ProtoAdapter.STRING.encodedSizeWithTag(7, value.sourceAccountCode)
        // Field 8 has no default check: a null dfx adds nothing through the adapter's tag method,
        // but a non-null dfx is sized and written even when empty. This keeps the oneof choice
        // across a round trip.
        size += DfxSellOrderParams.ADAPTER.encodedSizeWithTag(8, value.dfx)
        return size
      }

      // Fields with identity values are skipped under proto3 rules, so an amount of 0.0 or an
      // empty IBAN is indistinguishable on the wire from a value that was never set. Unknown
      // fields are appended last.
      override fun encode(writer: ProtoWriter, `value`: PlaceSellOrderRequest) {
        if (value.brokerId != BrokerId.BROKER_ID_UNSPECIFIED) BrokerId.ADAPTER.encodeWithTag(writer,
            1, value.brokerId)
        if (value.btcAmount != 0.0) ProtoAdapter.DOUBLE.encodeWithTag(writer, 2, value.btcAmount)
        if (value.currency != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.currency)
        if (value.payoutIban != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.payoutIban)
        if (value.beneficiary != null) BrokerBeneficiary.ADAPTER.encodeWithTag(writer, 5,
            value.beneficiary)
        if (value.domicile != null) BrokerDomicile.ADAPTER.encodeWithTag(writer, 6, value.domicile)
        if (value.sourceAccountCode != "") ProtoAdapter.STRING.encodeWithTag(writer, 7,
            value.sourceAccountCode)
        DfxSellOrderParams.ADAPTER.encodeWithTag(writer, 8, value.dfx)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer from the end, so fields go in descending tag order
      // with unknown fields first, which yields the same byte layout as the forward encode.
      override fun encode(writer: ReverseProtoWriter, `value`: PlaceSellOrderRequest) {
        writer.writeBytes(value.unknownFields)
        DfxSellOrderParams.ADAPTER.encodeWithTag(writer, 8, value.dfx)
        if (value.sourceAccountCode != "") ProtoAdapter.STRING.encodeWithTag(writer, 7,
            value.sourceAccountCode)
        if (value.domicile != null) BrokerDomicile.ADAPTER.encodeWithTag(writer, 6, value.domicile)
        if (value.beneficiary != null) BrokerBeneficiary.ADAPTER.encodeWithTag(writer, 5,
            value.beneficiary)
        if (value.payoutIban != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.payoutIban)
        if (value.currency != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.currency)
        if (value.btcAmount != 0.0) ProtoAdapter.DOUBLE.encodeWithTag(writer, 2, value.btcAmount)
        if (value.brokerId != BrokerId.BROKER_ID_UNSPECIFIED) BrokerId.ADAPTER.encodeWithTag(writer,
            1, value.brokerId)
      }

      // Locals start at the same defaults as the constructor, so any tag missing from the input
      // leaves its field at the default. If a tag repeats, the last occurrence wins.
      override fun decode(reader: ProtoReader): PlaceSellOrderRequest {
        var brokerId: BrokerId = BrokerId.BROKER_ID_UNSPECIFIED
        var btcAmount: Double = 0.0
        var currency: String = ""
        var payoutIban: String = ""
        var beneficiary: BrokerBeneficiary? = null
        var domicile: BrokerDomicile? = null
        var sourceAccountCode: String = ""
        var dfx: DfxSellOrderParams? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // An enum number this build does not know is kept as an unknown varint field instead
            // of failing the decode, so re-encoding still carries it; brokerId then stays
            // BROKER_ID_UNSPECIFIED.
            1 -> try {
              brokerId = BrokerId.ADAPTER.decode(reader)
            } catch (e: EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            2 -> btcAmount = ProtoAdapter.DOUBLE.decode(reader)
            3 -> currency = ProtoAdapter.STRING.decode(reader)
            4 -> payoutIban = ProtoAdapter.STRING.decode(reader)
            5 -> beneficiary = BrokerBeneficiary.ADAPTER.decode(reader)
            6 -> domicile = BrokerDomicile.ADAPTER.decode(reader)
            7 -> sourceAccountCode = ProtoAdapter.STRING.decode(reader)
            8 -> dfx = DfxSellOrderParams.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PlaceSellOrderRequest(
          brokerId = brokerId,
          btcAmount = btcAmount,
          currency = currency,
          payoutIban = payoutIban,
          beneficiary = beneficiary,
          domicile = domicile,
          sourceAccountCode = sourceAccountCode,
          dfx = dfx,
          unknownFields = unknownFields
        )
      }

      // Redacts each nested message through its own adapter and drops unknown fields, because
      // their contents cannot be inspected. The top-level scalar and string fields are copied
      // unchanged.
      override fun redact(`value`: PlaceSellOrderRequest): PlaceSellOrderRequest = value.copy(
        beneficiary = value.beneficiary?.let(BrokerBeneficiary.ADAPTER::redact),
        domicile = value.domicile?.let(BrokerDomicile.ADAPTER::redact),
        dfx = value.dfx?.let(DfxSellOrderParams.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    // A fixed serialization version for the Message base class.
    private const val serialVersionUID: Long = 0L
  }
}
