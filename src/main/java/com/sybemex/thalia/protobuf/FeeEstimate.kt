/*
 * FeeEstimate is an immutable proto3 message with a fee target, a display string for the fee rate
 * and a parts-per-million value, plus any unknown fields kept as raw bytes. The companion ADAPTER
 * does all binary work: it sizes and writes the three fields, skipping any field still at its
 * default, and decode rebuilds an instance by reading tags in whatever order they come. Enum
 * values that FeeTarget cannot map are not lost; decode moves them into unknownFields, and encode
 * writes those bytes back after the known fields. equals, hashCode and toString all read the same
 * three fields and the unknown bytes.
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
import com.sybemex.thalia.protobuf.FeeTarget.FEE_TARGET_NORMAL
import kotlin.DeprecationLevel
import kotlin.jvm.JvmField
import okio.ByteString

class FeeEstimate(
    @field:WireField(
        tag = 1,
        adapter = "com.sybemex.thalia.protobuf.FeeTarget#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0,
    )
    val target: FeeTarget = FEE_TARGET_NORMAL,
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1,
    )
    val feeRateDisplay: String = "",
    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#UINT64",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 2,
    )
    val proportionalPpm: Long = 0L,
    unknownFields: ByteString = ByteString.EMPTY
) : Message<FeeEstimate, Nothing>(ADAPTER, unknownFields) {
    /**
     * Hidden from Kotlin callers and always throws, so copy is the only way to derive a changed
     * instance.
     */
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    override fun newBuilder(): Nothing = throw
            AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is FeeEstimate) return false
        // Unknown bytes are part of identity: two messages with the same three fields but
        // different unread data are not equal.
        if (unknownFields != other.unknownFields) return false
        if (target != other.target) return false
        if (feeRateDisplay != other.feeRateDisplay) return false
        if (proportionalPpm != other.proportionalPpm) return false
        return true
    }

    override fun hashCode(): Int {
        // The hash is cached in the base class, with 0 meaning not yet computed, so a hash that
        // really works out to 0 is recomputed on each call.
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + target.hashCode()
            result = result * 37 + feeRateDisplay.hashCode()
            result = result * 37 + proportionalPpm.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        result += """target=$target"""
        // The display string goes through sanitize before it is placed in the text.
        result += """feeRateDisplay=${sanitize(feeRateDisplay)}"""
        result += """proportionalPpm=$proportionalPpm"""
        return result.joinToString(prefix = "FeeEstimate{", separator = ", ", postfix = "}")
    }

    fun copy(
        target: FeeTarget = this.target,
        feeRateDisplay: String = this.feeRateDisplay,
        proportionalPpm: Long = this.proportionalPpm,
        unknownFields: ByteString = this.unknownFields
    ): FeeEstimate = FeeEstimate(target, feeRateDisplay, proportionalPpm, unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<FeeEstimate> = object : ProtoAdapter<FeeEstimate>(
            FieldEncoding.LENGTH_DELIMITED,
            FeeEstimate::class,
            "type.googleapis.com/thalia.protobuf.FeeEstimate",
            PROTO_3,
            null,
            "common_messages.proto"
        ) {
            // Must add up to exactly what encode writes. Example: target FEE_TARGET_FAST costs 2
            // bytes (key and value), feeRateDisplay "1.5" costs 5 (key, length, three bytes),
            // proportionalPpm 150 costs 3 (key plus a two-byte varint), giving 10 plus the unknown
            // bytes.
            override fun encodedSize(value: FeeEstimate): Int {
                var size = value.unknownFields.size
                if (value.target != FEE_TARGET_NORMAL) size += FeeTarget.ADAPTER.encodedSizeWithTag(1, value.target)
                if (value.feeRateDisplay != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.feeRateDisplay)
                if (value.proportionalPpm != 0L) size += ProtoAdapter.UINT64.encodedSizeWithTag(3, value.proportionalPpm)
                return size
            }

            // Each field at its proto3 default (NORMAL, empty string, 0) is left out, so a default
            // message encodes to just its unknown bytes.
            override fun encode(writer: ProtoWriter, value: FeeEstimate) {
                if (value.target != FEE_TARGET_NORMAL) FeeTarget.ADAPTER.encodeWithTag(writer, 1, value.target)
                if (value.feeRateDisplay != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.feeRateDisplay)
                if (value.proportionalPpm != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 3, value.proportionalPpm)
                writer.writeBytes(value.unknownFields)
            }

            // The reverse writer fills its buffer from the end, so fields are written last to
            // first here to give the same byte order as the forward encode.
            override fun encode(writer: ReverseProtoWriter, value: FeeEstimate) {
                writer.writeBytes(value.unknownFields)
                if (value.proportionalPpm != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 3, value.proportionalPpm)
                if (value.feeRateDisplay != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.feeRateDisplay)
                if (value.target != FEE_TARGET_NORMAL) FeeTarget.ADAPTER.encodeWithTag(writer, 1, value.target)
            }

            override fun decode(reader: ProtoReader): FeeEstimate {
                var target: FeeTarget = FEE_TARGET_NORMAL
                var feeRateDisplay: String = ""
                var proportionalPpm: Long = 0L
                // Every tag not listed below is kept through readUnknownField, and forEachTag
                // returns all such kept bytes as the new unknownFields.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> try {
                            target = FeeTarget.ADAPTER.decode(reader)
                        } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                            // An enum number FeeTarget does not know is kept as a varint unknown
                            // field, so target stays NORMAL but re-encoding still carries the
                            // number.
                            reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                        }
                        2 -> feeRateDisplay = ProtoAdapter.STRING.decode(reader)
                        // UINT64 is held in a signed Long, so values above Long.MAX_VALUE come
                        // back negative.
                        3 -> proportionalPpm = ProtoAdapter.UINT64.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return FeeEstimate(
                    target = target,
                    feeRateDisplay = feeRateDisplay,
                    proportionalPpm = proportionalPpm,
                    unknownFields = unknownFields
                )
            }

            // Only the unknown bytes are dropped; all three known fields are kept as they are.
            override fun redact(value: FeeEstimate): FeeEstimate = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
