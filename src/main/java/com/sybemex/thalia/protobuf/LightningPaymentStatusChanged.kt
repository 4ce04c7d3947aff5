/*
 * Models a proto3 message that carries one optional LightningPaymentStatusUpdate at field tag 1,
 * and keeps any unrecognized bytes as unknownFields so they survive a decode-then-encode round
 * trip. The companion ADAPTER does all the wire work. encodedSize and both encode methods handle
 * the tagged update and the unknown bytes, and decode walks the tags and collects the unrecognized
 * ones. Equality, hashing and copy all take both the update and unknownFields into account. redact
 * strips the unknown bytes and redacts the nested update through its own adapter.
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

class LightningPaymentStatusChanged(
    @field:WireField(
        tag = 1,
        adapter = "com.sybemex.thalia.protobuf.LightningPaymentStatusUpdate#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0
    )
    val update: LightningPaymentStatusUpdate? = null,
    unknownFields: ByteString = ByteString.EMPTY
) : Message<LightningPaymentStatusChanged, Nothing>(ADAPTER, unknownFields) {

    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN
    )
    /**
     * Always throws, so new instances come only from the constructor or copy; the hidden
     * deprecation keeps Kotlin callers from reaching it.
     */
    override fun newBuilder(): Nothing = throw AssertionError(
        "Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin"
    )

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is LightningPaymentStatusChanged) return false
        // Unknown bytes count toward equality, so two messages with the same update but different
        // unrecognized fields are not equal.
        if (unknownFields != other.unknownFields) return false
        if (update != other.update) return false
        return true
    }

    override fun hashCode(): Int {
        // The inherited hashCode field caches the result, and 0 means not yet computed, so a hash
        // that really is 0 is recomputed on every call.
        var result = hashCode
        if (result != 0) return result
        result = unknownFields.hashCode()
        // Example: an unknown-fields hash of 5 with a null update gives 5 * 37 + 0 = 185.
        result = result * 37 + (update?.hashCode() ?: 0)
        hashCode = result
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // A null update yields just "LightningPaymentStatusChanged{}", and unknownFields never
        // appear in the text.
        if (update != null) result += "update=$update"
        return result.joinToString(
            separator = ", ",
            prefix = "LightningPaymentStatusChanged{",
            postfix = "}"
        )
    }

    fun copy(
        update: LightningPaymentStatusUpdate? = this.update,
        unknownFields: ByteString = this.unknownFields
    ): LightningPaymentStatusChanged = LightningPaymentStatusChanged(update, unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<LightningPaymentStatusChanged> = object :
            ProtoAdapter<LightningPaymentStatusChanged>(
                FieldEncoding.LENGTH_DELIMITED,
                LightningPaymentStatusChanged::class,
                "type.googleapis.com/thalia.protobuf.LightningPaymentStatusChanged",
                Syntax.PROTO_3,
                null,
                "service_notifications.proto"
            ) {
            override fun encodedSize(value: LightningPaymentStatusChanged): Int {
                var size = value.unknownFields.size
                // A null update adds no bytes, which matches encode, where the tag and length are
                // written only when the update is present.
                if (value.update != null)
                    size += LightningPaymentStatusUpdate.ADAPTER.encodedSizeWithTag(1, value.update)
                return size
            }

            override fun encode(writer: ProtoWriter, value: LightningPaymentStatusChanged) {
                if (value.update != null)
                    LightningPaymentStatusUpdate.ADAPTER.encodeWithTag(writer, 1, value.update)
                // Unrecognized bytes are written after the known field, unchanged, so a decoded
                // message re-encodes with them preserved.
                writer.writeBytes(value.unknownFields)
            }

            // The reverse writer emits fields back to front, so unknown fields come first.
            override fun encode(
                writer: ReverseProtoWriter,
                value: LightningPaymentStatusChanged
            ) {
                writer.writeBytes(value.unknownFields)
                if (value.update != null)
                    LightningPaymentStatusUpdate.ADAPTER.encodeWithTag(writer, 1, value.update)
            }

            override fun decode(reader: ProtoReader): LightningPaymentStatusChanged {
                var update: LightningPaymentStatusUpdate? = null
                // forEachTag returns the bytes that readUnknownField gathered for every tag other
                // than 1.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // If tag 1 occurs more than once, each occurrence overwrites the previous
                        // value, so the last one is kept.
                        1 -> update = LightningPaymentStatusUpdate.ADAPTER.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return LightningPaymentStatusChanged(
                    update = update,
                    unknownFields = unknownFields
                )
            }

            override fun redact(value: LightningPaymentStatusChanged):
                LightningPaymentStatusChanged {
                // Unknown bytes are discarded outright, and the nested update is redacted by its
                // own adapter only when it is non-null.
                return value.copy(
                    update = value.update?.let(LightningPaymentStatusUpdate.ADAPTER::redact),
                    unknownFields = ByteString.EMPTY
                )
            }
        }

        // Fixed serial version used when instances go through Java serialization.
        private const val serialVersionUID: Long = 0L
    }
}
