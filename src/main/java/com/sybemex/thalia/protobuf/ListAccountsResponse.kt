/*
 * ListAccountsResponse is a proto3 message holding a list of AccountWithBalance entries at tag 1,
 * plus unknownFields for unrecognised tags. It sizes, encodes and redacts each entry through
 * AccountWithBalance.ADAPTER, wrapped by asRepeated for the list. Decoding collects entries into a
 * mutable list in the order they occur, and the constructor then stores them as the read-only
 * accounts list. Equality, hashing and toString cover the list and unknownFields.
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
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.redactElements
import kotlin.DeprecationLevel
import kotlin.jvm.JvmField
import okio.ByteString

class ListAccountsResponse(
    accounts: List<AccountWithBalance> = emptyList(),
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<ListAccountsResponse, Nothing>(ADAPTER, unknownFields) {
    // Stored as an immutable copy of the given list.
    @field:WireField(
        tag = 1,
        adapter = "com.sybemex.thalia.protobuf.AccountWithBalance#ADAPTER",
        label = WireField.Label.REPEATED,
        schemaIndex = 0,
    )
    val accounts: List<AccountWithBalance> = immutableCopyOf("accounts", accounts)

    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ListAccountsResponse) return false
        if (unknownFields != other.unknownFields) return false
        // List equality compares element by element in order, so the same accounts in a different
        // order are not equal.
        if (accounts != other.accounts) return false
        return true
    }

    override fun hashCode(): Int {
        // The cached hashCode field treats 0 as not yet computed; because the list is read-only,
        // the recomputed value never changes.
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + accounts.hashCode()
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // An empty list is left out, so a response with no accounts prints ListAccountsResponse{}.
        if (accounts.isNotEmpty()) result += """accounts=$accounts"""
        return result.joinToString(prefix = "ListAccountsResponse{", separator = ", ", postfix = "}")
    }

    fun copy(accounts: List<AccountWithBalance> = this.accounts,
        unknownFields: ByteString = this.unknownFields): ListAccountsResponse =
        ListAccountsResponse(accounts, unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<ListAccountsResponse> = object : ProtoAdapter<ListAccountsResponse>(
            FieldEncoding.LENGTH_DELIMITED,
            ListAccountsResponse::class,
            "type.googleapis.com/thalia.protobuf.ListAccountsResponse",
            PROTO_3,
            null,
            "service_wallet.proto",
        ) {
            override fun encodedSize(`value`: ListAccountsResponse): Int {
                var size = value.unknownFields.size
                // Each account is counted as its own tag-1 record with a length prefix, and an
                // empty list adds nothing; for example, two accounts add two tagged records to the
                // total.
                size += AccountWithBalance.ADAPTER.asRepeated().encodedSizeWithTag(1,
                    value.accounts)
                return size
            }

            override fun encode(writer: ProtoWriter, `value`: ListAccountsResponse) {
                AccountWithBalance.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.accounts)
                // Unknown fields are written after the accounts, matching the order that
                // encodedSize assumes.
                writer.writeBytes(value.unknownFields)
            }

            override fun encode(writer: ReverseProtoWriter, `value`: ListAccountsResponse) {
                // The reverse writer fills its buffer back to front, so unknown fields come first
                // here to end up last in the output.
                writer.writeBytes(value.unknownFields)
                AccountWithBalance.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.accounts)
            }

            override fun decode(reader: ProtoReader): ListAccountsResponse {
                val accounts = mutableListOf<AccountWithBalance>()
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // Every tag-1 record appends one account, so order in the input is kept
                        // and records split across the input are merged into one list.
                        1 -> accounts.add(AccountWithBalance.ADAPTER.decode(reader))
                        else -> reader.readUnknownField(tag)
                    }
                }
                return ListAccountsResponse(
                    accounts = accounts,
                    unknownFields = unknownFields
                )
            }

            // Each account is redacted through its own adapter, and the unknown fields of this
            // response are dropped.
            override fun redact(`value`: ListAccountsResponse): ListAccountsResponse =
                value.copy(
                    accounts = value.accounts.redactElements(AccountWithBalance.ADAPTER),
                    unknownFields = ByteString.EMPTY
                )
        }
        private const val serialVersionUID: Long = 0L
    }
}
