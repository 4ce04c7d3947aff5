/*
 * Models a paging request for broker orders as an immutable Wire protobuf message, and holds the
 * adapter that sizes, writes, reads and redacts it. Callers build an instance with the constructor
 * or with copy, and ADAPTER turns it into proto3 bytes and back. Scalar fields left at their
 * defaults are not written, so decoding a message that omits them gives the same defaults back.
 * Tags that decode cannot place in a field, including enum numbers with no matching constant, go
 * into unknownFields and are written out again on encode, so they survive a round trip.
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
import com.squareup.wire.internal.sanitize
import okio.ByteString

public class ListBrokerOrdersRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.sybemex.thalia.protobuf.BrokerId#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  public val brokerId: BrokerId = BrokerId.BROKER_ID_UNSPECIFIED,
  statusFilter: List<BrokerOrderStatus> = emptyList(),
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  public val pageSize: Int = 0,
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 3,
  )
  public val cursor: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ListBrokerOrdersRequest, Nothing>(ADAPTER, unknownFields) {
  /**
   * Repeated tag 2. The property stores the result of immutableCopyOf rather than the constructor
   * argument, so later changes to the caller's list do not reach this message.
   */
  @field:WireField(
    tag = 2,
    adapter = "com.sybemex.thalia.protobuf.BrokerOrderStatus#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 1,
  )
  public val statusFilter: List<BrokerOrderStatus> = immutableCopyOf("statusFilter", statusFilter)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws, so instances come only from the constructor or copy.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * unknownFields are compared along with every known field, so two requests with the same known
   * values but different preserved bytes are not equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ListBrokerOrdersRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (brokerId != other.brokerId) return false
    if (statusFilter != other.statusFilter) return false
    if (pageSize != other.pageSize) return false
    if (cursor != other.cursor) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in the inherited hashCode field, where 0 means not yet computed, so a
    // message whose real hash is 0 is recomputed on every call. The hash starts from
    // unknownFields, and each step multiplies by 37 and adds the next field's hash.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + brokerId.hashCode()
      result = result * 37 + statusFilter.hashCode()
      result = result * 37 + pageSize.hashCode()
      result = result * 37 + cursor.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += "brokerId=$brokerId"
    // An empty statusFilter is left out of the text, while the other fields always appear, even at
    // their defaults.
    if (statusFilter.isNotEmpty()) result += "statusFilter=$statusFilter"
    result += "pageSize=$pageSize"
    result += "cursor=${sanitize(cursor)}"
    return result.joinToString(prefix = "ListBrokerOrdersRequest{", separator = ", ", postfix =
        "}")
  }

  /**
   * Any argument left out keeps this message's value, and the new instance goes through the
   * constructor, so statusFilter is passed through immutableCopyOf again.
   */
  public fun copy(
    brokerId: BrokerId = this.brokerId,
    statusFilter: List<BrokerOrderStatus> = this.statusFilter,
    pageSize: Int = this.pageSize,
    cursor: String = this.cursor,
    unknownFields: ByteString = this.unknownFields,
  ): ListBrokerOrdersRequest = ListBrokerOrdersRequest(brokerId, statusFilter, pageSize, cursor,
      unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<ListBrokerOrdersRequest> = object :
        ProtoAdapter<ListBrokerOrdersRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      ListBrokerOrdersRequest::class, 
      "type.googleapis.com/thalia.protobuf.ListBrokerOrdersRequest", 
      PROTO_3, 
      null, 
      "service_brokers.proto"
    ) {
      // This must count exactly what encode writes and skip the same default fields. For example,
      // pageSize 50 adds 2 bytes (one key byte for tag 3 and one varint byte), and cursor "abc"
      // adds 5 (a key byte, a length byte and three bytes of text).
      override fun encodedSize(value: ListBrokerOrdersRequest): Int {
        var size = value.unknownFields.size
        if (value.brokerId != BrokerId.BROKER_ID_UNSPECIFIED) size +=
            BrokerId.ADAPTER.encodedSizeWithTag(1, value.brokerId)
        size += BrokerOrderStatus.ADAPTER.asRepeated().encodedSizeWithTag(2, value.statusFilter)
        if (value.pageSize != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(3, value.pageSize)
        if (value.cursor != "") size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.cursor)
        return size
      }

      override fun encode(writer: ProtoWriter, value: ListBrokerOrdersRequest) {
        if (value.brokerId != BrokerId.BROKER_ID_UNSPECIFIED) BrokerId.ADAPTER.encodeWithTag(writer,
            1, value.brokerId)
        BrokerOrderStatus.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.statusFilter)
        if (value.pageSize != 0) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.pageSize)
        if (value.cursor != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.cursor)
        writer.writeBytes(value.unknownFields)
      }

      // Writes fields in the reverse of the forward order, with unknownFields first and brokerId
      // last, so the finished buffer has the same layout as the forward encode.
      override fun encode(writer: ReverseProtoWriter, value: ListBrokerOrdersRequest) {
        writer.writeBytes(value.unknownFields)
        if (value.cursor != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.cursor)
        if (value.pageSize != 0) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.pageSize)
        BrokerOrderStatus.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.statusFilter)
        if (value.brokerId != BrokerId.BROKER_ID_UNSPECIFIED) BrokerId.ADAPTER.encodeWithTag(writer,
            1, value.brokerId)
      }

      override fun decode(reader: ProtoReader): ListBrokerOrdersRequest {
        var brokerId: BrokerId = BrokerId.BROKER_ID_UNSPECIFIED
        val statusFilter = mutableListOf<BrokerOrderStatus>()
        var pageSize: Int = 0
        var cursor: String = ""
        // forEachTag visits each tag in turn and returns the bytes of every field passed to
        // addUnknownField or readUnknownField, and these become unknownFields. When a scalar tag
        // appears more than once, each occurrence overwrites the earlier one, so the last value
        // wins.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // An enum number with no BrokerId constant leaves brokerId unchanged and is kept as a
            // varint unknown field under tag 1, so re-encoding still carries it.
            1 -> try {
              brokerId = BrokerId.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            2 -> try {
              // tryDecode appends decoded statuses to the list. A number with no matching constant
              // is kept as a varint unknown field under tag 2 instead of being added.
              BrokerOrderStatus.ADAPTER.tryDecode(reader, statusFilter)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            3 -> pageSize = ProtoAdapter.INT32.decode(reader)
            4 -> cursor = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ListBrokerOrdersRequest(
          brokerId = brokerId,
          statusFilter = statusFilter,
          pageSize = pageSize,
          cursor = cursor,
          unknownFields = unknownFields
        )
      }

      // Only unknownFields are dropped, and brokerId, statusFilter, pageSize and cursor pass
      // through unchanged.
      override fun redact(value: ListBrokerOrdersRequest): ListBrokerOrdersRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
