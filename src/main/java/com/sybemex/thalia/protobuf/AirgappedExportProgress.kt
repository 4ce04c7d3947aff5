/*
 * Carries two unsigned 32-bit counters, received and expected, as a proto3 message that Wire
 * serializes. The ADAPTER writes each counter only when it is non-zero, so a default instance
 * encodes to just its unknown-field bytes. decode restores absent counters as 0. Unrecognized
 * fields kept from decoding take part in equality, hashing and re-encoding.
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
import okio.ByteString

/**
 * Both counters are Kotlin Ints read and written as UINT32, so wire values above Int.MAX_VALUE
 * show up as negative numbers. For example, 4294967295 decodes to -1.
 */
class AirgappedExportProgress(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#UINT32",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0,
    )
    val received: Int = 0,
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#UINT32",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1,
    )
    val expected: Int = 0,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<AirgappedExportProgress, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is AirgappedExportProgress) return false
        if (unknownFields != other.unknownFields) return false
        if (received != other.received) return false
        if (expected != other.expected) return false
        return true
    }

    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // The counters are folded into the unknown-fields hash in order, received then
            // expected, each with multiplier 37. The result is cached in Message's hashCode field,
            // where 0 means not yet computed.
            result = result * 37 + received.hashCode()
            result = result * 37 + expected.hashCode()
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // Both counters print even when they are 0, unlike the encoders, which skip zeros.
        result += """received=$received"""
        result += """expected=$expected"""
        return result.joinToString(prefix = "AirgappedExportProgress{", separator = ", ", postfix = "}")
    }

    fun copy(
        received: Int = this.received,
        expected: Int = this.expected,
        unknownFields: ByteString = this.unknownFields,
    ): AirgappedExportProgress = AirgappedExportProgress(received, expected, unknownFields)

    companion object {
        private const val serialVersionUID: Long = 0L

        @JvmField
        val ADAPTER: ProtoAdapter<AirgappedExportProgress> = object : ProtoAdapter<AirgappedExportProgress>(
            FieldEncoding.LENGTH_DELIMITED,
            AirgappedExportProgress::class,
            "type.googleapis.com/thalia.protobuf.AirgappedExportProgress",
            Syntax.PROTO_3,
            null,
            "service_signers.proto"
        ) {
            override fun encodedSize(`value`: AirgappedExportProgress): Int {
                var size = value.unknownFields.size
                // Zero is the proto3 default and is left out, matching encode. A counter of 0
                // therefore adds no bytes, so AirgappedExportProgress() has size 0.
                if (value.received != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(1, value.received)
                if (value.expected != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(2, value.expected)
                return size
            }

            override fun encode(writer: ProtoWriter, `value`: AirgappedExportProgress) {
                if (value.received != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.received)
                if (value.expected != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.expected)
                writer.writeBytes(value.unknownFields)
            }

            // ReverseProtoWriter prepends, so the fields are written last to first. The bytes come
            // out as tag 1, tag 2, then unknown fields, the same as the forward encoder.
            override fun encode(writer: ReverseProtoWriter, `value`: AirgappedExportProgress) {
                writer.writeBytes(value.unknownFields)
                if (value.expected != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.expected)
                if (value.received != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.received)
            }

            override fun decode(reader: ProtoReader): AirgappedExportProgress {
                var received: Int = 0
                var expected: Int = 0
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // A repeated tag overwrites the earlier value. A missing tag keeps 0,
                        // which cannot be told apart from an explicit 0.
                        1 -> received = ProtoAdapter.UINT32.decode(reader)
                        2 -> expected = ProtoAdapter.UINT32.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return AirgappedExportProgress(
                    received = received,
                    expected = expected,
                    unknownFields = unknownFields
                )
            }

            // Both counters are kept and only the unknown fields are dropped.
            override fun redact(`value`: AirgappedExportProgress): AirgappedExportProgress = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }
    }
}
