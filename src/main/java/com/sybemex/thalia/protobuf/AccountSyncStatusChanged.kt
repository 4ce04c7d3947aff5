/*
 * Carries an account code and an error string as a proto3 message, together with the adapter that
 * writes and reads it. Empty strings are skipped on encode and are the defaults on decode, so an
 * error of "" cannot be told apart from one that was never sent. Tags outside 1 and 2 survive a
 * decode and re-encode as raw unknownFields bytes. Equality, hashing, toString and copy all work
 * on the two strings plus those unknown bytes.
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
 * An account's sync state changed; an empty error means it synced.
 */
class AccountSyncStatusChanged(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0,
    )
    val accountCode: String = "",
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1,
    )
    val error: String = "",
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<AccountSyncStatusChanged, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    /**
     * The unknown bytes are compared first, so messages that differ only in fields this code
     * cannot read still count as different.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is AccountSyncStatusChanged) return false
        if (unknownFields != other.unknownFields) return false
        if (accountCode != other.accountCode) return false
        if (error != other.error) return false
        return true
    }

    override fun hashCode(): Int {
        var result = hashCode
        // Expanded, the result is u*1369 + a*37 + e, where u, a and e are the hashes of
        // unknownFields, accountCode and error, with Int overflow wrapping around. It is computed
        // once and kept, unless it comes out as 0.
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + accountCode.hashCode()
            result = result * 37 + error.hashCode()
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        result += """accountCode=${sanitize(accountCode)}"""
        result += """error=${sanitize(error)}"""
        return result.joinToString(prefix = "AccountSyncStatusChanged{", separator = ", ", postfix = "}")
    }

    /**
     * Leaving unknownFields at its default carries the unread bytes over into the copy.
     */
    fun copy(
        accountCode: String = this.accountCode,
        error: String = this.error,
        unknownFields: ByteString = this.unknownFields,
    ): AccountSyncStatusChanged = AccountSyncStatusChanged(accountCode, error, unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<AccountSyncStatusChanged> = object : ProtoAdapter<AccountSyncStatusChanged>(
            FieldEncoding.LENGTH_DELIMITED,
            AccountSyncStatusChanged::class,
            "type.googleapis.com/thalia.protobuf.AccountSyncStatusChanged",
            Syntax.PROTO_3,
            null,
            "service_notifications.proto",
        ) {
            // For accountCode "x9" and an empty error the size is 1 key byte + 1 length byte + 2 =
            // 4, plus the length of unknownFields.
            override fun encodedSize(value: AccountSyncStatusChanged): Int {
                var size = value.unknownFields.size
                if (value.accountCode != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.accountCode)
                if (value.error != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.error)
                return size
            }

            override fun encode(writer: ProtoWriter, value: AccountSyncStatusChanged) {
                if (value.accountCode != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.accountCode)
                if (value.error != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.error)
                writer.writeBytes(value.unknownFields)
            }

            // Writing in reverse order into a back-to-front buffer puts tag 1 first and the
            // unknown bytes last, the same as the forward encode above.
            override fun encode(writer: ReverseProtoWriter, value: AccountSyncStatusChanged) {
                writer.writeBytes(value.unknownFields)
                if (value.error != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.error)
                if (value.accountCode != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.accountCode)
            }

            override fun decode(reader: ProtoReader): AccountSyncStatusChanged {
                var accountCode: String = ""
                var error: String = ""
                // Each known tag is decoded as a length-prefixed UTF-8 string; other tags go to
                // readUnknownField, and forEachTag returns what was collected.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> accountCode = ProtoAdapter.STRING.decode(reader)
                        2 -> error = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return AccountSyncStatusChanged(
                    accountCode = accountCode,
                    error = error,
                    unknownFields = unknownFields,
                )
            }

            // A redacted copy keeps accountCode and error and drops only the unknown bytes.
            override fun redact(value: AccountSyncStatusChanged): AccountSyncStatusChanged = value.copy(
                unknownFields = ByteString.EMPTY,
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
