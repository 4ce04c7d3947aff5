/*
 * Carries an account code and an optional ExitStatus in the same proto3 layout as
 * ExitCompletedEvent, but as its own type with its own type URL. Defaults ("" and null) are left
 * out when sizing and encoding and are restored by decode for missing tags. Any tags other than 1
 * and 2 are kept as raw bytes so that re-encoding passes them on. equals, hashCode and toString
 * all cover the account code, the status and the unknown bytes.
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

/**
 * An account's exit failed; status.lastError says why.
 */
class ExitFailedEvent(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0,
    )
    val accountCode: String = "",
    @field:WireField(
        tag = 2,
        adapter = "com.sybemex.thalia.protobuf.ExitStatus#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1,
    )
    val status: ExitStatus? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<ExitFailedEvent, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    /**
     * Always throws AssertionError and is hidden from Kotlin; use copy to change a field.
     */
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ExitFailedEvent) return false
        // Unknown bytes take part in equality, so a round trip through a newer schema can make
        // otherwise identical events unequal.
        if (unknownFields != other.unknownFields) return false
        if (accountCode != other.accountCode) return false
        if (status != other.status) return false
        return true
    }

    override fun hashCode(): Int {
        // A cached value of zero means "not computed", so the three hashes are combined on the
        // first call and stored for later calls.
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + accountCode.hashCode()
            // For hashes u, a and s the value is (u*37 + a)*37 + s, with Int overflow wrapping; a
            // null status contributes 0.
            result = result * 37 + (status?.hashCode() ?: 0)
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // sanitize is applied to the account code before it is joined into the text; a null status
        // is simply left out of the list.
        result += """accountCode=${sanitize(accountCode)}"""
        if (status != null) result += """status=$status"""
        return result.joinToString(prefix = "ExitFailedEvent{", separator = ", ", postfix = "}")
    }

    fun copy(
        accountCode: String = this.accountCode,
        status: ExitStatus? = this.status,
        unknownFields: ByteString = this.unknownFields,
    ): ExitFailedEvent = ExitFailedEvent(accountCode, status, unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<ExitFailedEvent> = object : ProtoAdapter<ExitFailedEvent>(
            FieldEncoding.LENGTH_DELIMITED,
            ExitFailedEvent::class,
            "type.googleapis.com/thalia.protobuf.ExitFailedEvent",
            Syntax.PROTO_3,
            null,
            "service_notifications.proto",
        ) {
            override fun encodedSize(value: ExitFailedEvent): Int {
                var size = value.unknownFields.size
                // The empty account code is omitted, so it costs nothing; "abc" costs one key
                // byte, one length byte and three data bytes, 5 in all.
                if (value.accountCode != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.accountCode)
                if (value.status != null) size += ExitStatus.ADAPTER.encodedSizeWithTag(2, value.status)
                // Must equal the byte count encode produces, because nested encoding writes this
                // number as the length prefix.
                return size
            }

            override fun encode(writer: ProtoWriter, value: ExitFailedEvent) {
                if (value.accountCode != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.accountCode)
                if (value.status != null) ExitStatus.ADAPTER.encodeWithTag(writer, 2, value.status)
                // Unknown bytes are written after the known fields, keeping tags 1 and 2 in
                // ascending order.
                writer.writeBytes(value.unknownFields)
            }

            override fun encode(writer: ReverseProtoWriter, value: ExitFailedEvent) {
                // Reverse writing prepends, so unknown bytes come first here and tag 1 last,
                // giving the same final layout as the forward encode.
                writer.writeBytes(value.unknownFields)
                if (value.status != null) ExitStatus.ADAPTER.encodeWithTag(writer, 2, value.status)
                if (value.accountCode != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.accountCode)
            }

            override fun decode(reader: ProtoReader): ExitFailedEvent {
                var accountCode: String = ""
                var status: ExitStatus? = null
                // Unrecognised tags are read into the returned byte string; a repeated tag 1 or 2
                // overwrites the value read earlier.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> accountCode = ProtoAdapter.STRING.decode(reader)
                        2 -> status = ExitStatus.ADAPTER.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return ExitFailedEvent(
                    accountCode = accountCode,
                    status = status,
                    unknownFields = unknownFields,
                )
            }

            // Only the nested status and the unknown bytes change; accountCode is copied as it
            // was.
            override fun redact(value: ExitFailedEvent): ExitFailedEvent = value.copy(
                status = value.status?.let(ExitStatus.ADAPTER::redact),
                unknownFields = ByteString.EMPTY,
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
