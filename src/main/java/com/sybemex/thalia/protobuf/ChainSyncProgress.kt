/*
 * Holds a sync progress report, made of an optional status and an integer percent, and turns it
 * into protobuf bytes and back through the ADAPTER in its companion. Decoding starts from
 * defaults, overwrites them as tags 1 and 2 arrive, and keeps every other tag as raw unknownFields
 * bytes, which encoding writes back after the known fields. A null status and a zero percent are
 * never written, so encodedSize and both encode methods must apply the same skip tests to agree on
 * the byte count.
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
import okio.ByteString

/**
 * Chain sync progress message, defined in service_notifications.proto.
 */
class ChainSyncProgress(
    @field:WireField(
        tag = 1,
        adapter = "com.sybemex.thalia.protobuf.ChainStatus#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0,
    )
    val status: ChainStatus? = null,
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1,
    )
    val percent: Int = 0,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<ChainSyncProgress, Nothing>(ADAPTER, unknownFields) {

    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    /**
     * Always throws, and the hidden deprecation keeps it out of Kotlin code, so new values come
     * from the constructor or copy.
     */
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ChainSyncProgress) return false
        // Unknown bytes count toward equality, so two messages with the same status and percent
        // but different unrecognised tags are not equal.
        if (unknownFields != other.unknownFields) return false
        if (status != other.status) return false
        if (percent != other.percent) return false
        return true
    }

    override fun hashCode(): Int {
        // The inherited hashCode field caches the result, with 0 meaning not yet computed, so a
        // hash that really works out to 0 is recomputed on every call.
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + (status?.hashCode() ?: 0)
            result = result * 37 + percent.hashCode()
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // A null status is left out, but percent is always printed, so a default instance reads
        // ChainSyncProgress{percent=0}.
        if (status != null) result += """status=$status"""
        result += """percent=$percent"""
        return result.joinToString(
            prefix = "ChainSyncProgress{",
            separator = ", ",
            postfix = "}"
        )
    }

    fun copy(
        status: ChainStatus? = this.status,
        percent: Int = this.percent,
        unknownFields: ByteString = this.unknownFields,
    ): ChainSyncProgress = ChainSyncProgress(status, percent, unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<ChainSyncProgress> = object : ProtoAdapter<ChainSyncProgress>(
            FieldEncoding.LENGTH_DELIMITED,
            ChainSyncProgress::class,
            "type.googleapis.com/thalia.protobuf.ChainSyncProgress",
            Syntax.PROTO_3,
            null,
            "service_notifications.proto"
        ) {
            override fun encodedSize(`value`: ChainSyncProgress): Int {
                var size = value.unknownFields.size
                if (value.status != null) size += ChainStatus.ADAPTER.encodedSizeWithTag(1, value.status)
                // Example: percent 50 costs 2 bytes, one key byte for tag 2 and one varint byte,
                // while any negative int32 takes 10 value bytes.
                if (value.percent != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(2, value.percent)
                return size
            }

            override fun encode(writer: ProtoWriter, `value`: ChainSyncProgress) {
                if (value.status != null) ChainStatus.ADAPTER.encodeWithTag(writer, 1, value.status)
                if (value.percent != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.percent)
                writer.writeBytes(value.unknownFields)
            }

            // The reverse writer builds output from the end, so unknown bytes go in first and tags
            // run from high to low, which gives the same byte order as the forward encode.
            override fun encode(writer: ReverseProtoWriter, `value`: ChainSyncProgress) {
                writer.writeBytes(value.unknownFields)
                if (value.percent != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.percent)
                if (value.status != null) ChainStatus.ADAPTER.encodeWithTag(writer, 1, value.status)
            }

            override fun decode(reader: ProtoReader): ChainSyncProgress {
                var status: ChainStatus? = null
                var percent: Int = 0
                // A repeated known tag overwrites the earlier value, and a missing tag keeps the
                // default, so an absent percent and an explicit 0 decode alike.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> status = ChainStatus.ADAPTER.decode(reader)
                        2 -> percent = ProtoAdapter.INT32.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return ChainSyncProgress(
                    status = status,
                    percent = percent,
                    unknownFields = unknownFields
                )
            }

            // Drops all unknown bytes and passes status through the status adapter's own redact,
            // while percent is kept unchanged.
            override fun redact(`value`: ChainSyncProgress): ChainSyncProgress = value.copy(
                status = value.status?.let(ChainStatus.ADAPTER::redact),
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
