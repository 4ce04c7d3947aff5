/*
 * Holds one on-chain payment request (address, amountSats, label, message and paymentType) as an
 * immutable proto3 message, along with any unrecognised bytes from the wire. The companion ADAPTER
 * does all serialisation: it measures, encodes in forward or reverse order, decodes and redacts.
 * Fields equal to their proto3 default are skipped on the wire, so a decoded message has the same
 * defaults as one built in code. equals, hashCode and toString all cover every known field, and
 * equals and hashCode also cover the unknown bytes; the hash is cached after its first
 * computation.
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
 * Each constructor default is the proto3 identity value for its field, so an instance built
 * without arguments encodes to zero bytes of its own.
 */
class OnchainPaymentRequest(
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
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 2,
    )
    val label: String = "",
    @field:WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 3,
    )
    val message: String = "",
    @field:WireField(
        tag = 5,
        adapter = "com.sybemex.thalia.protobuf.PaymentType#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 4,
    )
    val paymentType: PaymentType = PaymentType.PAYMENT_TYPE_UNSPECIFIED,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<OnchainPaymentRequest, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    /**
     * This always throws, and it is hidden from Kotlin callers; use copy to derive a changed
     * instance.
     */
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is OnchainPaymentRequest) return false
        // Unknown bytes take part in equality, so two messages that differ only in data this type
        // cannot read are not equal.
        if (unknownFields != other.unknownFields) return false
        if (address != other.address) return false
        if (amountSats != other.amountSats) return false
        if (label != other.label) return false
        if (message != other.message) return false
        if (paymentType != other.paymentType) return false
        return true
    }

    override fun hashCode(): Int {
        // The inherited hashCode field serves as a cache, with zero meaning not yet computed; a
        // message whose real hash is zero is recomputed on every call.
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // Each step multiplies by 37 before adding the next field, so the order of fields
            // matters; swapping two values gives a different hash.
            result = result * 37 + address.hashCode()
            result = result * 37 + amountSats.hashCode()
            result = result * 37 + label.hashCode()
            result = result * 37 + message.hashCode()
            result = result * 37 + paymentType.hashCode()
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // The three string fields go through sanitize, while amountSats and paymentType are
        // printed as they are; unknown fields never appear in the output.
        result += """address=${sanitize(address)}"""
        result += """amountSats=$amountSats"""
        result += """label=${sanitize(label)}"""
        result += """message=${sanitize(message)}"""
        result += """paymentType=$paymentType"""
        return result.joinToString(prefix = "OnchainPaymentRequest{", separator = ", ", postfix = "}")
    }

    /**
     * Unknown fields carry over unless replaced, and redact relies on exactly that parameter.
     */
    fun copy(
        address: String = this.address,
        amountSats: Long = this.amountSats,
        label: String = this.label,
        message: String = this.message,
        paymentType: PaymentType = this.paymentType,
        unknownFields: ByteString = this.unknownFields,
    ): OnchainPaymentRequest = OnchainPaymentRequest(address, amountSats, label, message, paymentType, unknownFields)

    companion object {
        // @JvmField exposes the adapter as a static field to Java callers.
        @JvmField
        val ADAPTER: ProtoAdapter<OnchainPaymentRequest> = object : ProtoAdapter<OnchainPaymentRequest>(
            FieldEncoding.LENGTH_DELIMITED,
            OnchainPaymentRequest::class,
            "type.googleapis.com/thalia.protobuf.OnchainPaymentRequest",
            Syntax.PROTO_3,
            null,
            "service_wallet.proto"
        ) {
            // This must skip exactly the fields that encode skips, or writers would size their
            // buffers wrongly; for example, amountSats 1500 adds one key byte and two varint
            // bytes, giving 3.
            override fun encodedSize(value: OnchainPaymentRequest): Int {
                var size = value.unknownFields.size
                if (value.address != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.address)
                // UINT64 writes the Long as an unsigned varint, so a negative amount encodes as
                // ten bytes.
                if (value.amountSats != 0L) size += ProtoAdapter.UINT64.encodedSizeWithTag(2, value.amountSats)
                if (value.label != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.label)
                if (value.message != "") size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.message)
                if (value.paymentType != PaymentType.PAYMENT_TYPE_UNSPECIFIED) size += PaymentType.ADAPTER.encodedSizeWithTag(5, value.paymentType)
                return size
            }

            // Known fields are written in ascending tag order, and the unknown bytes are appended
            // after them.
            override fun encode(writer: ProtoWriter, value: OnchainPaymentRequest) {
                if (value.address != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.address)
                if (value.amountSats != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.amountSats)
                if (value.label != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.label)
                if (value.message != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.message)
                if (value.paymentType != PaymentType.PAYMENT_TYPE_UNSPECIFIED) PaymentType.ADAPTER.encodeWithTag(writer, 5, value.paymentType)
                writer.writeBytes(value.unknownFields)
            }

            // A reverse writer fills its buffer from the end, so every step runs in the opposite
            // order; the finished bytes match the forward encoding.
            override fun encode(writer: ReverseProtoWriter, value: OnchainPaymentRequest) {
                writer.writeBytes(value.unknownFields)
                if (value.paymentType != PaymentType.PAYMENT_TYPE_UNSPECIFIED) PaymentType.ADAPTER.encodeWithTag(writer, 5, value.paymentType)
                if (value.message != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.message)
                if (value.label != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.label)
                if (value.amountSats != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.amountSats)
                if (value.address != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.address)
            }

            // Each local starts at its default, so a missing tag yields the default value, and a
            // tag that repeats keeps its last value.
            override fun decode(reader: ProtoReader): OnchainPaymentRequest {
                var address = ""
                var amountSats = 0L
                var label = ""
                var message = ""
                var paymentType = PaymentType.PAYMENT_TYPE_UNSPECIFIED
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> address = ProtoAdapter.STRING.decode(reader)
                        2 -> amountSats = ProtoAdapter.UINT64.decode(reader)
                        3 -> label = ProtoAdapter.STRING.decode(reader)
                        4 -> message = ProtoAdapter.STRING.decode(reader)
                        // An enum number this build does not know leaves paymentType at
                        // UNSPECIFIED and keeps the raw number as a VARINT unknown field, so
                        // encoding the message again writes it back out.
                        5 -> try {
                            paymentType = PaymentType.ADAPTER.decode(reader)
                        } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                            // Unrecognised enum values are kept as unknown fields
                            reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                        }
                        else -> reader.readUnknownField(tag)
                    }
                }
                // forEachTag returns whatever unknown fields it collected during the loop, and
                // these are attached to the new message.
                return OnchainPaymentRequest(
                    address = address,
                    amountSats = amountSats,
                    label = label,
                    message = message,
                    paymentType = paymentType,
                    unknownFields = unknownFields
                )
            }

            // No known field is marked for redaction, so only the unknown bytes are removed and
            // all five values pass through unchanged.
            override fun redact(value: OnchainPaymentRequest): OnchainPaymentRequest = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        // A fixed serialVersionUID keeps the serialised form stable for Java serialisation.
        private const val serialVersionUID: Long = 0L
    }
}
