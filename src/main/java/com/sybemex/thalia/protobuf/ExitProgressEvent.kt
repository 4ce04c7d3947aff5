/*
 * Holds an account code string and an optional ExitStatus as an immutable proto3 message, and its
 * companion ADAPTER turns it into wire bytes and back. Decoding walks every tag, fills fields 1
 * and 2, and keeps any other fields as raw unknownFields bytes that encoding writes back out, so
 * unread data survives a round trip. Fields at their proto3 default (empty string, null) are left
 * out on encode, and encodedSize applies the same tests so that the size matches the bytes
 * written. Equality and the cached hash both cover unknownFields as well as the two declared
 * fields.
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

class ExitProgressEvent(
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
) : Message<ExitProgressEvent, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    /**
     * Always throws AssertionError, and DeprecationLevel.HIDDEN keeps Kotlin callers from seeing
     * it; copy is the way to derive a changed instance.
     */
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ExitProgressEvent) return false
        // Retained unknown bytes count toward equality, so two events with the same account code
        // and status but different preserved extra fields are not equal.
        if (unknownFields != other.unknownFields) return false
        if (accountCode != other.accountCode) return false
        if (status != other.status) return false
        return true
    }

    override fun hashCode(): Int {
        // The hashCode field inherited from Message caches the result, and 0 means not yet
        // computed; a hash that really comes out as 0 is just recomputed on each call with the
        // same value.
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + accountCode.hashCode()
            // A null status adds 0, so absent and null give the same hash.
            result = result * 37 + (status?.hashCode() ?: 0)
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // accountCode is always printed, even when empty, after sanitize escapes it; status
        // appears only when non-null.
        result += """accountCode=${sanitize(accountCode)}"""
        status?.let { result += """status=$it""" }
        return result.joinToString(prefix = "ExitProgressEvent{", separator = ", ", postfix = "}")
    }

    fun copy(
        accountCode: String = this.accountCode,
        status: ExitStatus? = this.status,
        unknownFields: ByteString = this.unknownFields,
    ): ExitProgressEvent = ExitProgressEvent(accountCode, status, unknownFields)

    companion object {
        // @JvmField exposes ADAPTER as a plain static field, which is the Class#ADAPTER form that
        // WireField adapter strings refer to.
        @JvmField
        val ADAPTER: ProtoAdapter<ExitProgressEvent> = object :
            ProtoAdapter<ExitProgressEvent>(
                FieldEncoding.LENGTH_DELIMITED,
                ExitProgressEvent::class,
                "type.googleapis.com/thalia.protobuf.ExitProgressEvent",
                Syntax.PROTO_3,
                null,
                "service_notifications.proto"
            ) {
            override fun encodedSize(`value`: ExitProgressEvent): Int {
                var size = value.unknownFields.size
                // Sizes must match encode exactly, with the same default checks; for accountCode
                // "ab" this adds 4 bytes: one key byte for tag 1 with length-delimited type, one
                // length byte, and two data bytes.
                if (value.accountCode != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.accountCode)
                if (value.status != null) size += ExitStatus.ADAPTER.encodedSizeWithTag(2, value.status)
                return size
            }

            override fun encode(writer: ProtoWriter, `value`: ExitProgressEvent) {
                if (value.accountCode != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.accountCode)
                if (value.status != null) ExitStatus.ADAPTER.encodeWithTag(writer, 2, value.status)
                writer.writeBytes(value.unknownFields)
            }

            // ReverseProtoWriter fills its buffer from the end backwards, so the steps run in the
            // opposite order to the forward encode and the final layout is still field 1, field 2,
            // unknown fields.
            override fun encode(writer: ReverseProtoWriter, `value`: ExitProgressEvent) {
                writer.writeBytes(value.unknownFields)
                if (value.status != null) ExitStatus.ADAPTER.encodeWithTag(writer, 2, value.status)
                if (value.accountCode != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.accountCode)
            }

            override fun decode(reader: ProtoReader): ExitProgressEvent {
                // Starting from the proto3 defaults means an absent tag yields "" and null; if a
                // tag appears twice, the later value replaces the earlier one.
                var accountCode: String = ""
                var status: ExitStatus? = null
                // forEachTag returns the bytes gathered by readUnknownField for every tag other
                // than 1 and 2.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> accountCode = ProtoAdapter.STRING.decode(reader)
                        2 -> status = ExitStatus.ADAPTER.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return ExitProgressEvent(
                    accountCode = accountCode,
                    status = status,
                    unknownFields = unknownFields
                )
            }

            // The account code is kept unchanged, the nested status goes through its own adapter's
            // redact, and the preserved unknown bytes are dropped.
            override fun redact(`value`: ExitProgressEvent): ExitProgressEvent = value.copy(
                status = value.status?.let(ExitStatus.ADAPTER::redact),
                unknownFields = ByteString.EMPTY
            )
        }

        // Fixes the Java serialization version of the message class at 0.
        private const val serialVersionUID: Long = 0L
    }
}
