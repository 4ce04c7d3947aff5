/*
 * Represents a seed-backup request naming one device by the string deviceId, serialized as field 1
 * of a proto3 message through the companion ADAPTER. An empty deviceId is treated as absent, so it
 * writes nothing, and bytes without tag 1 decode back to "". Unknown tags met while decoding are
 * preserved in unknownFields and written again after the known field. The cached hashCode, equals
 * and copy all cover both deviceId and the unknown bytes.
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
 * Backs the seed up to the key of this device.
 */
class CreateDeviceKeySeedBackupRequest(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0,
    )
    val deviceId: String = "",
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<CreateDeviceKeySeedBackupRequest, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    /**
     * Any call throws AssertionError; use the constructor or copy to build changed instances.
     */
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is CreateDeviceKeySeedBackupRequest) return false
        if (unknownFields != other.unknownFields) return false
        // A request decoded with extra unknown tags is not equal to a plain one with the same
        // deviceId.
        if (deviceId != other.deviceId) return false
        return true
    }

    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // Computed once and stored in the inherited hashCode field. A result of exactly 0
            // cannot be told apart from not yet computed, so it is recomputed each time.
            result = result * 37 + deviceId.hashCode()
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // Printed whether or not deviceId is empty; the value goes through Wire's sanitize first.
        result += """deviceId=${sanitize(deviceId)}"""
        return result.joinToString(prefix = "CreateDeviceKeySeedBackupRequest{", separator = ", ", postfix = "}")
    }

    fun copy(
        deviceId: String = this.deviceId,
        unknownFields: ByteString = this.unknownFields,
    ): CreateDeviceKeySeedBackupRequest = CreateDeviceKeySeedBackupRequest(deviceId, unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<CreateDeviceKeySeedBackupRequest> = object : ProtoAdapter<CreateDeviceKeySeedBackupRequest>(
            FieldEncoding.LENGTH_DELIMITED,
            CreateDeviceKeySeedBackupRequest::class,
            "type.googleapis.com/thalia.protobuf.CreateDeviceKeySeedBackupRequest",
            Syntax.PROTO_3,
            null,
            "service_seed.proto",
        ) {
            override fun encodedSize(value: CreateDeviceKeySeedBackupRequest): Int {
                var size = value.unknownFields.size
                // Mirrors encode's empty-string check. For deviceId "device" with no unknown bytes
                // the size is 1 + 1 + 6 = 8; for "" it is 0.
                if (value.deviceId != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.deviceId)
                return size
            }

            override fun encode(writer: ProtoWriter, value: CreateDeviceKeySeedBackupRequest) {
                if (value.deviceId != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.deviceId)
                writer.writeBytes(value.unknownFields)
            }

            override fun encode(writer: ReverseProtoWriter, value: CreateDeviceKeySeedBackupRequest) {
                writer.writeBytes(value.unknownFields)
                // Unknown bytes are written first because the reverse writer prepends, so they end
                // up after field 1 just as in the forward encode.
                if (value.deviceId != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.deviceId)
            }

            override fun decode(reader: ProtoReader): CreateDeviceKeySeedBackupRequest {
                var deviceId: String = ""
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // A repeated tag 1 overwrites deviceId, leaving the last value read.
                        1 -> deviceId = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return CreateDeviceKeySeedBackupRequest(
                    deviceId = deviceId,
                    unknownFields = unknownFields,
                )
            }

            // deviceId is kept unchanged; only the preserved unknown bytes are cleared.
            override fun redact(value: CreateDeviceKeySeedBackupRequest): CreateDeviceKeySeedBackupRequest = value.copy(
                unknownFields = ByteString.EMPTY,
            )
        }

        // Fixed serial version for Java serialization of the message.
        private const val serialVersionUID: Long = 0L
    }
}
