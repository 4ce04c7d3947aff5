/*
 * Models a proto3 request message and converts it to and from the protobuf wire format. The
 * message holds an account code, a fiat currency and an optional onchain payload that belongs to a
 * oneof named payload. The companion ADAPTER does all sizing, encoding, decoding and redaction,
 * while the class supplies value equality, a cached hash, a sanitized string form and copy. Empty
 * strings are left off the wire and decode back to the same empty defaults. Unrecognized tags are
 * kept as unknownFields bytes and written out again on encode.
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
import com.squareup.wire.`internal`.sanitize
import kotlin.DeprecationLevel
import okio.ByteString

public class PreviewTransactionRequest(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0,
    )
    public val accountCode: String = "",
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1,
    )
    public val fiatCurrency: String = "",
    @field:WireField(
        tag = 3,
        adapter = "com.sybemex.thalia.protobuf.OnchainSendPayload#ADAPTER",
        oneofName = "payload",
        schemaIndex = 2,
    )
    public val onchain: OnchainSendPayload? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<PreviewTransactionRequest, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    /**
     * Calling this always throws AssertionError, so modified instances must be made with copy
     * instead.
     */
    override fun newBuilder(): Nothing = throw
        AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    public override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is PreviewTransactionRequest) return false
        // Retained unknown bytes count toward equality, so two requests with the same known fields
        // but different unknownFields are not equal.
        if (unknownFields != other.unknownFields) return false
        if (accountCode != other.accountCode) return false
        if (fiatCurrency != other.fiatCurrency) return false
        if (onchain != other.onchain) return false
        return true
    }

    public override fun hashCode(): Int {
        // super.hashCode acts as a cache where 0 means not yet computed; a hash that truly comes
        // out as 0 is just recomputed on each call, giving the same value.
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + accountCode.hashCode()
            result = result * 37 + fiatCurrency.hashCode()
            // onchain may be null, and Kotlin's nullable hashCode yields 0 for null, so an absent
            // payload adds nothing beyond the multiply.
            result = result * 37 + onchain.hashCode()
            super.hashCode = result
        }
        return result
    }

    public override fun toString(): String {
        val result = mutableListOf<String>()
        result += """accountCode=${sanitize(accountCode)}"""
        result += """fiatCurrency=${sanitize(fiatCurrency)}"""
        // Both strings are always listed, passed through sanitize, while onchain appears only when
        // set.
        if (onchain != null) result += """onchain=$onchain"""
        return result.joinToString(prefix = "PreviewTransactionRequest{", separator = ", ", postfix =
            "}")
    }

    public fun copy(
        accountCode: String = this.accountCode,
        fiatCurrency: String = this.fiatCurrency,
        onchain: OnchainSendPayload? = this.onchain,
        unknownFields: ByteString = this.unknownFields,
    ): PreviewTransactionRequest = PreviewTransactionRequest(accountCode, fiatCurrency, onchain,
        unknownFields)

    public companion object {
        private const val serialVersionUID: Long = 0L

        @JvmField
        public val ADAPTER: ProtoAdapter<PreviewTransactionRequest> = object :
            ProtoAdapter<PreviewTransactionRequest>(
            FieldEncoding.LENGTH_DELIMITED,
            PreviewTransactionRequest::class,
            "type.googleapis.com/thalia.protobuf.PreviewTransactionRequest",
            Syntax.PROTO_3,
            null,
            "service_wallet.proto"
        ) {
            // The result must match the bytes encode writes. For example, an empty accountCode
            // with fiatCurrency "USD" counts only tag 2: one key byte, one length byte and three
            // data bytes, 5 in all, plus the size of unknownFields.
            public override fun encodedSize(`value`: PreviewTransactionRequest): Int {
                var size = value.unknownFields.size
                if (value.accountCode != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1,
                        value.accountCode)
                if (value.fiatCurrency != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2,
                        value.fiatCurrency)
                // A null onchain adds no bytes, which matches encode writing nothing for it.
                size += OnchainSendPayload.ADAPTER.encodedSizeWithTag(3, value.onchain)
                return size
            }

            public override fun encode(writer: ProtoWriter, `value`: PreviewTransactionRequest) {
                if (value.accountCode != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
                        value.accountCode)
                if (value.fiatCurrency != "") ProtoAdapter.STRING.encodeWithTag(writer, 2,
                        value.fiatCurrency)
                OnchainSendPayload.ADAPTER.encodeWithTag(writer, 3, value.onchain)
                writer.writeBytes(value.unknownFields)
            }

            public override fun encode(writer: ReverseProtoWriter,
                    `value`: PreviewTransactionRequest) {
                // ReverseProtoWriter fills its buffer from the end, so fields are written in
                // reverse order: unknown bytes, then tags 3, 2 and 1. The output has the same byte
                // layout as the forward encode.
                writer.writeBytes(value.unknownFields)
                OnchainSendPayload.ADAPTER.encodeWithTag(writer, 3, value.onchain)
                if (value.fiatCurrency != "") ProtoAdapter.STRING.encodeWithTag(writer, 2,
                        value.fiatCurrency)
                if (value.accountCode != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
                        value.accountCode)
            }

            public override fun decode(reader: ProtoReader): PreviewTransactionRequest {
                // Each field starts at its proto3 default, so a tag missing from the input leaves
                // "" or null.
                var accountCode: String = ""
                var fiatCurrency: String = ""
                var onchain: OnchainSendPayload? = null
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> accountCode = ProtoAdapter.STRING.decode(reader)
                        2 -> fiatCurrency = ProtoAdapter.STRING.decode(reader)
                        // If tag 3 occurs more than once, the last occurrence replaces the earlier
                        // payload rather than being merged with it.
                        3 -> onchain = OnchainSendPayload.ADAPTER.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return PreviewTransactionRequest(
                    accountCode = accountCode,
                    fiatCurrency = fiatCurrency,
                    onchain = onchain,
                    unknownFields = unknownFields
                )
            }

            // The strings are kept unchanged, onchain is replaced by its own redacted form, and
            // unknown bytes are dropped.
            public override fun redact(`value`: PreviewTransactionRequest):
                    PreviewTransactionRequest = value.copy(
                onchain = value.onchain?.let(OnchainSendPayload.ADAPTER::redact),
                unknownFields = ByteString.EMPTY
            )
        }
    }
}
