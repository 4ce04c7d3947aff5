/*
 * FindPaymentRequestRequest is an immutable proto3 message holding one repeated string field, a
 * list of peer ids to exclude, plus any unknown fields as raw bytes. The companion ADAPTER writes
 * each id as its own tag-1 record and decode appends each tag-1 record it reads, so order and
 * duplicates are kept and an empty list writes nothing. The property is built from the constructor
 * argument through immutableCopyOf rather than stored as passed. Unknown tags are read into
 * unknownFields and written back after the list.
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
import com.squareup.wire.`internal`.immutableCopyOf
import com.squareup.wire.`internal`.sanitize
import kotlin.DeprecationLevel
import kotlin.jvm.JvmField
import okio.ByteString

class FindPaymentRequestRequest(
    excludePeerIds: List<String> = emptyList(),
    unknownFields: ByteString = ByteString.EMPTY
) : Message<FindPaymentRequestRequest, Nothing>(ADAPTER, unknownFields) {
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REPEATED,
        schemaIndex = 0,
    )
    /**
     * The stored list is what immutableCopyOf returns for the argument, not the argument itself.
     */
    val excludePeerIds: List<String> = immutableCopyOf("excludePeerIds", excludePeerIds)

    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    override fun newBuilder(): Nothing = throw
            AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is FindPaymentRequestRequest) return false
        // Unknown bytes count toward equality, so matching lists alone are not enough.
        if (unknownFields != other.unknownFields) return false
        if (excludePeerIds != other.excludePeerIds) return false
        return true
    }

    override fun hashCode(): Int {
        // Cached in the base class with 0 as "not computed", so a true hash of 0 is recomputed
        // each time.
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + excludePeerIds.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // An empty list is left out of the text entirely, giving just
        // "FindPaymentRequestRequest{}".
        if (excludePeerIds.isNotEmpty()) result += """excludePeerIds=${sanitize(excludePeerIds)}"""
        return result.joinToString(prefix = "FindPaymentRequestRequest{", separator = ", ", postfix = "}")
    }

    fun copy(excludePeerIds: List<String> = this.excludePeerIds, unknownFields: ByteString =
            this.unknownFields): FindPaymentRequestRequest = FindPaymentRequestRequest(excludePeerIds,
            unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<FindPaymentRequestRequest> = object : ProtoAdapter<FindPaymentRequestRequest>(
            FieldEncoding.LENGTH_DELIMITED,
            FindPaymentRequestRequest::class,
            "type.googleapis.com/thalia.protobuf.FindPaymentRequestRequest",
            PROTO_3,
            null,
            "service_nearby.proto"
        ) {
            override fun encodedSize(value: FindPaymentRequestRequest): Int {
                var size = value.unknownFields.size
                // Strings cannot be packed, so each element pays its own key and length. Example:
                // ["a", "bc"] costs 3 + 4 = 7 bytes, added to the unknown bytes.
                size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(1, value.excludePeerIds)
                return size
            }

            override fun encode(writer: ProtoWriter, value: FindPaymentRequestRequest) {
                // Elements go out in list order, one tag-1 record each.
                ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.excludePeerIds)
                writer.writeBytes(value.unknownFields)
            }

            // The reverse writer builds from the end, so unknown bytes are written first here to
            // land after the list, matching the forward encode.
            override fun encode(writer: ReverseProtoWriter, value: FindPaymentRequestRequest) {
                writer.writeBytes(value.unknownFields)
                ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.excludePeerIds)
            }

            override fun decode(reader: ProtoReader): FindPaymentRequestRequest {
                val excludePeerIds = mutableListOf<String>()
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // Each tag-1 record adds one element, so ids spread across the stream are
                        // gathered in the order read.
                        1 -> excludePeerIds.add(ProtoAdapter.STRING.decode(reader))
                        else -> reader.readUnknownField(tag)
                    }
                }
                return FindPaymentRequestRequest(
                    excludePeerIds = excludePeerIds,
                    unknownFields = unknownFields
                )
            }

            // Only unknown bytes are removed; the peer id list is kept.
            override fun redact(value: FindPaymentRequestRequest): FindPaymentRequestRequest =
                    value.copy(unknownFields = ByteString.EMPTY)
        }

        private const val serialVersionUID: Long = 0L
    }
}
