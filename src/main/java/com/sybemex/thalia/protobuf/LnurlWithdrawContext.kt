/*
 * Holds six withdraw-context values as an immutable proto3 message and turns it into bytes and
 * back through the Wire library. The companion ADAPTER does all the wire work. Its size, encode
 * and decode paths treat an empty string or 0 as "absent", so those values are never written and
 * are restored as defaults on decode. Tags the decoder does not recognise are kept as raw bytes in
 * unknownFields and written back after the known fields. equals, hashCode and toString cover the
 * same six fields, and equals and hashCode also cover unknownFields.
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
import com.squareup.wire.`internal`.sanitize
import kotlin.DeprecationLevel
import okio.ByteString

/**
 * Each field uses OMIT_IDENTITY, so its default value is never written. The two UINT64 fields are
 * held in a signed Long, so a wire value of 2^63 or more reads back as a negative number.
 */
class LnurlWithdrawContext(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0
    )
    val sourceUrl: String = "",
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1
    )
    val callback: String = "",
    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 2
    )
    val k1: String = "",
    @field:WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#UINT64",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 3
    )
    val minWithdrawableMsat: Long = 0L,
    @field:WireField(
        tag = 5,
        adapter = "com.squareup.wire.ProtoAdapter#UINT64",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 4
    )
    val maxWithdrawableMsat: Long = 0L,
    @field:WireField(
        tag = 6,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 5
    )
    val defaultDescription: String = "",
    unknownFields: ByteString = ByteString.EMPTY
) : Message<LnurlWithdrawContext, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN
    )
    /**
     * This method always throws AssertionError. The HIDDEN deprecation keeps it out of Kotlin
     * source, and copy is the way to derive a changed message.
     */
    override fun newBuilder(): Nothing = throw
        AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    /**
     * unknownFields is part of equality. Two messages with identical known fields but different
     * retained unknown bytes are therefore not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is LnurlWithdrawContext) return false
        if (unknownFields != other.unknownFields) return false
        if (sourceUrl != other.sourceUrl) return false
        if (callback != other.callback) return false
        if (k1 != other.k1) return false
        if (minWithdrawableMsat != other.minWithdrawableMsat) return false
        if (maxWithdrawableMsat != other.maxWithdrawableMsat) return false
        if (defaultDescription != other.defaultDescription) return false
        return true
    }

    override fun hashCode(): Int {
        // The inherited hashCode field caches the result, and 0 means "not yet computed". If a
        // message really hashes to 0, the value is recomputed on every call, but the answer is the
        // same each time.
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // Each step multiplies by 37 before adding the next field, so field order matters. For
            // example, swapping the values of callback and k1 generally gives a different hash.
            result = result * 37 + sourceUrl.hashCode()
            result = result * 37 + callback.hashCode()
            result = result * 37 + k1.hashCode()
            result = result * 37 + minWithdrawableMsat.hashCode()
            result = result * 37 + maxWithdrawableMsat.hashCode()
            result = result * 37 + defaultDescription.hashCode()
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        // The string fields pass through Wire's sanitize, while the two numbers are printed as
        // they are. Output looks like LnurlWithdrawContext{sourceUrl=..., ...,
        // defaultDescription=...}.
        val result = mutableListOf<String>()
        result += "sourceUrl=${sanitize(sourceUrl)}"
        result += "callback=${sanitize(callback)}"
        result += "k1=${sanitize(k1)}"
        result += "minWithdrawableMsat=$minWithdrawableMsat"
        result += "maxWithdrawableMsat=$maxWithdrawableMsat"
        result += "defaultDescription=${sanitize(defaultDescription)}"
        return result.joinToString(prefix = "LnurlWithdrawContext{", separator = ", ", postfix = "}")
    }

    /**
     * Returns a new instance because the message is immutable. Any argument left out keeps the
     * current value, including unknownFields. redact relies on this.
     */
    fun copy(
        sourceUrl: String = this.sourceUrl,
        callback: String = this.callback,
        k1: String = this.k1,
        minWithdrawableMsat: Long = this.minWithdrawableMsat,
        maxWithdrawableMsat: Long = this.maxWithdrawableMsat,
        defaultDescription: String = this.defaultDescription,
        unknownFields: ByteString = this.unknownFields
    ): LnurlWithdrawContext = LnurlWithdrawContext(sourceUrl, callback, k1, minWithdrawableMsat,
        maxWithdrawableMsat, defaultDescription, unknownFields)

    companion object {
        // @JvmField exposes the adapter as a plain static field. The class constructor also passes
        // it to Message, so every instance is tied to this adapter.
        @JvmField
        val ADAPTER: ProtoAdapter<LnurlWithdrawContext> = object :
            ProtoAdapter<LnurlWithdrawContext>(
            FieldEncoding.LENGTH_DELIMITED, 
            LnurlWithdrawContext::class, 
            "type.googleapis.com/thalia.protobuf.LnurlWithdrawContext", 
            PROTO_3, 
            null, 
            "common_messages.proto"
        ) {
            // This must match exactly what encode writes, so it uses the same skip conditions. For
            // example, sourceUrl "ab" adds 4 bytes: one key byte, one length byte and two data
            // bytes. A message with only defaults and no unknown bytes has size 0.
            override fun encodedSize(value: LnurlWithdrawContext): Int {
                var size = value.unknownFields.size
                if (value.sourceUrl != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.sourceUrl)
                if (value.callback != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.callback)
                if (value.k1 != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.k1)
                if (value.minWithdrawableMsat != 0L) size += ProtoAdapter.UINT64.encodedSizeWithTag(4, value.minWithdrawableMsat)
                if (value.maxWithdrawableMsat != 0L) size += ProtoAdapter.UINT64.encodedSizeWithTag(5, value.maxWithdrawableMsat)
                if (value.defaultDescription != "") size += ProtoAdapter.STRING.encodedSizeWithTag(6, value.defaultDescription)
                return size
            }

            // Forward encoding writes the known fields in ascending tag order and appends the
            // retained unknown bytes at the end.
            override fun encode(writer: ProtoWriter, value: LnurlWithdrawContext) {
                if (value.sourceUrl != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.sourceUrl)
                if (value.callback != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.callback)
                if (value.k1 != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.k1)
                if (value.minWithdrawableMsat != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 4, value.minWithdrawableMsat)
                if (value.maxWithdrawableMsat != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 5, value.maxWithdrawableMsat)
                if (value.defaultDescription != "") ProtoAdapter.STRING.encodeWithTag(writer, 6, value.defaultDescription)
                writer.writeBytes(value.unknownFields)
            }

            // A ReverseProtoWriter fills its buffer from the end. Writing unknownFields first and
            // then tags 6 down to 1 gives the same byte layout as the forward encode, with tag 1
            // first and unknown bytes last.
            override fun encode(writer: ReverseProtoWriter, value: LnurlWithdrawContext) {
                writer.writeBytes(value.unknownFields)
                if (value.defaultDescription != "") ProtoAdapter.STRING.encodeWithTag(writer, 6, value.defaultDescription)
                if (value.maxWithdrawableMsat != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 5, value.maxWithdrawableMsat)
                if (value.minWithdrawableMsat != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 4, value.minWithdrawableMsat)
                if (value.k1 != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.k1)
                if (value.callback != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.callback)
                if (value.sourceUrl != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.sourceUrl)
            }

            // Every local starts at its identity value, so a field missing from the input comes
            // back as an empty string or 0.
            override fun decode(reader: ProtoReader): LnurlWithdrawContext {
                var sourceUrl = ""
                var callback = ""
                var k1 = ""
                var minWithdrawableMsat = 0L
                var maxWithdrawableMsat = 0L
                var defaultDescription = ""
                // forEachTag runs the block once per tag it reads and returns the bytes gathered
                // by readUnknownField as the unknownFields value.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // Each case assigns rather than appends. If a tag appears twice, the last
                        // value wins: tag 2 read as "a" and then "b" yields callback "b".
                        1 -> sourceUrl = ProtoAdapter.STRING.decode(reader)
                        2 -> callback = ProtoAdapter.STRING.decode(reader)
                        3 -> k1 = ProtoAdapter.STRING.decode(reader)
                        4 -> minWithdrawableMsat = ProtoAdapter.UINT64.decode(reader)
                        5 -> maxWithdrawableMsat = ProtoAdapter.UINT64.decode(reader)
                        6 -> defaultDescription = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return LnurlWithdrawContext(
                    sourceUrl = sourceUrl,
                    callback = callback,
                    k1 = k1,
                    minWithdrawableMsat = minWithdrawableMsat,
                    maxWithdrawableMsat = maxWithdrawableMsat,
                    defaultDescription = defaultDescription,
                    unknownFields = unknownFields
                )
            }

            // No field is marked for redaction, so only the unknown bytes are removed and all six
            // known values are kept.
            override fun redact(value: LnurlWithdrawContext): LnurlWithdrawContext = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        // A fixed value of 0 is used for Java serialization of this message.
        private const val serialVersionUID: Long = 0L
    }
}
