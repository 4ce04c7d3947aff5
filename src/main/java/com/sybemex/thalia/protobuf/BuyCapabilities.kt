/*
 * Holds a proto3 message with three repeated fields and one boolean, along with the raw bytes of
 * any fields this schema does not know. The constructor stores the lists through immutableCopyOf.
 * equals and hashCode take every field into account, including those unknown bytes, and copy
 * stands in for the disabled builder. The companion ADAPTER sizes, writes, reads and redacts the
 * message. Its forward and reverse encoders must emit the same fields, and decode keeps
 * unrecognised enum numbers and tags as unknown fields so they survive a round trip.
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
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.redactElements
import kotlin.DeprecationLevel
import okio.ByteString

/**
 * The list parameters are plain values that the class body stores as properties, while
 * supportsRecurringOrders is declared here with tag 4 and an OMIT_IDENTITY label, meaning a false
 * value is never written.
 */
class BuyCapabilities(
    paymentMethods: List<BrokerPaymentMethod> = emptyList(),
    requiredFields: List<BuyOrderField> = emptyList(),
    deliveryProofs: List<AddressOwnershipProof> = emptyList(),
    @field:WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 3,
    )
    val supportsRecurringOrders: Boolean = false,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<BuyCapabilities, Nothing>(ADAPTER, unknownFields) {
    /**
     * Tag 1 on the wire and schemaIndex 0 in declaration order; the adapter below hardcodes the
     * same tag numbers, so a tag change must be made there too.
     */
    @field:WireField(
        tag = 1,
        adapter = "com.sybemex.thalia.protobuf.BrokerPaymentMethod#ADAPTER",
        label = WireField.Label.REPEATED,
        schemaIndex = 0,
    )
    val paymentMethods: List<BrokerPaymentMethod> = immutableCopyOf("paymentMethods", paymentMethods)

    @field:WireField(
        tag = 2,
        adapter = "com.sybemex.thalia.protobuf.BuyOrderField#ADAPTER",
        label = WireField.Label.REPEATED,
        schemaIndex = 1,
    )
    val requiredFields: List<BuyOrderField> = immutableCopyOf("requiredFields", requiredFields)

    @field:WireField(
        tag = 3,
        adapter = "com.sybemex.thalia.protobuf.AddressOwnershipProof#ADAPTER",
        label = WireField.Label.REPEATED,
        schemaIndex = 2,
    )
    /**
     * This is the only field the adapter's redact touches, redacting it element by element with
     * AddressOwnershipProof's adapter.
     */
    val deliveryProofs: List<AddressOwnershipProof> = immutableCopyOf("deliveryProofs", deliveryProofs)

    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    /**
     * Always throws; the HIDDEN deprecation keeps Kotlin callers from seeing it, and copy is the
     * way to derive a changed message.
     */
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is BuyCapabilities) return false
        // Unknown bytes count toward equality, so two messages with equal known fields but
        // different preserved extra fields are not equal.
        if (unknownFields != other.unknownFields) return false
        if (paymentMethods != other.paymentMethods) return false
        if (requiredFields != other.requiredFields) return false
        if (deliveryProofs != other.deliveryProofs) return false
        if (supportsRecurringOrders != other.supportsRecurringOrders) return false
        return true
    }

    override fun hashCode(): Int {
        // The cached hash lives in the inherited hashCode property, where 0 means not yet
        // computed, so a message whose hash really is 0 recomputes it on every call.
        var result = hashCode
        if (result != 0) return result
        result = unknownFields.hashCode()
        // Each step multiplies by 37 before adding the next hash; with unknownFields hashing to 0
        // and an empty list, which hashes to 1, the result here becomes 0 * 37 + 1 = 1.
        result = result * 37 + paymentMethods.hashCode()
        result = result * 37 + requiredFields.hashCode()
        result = result * 37 + deliveryProofs.hashCode()
        result = result * 37 + supportsRecurringOrders.hashCode()
        hashCode = result
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // Empty lists are left out of the text but the boolean always appears, so a default
        // message prints as BuyCapabilities{supportsRecurringOrders=false}.
        if (paymentMethods.isNotEmpty()) result += """paymentMethods=$paymentMethods"""
        if (requiredFields.isNotEmpty()) result += """requiredFields=$requiredFields"""
        if (deliveryProofs.isNotEmpty()) result += """deliveryProofs=$deliveryProofs"""
        result += """supportsRecurringOrders=$supportsRecurringOrders"""
        return result.joinToString(prefix = "BuyCapabilities{", separator = ", ", postfix = "}")
    }

    /**
     * Any argument left out keeps the current value, including unknownFields, and the result is a
     * new instance.
     */
    fun copy(
        paymentMethods: List<BrokerPaymentMethod> = this.paymentMethods,
        requiredFields: List<BuyOrderField> = this.requiredFields,
        deliveryProofs: List<AddressOwnershipProof> = this.deliveryProofs,
        supportsRecurringOrders: Boolean = this.supportsRecurringOrders,
        unknownFields: ByteString = this.unknownFields,
    ): BuyCapabilities = BuyCapabilities(paymentMethods, requiredFields, deliveryProofs, supportsRecurringOrders, unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<BuyCapabilities> = object : ProtoAdapter<BuyCapabilities>(
            FieldEncoding.LENGTH_DELIMITED,
            BuyCapabilities::class,
            "type.googleapis.com/thalia.protobuf.BuyCapabilities",
            Syntax.PROTO_3,
            null,
            "common_messages.proto",
        ) {
            override fun encodedSize(value: BuyCapabilities): Int {
                // The size is the preserved unknown bytes plus each field with its tag. A false
                // boolean adds nothing, matching the encoders that skip it.
                var size = value.unknownFields.size
                size += BrokerPaymentMethod.ADAPTER.asRepeated().encodedSizeWithTag(1, value.paymentMethods)
                size += BuyOrderField.ADAPTER.asRepeated().encodedSizeWithTag(2, value.requiredFields)
                size += AddressOwnershipProof.ADAPTER.asRepeated().encodedSizeWithTag(3, value.deliveryProofs)
                if (value.supportsRecurringOrders != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(4, value.supportsRecurringOrders)
                return size
            }

            override fun encode(
                writer: ProtoWriter,
                value: BuyCapabilities,
            ) {
                // Fields are written in tag order 1 to 4, then the unknown bytes unchanged.
                BrokerPaymentMethod.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.paymentMethods)
                BuyOrderField.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.requiredFields)
                AddressOwnershipProof.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.deliveryProofs)
                if (value.supportsRecurringOrders != false) ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.supportsRecurringOrders)
                writer.writeBytes(value.unknownFields)
            }

            override fun encode(
                writer: ReverseProtoWriter,
                value: BuyCapabilities,
            ) {
                // ReverseProtoWriter fills its buffer from the end, so the steps run in the
                // opposite order to the forward encoder to give the same byte layout; the unknown
                // bytes written first here end up last.
                writer.writeBytes(value.unknownFields)
                if (value.supportsRecurringOrders != false) ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.supportsRecurringOrders)
                AddressOwnershipProof.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.deliveryProofs)
                BuyOrderField.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.requiredFields)
                BrokerPaymentMethod.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.paymentMethods)
            }

            override fun decode(reader: ProtoReader): BuyCapabilities {
                // Mutable lists gather repeated elements as they arrive; a tag that appears
                // several times adds to the same list each time.
                val paymentMethods = mutableListOf<BrokerPaymentMethod>()
                val requiredFields = mutableListOf<BuyOrderField>()
                val deliveryProofs = mutableListOf<AddressOwnershipProof>()
                // Starts at the proto3 default, so a message without tag 4 decodes as false.
                var supportsRecurringOrders: Boolean = false
                // forEachTag visits every field in the message and returns the bytes collected
                // through readUnknownField and addUnknownField.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // An enum number this build does not know raises
                        // EnumConstantNotFoundException; the number is kept as a varint unknown
                        // field under the same tag, so the rest of the decode still succeeds.
                        1 -> try { BrokerPaymentMethod.ADAPTER.tryDecode(reader, paymentMethods) } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                            reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                        }
                        2 -> try { BuyOrderField.ADAPTER.tryDecode(reader, requiredFields) } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                            reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                        }
                        // Each occurrence of tag 3 holds one embedded proof that is appended in
                        // order.
                        3 -> deliveryProofs.add(AddressOwnershipProof.ADAPTER.decode(reader))
                        // If tag 4 appears more than once, the last value read wins.
                        4 -> supportsRecurringOrders = ProtoAdapter.BOOL.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return BuyCapabilities(
                    paymentMethods = paymentMethods,
                    requiredFields = requiredFields,
                    deliveryProofs = deliveryProofs,
                    supportsRecurringOrders = supportsRecurringOrders,
                    unknownFields = unknownFields,
                )
            }

            // Redacts each delivery proof through its own adapter and drops the unknown bytes;
            // payment methods, required fields and the boolean pass through unchanged.
            override fun redact(value: BuyCapabilities): BuyCapabilities = value.copy(
                deliveryProofs = value.deliveryProofs.redactElements(AddressOwnershipProof.ADAPTER),
                unknownFields = ByteString.EMPTY,
            )
        }

        // Fixed at 0 for Java serialization of this message class.
        private const val serialVersionUID: Long = 0L
    }
}
