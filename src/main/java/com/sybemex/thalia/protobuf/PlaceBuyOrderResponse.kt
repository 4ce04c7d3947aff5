/*
 * Models a proto3 message holding one optional BrokerOrder at tag 1, plus any unrecognized fields
 * kept as raw bytes. The companion ADAPTER sizes, encodes, decodes and redacts instances, and
 * hands the nested order to BrokerOrder.ADAPTER for each step. Equality and hashing cover both the
 * order and the unknown bytes, and the hash is cached once it has been computed.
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

class PlaceBuyOrderResponse(
    @field:WireField(
        tag = 1,
        adapter = "com.sybemex.thalia.protobuf.BrokerOrder#ADAPTER",
        schemaIndex = 0,
        label = WireField.Label.OMIT_IDENTITY
    )
    val order: BrokerOrder? = null,
    unknownFields: ByteString = ByteString.EMPTY
) : Message<PlaceBuyOrderResponse, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN
    )
    /**
     * Always throws, so new values come from the constructor or copy instead.
     */
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is PlaceBuyOrderResponse) return false
        // Unknown bytes count toward equality, so two messages with the same order but different
        // unrecognized fields are unequal.
        if (unknownFields != other.unknownFields) return false
        if (order != other.order) return false
        return true
    }

    override fun hashCode(): Int {
        // A stored value of 0 means the hash has not been computed yet, so a message whose real
        // hash is 0 recomputes it on every call.
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // With a null order, the result is the unknown-fields hash times 37, plus 0.
            result = result * 37 + (order?.hashCode() ?: 0)
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // A null order is left out, so an empty message prints as PlaceBuyOrderResponse{}.
        if (order != null) result += """order=$order"""
        return result.joinToString(", ", "PlaceBuyOrderResponse{", "}")
    }

    fun copy(order: BrokerOrder? = this.order, unknownFields: ByteString =
            this.unknownFields): PlaceBuyOrderResponse = PlaceBuyOrderResponse(order, unknownFields)

    companion object {
        private const val serialVersionUID: Long = 0L

        @JvmField
        val ADAPTER: ProtoAdapter<PlaceBuyOrderResponse> = object :
                ProtoAdapter<PlaceBuyOrderResponse>(
            FieldEncoding.LENGTH_DELIMITED, 
            PlaceBuyOrderResponse::class, 
            "type.googleapis.com/thalia.protobuf.PlaceBuyOrderResponse", 
            Syntax.PROTO_3, 
            null, 
            "service_brokers.proto"
        ) {
            override fun encodedSize(value: PlaceBuyOrderResponse): Int {
                var size = value.unknownFields.size
                // An absent order adds nothing, so an empty message with no unknown bytes has size
                // 0.
                if (value.order != null) size += BrokerOrder.ADAPTER.encodedSizeWithTag(1, value.order)
                return size
            }

            override fun encode(writer: ProtoWriter, value: PlaceBuyOrderResponse) {
                if (value.order != null) BrokerOrder.ADAPTER.encodeWithTag(writer, 1, value.order)
                writer.writeBytes(value.unknownFields)
            }

            // The reverse writer fills from the end, so these steps run in the opposite order to
            // the forward encode. The bytes come out the same: tag 1 first, then the unknown
            // fields.
            override fun encode(writer: ReverseProtoWriter, value: PlaceBuyOrderResponse) {
                writer.writeBytes(value.unknownFields)
                if (value.order != null) BrokerOrder.ADAPTER.encodeWithTag(writer, 1, value.order)
            }

            override fun decode(reader: ProtoReader): PlaceBuyOrderResponse {
                var order: BrokerOrder? = null
                // forEachTag returns the bytes that readUnknownField gathered for tags other than
                // 1.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // If tag 1 appears more than once, each decode overwrites the previous
                        // one, so the last one is kept.
                        1 -> order = BrokerOrder.ADAPTER.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return PlaceBuyOrderResponse(
                    order = order,
                    unknownFields = unknownFields
                )
            }

            // The nested order is redacted through its own adapter, a null order stays null, and
            // all unknown bytes are dropped.
            override fun redact(value: PlaceBuyOrderResponse): PlaceBuyOrderResponse =
                    value.copy(
                order = value.order?.let(BrokerOrder.ADAPTER::redact),
                unknownFields = ByteString.EMPTY
            )
        }
    }
}
