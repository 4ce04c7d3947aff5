/*
 * Represents a reply with no declared fields, so the only state it holds is whatever unknown bytes
 * decoding found. The companion ADAPTER's decode collects every tag into unknownFields, and its
 * encode writes them back unchanged. equals and hashCode depend on those bytes alone.
 */
package com.sybemex.thalia.protobuf

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import kotlin.DeprecationLevel
import okio.ByteString

/**
 * Message with no declared fields; the deleted account has nothing left to report.
 */
class DeleteAccountResponse(
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<DeleteAccountResponse, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is DeleteAccountResponse) return false
        if (unknownFields != other.unknownFields) return false
        return true
    }

    /**
     * Computed on each call rather than cached, and consistent with equals because both use only
     * the unknown bytes.
     */
    override fun hashCode(): Int = unknownFields.hashCode()

    /**
     * Prints the same text regardless of unknownFields.
     */
    override fun toString(): String = "DeleteAccountResponse{}"

    fun copy(
        unknownFields: ByteString = this.unknownFields,
    ): DeleteAccountResponse = DeleteAccountResponse(unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<DeleteAccountResponse> = object : ProtoAdapter<DeleteAccountResponse>(
            FieldEncoding.LENGTH_DELIMITED,
            DeleteAccountResponse::class,
            "type.googleapis.com/thalia.protobuf.DeleteAccountResponse",
            Syntax.PROTO_3,
            null,
            "service_wallet.proto",
        ) {
            override fun encodedSize(value: DeleteAccountResponse): Int {
                var size = value.unknownFields.size
                // With nothing declared, the size is the length of the preserved bytes; zero for a
                // default instance.
                return size
            }

            override fun encode(writer: ProtoWriter, value: DeleteAccountResponse) {
                writer.writeBytes(value.unknownFields)
            }

            override fun encode(writer: ReverseProtoWriter, value: DeleteAccountResponse) {
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): DeleteAccountResponse {
                // readUnknownField handles every tag, so nothing received is discarded.
                val unknownFields = reader.forEachTag(reader::readUnknownField)
                return DeleteAccountResponse(
                    unknownFields = unknownFields,
                )
            }

            // Redaction yields an instance equal to DeleteAccountResponse().
            override fun redact(value: DeleteAccountResponse): DeleteAccountResponse = value.copy(
                unknownFields = ByteString.EMPTY,
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
