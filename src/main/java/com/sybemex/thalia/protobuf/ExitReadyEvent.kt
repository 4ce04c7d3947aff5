/*
 * Mirrors ExitProgressEvent field for field: an account code string under tag 1 and an optional
 * ExitStatus under tag 2, in a proto3 message whose companion ADAPTER encodes, decodes, sizes and
 * redacts it. On decoding, fields the adapter does not know are collected into unknownFields and
 * written back on every encode. Defaults (empty code, null status) are never written, so a default
 * event encodes to only its unknown bytes.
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
import kotlin.DeprecationLevel
import okio.ByteString

class ExitReadyEvent(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        schemaIndex = 0,
        label = WireField.Label.OMIT_IDENTITY,
    )
    val accountCode: String = "",
    @field:WireField(
        tag = 2,
        adapter = "com.sybemex.thalia.protobuf.ExitStatus#ADAPTER",
        schemaIndex = 1,
        label = WireField.Label.OMIT_IDENTITY,
    )
    val status: ExitStatus? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<ExitReadyEvent, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    /**
     * Always throws; HIDDEN deprecation keeps Kotlin code from calling it, and copy covers that
     * need.
     */
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ExitReadyEvent) return false
        // unknownFields take part in equality, so events decoded from byte streams that differ
        // only in extra fields are unequal.
        if (unknownFields != other.unknownFields) return false
        if (accountCode != other.accountCode) return false
        if (status != other.status) return false
        return true
    }

    override fun hashCode(): Int {
        // Lazily computed and stored in the inherited hashCode field, with 0 meaning not yet
        // computed; the hash mixes each part in with a multiplier of 37.
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + accountCode.hashCode()
            result = result * 37 + (status?.hashCode() ?: 0)
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // The code is always shown, passed through sanitize; status is listed only when present.
        result += """accountCode=${sanitize(accountCode)}"""
        status?.let { result += """status=$it""" }
        return result.joinToString(prefix = "ExitReadyEvent{", separator = ", ", postfix = "}")
    }

    /**
     * The current unknownFields carry over unless the caller replaces them.
     */
    fun copy(
        accountCode: String = this.accountCode,
        status: ExitStatus? = this.status,
        unknownFields: ByteString = this.unknownFields,
    ): ExitReadyEvent = ExitReadyEvent(accountCode, status, unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<ExitReadyEvent> = object : ProtoAdapter<ExitReadyEvent>(
            FieldEncoding.LENGTH_DELIMITED,
            ExitReadyEvent::class,
            "type.googleapis.com/thalia.protobuf.ExitReadyEvent",
            Syntax.PROTO_3,
            null,
            "service_notifications.proto"
        ) {
            override fun encodedSize(`value`: ExitReadyEvent): Int {
                var size = value.unknownFields.size
                // Must agree byte for byte with encode, so it uses the same default-value tests
                // before adding each field's tagged size to the unknown bytes' length.
                if (value.accountCode != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.accountCode)
                if (value.status != null) size += ExitStatus.ADAPTER.encodedSizeWithTag(2, value.status)
                return size
            }

            override fun encode(writer: ProtoWriter, `value`: ExitReadyEvent) {
                if (value.accountCode != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.accountCode)
                if (value.status != null) ExitStatus.ADAPTER.encodeWithTag(writer, 2, value.status)
                writer.writeBytes(value.unknownFields)
            }

            // Writes back to front: the unknown bytes first, then tag 2, then tag 1, giving the
            // same order on the wire as the forward encode.
            override fun encode(writer: ReverseProtoWriter, `value`: ExitReadyEvent) {
                writer.writeBytes(value.unknownFields)
                if (value.status != null) ExitStatus.ADAPTER.encodeWithTag(writer, 2, value.status)
                if (value.accountCode != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.accountCode)
            }

            override fun decode(reader: ProtoReader): ExitReadyEvent {
                // Defaults stand in for tags that never appear; a repeated tag keeps only its last
                // value.
                var accountCode: String = ""
                var status: ExitStatus? = null
                // Any tag other than 1 or 2 is read via readUnknownField, and forEachTag returns
                // those bytes as the message's unknownFields.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> accountCode = ProtoAdapter.STRING.decode(reader)
                        2 -> status = ExitStatus.ADAPTER.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return ExitReadyEvent(
                    accountCode = accountCode,
                    status = status,
                    unknownFields = unknownFields
                )
            }

            // Leaves accountCode as is, redacts the nested status with ExitStatus's adapter, and
            // empties unknownFields.
            override fun redact(`value`: ExitReadyEvent): ExitReadyEvent = value.copy(
                status = value.status?.let(ExitStatus.ADAPTER::redact),
                unknownFields = ByteString.EMPTY
            )
        }

        // Java serialization version id of the message, fixed at 0.
        private const val serialVersionUID: Long = 0L
    }
}
