/*
 * Defines a proto3 Wire message with an account code, a note, and at most one of three send
 * payloads (onchain, lightning, ark) that share the "payload" oneof. The companion ADAPTER
 * measures, encodes, decodes and redacts it. It can encode forward through ProtoWriter or backward
 * through ReverseProtoWriter, and both paths produce the same byte order. Every instance goes
 * through the primary constructor, including those built by decode, copy and redact, so the init
 * check on the oneof applies to all of them. Equality, hashing and copy all cover the same five
 * fields plus unknownFields.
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
import com.squareup.wire.internal.countNonNull
import com.squareup.wire.internal.sanitize
import kotlin.DeprecationLevel
import okio.ByteString

class SendTransactionRequest(
    @field:WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 0)
    val accountCode: String = "",
    @field:WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 1)
    val note: String = "",
    @field:WireField(tag = 3, adapter = "com.sybemex.thalia.protobuf.OnchainSendPayload#ADAPTER", schemaIndex = 2, oneofName = "payload")
    val onchain: OnchainSendPayload? = null,
    @field:WireField(tag = 4, adapter = "com.sybemex.thalia.protobuf.LightningSendPayload#ADAPTER", schemaIndex = 3, oneofName = "payload")
    val lightning: LightningSendPayload? = null,
    @field:WireField(tag = 5, adapter = "com.sybemex.thalia.protobuf.ArkSendPayload#ADAPTER", schemaIndex = 4, oneofName = "payload")
    val ark: ArkSendPayload? = null,
    unknownFields: ByteString = ByteString.EMPTY
) : Message<SendTransactionRequest, Nothing>(ADAPTER, unknownFields) {
    init {
        // countNonNull counts the non-null arguments. All three null gives 0 and is accepted,
        // while onchain and ark both set gives 2 and throws IllegalArgumentException.
        require(countNonNull(onchain, lightning, ark) <= 1) { "At most one of onchain, lightning, ark may be non-null" }
    }

    @Deprecated(message = "Shouldn't be used in Kotlin", level = DeprecationLevel.HIDDEN)
    override fun newBuilder(): Nothing = throw
            AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is SendTransactionRequest) return false
        // Unknown fields take part in equality, so two messages that differ only in unrecognized
        // tags are not equal.
        if (unknownFields != other.unknownFields) return false
        if (accountCode != other.accountCode) return false
        if (note != other.note) return false
        if (onchain != other.onchain) return false
        if (lightning != other.lightning) return false
        if (ark != other.ark) return false
        return true
    }

    override fun hashCode(): Int {
        // super.hashCode caches the value, and 0 means it has not been computed yet. A hash that
        // really works out to 0 is recomputed on every call.
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + accountCode.hashCode()
            result = result * 37 + note.hashCode()
            // Each absent payload adds 0 before the next multiply by 37, so the same payload in a
            // different slot still changes the hash.
            result = result * 37 + (onchain?.hashCode() ?: 0)
            result = result * 37 + (lightning?.hashCode() ?: 0)
            result = result * 37 + (ark?.hashCode() ?: 0)
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // Strings are always printed, even when empty, and passed through sanitize. Payloads
        // appear only when set, and unknownFields are never printed.
        result += """accountCode=${sanitize(accountCode)}"""
        result += """note=${sanitize(note)}"""
        if (onchain != null) result += """onchain=$onchain"""
        if (lightning != null) result += """lightning=$lightning"""
        if (ark != null) result += """ark=$ark"""
        return result.joinToString(prefix = "SendTransactionRequest{", separator = ", ", postfix = "}")
    }

    fun copy(
        accountCode: String = this.accountCode,
        note: String = this.note,
        onchain: OnchainSendPayload? = this.onchain,
        lightning: LightningSendPayload? = this.lightning,
        ark: ArkSendPayload? = this.ark,
        unknownFields: ByteString = this.unknownFields
    ): SendTransactionRequest = SendTransactionRequest(accountCode, note, onchain, lightning, ark, unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<SendTransactionRequest> = object : ProtoAdapter<SendTransactionRequest>(
            FieldEncoding.LENGTH_DELIMITED, 
            SendTransactionRequest::class, 
            "type.googleapis.com/thalia.protobuf.SendTransactionRequest",
            Syntax.PROTO_3, 
            null, 
            "service_wallet.proto"
        ) {
            override fun encodedSize(value: SendTransactionRequest): Int {
                var size = value.unknownFields.size
                // Empty strings are skipped, matching the OMIT_IDENTITY label and the checks in
                // both encode methods. If these conditions drifted apart, the computed size would
                // not match the written bytes.
                if (value.accountCode != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.accountCode)
                if (value.note != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.note)
                // Payloads are passed even when null, so the nested adapter decides what an absent
                // value costs. Encoding makes the same call.
                size += OnchainSendPayload.ADAPTER.encodedSizeWithTag(3, value.onchain)
                size += LightningSendPayload.ADAPTER.encodedSizeWithTag(4, value.lightning)
                size += ArkSendPayload.ADAPTER.encodedSizeWithTag(5, value.ark)
                return size
            }

            // Writes fields in ascending tag order, then appends the raw unknown-field bytes
            // unchanged.
            override fun encode(writer: ProtoWriter, value: SendTransactionRequest) {
                if (value.accountCode != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.accountCode)
                if (value.note != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.note)
                OnchainSendPayload.ADAPTER.encodeWithTag(writer, 3, value.onchain)
                LightningSendPayload.ADAPTER.encodeWithTag(writer, 4, value.lightning)
                ArkSendPayload.ADAPTER.encodeWithTag(writer, 5, value.ark)
                writer.writeBytes(value.unknownFields)
            }

            override fun encode(writer: ReverseProtoWriter, value: SendTransactionRequest) {
                // ReverseProtoWriter builds output from the end backward. Writing unknown fields
                // first and tag 1 last therefore gives the same byte order as the forward encode.
                writer.writeBytes(value.unknownFields)
                ArkSendPayload.ADAPTER.encodeWithTag(writer, 5, value.ark)
                LightningSendPayload.ADAPTER.encodeWithTag(writer, 4, value.lightning)
                OnchainSendPayload.ADAPTER.encodeWithTag(writer, 3, value.onchain)
                if (value.note != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.note)
                if (value.accountCode != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.accountCode)
            }

            override fun decode(reader: ProtoReader): SendTransactionRequest {
                var accountCode: String = ""
                var note: String = ""
                var onchain: OnchainSendPayload? = null
                var lightning: LightningSendPayload? = null
                var ark: ArkSendPayload? = null
                // forEachTag reads fields until the message ends and returns whatever
                // readUnknownField collected. When a tag repeats, its later value overwrites the
                // earlier one.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> accountCode = ProtoAdapter.STRING.decode(reader)
                        2 -> note = ProtoAdapter.STRING.decode(reader)
                        3 -> onchain = OnchainSendPayload.ADAPTER.decode(reader)
                        4 -> lightning = LightningSendPayload.ADAPTER.decode(reader)
                        5 -> ark = ArkSendPayload.ADAPTER.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                // If the input carried more than one payload tag, construction here fails the init
                // check instead of returning a message.
                return SendTransactionRequest(
                    accountCode = accountCode,
                    note = note,
                    onchain = onchain,
                    lightning = lightning,
                    ark = ark,
                    unknownFields = unknownFields
                )
            }

            // accountCode and note are kept as they are, each present payload is redacted by its
            // own adapter, and unknown fields are dropped.
            override fun redact(value: SendTransactionRequest): SendTransactionRequest = value.copy(
                onchain = value.onchain?.let(OnchainSendPayload.ADAPTER::redact),
                lightning = value.lightning?.let(LightningSendPayload.ADAPTER::redact),
                ark = value.ark?.let(ArkSendPayload.ADAPTER::redact),
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
