/*
 * Holds a proto3 message with a payment request string and an NFC flag, plus a companion
 * ProtoAdapter that turns it into protobuf bytes and back. Fields still at their defaults (empty
 * string, false) are skipped when writing and restored as defaults when reading, so encodedSize
 * and both encode methods must use the same skip test. Tags the decoder does not know are kept as
 * raw unknownFields bytes and written back out, so equality, hashing and re-encoding preserve
 * them. Instances are immutable: copy builds a new one, and redact uses copy to drop the unknown
 * bytes.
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
import okio.ByteString
import kotlin.DeprecationLevel

class SharePaymentRequestRequest(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0
    )
    val paymentRequest: String = "",
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1
    )
    val enableNfc: Boolean = false,
    unknownFields: ByteString = ByteString.EMPTY
) : Message<SharePaymentRequestRequest, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN
    )
    /**
     * Calling this always throws AssertionError, so build changed values with copy or the
     * constructor; the hidden deprecation keeps it out of reach from Kotlin.
     */
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is SharePaymentRequestRequest) return false
        // Unknown bytes take part in equality, so two messages with the same paymentRequest and
        // enableNfc but different unknown fields are not equal.
        if (unknownFields != other.unknownFields) return false
        if (paymentRequest != other.paymentRequest) return false
        if (enableNfc != other.enableNfc) return false
        return true
    }

    override fun hashCode(): Int {
        // The hash is cached in the base class field, where 0 means not yet computed; a result
        // that is truly 0 is simply recomputed on each call.
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + paymentRequest.hashCode()
            result = result * 37 + enableNfc.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // paymentRequest is passed through sanitize before it goes into the text.
        result += """paymentRequest=${sanitize(paymentRequest)}"""
        result += """enableNfc=$enableNfc"""
        return result.joinToString(prefix = "SharePaymentRequestRequest{", separator = ", ", postfix = "}")
    }

    fun copy(paymentRequest: String = this.paymentRequest, enableNfc: Boolean = this.enableNfc, unknownFields: ByteString =
            this.unknownFields): SharePaymentRequestRequest = SharePaymentRequestRequest(paymentRequest,
            enableNfc, unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<SharePaymentRequestRequest> = object : ProtoAdapter<SharePaymentRequestRequest>(
            FieldEncoding.LENGTH_DELIMITED, 
            SharePaymentRequestRequest::class, 
            "type.googleapis.com/thalia.protobuf.SharePaymentRequestRequest", 
            Syntax.PROTO_3, 
            null, 
            "service_nearby.proto"
        ) {
            override fun encodedSize(value: SharePaymentRequestRequest): Int {
                var size = value.unknownFields.size
                // A field at its default adds nothing, so a message with "" and false has a size
                // equal to unknownFields.size alone.
                if (value.paymentRequest != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.paymentRequest)
                if (value.enableNfc != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(2, value.enableNfc)
                return size
            }

            override fun encode(writer: ProtoWriter, value: SharePaymentRequestRequest) {
                if (value.paymentRequest != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.paymentRequest)
                if (value.enableNfc != false) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.enableNfc)
                // Unknown bytes go after the known fields, in the order they were read.
                writer.writeBytes(value.unknownFields)
            }

            override fun encode(writer: ReverseProtoWriter, value: SharePaymentRequestRequest) {
                // ReverseProtoWriter builds output from back to front, so writing unknown bytes
                // first and tag 1 last gives the same byte order as the forward encode.
                writer.writeBytes(value.unknownFields)
                if (value.enableNfc != false) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.enableNfc)
                if (value.paymentRequest != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.paymentRequest)
            }

            override fun decode(reader: ProtoReader): SharePaymentRequestRequest {
                var paymentRequest = ""
                var enableNfc = false
                // forEachTag calls the block for each tag and returns the collected unknown-field
                // bytes; if tag 1 or 2 appears more than once, the last value read wins.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> paymentRequest = ProtoAdapter.STRING.decode(reader)
                        2 -> enableNfc = ProtoAdapter.BOOL.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return SharePaymentRequestRequest(
                    paymentRequest = paymentRequest,
                    enableNfc = enableNfc,
                    unknownFields = unknownFields
                )
            }

            // Only unknownFields is cleared; paymentRequest and enableNfc are kept unchanged.
            override fun redact(value: SharePaymentRequestRequest): SharePaymentRequestRequest = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        // A fixed serialization version for Java serialization of this message.
        private const val serialVersionUID: Long = 0L
    }
}
