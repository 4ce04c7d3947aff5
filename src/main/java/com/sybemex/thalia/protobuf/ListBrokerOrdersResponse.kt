/*
 * Models one page of broker order results as an immutable Wire protobuf message, with ADAPTER
 * converting it to and from proto3 bytes. Each order is a nested BrokerOrder that is sized,
 * written, read and redacted by that type's own adapter. hasNextPage and endCursor are written
 * only when they differ from false and the empty string. Tags that decode does not recognize are
 * kept in unknownFields and written back on encode.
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
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.redactElements
import com.squareup.wire.internal.sanitize
import okio.ByteString

public class ListBrokerOrdersResponse(
  orders: List<BrokerOrder> = emptyList(),
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  public val hasNextPage: Boolean = false,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  public val endCursor: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ListBrokerOrdersResponse, Nothing>(ADAPTER, unknownFields) {
  /**
   * Repeated tag 1. The property stores an immutableCopyOf result, so the caller can change the
   * original list afterwards without affecting this message.
   */
  @field:WireField(
    tag = 1,
    adapter = "com.sybemex.thalia.protobuf.BrokerOrder#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 0,
  )
  public val orders: List<BrokerOrder> = immutableCopyOf("orders", orders)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * unknownFields take part in equality, so responses with equal orders and paging values but
   * different preserved bytes compare unequal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ListBrokerOrdersResponse) return false
    if (unknownFields != other.unknownFields) return false
    if (orders != other.orders) return false
    if (hasNextPage != other.hasNextPage) return false
    if (endCursor != other.endCursor) return false
    return true
  }

  override fun hashCode(): Int {
    // The result is cached in the inherited hashCode field, with 0 meaning not yet computed, so a
    // true hash of 0 is recomputed on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + orders.hashCode()
      result = result * 37 + hasNextPage.hashCode()
      result = result * 37 + endCursor.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // An empty orders list is left out of the text, while hasNextPage and endCursor always appear.
    if (orders.isNotEmpty()) result += "orders=$orders"
    result += "hasNextPage=$hasNextPage"
    result += "endCursor=${sanitize(endCursor)}"
    return result.joinToString(prefix = "ListBrokerOrdersResponse{", separator = ", ", postfix =
        "}")
  }

  public fun copy(
    orders: List<BrokerOrder> = this.orders,
    hasNextPage: Boolean = this.hasNextPage,
    endCursor: String = this.endCursor,
    unknownFields: ByteString = this.unknownFields,
  ): ListBrokerOrdersResponse = ListBrokerOrdersResponse(orders, hasNextPage, endCursor,
      unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<ListBrokerOrdersResponse> = object :
        ProtoAdapter<ListBrokerOrdersResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      ListBrokerOrdersResponse::class, 
      "type.googleapis.com/thalia.protobuf.ListBrokerOrdersResponse", 
      PROTO_3, 
      null, 
      "service_brokers.proto"
    ) {
      // This mirrors encode field for field. With no orders, hasNextPage true and endCursor empty,
      // the size is the unknown bytes plus 2: one key byte for tag 2 and one byte for the value.
      override fun encodedSize(value: ListBrokerOrdersResponse): Int {
        var size = value.unknownFields.size
        size += BrokerOrder.ADAPTER.asRepeated().encodedSizeWithTag(1, value.orders)
        if (value.hasNextPage) size += ProtoAdapter.BOOL.encodedSizeWithTag(2, value.hasNextPage)
        if (value.endCursor != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.endCursor)
        return size
      }

      override fun encode(writer: ProtoWriter, value: ListBrokerOrdersResponse) {
        BrokerOrder.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.orders)
        if (value.hasNextPage) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.hasNextPage)
        if (value.endCursor != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.endCursor)
        writer.writeBytes(value.unknownFields)
      }

      // Writes in the reverse of the forward encode, with unknownFields first and orders last, so
      // both writers produce the same byte layout.
      override fun encode(writer: ReverseProtoWriter, value: ListBrokerOrdersResponse) {
        writer.writeBytes(value.unknownFields)
        if (value.endCursor != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.endCursor)
        if (value.hasNextPage) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.hasNextPage)
        BrokerOrder.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.orders)
      }

      override fun decode(reader: ProtoReader): ListBrokerOrdersResponse {
        val orders = mutableListOf<BrokerOrder>()
        var hasNextPage: Boolean = false
        var endCursor: String = ""
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // Each occurrence of tag 1 decodes one complete BrokerOrder and appends it, so orders
            // keep the order they had on the wire.
            1 -> orders.add(BrokerOrder.ADAPTER.decode(reader))
            // For tags 2 and 3, a later occurrence replaces an earlier one.
            2 -> hasNextPage = ProtoAdapter.BOOL.decode(reader)
            3 -> endCursor = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ListBrokerOrdersResponse(
          orders = orders,
          hasNextPage = hasNextPage,
          endCursor = endCursor,
          unknownFields = unknownFields
        )
      }

      // Each order is redacted through BrokerOrder.ADAPTER and the unknown bytes are dropped,
      // while hasNextPage and endCursor are kept as they are.
      override fun redact(value: ListBrokerOrdersResponse): ListBrokerOrdersResponse = value.copy(
        orders = value.orders.redactElements(BrokerOrder.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
