/*
 * Defines an immutable proto3 message of four strings and two 64-bit integers, and converts it to
 * and from protobuf bytes with the Wire library. The companion ADAPTER does all sizing, encoding
 * and decoding, and the Message superclass is handed that adapter when it is built. A field equal
 * to its default ("" or 0L) is never written, so after decoding an absent field cannot be told
 * apart from one set to its default. Tags that decode does not recognise are kept as raw bytes in
 * unknownFields and written back unchanged when the message is encoded again.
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
import okio.ByteString

/**
 * Each field defaults to its proto3 identity value, which is what OMIT_IDENTITY in the annotations
 * refers to. amountMsat is read and written as UINT64 but held in a signed Long, so a wire value
 * above Long.MAX_VALUE shows up as negative here.
 */
class LightningReceive(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0,
    )
    @JvmField
    val accountCode: String = "",
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1,
    )
    @JvmField
    val invoice: String = "",
    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 2,
    )
    @JvmField
    val paymentHash: String = "",
    @field:WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 3,
    )
    @JvmField
    val swapId: String = "",
    @field:WireField(
        tag = 5,
        adapter = "com.squareup.wire.ProtoAdapter#UINT64",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 4,
    )
    @JvmField
    val amountMsat: Long = 0L,
    @field:WireField(
        tag = 6,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 5,
    )
    @JvmField
    val expiryUnix: Long = 0L,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<LightningReceive, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
        level = DeprecationLevel.HIDDEN,
        message = "Shouldn't be used in Kotlin",
    )
    /**
     * This always throws and is hidden from Kotlin callers; use copy to derive a changed instance.
     */
    public override fun newBuilder(): Nothing = throw
            AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    /**
     * unknownFields is part of equality, so two messages with the same six fields but different
     * retained unknown bytes are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is LightningReceive) return false
        if (unknownFields != other.unknownFields) return false
        if (accountCode != other.accountCode) return false
        if (invoice != other.invoice) return false
        if (paymentHash != other.paymentHash) return false
        if (swapId != other.swapId) return false
        if (amountMsat != other.amountMsat) return false
        if (expiryUnix != other.expiryUnix) return false
        return true
    }

    /**
     * The result is cached in the inherited hashCode field, with 0 meaning "not yet computed". A
     * message whose hash really is 0 is therefore recomputed on each call, which gives the same
     * value because every field is a val. With all six fields at their defaults, each field hash
     * is 0, so the result is the unknownFields hash times 37^6.
     */
    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + accountCode.hashCode()
            result = result * 37 + invoice.hashCode()
            result = result * 37 + paymentHash.hashCode()
            result = result * 37 + swapId.hashCode()
            result = result * 37 + amountMsat.hashCode()
            result = result * 37 + expiryUnix.hashCode()
            hashCode = result
        }
        return result
    }

    /**
     * String fields pass through sanitize and numbers print as they are. unknownFields is left out
     * of the text.
     */
    override fun toString(): String {
        val result = mutableListOf<String>()
        result += """accountCode=${sanitize(accountCode)}"""
        result += """invoice=${sanitize(invoice)}"""
        result += """paymentHash=${sanitize(paymentHash)}"""
        result += """swapId=${sanitize(swapId)}"""
        result += """amountMsat=$amountMsat"""
        result += """expiryUnix=$expiryUnix"""
        return result.joinToString(prefix = "LightningReceive{", separator = ", ", postfix = "}")
    }

    /**
     * unknownFields is carried over unless it is given, which is how redact clears only that part.
     */
    fun copy(
        accountCode: String = this.accountCode,
        invoice: String = this.invoice,
        paymentHash: String = this.paymentHash,
        swapId: String = this.swapId,
        amountMsat: Long = this.amountMsat,
        expiryUnix: Long = this.expiryUnix,
        unknownFields: ByteString = this.unknownFields,
    ): LightningReceive =
        LightningReceive(accountCode, invoice, paymentHash, swapId, amountMsat, expiryUnix, unknownFields)

    companion object {
        // Encoding uses LENGTH_DELIMITED because this message is written as a length-prefixed
        // field when it is nested inside another message.
        @JvmField
        val ADAPTER: ProtoAdapter<LightningReceive> = object : ProtoAdapter<LightningReceive>(
            FieldEncoding.LENGTH_DELIMITED,
            LightningReceive::class,
            "type.googleapis.com/thalia.protobuf.LightningReceive",
            PROTO_3,
            null,
            "common_messages.proto"
        ) {
            // The skip checks here must match encode exactly, because the computed size becomes
            // the length prefix when the message is nested. For example, accountCode "ab" adds 1
            // key byte + 1 length byte + 2 data bytes = 4.
            override fun encodedSize(value: LightningReceive): Int {
                var size = value.unknownFields.size
                if (value.accountCode != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.accountCode)
                if (value.invoice != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.invoice)
                if (value.paymentHash != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.paymentHash)
                if (value.swapId != "") size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.swapId)
                // Both integers are varints. amountMsat 1000 costs 1 key byte + 2 data bytes = 3,
                // while any negative Long costs 10 data bytes.
                if (value.amountMsat != 0L) size += ProtoAdapter.UINT64.encodedSizeWithTag(5, value.amountMsat)
                if (value.expiryUnix != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(6, value.expiryUnix)
                return size
            }

            // Fields are written in ascending tag order, and the retained unknown bytes are added
            // after them.
            override fun encode(writer: ProtoWriter, value: LightningReceive) {
                if (value.accountCode != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.accountCode)
                if (value.invoice != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.invoice)
                if (value.paymentHash != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.paymentHash)
                if (value.swapId != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.swapId)
                if (value.amountMsat != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 5, value.amountMsat)
                if (value.expiryUnix != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 6, value.expiryUnix)
                writer.writeBytes(value.unknownFields)
            }

            // A ReverseProtoWriter fills its buffer from the end backwards. Doing these steps in
            // the opposite order therefore yields the same bytes as the forward encode.
            override fun encode(writer: ReverseProtoWriter, value: LightningReceive) {
                writer.writeBytes(value.unknownFields)
                if (value.expiryUnix != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 6, value.expiryUnix)
                if (value.amountMsat != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 5, value.amountMsat)
                if (value.swapId != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.swapId)
                if (value.paymentHash != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.paymentHash)
                if (value.invoice != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.invoice)
                if (value.accountCode != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.accountCode)
            }

            // Each field starts at its default, so a tag missing from the input leaves that
            // default in place. If a tag appears more than once, the last value read wins.
            override fun decode(reader: ProtoReader): LightningReceive {
                var accountCode: String = ""
                var invoice: String = ""
                var paymentHash: String = ""
                var swapId: String = ""
                var amountMsat: Long = 0L
                var expiryUnix: Long = 0L
                // forEachTag returns the bytes gathered by readUnknownField in the else branch,
                // and those bytes become the new message's unknownFields.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> accountCode = ProtoAdapter.STRING.decode(reader)
                        2 -> invoice = ProtoAdapter.STRING.decode(reader)
                        3 -> paymentHash = ProtoAdapter.STRING.decode(reader)
                        4 -> swapId = ProtoAdapter.STRING.decode(reader)
                        5 -> amountMsat = ProtoAdapter.UINT64.decode(reader)
                        6 -> expiryUnix = ProtoAdapter.INT64.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return LightningReceive(
                    accountCode = accountCode,
                    invoice = invoice,
                    paymentHash = paymentHash,
                    swapId = swapId,
                    amountMsat = amountMsat,
                    expiryUnix = expiryUnix,
                    unknownFields = unknownFields
                )
            }

            // Only unknownFields is removed; the six declared fields are kept as they are.
            override fun redact(value: LightningReceive): LightningReceive = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
