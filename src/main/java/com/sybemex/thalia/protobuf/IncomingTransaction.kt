/*
 * Holds one incoming transaction record as an immutable proto3 message and converts it to and from
 * protobuf bytes through the Wire ProtoAdapter kept in ADAPTER. The constructor fields map to tags
 * 1 to 5. encodedSize, both encode overloads and decode all treat a field holding its default ("",
 * 0, false, TX_TYPE_UNKNOWN) as absent, so such a field is never written and reads back as the
 * default. Bytes for tags the class does not know are kept in unknownFields, written back on
 * encode, and counted in equals and hashCode.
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

/**
 * amount travels as an unsigned 64-bit varint but is held in a signed Long, so a wire value of
 * 2^63 or more shows up here as a negative number.
 */
class IncomingTransaction(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0
    )
    val accountCode: String = "",
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1
    )
    val transactionId: String = "",
    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#UINT64",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 2
    )
    val amount: Long = 0L,
    @field:WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 3
    )
    val confirmed: Boolean = false,
    /**
     * Type of the transaction
     */
    @field:WireField(
        tag = 5,
        adapter = "com.sybemex.thalia.protobuf.TxType#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 4
    )
    val txType: TxType = TxType.TX_TYPE_UNKNOWN,
    unknownFields: ByteString = ByteString.EMPTY
) : Message<IncomingTransaction, Nothing>(ADAPTER, unknownFields) {
    /**
     * Kotlin callers cannot see this method, and calling it from anywhere always throws
     * AssertionError; build changed instances with copy instead.
     */
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN
    )
    override fun newBuilder(): Nothing = throw
            AssertionError("Builders are deprecated and only available in a javaInterop build;" +
            " see https://square.github.io/wire/wire_compiler/#kotlin")

    /**
     * unknownFields are compared first, then each field in declaration order. Two messages with
     * equal known fields but different preserved unknown tags are therefore unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is IncomingTransaction) return false
        if (unknownFields != other.unknownFields) return false
        if (accountCode != other.accountCode) return false
        if (transactionId != other.transactionId) return false
        if (amount != other.amount) return false
        if (confirmed != other.confirmed) return false
        if (txType != other.txType) return false
        return true
    }

    /**
     * The result is cached in the base class field, with 0 meaning not yet computed. A message
     * whose real hash is 0 is recomputed on every call but still gives the same value. The mixing
     * multiplies by 37 over unknownFields and then over each field in order.
     */
    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + accountCode.hashCode()
            result = result * 37 + transactionId.hashCode()
            result = result * 37 + amount.hashCode()
            result = result * 37 + confirmed.hashCode()
            result = result * 37 + txType.hashCode()
            super.hashCode = result
        }
        return result
    }

    /**
     * Only the two strings pass through sanitize; the number, flag and enum print as they are, and
     * unknownFields are left out. For example, amount 5 prints as amount=5 between the
     * transactionId and confirmed entries.
     */
    override fun toString(): String {
        val result = mutableListOf<String>()
        result += """accountCode=${sanitize(accountCode)}"""
        result += """transactionId=${sanitize(transactionId)}"""
        result += """amount=$amount"""
        result += """confirmed=$confirmed"""
        result += """txType=$txType"""
        return result.joinToString(prefix = "IncomingTransaction{", separator = ", ", postfix = "}")
    }

    /**
     * Any argument left out keeps this instance's value, including unknownFields. redact relies on
     * this to drop only the unknown bytes.
     */
    fun copy(
        accountCode: String = this.accountCode,
        transactionId: String = this.transactionId,
        amount: Long = this.amount,
        confirmed: Boolean = this.confirmed,
        txType: TxType = this.txType,
        unknownFields: ByteString = this.unknownFields
    ): IncomingTransaction = IncomingTransaction(accountCode, transactionId, amount, confirmed,
        txType, unknownFields)

    companion object {
        private const val serialVersionUID: Long = 0L

        // The base Message of every instance uses this adapter. It is registered as
        // length-delimited, with its type URL, proto3 syntax and source file name.
        @JvmField
        val ADAPTER: ProtoAdapter<IncomingTransaction> = object : ProtoAdapter<IncomingTransaction>(
            FieldEncoding.LENGTH_DELIMITED,
            IncomingTransaction::class,
            "type.googleapis.com/thalia.protobuf.IncomingTransaction",
            Syntax.PROTO_3,
            null,
            "service_notifications.proto"
        ) {
            // The result must match both encode methods byte for byte. It starts from the unknown
            // byte count and adds tag plus payload size only for fields the encoders would write.
            // For example, amount 300 with every other field at its default gives 0 + 1 tag byte +
            // 2 varint bytes = 3.
            override fun encodedSize(value: IncomingTransaction): Int {
                var size = value.unknownFields.size
                if (value.accountCode != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1,
                    value.accountCode)
                if (value.transactionId != "") size +=
                        ProtoAdapter.STRING.encodedSizeWithTag(2, value.transactionId)
                if (value.amount != 0L) size += ProtoAdapter.UINT64.encodedSizeWithTag(3,
                    value.amount)
                if (value.confirmed != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(4,
                    value.confirmed)
                if (value.txType != TxType.TX_TYPE_UNKNOWN) size +=
                        TxType.ADAPTER.encodedSizeWithTag(5, value.txType)
                return size
            }

            // Present fields are written in ascending tag order and unknownFields are appended
            // last. Re-encoded unknown tags therefore always follow the known ones, wherever they
            // sat in the input.
            override fun encode(writer: ProtoWriter, value: IncomingTransaction) {
                if (value.accountCode != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
                    value.accountCode)
                if (value.transactionId != "") ProtoAdapter.STRING.encodeWithTag(writer, 2,
                    value.transactionId)
                if (value.amount != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 3, value.amount)
                if (value.confirmed != false) ProtoAdapter.BOOL.encodeWithTag(writer, 4,
                    value.confirmed)
                if (value.txType != TxType.TX_TYPE_UNKNOWN) TxType.ADAPTER.encodeWithTag(writer, 5,
                    value.txType)
                writer.writeBytes(value.unknownFields)
            }

            // ReverseProtoWriter fills its output from the end backwards. The steps run opposite
            // to the forward encoder, unknownFields first and then tags 5 down to 1, so both
            // produce the same bytes.
            override fun encode(writer: ReverseProtoWriter, value: IncomingTransaction) {
                writer.writeBytes(value.unknownFields)
                if (value.txType != TxType.TX_TYPE_UNKNOWN) TxType.ADAPTER.encodeWithTag(writer, 5,
                    value.txType)
                if (value.confirmed != false) ProtoAdapter.BOOL.encodeWithTag(writer, 4,
                    value.confirmed)
                if (value.amount != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 3, value.amount)
                if (value.transactionId != "") ProtoAdapter.STRING.encodeWithTag(writer, 2,
                    value.transactionId)
                if (value.accountCode != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
                    value.accountCode)
            }

            // Locals start at the proto3 defaults, so missing tags keep them; when a tag repeats,
            // the last value read wins. The token from beginMessage must reach
            // endMessageAndGetUnknownFields after the loop, which returns everything passed to
            // readUnknownField or addUnknownField.
            override fun decode(reader: ProtoReader): IncomingTransaction {
                var accountCode: String = ""
                var transactionId: String = ""
                var amount: Long = 0L
                var confirmed: Boolean = false
                var txType: TxType = TxType.TX_TYPE_UNKNOWN
                val token = reader.beginMessage()
                while (true) {
                    // nextTag returns -1 once the message's bytes are used up, which ends the
                    // loop.
                    when (val tag = reader.nextTag()) {
                        -1 -> break
                        1 -> accountCode = ProtoAdapter.STRING.decode(reader)
                        2 -> transactionId = ProtoAdapter.STRING.decode(reader)
                        3 -> amount = ProtoAdapter.UINT64.decode(reader)
                        4 -> confirmed = ProtoAdapter.BOOL.decode(reader)
                        // An enum number TxType does not define is kept as a varint unknown field
                        // under tag 5. txType keeps the value it had before, and re-encoding
                        // writes the number back.
                        5 -> try {
                            txType = TxType.ADAPTER.decode(reader)
                        } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                            reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                        }
                        else -> reader.readUnknownField(tag)
                    }
                }
                return IncomingTransaction(
                    accountCode = accountCode,
                    transactionId = transactionId,
                    amount = amount,
                    confirmed = confirmed,
                    txType = txType,
                    unknownFields = reader.endMessageAndGetUnknownFields(token)
                )
            }

            // Only unknownFields are cleared. accountCode, transactionId, amount, confirmed and
            // txType come back unchanged.
            override fun redact(value: IncomingTransaction): IncomingTransaction = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }
    }
}
