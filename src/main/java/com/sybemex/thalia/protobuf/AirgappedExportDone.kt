/*
 * Wraps one optional AirgappedExport in a proto3 message and converts it to and from protobuf
 * bytes with the Wire library. The companion ADAPTER does the byte work. decode reads tags into a
 * local variable and builds an immutable instance. encodedSize and both encoders write field 1
 * only when export is non-null, then append the unknown-field bytes kept from decoding. Equality
 * and the cached hash cover both export and those bytes.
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
 * A null export means field 1 is absent and is skipped on encode. An empty AirgappedExport is
 * still written as tag 1 with a zero-length body, so null and empty are different values.
 */
class AirgappedExportDone(
    @field:WireField(
        tag = 1,
        adapter = "com.sybemex.thalia.protobuf.AirgappedExport#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0,
    )
    val export: AirgappedExport? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<AirgappedExportDone, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    /**
     * This always throws, so instances are changed through copy instead.
     */
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is AirgappedExportDone) return false
        // Unknown-field bytes count toward equality, so a message decoded with extra fields
        // differs from one built in code with the same export.
        if (unknownFields != other.unknownFields) return false
        if (export != other.export) return false
        return true
    }

    override fun hashCode(): Int {
        // This reads the hashCode field inherited from Message, where 0 means not yet computed,
        // and caches the result after the first computation.
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // Each field is folded in with multiplier 37, and a null export contributes 0.
            result = result * 37 + (export?.hashCode() ?: 0)
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // A null export is left out, so an empty message prints as AirgappedExportDone{}.
        if (export != null) result += """export=$export"""
        return result.joinToString(prefix = "AirgappedExportDone{", separator = ", ", postfix = "}")
    }

    fun copy(export: AirgappedExport? = this.export, unknownFields: ByteString = this.unknownFields): AirgappedExportDone = AirgappedExportDone(export, unknownFields)

    companion object {
        private const val serialVersionUID: Long = 0L

        @JvmField
        val ADAPTER: ProtoAdapter<AirgappedExportDone> = object : ProtoAdapter<AirgappedExportDone>(
            FieldEncoding.LENGTH_DELIMITED,
            AirgappedExportDone::class,
            "type.googleapis.com/thalia.protobuf.AirgappedExportDone",
            Syntax.PROTO_3,
            null,
            "service_signers.proto"
        ) {
            // This must match what encode writes byte for byte, because an enclosing message takes
            // its length prefix from this size.
            override fun encodedSize(`value`: AirgappedExportDone): Int {
                var size = value.unknownFields.size
                if (value.export != null) size += AirgappedExport.ADAPTER.encodedSizeWithTag(1, value.export)
                return size
            }

            override fun encode(writer: ProtoWriter, `value`: AirgappedExportDone) {
                if (value.export != null) AirgappedExport.ADAPTER.encodeWithTag(writer, 1, value.export)
                writer.writeBytes(value.unknownFields)
            }

            // ReverseProtoWriter fills its buffer from the end, so the steps run in reverse:
            // unknown bytes first, then field 1. The output is the same as the forward encoder's.
            override fun encode(writer: ReverseProtoWriter, `value`: AirgappedExportDone) {
                writer.writeBytes(value.unknownFields)
                if (value.export != null) AirgappedExport.ADAPTER.encodeWithTag(writer, 1, value.export)
            }

            override fun decode(reader: ProtoReader): AirgappedExportDone {
                var export: AirgappedExport? = null
                // forEachTag visits every tag until the message ends and returns the bytes kept by
                // readUnknownField. If tag 1 appears twice, the later decode replaces the earlier
                // one.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> export = AirgappedExport.ADAPTER.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return AirgappedExportDone(
                    export = export,
                    unknownFields = unknownFields
                )
            }

            // The nested export is redacted through its own adapter and a null stays null. Unknown
            // bytes are dropped because their contents cannot be inspected.
            override fun redact(`value`: AirgappedExportDone): AirgappedExportDone = value.copy(
                export = value.export?.let(AirgappedExport.ADAPTER::redact),
                unknownFields = ByteString.EMPTY
            )
        }
    }
}
