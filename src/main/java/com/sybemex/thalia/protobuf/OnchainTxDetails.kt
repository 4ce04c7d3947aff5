/*
 * Holds the details of one on-chain transaction as a Wire proto3 message: block height,
 * confirmation counts, fee amounts, virtual size, a counterparty address and a list of receiving
 * addresses. The companion ADAPTER turns instances into protobuf bytes and back, and the
 * constructor hands it to the Message base class so every serialization path goes through it.
 * Decoding gathers tags in any order into local defaults and then builds one immutable instance.
 * Encoding writes tags in ascending order, either forward or into a reverse writer. Tags the
 * schema does not know are kept as raw bytes, take part in equality and hashing, and are written
 * back on encode.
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
import com.squareup.wire.`internal`.immutableCopyOf
import com.squareup.wire.`internal`.sanitize
import kotlin.DeprecationLevel
import okio.ByteString

/**
 * Details of an on-chain transaction, including its status and fees.
 */
class OnchainTxDetails(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#UINT32",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0,
    )
    val height: Int = 0,
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#UINT32",
        schemaIndex = 1,
    )
    val numConfirmations: Int? = null,
    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#UINT32",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 2,
    )
    val numConfirmationsComplete: Int = 0,
    @field:WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#UINT64",
        schemaIndex = 3,
    )
    val feeSats: Long? = null,
    @field:WireField(
        tag = 5,
        adapter = "com.squareup.wire.ProtoAdapter#UINT64",
        schemaIndex = 4,
    )
    val feeRateSatVb: Long? = null,
    @field:WireField(
        tag = 6,
        adapter = "com.squareup.wire.ProtoAdapter#UINT64",
        schemaIndex = 5,
    )
    val vsize: Long? = null,
    @field:WireField(
        tag = 7,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 6,
    )
    val counterpartyAddress: String = "",
    receivedToAddresses: List<String> = emptyList(),
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<OnchainTxDetails, Nothing>(ADAPTER, unknownFields) {
    @field:WireField(
        tag = 8,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REPEATED,
        schemaIndex = 7,
    )
    /**
     * Declared in the body rather than the constructor so the incoming list is wrapped by
     * immutableCopyOf; the message keeps its own copy, and later changes to a caller's mutable
     * list, such as the one decode builds, do not reach it.
     */
    val receivedToAddresses: List<String> = immutableCopyOf("receivedToAddresses", receivedToAddresses)

    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    /**
     * Hidden from Kotlin and always throws; Kotlin callers change a message with copy instead.
     */
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    /**
     * Unknown fields are compared first, so two messages with equal declared fields but different
     * unrecognized bytes are not equal; a null optional field also differs from one set to 0.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is OnchainTxDetails) return false
        if (unknownFields != other.unknownFields) return false
        if (height != other.height) return false
        if (numConfirmations != other.numConfirmations) return false
        if (numConfirmationsComplete != other.numConfirmationsComplete) return false
        if (feeSats != other.feeSats) return false
        if (feeRateSatVb != other.feeRateSatVb) return false
        if (vsize != other.vsize) return false
        if (counterpartyAddress != other.counterpartyAddress) return false
        if (receivedToAddresses != other.receivedToAddresses) return false
        return true
    }

    /**
     * The result is cached in the base class field hashCode, where 0 means not yet computed, so a
     * hash that works out to 0 is recomputed on every call. A null optional field adds 0, the same
     * as a field set to 0, so numConfirmations null and numConfirmationsComplete 0 hash alike but
     * are unequal.
     */
    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + height.hashCode()
            result = result * 37 + (numConfirmations?.hashCode() ?: 0)
            result = result * 37 + numConfirmationsComplete.hashCode()
            result = result * 37 + (feeSats?.hashCode() ?: 0)
            result = result * 37 + (feeRateSatVb?.hashCode() ?: 0)
            result = result * 37 + (vsize?.hashCode() ?: 0)
            result = result * 37 + counterpartyAddress.hashCode()
            result = result * 37 + receivedToAddresses.hashCode()
            hashCode = result
        }
        return result
    }

    /**
     * Null optional fields and an empty address list are left out, while height,
     * numConfirmationsComplete and counterpartyAddress are always printed even at their defaults;
     * string values pass through sanitize before they are joined.
     */
    override fun toString(): String {
        val result = mutableListOf<String>()
        result += "height=$height"
        if (numConfirmations != null) result += "numConfirmations=$numConfirmations"
        result += "numConfirmationsComplete=$numConfirmationsComplete"
        if (feeSats != null) result += "feeSats=$feeSats"
        if (feeRateSatVb != null) result += "feeRateSatVb=$feeRateSatVb"
        if (vsize != null) result += "vsize=$vsize"
        result += """counterpartyAddress=${sanitize(counterpartyAddress)}"""
        if (receivedToAddresses.isNotEmpty()) result +=
            """receivedToAddresses=${sanitize(receivedToAddresses)}"""
        return result.joinToString(prefix = "OnchainTxDetails{", separator = ", ", postfix = "}")
    }

    /**
     * Goes through the constructor, so the address list is copied into a new immutable list again.
     */
    fun copy(
        height: Int = this.height,
        numConfirmations: Int? = this.numConfirmations,
        numConfirmationsComplete: Int = this.numConfirmationsComplete,
        feeSats: Long? = this.feeSats,
        feeRateSatVb: Long? = this.feeRateSatVb,
        vsize: Long? = this.vsize,
        counterpartyAddress: String = this.counterpartyAddress,
        receivedToAddresses: List<String> = this.receivedToAddresses,
        unknownFields: ByteString = this.unknownFields,
    ): OnchainTxDetails = OnchainTxDetails(height, numConfirmations, numConfirmationsComplete,
        feeSats, feeRateSatVb, vsize, counterpartyAddress, receivedToAddresses,
        unknownFields)

    companion object {
        // @JvmField exposes the adapter to Java as a static field; it is built as length-delimited
        // proto3 with its type URL and source file name.
        @JvmField
        val ADAPTER: ProtoAdapter<OnchainTxDetails> = object : ProtoAdapter<OnchainTxDetails>(
            FieldEncoding.LENGTH_DELIMITED, 
            OnchainTxDetails::class, 
            "type.googleapis.com/thalia.protobuf.OnchainTxDetails", 
            Syntax.PROTO_3, 
            null, 
            "common_messages.proto"
        ) {
            // Must match exactly the bytes that encode writes, since writers rely on it for length
            // prefixes. For example, height 300 adds 3 bytes: one key byte for tag 1 and two
            // varint bytes, because 300 is at least 128.
            override fun encodedSize(value: OnchainTxDetails): Int {
                var size = value.unknownFields.size
                if (value.height != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(1,
                    value.height)
                // Optional fields are sized whenever they are non-null, even at zero. Setting
                // numConfirmations to 0 adds 2 bytes, which keeps "zero" distinct from "absent" on
                // the wire; null adds nothing.
                size += ProtoAdapter.UINT32.encodedSizeWithTag(2, value.numConfirmations)
                if (value.numConfirmationsComplete != 0) size +=
                    ProtoAdapter.UINT32.encodedSizeWithTag(3, value.numConfirmationsComplete)
                size += ProtoAdapter.UINT64.encodedSizeWithTag(4, value.feeSats)
                size += ProtoAdapter.UINT64.encodedSizeWithTag(5, value.feeRateSatVb)
                size += ProtoAdapter.UINT64.encodedSizeWithTag(6, value.vsize)
                if (value.counterpartyAddress != "") size +=
                    ProtoAdapter.STRING.encodedSizeWithTag(7, value.counterpartyAddress)
                // Each address is counted with its own tag 8, so an empty list adds nothing.
                size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(8,
                    value.receivedToAddresses)
                return size
            }

            // Writes tags in ascending order and appends the preserved unknown bytes last.
            override fun encode(writer: ProtoWriter, value: OnchainTxDetails) {
                if (value.height != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.height)
                ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.numConfirmations)
                if (value.numConfirmationsComplete != 0) ProtoAdapter.UINT32.encodeWithTag(writer,
                    3, value.numConfirmationsComplete)
                ProtoAdapter.UINT64.encodeWithTag(writer, 4, value.feeSats)
                ProtoAdapter.UINT64.encodeWithTag(writer, 5, value.feeRateSatVb)
                ProtoAdapter.UINT64.encodeWithTag(writer, 6, value.vsize)
                if (value.counterpartyAddress != "") ProtoAdapter.STRING.encodeWithTag(writer, 7,
                    value.counterpartyAddress)
                ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 8,
                    value.receivedToAddresses)
                writer.writeBytes(value.unknownFields)
            }

            // A reverse writer builds output from the end backward, so the same steps run in the
            // opposite order: unknown bytes first and tag 1 last. This gives the same layout as
            // the forward encode.
            override fun encode(writer: ReverseProtoWriter, value: OnchainTxDetails) {
                writer.writeBytes(value.unknownFields)
                ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 8,
                    value.receivedToAddresses)
                if (value.counterpartyAddress != "") ProtoAdapter.STRING.encodeWithTag(writer, 7,
                    value.counterpartyAddress)
                ProtoAdapter.UINT64.encodeWithTag(writer, 6, value.vsize)
                ProtoAdapter.UINT64.encodeWithTag(writer, 5, value.feeRateSatVb)
                ProtoAdapter.UINT64.encodeWithTag(writer, 4, value.feeSats)
                if (value.numConfirmationsComplete != 0) ProtoAdapter.UINT32.encodeWithTag(writer,
                    3, value.numConfirmationsComplete)
                ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.numConfirmations)
                if (value.height != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.height)
            }

            // Each local starts at its proto3 default and keeps it when the tag never appears. A
            // repeated scalar tag overwrites the earlier value, so the last one wins, while tag 8
            // appends on every occurrence.
            override fun decode(reader: ProtoReader): OnchainTxDetails {
                var height: Int = 0
                var numConfirmations: Int? = null
                var numConfirmationsComplete: Int = 0
                var feeSats: Long? = null
                var feeRateSatVb: Long? = null
                var vsize: Long? = null
                var counterpartyAddress: String = ""
                val receivedToAddresses = mutableListOf<String>()
                // The token from beginMessage must be passed to endMessageAndGetUnknownFields
                // after the loop, which returns the bytes collected by readUnknownField.
                val token = reader.beginMessage()
                while (true) {
                    when (val tag = reader.nextTag()) {
                        -1 -> break
                        // UINT32 lands in a signed Int, so 3000000000 is read as -1294967296; the
                        // UINT64 fields below wrap the same way in Long.
                        1 -> height = ProtoAdapter.UINT32.decode(reader)
                        2 -> numConfirmations = ProtoAdapter.UINT32.decode(reader)
                        3 -> numConfirmationsComplete = ProtoAdapter.UINT32.decode(reader)
                        4 -> feeSats = ProtoAdapter.UINT64.decode(reader)
                        5 -> feeRateSatVb = ProtoAdapter.UINT64.decode(reader)
                        6 -> vsize = ProtoAdapter.UINT64.decode(reader)
                        7 -> counterpartyAddress = ProtoAdapter.STRING.decode(reader)
                        8 -> receivedToAddresses.add(ProtoAdapter.STRING.decode(reader))
                        else -> reader.readUnknownField(tag)
                    }
                }
                // The mutable list built above is copied by the constructor, so the returned
                // message does not share it.
                return OnchainTxDetails(
                    height = height,
                    numConfirmations = numConfirmations,
                    numConfirmationsComplete = numConfirmationsComplete,
                    feeSats = feeSats,
                    feeRateSatVb = feeRateSatVb,
                    vsize = vsize,
                    counterpartyAddress = counterpartyAddress,
                    receivedToAddresses = receivedToAddresses,
                    unknownFields = reader.endMessageAndGetUnknownFields(token)
                )
            }

            // Only unknown fields are dropped; every declared field is kept as is.
            override fun redact(value: OnchainTxDetails): OnchainTxDetails = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        // A fixed serialization version for the Message base class, which Java serialization
        // reads.
        private const val serialVersionUID: Long = 0L
    }
}
