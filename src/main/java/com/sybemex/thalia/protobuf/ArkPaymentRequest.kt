/*
 * Defines a proto3 payment request message with an address, a satoshi amount, a payment type, a
 * label and a message, and keeps any fields it does not recognize as raw bytes. The message is
 * immutable; `copy` produces changed instances. The companion `ADAPTER` encodes and decodes it. On
 * the wire, any field equal to its default (empty string, zero, or `PAYMENT_TYPE_UNSPECIFIED`) is
 * left out, and decoding puts those defaults back. `encodedSize` and both `encode` overloads must
 * skip the same fields, or the computed size will not match the bytes written.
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

class ArkPaymentRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  val address: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#UINT64",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  val amountSats: Long = 0L,
  @field:WireField(
    tag = 3,
    adapter = "com.sybemex.thalia.protobuf.PaymentType#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  val paymentType: PaymentType = com.sybemex.thalia.protobuf.PaymentType.PAYMENT_TYPE_UNSPECIFIED,
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 3,
  )
  val label: String = "",
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 4,
  )
  val message: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ArkPaymentRequest, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Hidden from Kotlin callers and throws `AssertionError` on every call, so changed instances
   * have to come from `copy`.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ArkPaymentRequest) return false
    // Unknown fields take part in equality, so two requests with identical declared fields but
    // different unrecognized bytes are not equal.
    if (unknownFields != other.unknownFields) return false
    if (address != other.address) return false
    if (amountSats != other.amountSats) return false
    if (paymentType != other.paymentType) return false
    if (label != other.label) return false
    if (message != other.message) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is stored in the inherited `hashCode` field, where 0 means "not computed yet"; a
    // hash that really comes out as 0 is recomputed on every call. Each step multiplies by 37
    // before adding the next field, so field order changes the result.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + address.hashCode()
      result = result * 37 + amountSats.hashCode()
      result = result * 37 + paymentType.hashCode()
      result = result * 37 + label.hashCode()
      result = result * 37 + message.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // The string fields go through `sanitize`, so characters such as commas or braces cannot blur
    // the field boundaries in the output.
    result += """address=${sanitize(address)}"""
    result += """amountSats=$amountSats"""
    result += """paymentType=$paymentType"""
    result += """label=${sanitize(label)}"""
    result += """message=${sanitize(message)}"""
    return result.joinToString(", ", prefix = "ArkPaymentRequest{", postfix = "}")
  }

  fun copy(
    address: String = this.address,
    amountSats: Long = this.amountSats,
    paymentType: PaymentType = this.paymentType,
    label: String = this.label,
    message: String = this.message,
    unknownFields: ByteString = this.unknownFields,
  ): ArkPaymentRequest = ArkPaymentRequest(address, amountSats, paymentType, label, message,
      unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<ArkPaymentRequest> = object : ProtoAdapter<ArkPaymentRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      ArkPaymentRequest::class, 
      "type.googleapis.com/thalia.protobuf.ArkPaymentRequest", 
      Syntax.PROTO_3, 
      null, 
      "service_wallet.proto"
    ) {
      // The size counts key, length prefix and payload for each non-default field, plus the
      // retained unknown bytes. For example, address "ab" costs 1+1+2=4 bytes and amountSats 300
      // costs 1 key byte plus a 2-byte varint, so the total is 7.
      override fun encodedSize(`value`: ArkPaymentRequest): Int {
        var size = value.unknownFields.size
        if (value.address != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.address)
        if (value.amountSats != 0L) size += ProtoAdapter.UINT64.encodedSizeWithTag(2,
            value.amountSats)
        if (value.paymentType != com.sybemex.thalia.protobuf.PaymentType.PAYMENT_TYPE_UNSPECIFIED) size += PaymentType.ADAPTER.encodedSizeWithTag(3, value.paymentType)
        if (value.label != "") size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.label)
        if (value.message != "") size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.message)
        return size
      }

      // Fields are written in ascending tag order, with the unknown bytes appended last.
      override fun encode(writer: ProtoWriter, `value`: ArkPaymentRequest) {
        if (value.address != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.address)
        if (value.amountSats != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.amountSats)
        if (value.paymentType != com.sybemex.thalia.protobuf.PaymentType.PAYMENT_TYPE_UNSPECIFIED) PaymentType.ADAPTER.encodeWithTag(writer, 3, value.paymentType)
        if (value.label != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.label)
        if (value.message != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.message)
        writer.writeBytes(value.unknownFields)
      }

      // A reverse writer fills its buffer from the end, so the steps here run in the opposite
      // order to the forward `encode`. That way both overloads produce the same byte layout, with
      // tag 1 first and the unknown bytes last.
      override fun encode(writer: ReverseProtoWriter, `value`: ArkPaymentRequest) {
        writer.writeBytes(value.unknownFields)
        if (value.message != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.message)
        if (value.label != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.label)
        if (value.paymentType != com.sybemex.thalia.protobuf.PaymentType.PAYMENT_TYPE_UNSPECIFIED) PaymentType.ADAPTER.encodeWithTag(writer, 3, value.paymentType)
        if (value.amountSats != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.amountSats)
        if (value.address != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.address)
      }

      override fun decode(reader: ProtoReader): ArkPaymentRequest {
        var address: String = ""
        var amountSats: Long = 0L
        var paymentType: PaymentType = com.sybemex.thalia.protobuf.PaymentType.PAYMENT_TYPE_UNSPECIFIED
        var label: String = ""
        var message: String = ""
        // A tag that never appears leaves its default in place. If a tag repeats, the last value
        // read wins. Unrecognized tags are collected into `unknownFields` so they survive a
        // re-encode.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> address = ProtoAdapter.STRING.decode(reader)
            2 -> amountSats = ProtoAdapter.UINT64.decode(reader)
            // If the enum number has no matching `PaymentType` constant, the raw number is kept as
            // an unknown varint field on tag 3 and `paymentType` stays unspecified. This preserves
            // the value instead of failing the whole decode.
            3 -> try {
              paymentType = PaymentType.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            4 -> label = ProtoAdapter.STRING.decode(reader)
            5 -> message = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ArkPaymentRequest(
          address = address,
          amountSats = amountSats,
          paymentType = paymentType,
          label = label,
          message = message,
          unknownFields = unknownFields
        )
      }

      // Redaction clears only the unknown bytes; every declared field, including address and
      // amount, is kept.
      override fun redact(`value`: ArkPaymentRequest): ArkPaymentRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
