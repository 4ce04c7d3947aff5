/*
 * Wraps one optional BrokerOrder as a proto3 message, together with any fields this schema does
 * not declare. ADAPTER does the conversion: a null order is neither counted nor written, and
 * decode leaves it null when tag 1 is missing. redact hands the nested order to BrokerOrder's
 * adapter and drops unknown bytes. Both stored values are read-only, so copy builds any changed
 * instance.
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
import kotlin.DeprecationLevel
import okio.ByteString

/**
 * The sell order the broker created, with its deposit instructions.
 */
class PlaceSellOrderResponse(
    @field:WireField(
        tag = 1,
        adapter = "com.sybemex.thalia.protobuf.BrokerOrder#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0,
    )
    val order: BrokerOrder? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<PlaceSellOrderResponse, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    /**
     * Always throws AssertionError and is hidden from Kotlin callers; copy replaces it.
     */
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is PlaceSellOrderResponse) return false
        // The unknown bytes must match as well as the order for two responses to be equal.
        if (unknownFields != other.unknownFields) return false
        if (order != other.order) return false
        return true
    }

    override fun hashCode(): Int {
        // The Message base caches the hash in this field; a stored zero is read as "not yet
        // computed", so a true zero hash is recomputed each time.
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // A null order adds 0, leaving 37 times the hash of the unknown bytes.
            result = result * 37 + (order?.hashCode() ?: 0)
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // Without an order the text is just PlaceSellOrderResponse{}.
        if (order != null) result += """order=$order"""
        return result.joinToString(prefix = "PlaceSellOrderResponse{", separator = ", ", postfix = "}")
    }

    fun copy(
        order: BrokerOrder? = this.order,
        unknownFields: ByteString = this.unknownFields,
    ): PlaceSellOrderResponse = PlaceSellOrderResponse(order, unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<PlaceSellOrderResponse> = object : ProtoAdapter<PlaceSellOrderResponse>(
            FieldEncoding.LENGTH_DELIMITED,
            PlaceSellOrderResponse::class,
            "type.googleapis.com/thalia.protobuf.PlaceSellOrderResponse",
            Syntax.PROTO_3,
            null,
            "service_brokers.proto",
        ) {
            override fun encodedSize(value: PlaceSellOrderResponse): Int {
                var size = value.unknownFields.size
                // A present order adds a key byte, a varint of the order's own size and the body
                // itself: a 200-byte body adds 1 + 2 + 200 = 203, since 200 needs two varint
                // bytes.
                if (value.order != null) size += BrokerOrder.ADAPTER.encodedSizeWithTag(1, value.order)
                return size
            }

            override fun encode(writer: ProtoWriter, value: PlaceSellOrderResponse) {
                // The order is written before the unknown bytes; the size above must match this
                // output.
                if (value.order != null) BrokerOrder.ADAPTER.encodeWithTag(writer, 1, value.order)
                writer.writeBytes(value.unknownFields)
            }

            override fun encode(writer: ReverseProtoWriter, value: PlaceSellOrderResponse) {
                // Reverse writing prepends, so the unknown bytes are written first and end up
                // after the order, as in the forward encode.
                writer.writeBytes(value.unknownFields)
                if (value.order != null) BrokerOrder.ADAPTER.encodeWithTag(writer, 1, value.order)
            }

            override fun decode(reader: ProtoReader): PlaceSellOrderResponse {
                var order: BrokerOrder? = null
                // A second tag 1 replaces the order decoded earlier rather than merging into it;
                // other tags are kept as unknown bytes.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> order = BrokerOrder.ADAPTER.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return PlaceSellOrderResponse(
                    order = order,
                    unknownFields = unknownFields,
                )
            }

            // Nested redaction is delegated to BrokerOrder's adapter, and a null order stays null.
            override fun redact(value: PlaceSellOrderResponse): PlaceSellOrderResponse = value.copy(
                order = value.order?.let(BrokerOrder.ADAPTER::redact),
                unknownFields = ByteString.EMPTY,
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
