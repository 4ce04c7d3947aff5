/*
 * Holds an immutable proto3 request made of a broker enum and two strings, an order id and a
 * delivery account code, and converts it to and from protobuf bytes through ADAPTER. A field still
 * at its default, UNSPECIFIED or an empty string, is neither counted nor written, so a missing
 * field and a default one decode the same way. Tags this class does not know are kept as raw
 * unknownFields and written back after the known fields. encodedSize and both encode methods must
 * skip exactly the same fields, or the computed size will not match the bytes written.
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

class ConfirmBuyPaymentRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.sybemex.thalia.protobuf.BrokerId#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0
  )
  val brokerId: BrokerId = BrokerId.BROKER_ID_UNSPECIFIED,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1
  )
  val orderId: String = "",
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2
  )
  val deliveryAccountCode: String = "",
  unknownFields: ByteString = ByteString.EMPTY
) : Message<ConfirmBuyPaymentRequest, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * unknownFields take part in the comparison, so two requests with equal known fields but
   * different unknown bytes are not equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ConfirmBuyPaymentRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (brokerId != other.brokerId) return false
    if (orderId != other.orderId) return false
    if (deliveryAccountCode != other.deliveryAccountCode) return false
    return true
  }

  /**
   * The hash is cached once computed. Each field is folded in with the multiplier 37, in the same
   * order as the constructor parameters.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + brokerId.hashCode()
      result = result * 37 + orderId.hashCode()
      result = result * 37 + deliveryAccountCode.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += "brokerId=$brokerId"
    // Both strings go through Wire's sanitize before printing. brokerId is printed as it is.
    result += "orderId=${sanitize(orderId)}"
    result += "deliveryAccountCode=${sanitize(deliveryAccountCode)}"
    return result.joinToString(prefix = "ConfirmBuyPaymentRequest{", separator = ", ", postfix = "}")
  }

  fun copy(
    brokerId: BrokerId = this.brokerId,
    orderId: String = this.orderId,
    deliveryAccountCode: String = this.deliveryAccountCode,
    unknownFields: ByteString = this.unknownFields
  ): ConfirmBuyPaymentRequest = ConfirmBuyPaymentRequest(brokerId, orderId, deliveryAccountCode, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<ConfirmBuyPaymentRequest> = object : ProtoAdapter<ConfirmBuyPaymentRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      ConfirmBuyPaymentRequest::class, 
      "type.googleapis.com/thalia.protobuf.ConfirmBuyPaymentRequest", 
      Syntax.PROTO_3, 
      null, 
      "service_brokers.proto"
    ) {
      override fun encodedSize(value: ConfirmBuyPaymentRequest): Int {
        var size = value.unknownFields.size
        if (value.brokerId != BrokerId.BROKER_ID_UNSPECIFIED) size += BrokerId.ADAPTER.encodedSizeWithTag(1, value.brokerId)
        // An empty string adds nothing. An orderId of "A1" adds 4 bytes: one key byte for tag 2 as
        // length-delimited ((2 shl 3) or 2 = 18), one length byte, and two bytes of text.
        if (value.orderId != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.orderId)
        if (value.deliveryAccountCode != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.deliveryAccountCode)
        return size
      }

      override fun encode(writer: ProtoWriter, value: ConfirmBuyPaymentRequest) {
        if (value.brokerId != BrokerId.BROKER_ID_UNSPECIFIED) BrokerId.ADAPTER.encodeWithTag(writer, 1, value.brokerId)
        if (value.orderId != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.orderId)
        if (value.deliveryAccountCode != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.deliveryAccountCode)
        writer.writeBytes(value.unknownFields)
      }

      // The order here is the reverse of the forward encode, because this writer fills its buffer
      // from the end. The finished message therefore still lists tags 1, 2 and 3 before the
      // unknown fields.
      override fun encode(writer: ReverseProtoWriter, value: ConfirmBuyPaymentRequest) {
        writer.writeBytes(value.unknownFields)
        if (value.deliveryAccountCode != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.deliveryAccountCode)
        if (value.orderId != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.orderId)
        if (value.brokerId != BrokerId.BROKER_ID_UNSPECIFIED) BrokerId.ADAPTER.encodeWithTag(writer, 1, value.brokerId)
      }

      override fun decode(reader: ProtoReader): ConfirmBuyPaymentRequest {
        var brokerId: BrokerId = BrokerId.BROKER_ID_UNSPECIFIED
        var orderId: String = ""
        var deliveryAccountCode: String = ""
        // Each field starts at its default, so a field that is absent stays UNSPECIFIED or empty.
        // When a tag repeats, the later value replaces the earlier one.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> try {
              brokerId = BrokerId.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              // A broker number with no matching enum constant is kept as an unknown varint under
              // tag 1, so re-encoding keeps it, while brokerId stays UNSPECIFIED.
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            2 -> orderId = ProtoAdapter.STRING.decode(reader)
            3 -> deliveryAccountCode = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ConfirmBuyPaymentRequest(
          brokerId = brokerId,
          orderId = orderId,
          deliveryAccountCode = deliveryAccountCode,
          unknownFields = unknownFields
        )
      }

      // Only the unknown bytes are removed. orderId and deliveryAccountCode are kept unchanged.
      override fun redact(value: ConfirmBuyPaymentRequest): ConfirmBuyPaymentRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    // Fixes the serialized form's version id at 0 for Java serialization of this message.
    private const val serialVersionUID: Long = 0L
  }
}
