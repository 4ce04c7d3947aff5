/*
 * Carries a cancel request for a sell order as a broker enum and an order id string, plus any
 * unrecognised bytes, and converts it to and from the protobuf wire format. The companion ADAPTER
 * decodes field 1 as BrokerId and field 2 as a string. A broker number that the enum does not know
 * is kept among the unknown bytes rather than failing the decode. When encoding, fields that still
 * hold BROKER_ID_UNSPECIFIED or an empty string are skipped, so encodedSize and both encode
 * overloads have to keep the same skip tests.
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
 * Neither field is nullable: an absent field decodes to its default, so a missing broker and an
 * explicit BROKER_ID_UNSPECIFIED look the same.
 */
public class CancelSellOrderRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.sybemex.thalia.protobuf.BrokerId#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0
  )
  public val brokerId: BrokerId = BrokerId.BROKER_ID_UNSPECIFIED,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1
  )
  public val orderId: String = "",
  unknownFields: ByteString = ByteString.EMPTY
) : Message<CancelSellOrderRequest, Nothing>(ADAPTER, unknownFields) {
  public fun copy(
    brokerId: BrokerId = this.brokerId,
    orderId: String = this.orderId,
    unknownFields: ByteString = this.unknownFields
  ): CancelSellOrderRequest = CancelSellOrderRequest(brokerId, orderId, unknownFields)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  public override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Each field takes part, unknown bytes included, so a request that brought along an unrecognised
   * broker number is not equal to one without it.
   */
  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CancelSellOrderRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (brokerId != other.brokerId) return false
    if (orderId != other.orderId) return false
    return true
  }

  public override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + brokerId.hashCode()
      // Mixed in after brokerId, so swapping the order of these steps would change the hash value;
      // with u, b and o as the three hashes the result is (u * 37 + b) * 37 + o.
      result = result * 37 + orderId.hashCode()
      hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    result += """brokerId=$brokerId"""
    // Both fields are always printed, even at their defaults, and the order id goes through
    // sanitize so that characters inside it cannot break the brace-and-comma layout.
    result += """orderId=${sanitize(orderId)}"""
    return result.joinToString(prefix = "CancelSellOrderRequest{", separator = ", ", postfix = "}")
  }

  public companion object {
    private const val serialVersionUID: Long = 0L

    @JvmField
    public val ADAPTER: ProtoAdapter<CancelSellOrderRequest> = object :
        ProtoAdapter<CancelSellOrderRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      CancelSellOrderRequest::class, 
      "type.googleapis.com/thalia.protobuf.CancelSellOrderRequest",
      Syntax.PROTO_3, 
      null, 
      "service_brokers.proto"
    ) {
      public override fun encodedSize(value: CancelSellOrderRequest): Int {
        var size = value.unknownFields.size
        // A request with the unspecified broker and an empty order id adds nothing here, so its
        // size is just the length of its unknown bytes.
        if (value.brokerId != BrokerId.BROKER_ID_UNSPECIFIED) size +=
            BrokerId.ADAPTER.encodedSizeWithTag(1, value.brokerId)
        if (value.orderId != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.orderId)
        return size
      }

      public override fun encode(writer: ProtoWriter, value: CancelSellOrderRequest) {
        if (value.brokerId != BrokerId.BROKER_ID_UNSPECIFIED) BrokerId.ADAPTER.encodeWithTag(writer,
            1, value.brokerId)
        if (value.orderId != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.orderId)
        writer.writeBytes(value.unknownFields)
      }

      // The fields are written in descending tag order because the reverse writer prepends, which
      // leaves tag 1 first in the finished bytes.
      public override fun encode(writer: ReverseProtoWriter, value: CancelSellOrderRequest) {
        writer.writeBytes(value.unknownFields)
        if (value.orderId != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.orderId)
        if (value.brokerId != BrokerId.BROKER_ID_UNSPECIFIED) BrokerId.ADAPTER.encodeWithTag(writer,
            1, value.brokerId)
      }

      public override fun decode(reader: ProtoReader): CancelSellOrderRequest {
        var brokerId: BrokerId = BrokerId.BROKER_ID_UNSPECIFIED
        var orderId: String = ""
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // An unrecognised enum number leaves brokerId at its default and saves the raw varint
            // as an unknown field, so re-encoding the message still emits the original number.
            1 -> try {
              brokerId = BrokerId.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            // An empty string decodes to the same value as an absent field.
            2 -> orderId = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return CancelSellOrderRequest(
          brokerId = brokerId,
          orderId = orderId,
          unknownFields = unknownFields
        )
      }

      // Both fields are kept as they are, and only the unknown bytes are removed.
      public override fun redact(value: CancelSellOrderRequest): CancelSellOrderRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }
  }
}
