/*
 * Carries one Boolean, backupCreated, as field 1 of a proto3 message, encoded and decoded by the
 * companion ADAPTER. false is the field's identity value: it is never written, and bytes without
 * tag 1 decode to false. A reply saying false and a reply missing the field therefore look the
 * same. Unknown fields read during decoding are kept, compared in equals, folded into the cached
 * hash and written back after field 1.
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
 * Whether the backup was created.
 */
class CreateDeviceKeySeedBackupResponse(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0,
    )
    val backupCreated: Boolean = false,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<CreateDeviceKeySeedBackupResponse, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is CreateDeviceKeySeedBackupResponse) return false
        if (unknownFields != other.unknownFields) return false
        // Differing unknown bytes make two replies unequal even when backupCreated matches.
        if (backupCreated != other.backupCreated) return false
        return true
    }

    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // Boolean.hashCode gives 1231 for true and 1237 for false, so the flag always changes
            // the result. The total is cached in the inherited hashCode field unless it comes out
            // 0.
            result = result * 37 + backupCreated.hashCode()
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // The flag is printed even when it is false.
        result += """backupCreated=$backupCreated"""
        return result.joinToString(prefix = "CreateDeviceKeySeedBackupResponse{", separator = ", ", postfix = "}")
    }

    fun copy(
        backupCreated: Boolean = this.backupCreated,
        unknownFields: ByteString = this.unknownFields,
    ): CreateDeviceKeySeedBackupResponse = CreateDeviceKeySeedBackupResponse(backupCreated, unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<CreateDeviceKeySeedBackupResponse> = object : ProtoAdapter<CreateDeviceKeySeedBackupResponse>(
            FieldEncoding.LENGTH_DELIMITED,
            CreateDeviceKeySeedBackupResponse::class,
            "type.googleapis.com/thalia.protobuf.CreateDeviceKeySeedBackupResponse",
            Syntax.PROTO_3,
            null,
            "service_seed.proto",
        ) {
            override fun encodedSize(value: CreateDeviceKeySeedBackupResponse): Int {
                var size = value.unknownFields.size
                // A true flag costs 1 tag byte plus 1 varint byte, so true with no unknown fields
                // encodes to 2 bytes, while false encodes to 0.
                if (value.backupCreated != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(1, value.backupCreated)
                return size
            }

            override fun encode(writer: ProtoWriter, value: CreateDeviceKeySeedBackupResponse) {
                if (value.backupCreated != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.backupCreated)
                writer.writeBytes(value.unknownFields)
            }

            override fun encode(writer: ReverseProtoWriter, value: CreateDeviceKeySeedBackupResponse) {
                writer.writeBytes(value.unknownFields)
                // The reverse writer builds output from the end, so writing unknown fields before
                // the flag puts the flag first, as in the forward encode.
                if (value.backupCreated != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.backupCreated)
            }

            override fun decode(reader: ProtoReader): CreateDeviceKeySeedBackupResponse {
                var backupCreated: Boolean = false
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // Starts at false and is overwritten by each tag-1 record, so the last one
                        // wins.
                        1 -> backupCreated = ProtoAdapter.BOOL.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return CreateDeviceKeySeedBackupResponse(
                    backupCreated = backupCreated,
                    unknownFields = unknownFields,
                )
            }

            // Redaction keeps backupCreated and drops only the unknown fields.
            override fun redact(value: CreateDeviceKeySeedBackupResponse): CreateDeviceKeySeedBackupResponse = value.copy(
                unknownFields = ByteString.EMPTY,
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
