/*
 * An immutable proto3 message value that holds LNURL-pay parameters: source URL, callback, a
 * sendable range in millisatoshis, metadata, description and a comment allowance. The companion
 * ADAPTER serializes it with Wire. It sizes a message, writes it through a forward or a reverse
 * writer, reads it back and redacts it. Fields equal to their default are skipped in every
 * encoding path, so absent and default values cannot be told apart after decoding. Tags the
 * decoder does not recognise are kept as raw bytes in unknownFields and written out again on
 * encode, so data from a newer schema survives a round trip.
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
 * Context for an LNURL-pay request. Proto3 message: fields equal to their
 * default value are omitted on the wire.
 */
class LnurlPayContext(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0,
    )
    val sourceUrl: String = "",
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1,
    )
    val callback: String = "",
    /** Minimum sendable, msats. */
    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#UINT64",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 2,
    )
    val minSendableMsat: Long = 0L,
    /** Maximum sendable, msats. */
    @field:WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#UINT64",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 3,
    )
    val maxSendableMsat: Long = 0L,
    @field:WireField(
        tag = 5,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 4,
    )
    val metadata: String = "",
    @field:WireField(
        tag = 6,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 5,
    )
    val description: String = "",
    @field:WireField(
        tag = 7,
        adapter = "com.squareup.wire.ProtoAdapter#UINT64",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 6,
    )
    val commentAllowed: Long = 0L,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<LnurlPayContext, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    // Hidden from Kotlin, so Kotlin callers build instances through the constructor or copy;
    // reaching this override at runtime throws AssertionError rather than returning a builder.
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    // unknownFields is part of equality, so two messages with identical known fields but different
    // preserved unknown bytes compare unequal.
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is LnurlPayContext) return false
        if (unknownFields != other.unknownFields) return false
        if (sourceUrl != other.sourceUrl) return false
        if (callback != other.callback) return false
        if (minSendableMsat != other.minSendableMsat) return false
        if (maxSendableMsat != other.maxSendableMsat) return false
        if (metadata != other.metadata) return false
        if (description != other.description) return false
        if (commentAllowed != other.commentAllowed) return false
        return true
    }

    // The result is cached in the inherited hashCode field, where 0 means not yet computed. A
    // message whose combined hash really is 0 is recomputed on every call, which gives the same
    // value each time. Each step multiplies by 37 before adding the next field's hash, so field
    // order matters.
    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + sourceUrl.hashCode()
            result = result * 37 + callback.hashCode()
            result = result * 37 + minSendableMsat.hashCode()
            result = result * 37 + maxSendableMsat.hashCode()
            result = result * 37 + metadata.hashCode()
            result = result * 37 + description.hashCode()
            result = result * 37 + commentAllowed.hashCode()
            hashCode = result
        }
        return result
    }

    // String fields go through sanitize while numeric fields are printed as is; unknownFields are
    // not included in the output.
    override fun toString(): String {
        val result = mutableListOf<String>()
        result += """sourceUrl=${sanitize(sourceUrl)}"""
        result += """callback=${sanitize(callback)}"""
        result += """minSendableMsat=$minSendableMsat"""
        result += """maxSendableMsat=$maxSendableMsat"""
        result += """metadata=${sanitize(metadata)}"""
        result += """description=${sanitize(description)}"""
        result += """commentAllowed=$commentAllowed"""
        return result.joinToString(prefix = "LnurlPayContext{", separator = ", ", postfix = "}")
    }

    // Every parameter defaults to the current value, including unknownFields, so a copy keeps
    // preserved unknown bytes unless that argument is overridden; redact relies on exactly this.
    fun copy(
        sourceUrl: String = this.sourceUrl,
        callback: String = this.callback,
        minSendableMsat: Long = this.minSendableMsat,
        maxSendableMsat: Long = this.maxSendableMsat,
        metadata: String = this.metadata,
        description: String = this.description,
        commentAllowed: Long = this.commentAllowed,
        unknownFields: ByteString = this.unknownFields,
    ): LnurlPayContext = LnurlPayContext(sourceUrl, callback, minSendableMsat, maxSendableMsat,
        metadata, description, commentAllowed, unknownFields)

    companion object {
        // Exposed as a static field so Java callers can reach LnurlPayContext.ADAPTER directly.
        @JvmField
        val ADAPTER: ProtoAdapter<LnurlPayContext> = object : ProtoAdapter<LnurlPayContext>(
            FieldEncoding.LENGTH_DELIMITED,
            LnurlPayContext::class,
            "type.googleapis.com/thalia.protobuf.LnurlPayContext",
            Syntax.PROTO_3,
            null,
            "common_messages.proto"
        ) {
            // Must agree byte for byte with encode, so it uses the same default-skipping
            // conditions. For example, sourceUrl "abc" adds 5 bytes: one key byte for tag 1, one
            // length byte and three content bytes; an empty sourceUrl adds nothing.
            override fun encodedSize(value: LnurlPayContext): Int {
                var size = value.unknownFields.size
                if (value.sourceUrl != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.sourceUrl)
                if (value.callback != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.callback)
                if (value.minSendableMsat != 0L) size += ProtoAdapter.UINT64.encodedSizeWithTag(3, value.minSendableMsat)
                if (value.maxSendableMsat != 0L) size += ProtoAdapter.UINT64.encodedSizeWithTag(4, value.maxSendableMsat)
                if (value.metadata != "") size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.metadata)
                if (value.description != "") size += ProtoAdapter.STRING.encodedSizeWithTag(6, value.description)
                if (value.commentAllowed != 0L) size += ProtoAdapter.UINT64.encodedSizeWithTag(7, value.commentAllowed)
                return size
            }

            // Known fields are written in ascending tag order and preserved unknown bytes go last.
            override fun encode(writer: ProtoWriter, value: LnurlPayContext) {
                if (value.sourceUrl != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.sourceUrl)
                if (value.callback != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.callback)
                if (value.minSendableMsat != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 3, value.minSendableMsat)
                if (value.maxSendableMsat != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 4, value.maxSendableMsat)
                if (value.metadata != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.metadata)
                if (value.description != "") ProtoAdapter.STRING.encodeWithTag(writer, 6, value.description)
                if (value.commentAllowed != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 7, value.commentAllowed)
                writer.writeBytes(value.unknownFields)
            }

            // A reverse writer fills its buffer from the end backwards, so the steps run in the
            // opposite order to the forward encode: unknown bytes first, then tags 7 down to 1.
            // This yields the same final byte layout. Reordering these lines would change the
            // output.
            override fun encode(writer: ReverseProtoWriter, value: LnurlPayContext) {
                writer.writeBytes(value.unknownFields)
                if (value.commentAllowed != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 7, value.commentAllowed)
                if (value.description != "") ProtoAdapter.STRING.encodeWithTag(writer, 6, value.description)
                if (value.metadata != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.metadata)
                if (value.maxSendableMsat != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 4, value.maxSendableMsat)
                if (value.minSendableMsat != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 3, value.minSendableMsat)
                if (value.callback != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.callback)
                if (value.sourceUrl != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.sourceUrl)
            }

            // Each local starts at its proto3 default, so a field missing from the input decodes
            // as "" or 0. If a tag appears more than once, the last occurrence wins because each
            // assignment overwrites the earlier value. UINT64 values are held in a signed Long, so
            // a wire value above Long.MAX_VALUE shows up as a negative number.
            override fun decode(reader: ProtoReader): LnurlPayContext {
                var sourceUrl = ""
                var callback = ""
                var minSendableMsat = 0L
                var maxSendableMsat = 0L
                var metadata = ""
                var description = ""
                var commentAllowed = 0L
                // forEachTag runs the lambda for each field in the message and returns the bytes
                // collected by readUnknownField for tags outside 1 to 7.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> sourceUrl = ProtoAdapter.STRING.decode(reader)
                        2 -> callback = ProtoAdapter.STRING.decode(reader)
                        3 -> minSendableMsat = ProtoAdapter.UINT64.decode(reader)
                        4 -> maxSendableMsat = ProtoAdapter.UINT64.decode(reader)
                        5 -> metadata = ProtoAdapter.STRING.decode(reader)
                        6 -> description = ProtoAdapter.STRING.decode(reader)
                        7 -> commentAllowed = ProtoAdapter.UINT64.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return LnurlPayContext(sourceUrl, callback, minSendableMsat, maxSendableMsat,
                    metadata, description, commentAllowed, unknownFields)
            }

            // Only the preserved unknown bytes are dropped. Every known field, URLs and metadata
            // included, passes through unchanged.
            override fun redact(value: LnurlPayContext): LnurlPayContext = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        // A fixed serialization id, so the serialized class identity does not depend on a computed
        // default.
        private const val serialVersionUID: Long = 0L
    }
}
