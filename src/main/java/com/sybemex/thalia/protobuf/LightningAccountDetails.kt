/*
 * Holds one account's node key, alias, network and three balance amounts as an immutable proto3
 * message, and converts it to and from bytes through the companion ADAPTER. A field equal to its
 * default (empty string or zero) is neither sized nor written. Tags the decoder does not recognise
 * are kept in unknownFields, count in equality and hashing, and are written back unchanged on
 * encode. The adapter's encodedSize and both encode methods test the same conditions, so the
 * computed size matches the bytes written.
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
 * Only nodePubkey is declared as a property here; the other constructor parameters are plain
 * parameters copied into the annotated properties below, which carry their tag numbers and
 * adapters.
 */
class LightningAccountDetails(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0
    )
    val nodePubkey: String = "",
    alias: String = "",
    network: String = "",
    localBalanceMsat: Long = 0L,
    remoteBalanceMsat: Long = 0L,
    onchainConfirmedSat: Long = 0L,
    unknownFields: ByteString = ByteString.EMPTY
) : Message<LightningAccountDetails, Nothing>(ADAPTER, unknownFields) {

    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1
    )
    val alias: String = alias

    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 2
    )
    val network: String = network

    @field:WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#UINT64",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 3
    )
    /**
     * Read and written with UINT64, so counts of 2^63 or more appear here as negative Longs, and
     * encoding writes the same 64 bits back.
     */
    val localBalanceMsat: Long = localBalanceMsat

    @field:WireField(
        tag = 5,
        adapter = "com.squareup.wire.ProtoAdapter#UINT64",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 4
    )
    val remoteBalanceMsat: Long = remoteBalanceMsat

    @field:WireField(
        tag = 6,
        adapter = "com.squareup.wire.ProtoAdapter#UINT64",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 5
    )
    val onchainConfirmedSat: Long = onchainConfirmedSat

    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN
    )
    /**
     * Hidden from Kotlin callers and always throws; copy is the way to derive a changed message.
     */
    override fun newBuilder(): Nothing {
        throw AssertionError("Builders are deprecated and only available in a javaInterop " +
                "build; see https://square.github.io/wire/wire_compiler/#kotlin")
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is LightningAccountDetails) return false
        // Unknown fields count toward equality, so two messages with identical known fields but
        // different unrecognised bytes are not equal.
        if (unknownFields != other.unknownFields) return false
        if (nodePubkey != other.nodePubkey) return false
        if (alias != other.alias) return false
        if (network != other.network) return false
        if (localBalanceMsat != other.localBalanceMsat) return false
        if (remoteBalanceMsat != other.remoteBalanceMsat) return false
        if (onchainConfirmedSat != other.onchainConfirmedSat) return false
        return true
    }

    override fun hashCode(): Int {
        // super.hashCode caches the result, with 0 meaning not yet computed; a message whose hash
        // really comes out as 0 is recomputed on every call, which gives the same value each time
        // because every field is a val.
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // Each step multiplies by 37 and adds the next field's hash, so field order matters:
            // swapping the alias and network values changes the result.
            result = result * 37 + nodePubkey.hashCode()
            result = result * 37 + alias.hashCode()
            result = result * 37 + network.hashCode()
            result = result * 37 + localBalanceMsat.hashCode()
            result = result * 37 + remoteBalanceMsat.hashCode()
            result = result * 37 + onchainConfirmedSat.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        result.add("nodePubkey=${sanitize(nodePubkey)}")
        result.add("alias=${sanitize(alias)}")
        result.add("network=${sanitize(network)}")
        result.add("localBalanceMsat=$localBalanceMsat")
        result.add("remoteBalanceMsat=$remoteBalanceMsat")
        result.add("onchainConfirmedSat=$onchainConfirmedSat")
        return result.joinToString(
            prefix = "LightningAccountDetails{",
            separator = ", ",
            postfix = "}"
        )
    }

    /**
     * Any argument left out keeps this message's value, including unknownFields; redact relies on
     * this to replace only the unknown fields.
     */
    fun copy(
        nodePubkey: String = this.nodePubkey,
        alias: String = this.alias,
        network: String = this.network,
        localBalanceMsat: Long = this.localBalanceMsat,
        remoteBalanceMsat: Long = this.remoteBalanceMsat,
        onchainConfirmedSat: Long = this.onchainConfirmedSat,
        unknownFields: ByteString = this.unknownFields
    ): LightningAccountDetails = LightningAccountDetails(nodePubkey, alias, network, localBalanceMsat, remoteBalanceMsat, onchainConfirmedSat, unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<LightningAccountDetails> = object : ProtoAdapter<LightningAccountDetails>(
            FieldEncoding.LENGTH_DELIMITED,
            LightningAccountDetails::class,
            "type.googleapis.com/thalia.protobuf.LightningAccountDetails",
            Syntax.PROTO_3,
            null,
            "common_messages.proto"
        ) {
            // Starts from the raw unknown-field bytes and adds a tag-plus-value size only for
            // non-default fields, mirroring encode; for example, with only nodePubkey = "abc" set
            // the size is 1 key byte + 1 length byte + 3 data bytes = 5.
            override fun encodedSize(value: LightningAccountDetails): Int {
                var size = value.unknownFields.size
                if (value.nodePubkey != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.nodePubkey)
                if (value.alias != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.alias)
                if (value.network != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.network)
                if (value.localBalanceMsat != 0L) size += ProtoAdapter.UINT64.encodedSizeWithTag(4, value.localBalanceMsat)
                if (value.remoteBalanceMsat != 0L) size += ProtoAdapter.UINT64.encodedSizeWithTag(5, value.remoteBalanceMsat)
                if (value.onchainConfirmedSat != 0L) size += ProtoAdapter.UINT64.encodedSizeWithTag(6, value.onchainConfirmedSat)
                return size
            }

            // Writes the known fields in ascending tag order, then appends the unknown-field bytes
            // last.
            override fun encode(writer: ProtoWriter, value: LightningAccountDetails) {
                if (value.nodePubkey != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.nodePubkey)
                if (value.alias != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.alias)
                if (value.network != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.network)
                if (value.localBalanceMsat != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 4, value.localBalanceMsat)
                if (value.remoteBalanceMsat != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 5, value.remoteBalanceMsat)
                if (value.onchainConfirmedSat != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 6, value.onchainConfirmedSat)
                writer.writeBytes(value.unknownFields)
            }

            // The reverse writer prepends, so fields are written in descending tag order with
            // unknown fields first; the finished bytes then come out in the same order as the
            // forward encode.
            override fun encode(writer: ReverseProtoWriter, value: LightningAccountDetails) {
                writer.writeBytes(value.unknownFields)
                if (value.onchainConfirmedSat != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 6, value.onchainConfirmedSat)
                if (value.remoteBalanceMsat != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 5, value.remoteBalanceMsat)
                if (value.localBalanceMsat != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 4, value.localBalanceMsat)
                if (value.network != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.network)
                if (value.alias != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.alias)
                if (value.nodePubkey != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.nodePubkey)
            }

            // Locals start at the proto3 defaults, so any field absent from the input stays empty
            // or zero.
            override fun decode(reader: ProtoReader): LightningAccountDetails {
                var nodePubkey: String = ""
                var alias: String = ""
                var network: String = ""
                var localBalanceMsat: Long = 0L
                var remoteBalanceMsat: Long = 0L
                var onchainConfirmedSat: Long = 0L
                val token = reader.beginMessage()
                while (true) {
                    // nextTag returns -1 at the end of this message; a tag seen twice keeps its
                    // last value, and unrecognised tags are buffered by readUnknownField.
                    when (val tag = reader.nextTag()) {
                        1 -> nodePubkey = ProtoAdapter.STRING.decode(reader)
                        2 -> alias = ProtoAdapter.STRING.decode(reader)
                        3 -> network = ProtoAdapter.STRING.decode(reader)
                        4 -> localBalanceMsat = ProtoAdapter.UINT64.decode(reader)
                        5 -> remoteBalanceMsat = ProtoAdapter.UINT64.decode(reader)
                        6 -> onchainConfirmedSat = ProtoAdapter.UINT64.decode(reader)
                        -1 -> break
                        else -> reader.readUnknownField(tag)
                    }
                }
                // The token from beginMessage is passed back after the loop to close this message
                // and collect the buffered unknown fields.
                return LightningAccountDetails(
                    nodePubkey = nodePubkey,
                    alias = alias,
                    network = network,
                    localBalanceMsat = localBalanceMsat,
                    remoteBalanceMsat = remoteBalanceMsat,
                    onchainConfirmedSat = onchainConfirmedSat,
                    unknownFields = reader.endMessageAndGetUnknownFields(token)
                )
            }

            // No field is marked as redacted, so redaction keeps every known field and drops only
            // unknownFields.
            override fun redact(value: LightningAccountDetails): LightningAccountDetails = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
