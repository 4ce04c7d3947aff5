/*
 * Defines an immutable proto3 message holding a BrokerId enum and an order id string, together
 * with the Wire adapter that sizes, encodes, decodes and redacts it. A field equal to its proto3
 * default (BROKER_ID_UNSPECIFIED or an empty string) is neither counted nor written, so after a
 * round trip a default value cannot be told apart from an absent field. Tags that decode does not
 * recognize are kept as raw bytes in unknownFields and written back after the known fields.
 * Equality and hashing include those bytes. encodedSize and both encode methods apply the same
 * skip rules and must stay in step.
 */
package com.sybemex.thalia.protobuf

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax.PROTO_3
import com.squareup.wire.WireField
import com.squareup.wire.`internal`.sanitize
import okio.ByteString

public class CancelBuyOrderRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.sybemex.thalia.protobuf.BrokerId#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  public val brokerId: BrokerId = BrokerId.BROKER_ID_UNSPECIFIED,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  public val orderId: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<CancelBuyOrderRequest, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws and is hidden from Kotlin callers; derive modified instances with copy instead.
   */
  public override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CancelBuyOrderRequest) return false
    // Preserved unknown bytes count toward equality, so two requests with the same brokerId and
    // orderId differ if their unknownFields differ.
    if (unknownFields != other.unknownFields) return false
    if (brokerId != other.brokerId) return false
    if (orderId != other.orderId) return false
    return true
  }

  public override fun hashCode(): Int {
    // The hash is cached in the base class field, where 0 means not yet computed; a hash that
    // happens to be 0 is simply recomputed on every call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + brokerId.hashCode()
      result = result * 37 + orderId.hashCode()
      super.hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    result += """brokerId=$brokerId"""
    // orderId is passed through sanitize, while the enum is printed with its own toString, giving
    // output such as CancelBuyOrderRequest{brokerId=BROKER_ID_UNSPECIFIED, orderId=...}.
    result += """orderId=${sanitize(orderId)}"""
    return result.joinToString(prefix = "CancelBuyOrderRequest{", separator = ", ", postfix = "}")
  }

  /**
   * Omitted arguments keep the current values, including unknownFields, so a copy re-encodes any
   * unrecognized bytes as well.
   */
  public fun copy(
    brokerId: BrokerId = this.brokerId,
    orderId: String = this.orderId,
    unknownFields: ByteString = this.unknownFields,
  ): CancelBuyOrderRequest = CancelBuyOrderRequest(brokerId, orderId, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<CancelBuyOrderRequest> = object :
        ProtoAdapter<CancelBuyOrderRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      CancelBuyOrderRequest::class, 
      "type.googleapis.com/thalia.protobuf.CancelBuyOrderRequest", 
      PROTO_3, 
      null, 
      "service_brokers.proto"
    ) {
      public override fun encodedSize(`value`: CancelBuyOrderRequest): Int {
        // Starts from the raw unknown bytes and adds each non-default field with its tag; for
        // example, orderId "abc" adds 1 tag byte, 1 length byte and 3 data bytes, which is 5.
        var size = value.unknownFields.size
        if (value.brokerId != BrokerId.BROKER_ID_UNSPECIFIED)
            size += BrokerId.ADAPTER.encodedSizeWithTag(1, value.brokerId)
        if (value.orderId != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.orderId)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: CancelBuyOrderRequest) {
        if (value.brokerId != BrokerId.BROKER_ID_UNSPECIFIED) 
            BrokerId.ADAPTER.encodeWithTag(writer, 1, value.brokerId)
        if (value.orderId != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.orderId)
        writer.writeBytes(value.unknownFields)
      }

      // A reverse writer fills its buffer from the end, so fields are written here in the opposite
      // order to forward encode, and both produce brokerId, orderId, then unknownFields.
      public override fun encode(writer: ReverseProtoWriter, `value`: CancelBuyOrderRequest) {
        writer.writeBytes(value.unknownFields)
        if (value.orderId != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.orderId)
        if (value.brokerId != BrokerId.BROKER_ID_UNSPECIFIED) 
            BrokerId.ADAPTER.encodeWithTag(writer, 1, value.brokerId)
      }

      public override fun decode(reader: ProtoReader): CancelBuyOrderRequest {
        var brokerId: BrokerId = BrokerId.BROKER_ID_UNSPECIFIED
        var orderId: String = ""
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // An enum number that BrokerId does not define does not fail the decode: brokerId
            // stays unspecified and the number is kept as an unknown varint, so re-encoding writes
            // it back.
            1 -> try {
              brokerId = BrokerId.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            // If tag 2 appears more than once, the last value read wins.
            2 -> orderId = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return CancelBuyOrderRequest(
          brokerId = brokerId,
          orderId = orderId,
          unknownFields = unknownFields
        )
      }

      // Only the unknown bytes are removed; brokerId and orderId are kept unchanged.
      public override fun redact(`value`: CancelBuyOrderRequest): CancelBuyOrderRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
