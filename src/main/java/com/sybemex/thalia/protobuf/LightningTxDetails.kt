/*
 * LightningTxDetails is an immutable proto3 message with three fields (paymentHash, feeSats,
 * invoice) plus unknownFields, which holds any tags that decode did not recognise so they are
 * written back out unchanged. All conversion to and from bytes goes through the companion ADAPTER,
 * which Message receives in the constructor. The two string fields follow identity omission: an
 * empty string is never written and an absent tag decodes back to "". feeSats is nullable instead,
 * so null means absent while 0 is still encoded. equals, hashCode, toString and copy each cover
 * all three fields together with unknownFields.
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
import com.squareup.wire.internal.sanitize
import kotlin.DeprecationLevel
import kotlin.jvm.JvmField
import okio.ByteString

class LightningTxDetails(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0,
    )
    val paymentHash: String = "",
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#UINT64",
        schemaIndex = 1,
    )
    val feeSats: Long? = null,
    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 2,
    )
    val invoice: String = "",
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<LightningTxDetails, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    /**
     * Always throws, and is hidden from Kotlin callers; use copy to derive a changed instance.
     */
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is LightningTxDetails) return false
        // Retained unknown bytes take part in equality, so two messages with the same three field
        // values but different unknown tags are not equal.
        if (unknownFields != other.unknownFields) return false
        if (paymentHash != other.paymentHash) return false
        if (feeSats != other.feeSats) return false
        if (invoice != other.invoice) return false
        return true
    }

    override fun hashCode(): Int {
        // hashCode is the cache field from Message, with 0 meaning not yet computed; a combination
        // that really hashes to 0 is recomputed on each call, which gives the same answer because
        // every field is immutable.
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + paymentHash.hashCode()
            // A null feeSats contributes 0, the same as an Long whose hash is 0.
            result = result * 37 + (feeSats?.hashCode() ?: 0)
            result = result * 37 + invoice.hashCode()
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // Both strings are always printed, even when empty, and go through Wire's sanitize;
        // feeSats appears only when non-null, so LightningTxDetails(paymentHash = "ab") prints
        // LightningTxDetails{paymentHash=ab, invoice=}.
        result += """paymentHash=${sanitize(paymentHash)}"""
        if (feeSats != null) result += """feeSats=$feeSats"""
        result += """invoice=${sanitize(invoice)}"""
        return result.joinToString(prefix = "LightningTxDetails{", separator = ", ", postfix = "}")
    }

    fun copy(
        paymentHash: String = this.paymentHash,
        feeSats: Long? = this.feeSats,
        invoice: String = this.invoice,
        unknownFields: ByteString = this.unknownFields,
    ): LightningTxDetails = LightningTxDetails(paymentHash, feeSats, invoice, unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<LightningTxDetails> = object : ProtoAdapter<LightningTxDetails>(
            FieldEncoding.LENGTH_DELIMITED,
            LightningTxDetails::class,
            "type.googleapis.com/thalia.protobuf.LightningTxDetails",
            PROTO_3,
            null,
            "common_messages.proto",
        ) {
            // The total must equal the byte count that encode writes, because Wire uses it for the
            // length prefix when this message is nested.
            override fun encodedSize(`value`: LightningTxDetails): Int {
                var size = value.unknownFields.size
                if (value.paymentHash != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1,
                    value.paymentHash)
                // No empty-check is needed here: Wire skips a null value with tag, so null costs 0
                // bytes, while feeSats = 0 is still sized and written because it is non-null.
                size += ProtoAdapter.UINT64.encodedSizeWithTag(2, value.feeSats)
                if (value.invoice != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3,
                    value.invoice)
                return size
            }

            override fun encode(writer: ProtoWriter, `value`: LightningTxDetails) {
                if (value.paymentHash != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
                    value.paymentHash)
                ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.feeSats)
                if (value.invoice != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.invoice)
                // Unknown fields are appended raw after the known tags, so re-encoding a decoded
                // message keeps them.
                writer.writeBytes(value.unknownFields)
            }

            // ReverseProtoWriter fills its buffer from the end backwards, so the steps are in the
            // opposite order to produce the same byte layout as the forward encode.
            override fun encode(writer: ReverseProtoWriter, `value`: LightningTxDetails) {
                writer.writeBytes(value.unknownFields)
                if (value.invoice != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.invoice)
                ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.feeSats)
                if (value.paymentHash != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
                    value.paymentHash)
            }

            // Each local variable starts at the value that a missing tag stands for, so a
            // zero-length input gives LightningTxDetails("", null, "").
            override fun decode(reader: ProtoReader): LightningTxDetails {
                var paymentHash: String = ""
                var feeSats: Long? = null
                var invoice: String = ""
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // Assignment overwrites, so if a tag appears more than once the last
                        // occurrence wins.
                        1 -> paymentHash = ProtoAdapter.STRING.decode(reader)
                        // The unsigned 64-bit value is held in a signed Long, so values above
                        // Long.MAX_VALUE come back negative.
                        2 -> feeSats = ProtoAdapter.UINT64.decode(reader)
                        3 -> invoice = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return LightningTxDetails(
                    paymentHash = paymentHash,
                    feeSats = feeSats,
                    invoice = invoice,
                    unknownFields = unknownFields
                )
            }

            // Only the unknown fields are removed; paymentHash, feeSats and invoice are kept as
            // they are.
            override fun redact(`value`: LightningTxDetails): LightningTxDetails =
                value.copy(unknownFields = ByteString.EMPTY)
        }
        private const val serialVersionUID: Long = 0L
    }
}
