/*
 * Models a request to send on-chain funds as a proto3 message, together with the ProtoAdapter that
 * sizes, encodes, decodes and redacts it. The fee target and the two strings carry OMIT_IDENTITY,
 * so they are left off the wire when they hold their default. sats and sendAll form the "amount"
 * oneof, and the init block enforces that. decode, copy and redact all build through the
 * constructor, so every instance they return passes the same oneof check.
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
import com.squareup.wire.`internal`.countNonNull
import com.squareup.wire.`internal`.immutableCopyOf
import com.squareup.wire.`internal`.redactElements
import com.squareup.wire.`internal`.sanitize
import okio.ByteString

/**
 * Payload to send onchain funds.
 *
 * @param feeTarget - A targeted transaction priority level
 * @param customFeeSatVbyte - custom transaction fee
 * @param recipientAddress - Destination address
 * @param sats - specific amount to send
 * @param sendAll - whether to send all available balance
 * @param selectedUtxos - selected UTXOs to spend
 */
class OnchainSendPayload(
    @field:WireField(
        tag = 1,
        adapter = "com.sybemex.thalia.protobuf.FeeTarget#ADAPTER",
        schemaIndex = 0,
        label = WireField.Label.OMIT_IDENTITY,
    )
    val feeTarget: FeeTarget = FeeTarget.FEE_TARGET_NORMAL,

    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        schemaIndex = 1,
        label = WireField.Label.OMIT_IDENTITY,
    )
    val customFeeSatVbyte: String = "",

    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        schemaIndex = 2,
        label = WireField.Label.OMIT_IDENTITY,
    )
    val recipientAddress: String = "",

    @field:WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        schemaIndex = 3,
        oneofName = "amount",
    )
    val sats: Long? = null,

    @field:WireField(
        tag = 5,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL",
        schemaIndex = 4,
        oneofName = "amount",
    )
    val sendAll: Boolean? = null,
    selectedUtxos: List<OutPoint> = emptyList(),
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<OnchainSendPayload, Nothing>(ADAPTER, unknownFields) {
    /**
     * Declared in the body instead of the constructor so the caller's list passes through
     * immutableCopyOf before it is stored. As a REPEATED field, an empty list is what an absent
     * tag 6 decodes to.
     */
    @field:WireField(
        tag = 6,
        adapter = "com.sybemex.thalia.protobuf.OutPoint#ADAPTER",
        label = WireField.Label.REPEATED,
        schemaIndex = 5,
    )
    val selectedUtxos: List<OutPoint> = immutableCopyOf("selectedUtxos", selectedUtxos)

    init {
        // Oneof rule: sats=5000 with sendAll=null passes, and so do both null, but sats=5000 with
        // sendAll=true makes require throw IllegalArgumentException.
        require(countNonNull(sats, sendAll) <= 1) {
            "At most one of sats, sendAll may be non-null"
        }
    }

    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    /**
     * Hidden from Kotlin and always throws AssertionError; build modified instances with copy
     * instead.
     */
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    /**
     * Compares unknownFields as well as the declared fields, so two payloads that differ only in
     * preserved unknown bytes are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is OnchainSendPayload) return false
        if (unknownFields != other.unknownFields) return false
        if (feeTarget != other.feeTarget) return false
        if (customFeeSatVbyte != other.customFeeSatVbyte) return false
        if (recipientAddress != other.recipientAddress) return false
        if (sats != other.sats) return false
        if (sendAll != other.sendAll) return false
        if (selectedUtxos != other.selectedUtxos) return false
        return true
    }

    override fun hashCode(): Int {
        // The base class's hashCode field caches the result, and 0 means not yet computed. A
        // payload whose hash really works out to 0 is therefore recomputed on every call.
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + feeTarget.hashCode()
            result = result * 37 + customFeeSatVbyte.hashCode()
            result = result * 37 + recipientAddress.hashCode()
            // Null oneof members contribute 0 to the hash.
            result = result * 37 + (sats?.hashCode() ?: 0)
            result = result * 37 + (sendAll?.hashCode() ?: 0)
            result = result * 37 + selectedUtxos.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        result += """feeTarget=$feeTarget"""
        // The string fields go through sanitize, while the oneof members and the list are only
        // printed when set or non-empty.
        result += """customFeeSatVbyte=${sanitize(customFeeSatVbyte)}"""
        result += """recipientAddress=${sanitize(recipientAddress)}"""
        if (sats != null) result += """sats=$sats"""
        if (sendAll != null) result += """sendAll=$sendAll"""
        if (selectedUtxos.isNotEmpty()) result += """selectedUtxos=$selectedUtxos"""
        return result.joinToString(
            prefix = "OnchainSendPayload{",
            separator = ", ",
            postfix = "}",
        )
    }

    /**
     * Rebuilds through the constructor, so the oneof check runs again. On a payload with
     * sendAll=true, copy(sats = 5000) throws unless sendAll = null is also passed.
     */
    fun copy(
        feeTarget: FeeTarget = this.feeTarget,
        customFeeSatVbyte: String = this.customFeeSatVbyte,
        recipientAddress: String = this.recipientAddress,
        sats: Long? = this.sats,
        sendAll: Boolean? = this.sendAll,
        selectedUtxos: List<OutPoint> = this.selectedUtxos,
        unknownFields: ByteString = this.unknownFields,
    ): OnchainSendPayload = OnchainSendPayload(
        feeTarget = feeTarget,
        customFeeSatVbyte = customFeeSatVbyte,
        recipientAddress = recipientAddress,
        sats = sats,
        sendAll = sendAll,
        selectedUtxos = selectedUtxos,
        unknownFields = unknownFields,
    )

    companion object {
        // LENGTH_DELIMITED because a message is framed by its byte length when nested. The type
        // URL, proto3 syntax and source file name identify the schema.
        @JvmField
        val ADAPTER: ProtoAdapter<OnchainSendPayload> = object : ProtoAdapter<OnchainSendPayload>(
            FieldEncoding.LENGTH_DELIMITED,
            OnchainSendPayload::class,
            "type.googleapis.com/thalia.protobuf.OnchainSendPayload",
            Syntax.PROTO_3,
            null,
            "service_wallet.proto",
        ) {
            override fun encodedSize(`value`: OnchainSendPayload): Int {
                var size = value.unknownFields.size
                // These skip conditions must mirror encode exactly, or the size prefix written for
                // nested messages would not match the bytes that follow.
                if (value.feeTarget != FeeTarget.FEE_TARGET_NORMAL) size += FeeTarget.ADAPTER.encodedSizeWithTag(1, value.feeTarget)
                if (value.customFeeSatVbyte != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.customFeeSatVbyte)
                if (value.recipientAddress != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.recipientAddress)
                // No default check here: a null oneof member adds nothing, but sats=0 or
                // sendAll=false is still counted because oneof presence must survive.
                size += ProtoAdapter.INT64.encodedSizeWithTag(4, value.sats)
                size += ProtoAdapter.BOOL.encodedSizeWithTag(5, value.sendAll)
                size += OutPoint.ADAPTER.asRepeated().encodedSizeWithTag(6, value.selectedUtxos)
                return size
            }

            override fun encode(writer: ProtoWriter, `value`: OnchainSendPayload) {
                if (value.feeTarget != FeeTarget.FEE_TARGET_NORMAL) FeeTarget.ADAPTER.encodeWithTag(writer, 1, value.feeTarget)
                if (value.customFeeSatVbyte != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.customFeeSatVbyte)
                if (value.recipientAddress != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.recipientAddress)
                // The repeated field is written before tags 4 and 5, giving the order 1, 2, 3, 6,
                // 4, 5 followed by unknown bytes.
                OutPoint.ADAPTER.asRepeated().encodeWithTag(writer, 6, value.selectedUtxos)
                ProtoAdapter.INT64.encodeWithTag(writer, 4, value.sats)
                ProtoAdapter.BOOL.encodeWithTag(writer, 5, value.sendAll)
                writer.writeBytes(value.unknownFields)
            }

            // ReverseProtoWriter fills its buffer from the end, so these calls run in the exact
            // reverse of the forward encode to produce the same byte order.
            override fun encode(writer: ReverseProtoWriter, `value`: OnchainSendPayload) {
                writer.writeBytes(value.unknownFields)
                ProtoAdapter.BOOL.encodeWithTag(writer, 5, value.sendAll)
                ProtoAdapter.INT64.encodeWithTag(writer, 4, value.sats)
                OutPoint.ADAPTER.asRepeated().encodeWithTag(writer, 6, value.selectedUtxos)
                if (value.recipientAddress != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.recipientAddress)
                if (value.customFeeSatVbyte != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.customFeeSatVbyte)
                if (value.feeTarget != FeeTarget.FEE_TARGET_NORMAL) FeeTarget.ADAPTER.encodeWithTag(writer, 1, value.feeTarget)
            }

            override fun decode(reader: ProtoReader): OnchainSendPayload {
                // Locals start at the proto3 defaults, so fields missing from the input keep the
                // same values the constructor defaults give.
                var feeTarget: FeeTarget = FeeTarget.FEE_TARGET_NORMAL
                var customFeeSatVbyte: String = ""
                var recipientAddress: String = ""
                var sats: Long? = null
                var sendAll: Boolean? = null
                val selectedUtxos = mutableListOf<OutPoint>()
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // A tag-1 value that matches no FeeTarget constant is kept as an unknown
                        // varint under tag 1, so re-encoding preserves it, and feeTarget stays
                        // FEE_TARGET_NORMAL.
                        1 -> try {
                            feeTarget = FeeTarget.ADAPTER.decode(reader)
                        } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                            reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                        }
                        2 -> customFeeSatVbyte = ProtoAdapter.STRING.decode(reader)
                        3 -> recipientAddress = ProtoAdapter.STRING.decode(reader)
                        // A repeated scalar tag overwrites the earlier value. Input carrying both
                        // tag 4 and tag 5 leaves both locals non-null, so the constructor below
                        // throws.
                        4 -> sats = ProtoAdapter.INT64.decode(reader)
                        5 -> sendAll = ProtoAdapter.BOOL.decode(reader)
                        // Each tag-6 record holds one OutPoint and is appended, so entries
                        // accumulate in wire order.
                        6 -> selectedUtxos.add(OutPoint.ADAPTER.decode(reader))
                        else -> reader.readUnknownField(tag)
                    }
                }
                return OnchainSendPayload(
                    feeTarget = feeTarget,
                    customFeeSatVbyte = customFeeSatVbyte,
                    recipientAddress = recipientAddress,
                    sats = sats,
                    sendAll = sendAll,
                    selectedUtxos = selectedUtxos,
                    unknownFields = unknownFields,
                )
            }

            // Redacts each OutPoint through its own adapter and drops the unknown bytes. The fee,
            // address and amount fields are kept as they are.
            override fun redact(`value`: OnchainSendPayload): OnchainSendPayload = value.copy(
                selectedUtxos = value.selectedUtxos.redactElements(OutPoint.ADAPTER),
                unknownFields = ByteString.EMPTY,
            )
        }

        // Fixed serial version used by Java serialization of this class.
        private const val serialVersionUID: Long = 0L
    }
}
