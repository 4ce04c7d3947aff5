/*
 * Defines an immutable protobuf message for a request that names a broker, one sell-order field
 * and the values to check against it, together with the Wire adapter that turns it into proto3
 * bytes and back. The class holds six fields plus any unrecognised bytes, and equals, hashCode,
 * toString and copy all go through the same set of fields. encodedSize and both encode methods
 * share one rule: a field still at its identity value is not written. Decoding builds the result
 * through the constructor, so a field missing from the input keeps its default.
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
import kotlin.DeprecationLevel
import okio.ByteString

/**
 * Every field defaults to its proto3 identity value: UNSPECIFIED for the two enums, an empty
 * string for the two strings and null for the two nested messages. unknownFields holds the tags
 * that decode did not recognise, so they survive a round trip.
 */
class ValidateSellOrderFieldRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.sybemex.thalia.protobuf.BrokerId#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0
  )
  val brokerId: BrokerId = BrokerId.BROKER_ID_UNSPECIFIED,
  @field:WireField(
    tag = 2,
    adapter = "com.sybemex.thalia.protobuf.SellOrderField#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    declaredName = "field",
    schemaIndex = 1
  )
  val field_: SellOrderField = SellOrderField.SELL_ORDER_FIELD_UNSPECIFIED,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2
  )
  val payoutIban: String = "",
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 3
  )
  val currency: String = "",
  @field:WireField(
    tag = 5,
    adapter = "com.sybemex.thalia.protobuf.BrokerBeneficiary#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 4
  )
  val beneficiary: BrokerBeneficiary? = null,
  @field:WireField(
    tag = 6,
    adapter = "com.sybemex.thalia.protobuf.BrokerDomicile#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 5
  )
  val domicile: BrokerDomicile? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<ValidateSellOrderFieldRequest, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  /**
   * Always throws, because this class has no builder. The HIDDEN deprecation level stops Kotlin
   * code from calling it at all, so use the constructor or copy instead.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Unknown bytes are compared before the declared fields, so two requests with the same fields
   * but different unrecognised data are not equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ValidateSellOrderFieldRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (brokerId != other.brokerId) return false
    if (field_ != other.field_) return false
    if (payoutIban != other.payoutIban) return false
    if (currency != other.currency) return false
    if (beneficiary != other.beneficiary) return false
    if (domicile != other.domicile) return false
    return true
  }

  /**
   * The result is cached in the inherited hashCode field, where 0 means not yet computed, so a set
   * of values that really hashes to 0 is worked out again on every call. Each field is folded in
   * as result * 37 plus its hash, and a null nested message counts as 0.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + brokerId.hashCode()
      result = result * 37 + field_.hashCode()
      result = result * 37 + payoutIban.hashCode()
      result = result * 37 + currency.hashCode()
      result = result * 37 + (beneficiary?.hashCode() ?: 0)
      result = result * 37 + (domicile?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  /**
   * Strings go through sanitize before they are printed, and null nested messages are left out. A
   * request with only brokerId set still lists brokerId, field_, payoutIban and currency.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """brokerId=$brokerId"""
    result += """field_=$field_"""
    result += """payoutIban=${sanitize(payoutIban)}"""
    result += """currency=${sanitize(currency)}"""
    if (beneficiary != null) result += """beneficiary=$beneficiary"""
    if (domicile != null) result += """domicile=$domicile"""
    return result.joinToString(prefix = "ValidateSellOrderFieldRequest{", separator = ", ", postfix =
        "}")
  }

  fun copy(
    brokerId: BrokerId = this.brokerId,
    field_: SellOrderField = this.field_,
    payoutIban: String = this.payoutIban,
    currency: String = this.currency,
    beneficiary: BrokerBeneficiary? = this.beneficiary,
    domicile: BrokerDomicile? = this.domicile,
    unknownFields: ByteString = this.unknownFields
  ): ValidateSellOrderFieldRequest = ValidateSellOrderFieldRequest(brokerId, field_, payoutIban, currency, beneficiary, domicile,
      unknownFields)

  companion object {
    // Registered as a length-delimited proto3 type under its type URL, with service_brokers.proto
    // as its source file.
    @JvmField
    val ADAPTER: ProtoAdapter<ValidateSellOrderFieldRequest> = object :
        ProtoAdapter<ValidateSellOrderFieldRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      ValidateSellOrderFieldRequest::class, 
      "type.googleapis.com/thalia.protobuf.ValidateSellOrderFieldRequest", 
      Syntax.PROTO_3, 
      null, 
      "service_brokers.proto"
    ) {
      // This must skip exactly the fields that encode skips, or writers would reserve the wrong
      // length. For example, a request with only currency set to EUR adds one tag byte, one length
      // byte and three bytes of text, which gives 5 plus the size of unknownFields.
      override fun encodedSize(value: ValidateSellOrderFieldRequest): Int {
        var size = value.unknownFields.size
        if (value.brokerId != BrokerId.BROKER_ID_UNSPECIFIED) size += BrokerId.ADAPTER.encodedSizeWithTag(1, value.brokerId)
        if (value.field_ != SellOrderField.SELL_ORDER_FIELD_UNSPECIFIED) size += SellOrderField.ADAPTER.encodedSizeWithTag(2, value.field_)
        if (value.payoutIban != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.payoutIban)
        if (value.currency != "") size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.currency)
        if (value.beneficiary != null) size += BrokerBeneficiary.ADAPTER.encodedSizeWithTag(5,
            value.beneficiary)
        if (value.domicile != null) size += BrokerDomicile.ADAPTER.encodedSizeWithTag(6,
            value.domicile)
        return size
      }

      // Writes the fields in ascending tag order and appends the unknown bytes last.
      override fun encode(writer: ProtoWriter, value: ValidateSellOrderFieldRequest) {
        if (value.brokerId != BrokerId.BROKER_ID_UNSPECIFIED) BrokerId.ADAPTER.encodeWithTag(writer, 1, value.brokerId)
        if (value.field_ != SellOrderField.SELL_ORDER_FIELD_UNSPECIFIED) SellOrderField.ADAPTER.encodeWithTag(writer, 2, value.field_)
        if (value.payoutIban != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.payoutIban)
        if (value.currency != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.currency)
        if (value.beneficiary != null) BrokerBeneficiary.ADAPTER.encodeWithTag(writer, 5,
            value.beneficiary)
        if (value.domicile != null) BrokerDomicile.ADAPTER.encodeWithTag(writer, 6, value.domicile)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its buffer from the end, so the calls run in the opposite order,
      // unknown bytes first and tag 1 last. This gives the same byte layout as the forward encode.
      override fun encode(writer: ReverseProtoWriter, value: ValidateSellOrderFieldRequest) {
        writer.writeBytes(value.unknownFields)
        if (value.domicile != null) BrokerDomicile.ADAPTER.encodeWithTag(writer, 6, value.domicile)
        if (value.beneficiary != null) BrokerBeneficiary.ADAPTER.encodeWithTag(writer, 5,
            value.beneficiary)
        if (value.currency != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.currency)
        if (value.payoutIban != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.payoutIban)
        if (value.field_ != SellOrderField.SELL_ORDER_FIELD_UNSPECIFIED) SellOrderField.ADAPTER.encodeWithTag(writer, 2, value.field_)
        if (value.brokerId != BrokerId.BROKER_ID_UNSPECIFIED) BrokerId.ADAPTER.encodeWithTag(writer, 1, value.brokerId)
      }

      // Starts every field at its identity value and overwrites it for each matching tag. An
      // absent tag keeps the default, a repeated tag keeps the last value read, and tags outside 1
      // to 6 are collected as the unknown fields that forEachTag returns.
      override fun decode(reader: ProtoReader): ValidateSellOrderFieldRequest {
        var brokerId: BrokerId = BrokerId.BROKER_ID_UNSPECIFIED
        var field_: SellOrderField = SellOrderField.SELL_ORDER_FIELD_UNSPECIFIED
        var payoutIban: String = ""
        var currency: String = ""
        var beneficiary: BrokerBeneficiary? = null
        var domicile: BrokerDomicile? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // An enum number this build does not know is kept as an unknown varint field, so it is
            // written back on re-encode, while brokerId keeps its previous value.
            1 -> try {
              brokerId = BrokerId.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            2 -> try {
              field_ = SellOrderField.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            3 -> payoutIban = ProtoAdapter.STRING.decode(reader)
            4 -> currency = ProtoAdapter.STRING.decode(reader)
            5 -> beneficiary = BrokerBeneficiary.ADAPTER.decode(reader)
            6 -> domicile = BrokerDomicile.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ValidateSellOrderFieldRequest(
          brokerId = brokerId,
          field_ = field_,
          payoutIban = payoutIban,
          currency = currency,
          beneficiary = beneficiary,
          domicile = domicile,
          unknownFields = unknownFields
        )
      }

      // Only the nested beneficiary and domicile are redacted, each through its own adapter.
      // brokerId, field_, payoutIban and currency are copied unchanged, and the unknown bytes are
      // dropped.
      override fun redact(value: ValidateSellOrderFieldRequest): ValidateSellOrderFieldRequest = value.copy(
        beneficiary = value.beneficiary?.let(BrokerBeneficiary.ADAPTER::redact),
        domicile = value.domicile?.let(BrokerDomicile.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
