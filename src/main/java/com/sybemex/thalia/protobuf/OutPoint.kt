/*
 * Models an immutable proto3 message with a string at tag 1, an unsigned 32-bit integer at tag 2,
 * and any unrecognised fields kept as raw bytes. The companion ADAPTER computes the size, writes
 * and reads it. Each of those steps skips a field holding its default ("" or 0), so an all-default
 * message encodes to just its unknown bytes. equals, hashCode and copy all take both fields and
 * the unknown bytes into account.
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

class OutPoint(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0,
    )
    val txid: String = "",
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#UINT32",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1,
    )
    val vout: Int = 0,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<OutPoint, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    /**
     * Always throws, and is hidden from Kotlin callers; build changed instances with copy instead.
     */
    public override fun newBuilder(): Nothing =
        throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is OutPoint) return false
        // Retained unknown bytes are part of equality, so two messages with equal txid and vout
        // but different unknown bytes are unequal.
        if (unknownFields != other.unknownFields) return false
        if (txid != other.txid) return false
        if (vout != other.vout) return false
        return true
    }

    override fun hashCode(): Int {
        // The hash is cached in the base class, with 0 meaning "not computed yet", so a message
        // whose hash really comes out as 0 is recomputed on every call.
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + txid.hashCode()
            result = result * 37 + vout.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        result += """txid=${sanitize(txid)}"""
        result += """vout=$vout"""
        return result.joinToString(prefix = "OutPoint{", separator = ", ", postfix = "}")
    }

    fun copy(
        txid: String = this.txid,
        vout: Int = this.vout,
        unknownFields: ByteString = this.unknownFields,
    ): OutPoint = OutPoint(txid, vout, unknownFields)

    companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<OutPoint> = object : ProtoAdapter<OutPoint>(
            FieldEncoding.LENGTH_DELIMITED, 
            OutPoint::class, 
            "type.googleapis.com/thalia.protobuf.OutPoint", 
            Syntax.PROTO_3, 
            null, 
            "common_messages.proto"
        ) {
            override fun encodedSize(value: OutPoint): Int {
                var size = value.unknownFields.size
                if (value.txid != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.txid)
                // A uint32 above 2147483647 is held here as a negative Int; only exactly 0 counts
                // as the default and is left out.
                if (value.vout != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(2, value.vout)
                return size
            }

            override fun encode(writer: ProtoWriter, value: OutPoint) {
                if (value.txid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.txid)
                if (value.vout != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.vout)
                writer.writeBytes(value.unknownFields)
            }

            // A reverse writer fills its buffer from the end backwards, so the steps run in the
            // opposite order to the forward encode: unknown bytes, then tag 2, then tag 1. This
            // gives the same byte layout.
            override fun encode(writer: ReverseProtoWriter, value: OutPoint) {
                writer.writeBytes(value.unknownFields)
                if (value.vout != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.vout)
                if (value.txid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.txid)
            }

            override fun decode(reader: ProtoReader): OutPoint {
                var txid: String = ""
                var vout: Int = 0
                // forEachTag reads tags until the message ends and returns the bytes gathered by
                // readUnknownField; if a tag repeats, the last value read wins.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> txid = ProtoAdapter.STRING.decode(reader)
                        2 -> vout = ProtoAdapter.UINT32.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return OutPoint(
                    txid = txid,
                    vout = vout,
                    unknownFields = unknownFields
                )
            }

            // Only the unknown bytes are dropped; txid and vout are kept as they are.
            override fun redact(value: OutPoint): OutPoint = value.copy(unknownFields = ByteString.EMPTY)
        }

        private const val serialVersionUID: Long = 0L
    }
}
