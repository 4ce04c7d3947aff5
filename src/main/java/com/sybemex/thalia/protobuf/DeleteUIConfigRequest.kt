/*
 * Lists zero or more string keys as repeated field 1 of a proto3 message, serialized by the
 * companion ADAPTER. Each key is written as its own tag-1 record in list order, empty strings
 * included, and an empty list writes nothing. Decoding appends the records in the order read, so
 * order and duplicates survive a round trip. Unknown tags are preserved and written again after
 * the keys.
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
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.sanitize
import kotlin.DeprecationLevel
import okio.ByteString

/**
 * Removes the entries stored under these keys.
 */
class DeleteUIConfigRequest(
    keys: List<String> = emptyList(),
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<DeleteUIConfigRequest, Nothing>(ADAPTER, unknownFields) {
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REPEATED,
        schemaIndex = 0,
    )
    /**
     * Stored through Wire's immutableCopyOf under the name "keys", so the message exposes a
     * read-only list rather than the list the caller passed in.
     */
    val keys: List<String> = immutableCopyOf("keys", keys)

    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is DeleteUIConfigRequest) return false
        if (unknownFields != other.unknownFields) return false
        // List equality is order-sensitive, so ["a","b"] and ["b","a"] make unequal requests.
        if (keys != other.keys) return false
        return true
    }

    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // The list hash depends on every element and its position. The combined result is
            // cached in the inherited hashCode field unless it is 0.
            result = result * 37 + keys.hashCode()
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // Omitted when the list is empty, so a default request prints DeleteUIConfigRequest{}.
        if (keys.isNotEmpty()) result += """keys=${sanitize(keys)}"""
        return result.joinToString(prefix = "DeleteUIConfigRequest{", separator = ", ", postfix = "}")
    }

    fun copy(
        keys: List<String> = this.keys,
        unknownFields: ByteString = this.unknownFields,
    ): DeleteUIConfigRequest = DeleteUIConfigRequest(keys, unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<DeleteUIConfigRequest> = object : ProtoAdapter<DeleteUIConfigRequest>(
            FieldEncoding.LENGTH_DELIMITED,
            DeleteUIConfigRequest::class,
            "type.googleapis.com/thalia.protobuf.DeleteUIConfigRequest",
            Syntax.PROTO_3,
            null,
            "service_uiconfig.proto",
        ) {
            override fun encodedSize(value: DeleteUIConfigRequest): Int {
                var size = value.unknownFields.size
                // Unlike the single-string messages, every element is counted, even "". For keys
                // ["a","bc"] with no unknown bytes the size is (1 + 1 + 1) + (1 + 1 + 2) = 7.
                size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(1, value.keys)
                return size
            }

            override fun encode(writer: ProtoWriter, value: DeleteUIConfigRequest) {
                ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.keys)
                writer.writeBytes(value.unknownFields)
            }

            override fun encode(writer: ReverseProtoWriter, value: DeleteUIConfigRequest) {
                writer.writeBytes(value.unknownFields)
                // Unknown bytes are written first because the reverse writer prepends. The
                // asRepeated adapter places the keys so the final order matches the forward
                // encode.
                ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.keys)
            }

            override fun decode(reader: ProtoReader): DeleteUIConfigRequest {
                val keys = mutableListOf<String>()
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // Each tag-1 record adds one element instead of replacing the previous
                        // one, and a repeated key is kept twice.
                        1 -> keys.add(ProtoAdapter.STRING.decode(reader))
                        else -> reader.readUnknownField(tag)
                    }
                }
                return DeleteUIConfigRequest(
                    keys = keys,
                    unknownFields = unknownFields,
                )
            }

            // All keys are kept; only the unknown fields are cleared.
            override fun redact(value: DeleteUIConfigRequest): DeleteUIConfigRequest = value.copy(
                unknownFields = ByteString.EMPTY,
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
