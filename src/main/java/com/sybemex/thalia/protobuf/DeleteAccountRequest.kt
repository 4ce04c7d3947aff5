/*
 * Identifies an account to delete by the string accountCode, sent as field 1 of a proto3 message
 * through the companion ADAPTER. Encoding omits the field when accountCode is empty and always
 * appends preserved unknown bytes after it. Decoding restores "" when tag 1 is missing and keeps
 * every other tag in unknownFields. equals, the cached hashCode and copy treat accountCode and
 * unknownFields as the full state.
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
 * Account to delete, by its code.
 */
class DeleteAccountRequest(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0,
    )
    val accountCode: String = "",
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<DeleteAccountRequest, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    /**
     * Throws AssertionError whenever it is called; copy is the way to derive a changed request.
     */
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is DeleteAccountRequest) return false
        if (unknownFields != other.unknownFields) return false
        // Checked after unknownFields; both must match for two requests to be equal.
        if (accountCode != other.accountCode) return false
        return true
    }

    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // The unknown-field hash is multiplied by 37 before accountCode's hash is added. The
            // sum is stored in the inherited field so later calls skip the work, except when it
            // equals 0.
            result = result * 37 + accountCode.hashCode()
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // accountCode is always printed, even when empty, after Wire's sanitize.
        result += """accountCode=${sanitize(accountCode)}"""
        return result.joinToString(prefix = "DeleteAccountRequest{", separator = ", ", postfix = "}")
    }

    fun copy(
        accountCode: String = this.accountCode,
        unknownFields: ByteString = this.unknownFields,
    ): DeleteAccountRequest = DeleteAccountRequest(accountCode, unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<DeleteAccountRequest> = object : ProtoAdapter<DeleteAccountRequest>(
            FieldEncoding.LENGTH_DELIMITED,
            DeleteAccountRequest::class,
            "type.googleapis.com/thalia.protobuf.DeleteAccountRequest",
            Syntax.PROTO_3,
            null,
            "service_wallet.proto",
        ) {
            override fun encodedSize(value: DeleteAccountRequest): Int {
                var size = value.unknownFields.size
                // Has to agree with encode: for accountCode "acct" with no unknown bytes the size
                // is 1 + 1 + 4 = 6, and an empty code adds nothing.
                if (value.accountCode != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.accountCode)
                return size
            }

            override fun encode(writer: ProtoWriter, value: DeleteAccountRequest) {
                if (value.accountCode != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.accountCode)
                writer.writeBytes(value.unknownFields)
            }

            override fun encode(writer: ReverseProtoWriter, value: DeleteAccountRequest) {
                writer.writeBytes(value.unknownFields)
                // Because the reverse writer prepends, the field is written last here so that it
                // comes first in the bytes.
                if (value.accountCode != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.accountCode)
            }

            override fun decode(reader: ProtoReader): DeleteAccountRequest {
                var accountCode: String = ""
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // Each tag-1 record replaces the previous code, so only the last one
                        // survives.
                        1 -> accountCode = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return DeleteAccountRequest(
                    accountCode = accountCode,
                    unknownFields = unknownFields,
                )
            }

            // The account code survives redaction; only the unknown bytes are removed.
            override fun redact(value: DeleteAccountRequest): DeleteAccountRequest = value.copy(
                unknownFields = ByteString.EMPTY,
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
