/*
 * Reports one BackendState as a proto3 message, plus any fields this schema does not declare.
 * ADAPTER leaves out the state when it is BACKEND_STATE_UNSPECIFIED, and decode starts from that
 * same default. An enum number this build does not know is kept as an unknown varint field instead
 * of failing the decode. The state is never null, so equals, hashCode and toString always include
 * it.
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
import kotlin.DeprecationLevel
import okio.ByteString

/**
 * Whether the backend is running or paused.
 */
class StatusResponse(
    @field:WireField(
        tag = 1,
        adapter = "com.sybemex.thalia.protobuf.BackendState#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0,
    )
    val state: BackendState = BackendState.BACKEND_STATE_UNSPECIFIED,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<StatusResponse, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    /**
     * Always throws AssertionError and is hidden from Kotlin callers; copy derives new instances.
     */
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is StatusResponse) return false
        if (unknownFields != other.unknownFields) return false
        // State and unknown bytes must both match for equality.
        if (state != other.state) return false
        return true
    }

    override fun hashCode(): Int {
        // The hash is cached in the Message base's field, with zero meaning "not yet computed".
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // For hashes u and t the cached value is u*37 + t in wrapping Int arithmetic.
            result = result * 37 + state.hashCode()
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // The state is listed even when it is BACKEND_STATE_UNSPECIFIED.
        result += """state=$state"""
        return result.joinToString(prefix = "StatusResponse{", separator = ", ", postfix = "}")
    }

    fun copy(
        state: BackendState = this.state,
        unknownFields: ByteString = this.unknownFields,
    ): StatusResponse = StatusResponse(state, unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<StatusResponse> = object : ProtoAdapter<StatusResponse>(
            FieldEncoding.LENGTH_DELIMITED,
            StatusResponse::class,
            "type.googleapis.com/thalia.protobuf.StatusResponse",
            Syntax.PROTO_3,
            null,
            "service_backend.proto",
        ) {
            override fun encodedSize(value: StatusResponse): Int {
                var size = value.unknownFields.size
                // A state whose wire number is below 128 adds 2 bytes: one key byte and one varint
                // byte.
                if (value.state != BackendState.BACKEND_STATE_UNSPECIFIED) size += BackendState.ADAPTER.encodedSizeWithTag(1, value.state)
                return size
            }

            override fun encode(writer: ProtoWriter, value: StatusResponse) {
                // Writing the unspecified state is skipped, so decoding finds no tag 1 and falls
                // back to the same default.
                if (value.state != BackendState.BACKEND_STATE_UNSPECIFIED) BackendState.ADAPTER.encodeWithTag(writer, 1, value.state)
                writer.writeBytes(value.unknownFields)
            }

            override fun encode(writer: ReverseProtoWriter, value: StatusResponse) {
                // Reverse writing prepends, so unknown bytes are written first and end up after
                // the state.
                writer.writeBytes(value.unknownFields)
                if (value.state != BackendState.BACKEND_STATE_UNSPECIFIED) BackendState.ADAPTER.encodeWithTag(writer, 1, value.state)
            }

            override fun decode(reader: ProtoReader): StatusResponse {
                var state: BackendState = BackendState.BACKEND_STATE_UNSPECIFIED
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // The enum adapter throws EnumConstantNotFoundException for a number it
                        // has no constant for. Catching it lets decoding continue instead of
                        // rejecting the whole message.
                        1 -> try {
                            state = BackendState.ADAPTER.decode(reader)
                        } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                            // e.value is the raw number read; storing it under the same tag as a
                            // varint means re-encoding writes it back, while state keeps whatever
                            // value it held before.
                            reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                        }
                        else -> reader.readUnknownField(tag)
                    }
                }
                return StatusResponse(
                    state = state,
                    unknownFields = unknownFields,
                )
            }

            // The state is kept and only the unknown bytes are dropped.
            override fun redact(value: StatusResponse): StatusResponse = value.copy(
                unknownFields = ByteString.EMPTY,
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
