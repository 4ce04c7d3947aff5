/*
 * Defines an immutable proto3 response message with a boolean anyConnected flag, a repeated list
 * of SignerDevice entries and any unrecognized fields as raw bytes. The companion ADAPTER sizes,
 * encodes, decodes and redacts the message, and hands each device to SignerDevice.ADAPTER. A false
 * flag is left off the wire and an empty device list writes nothing, so both decode back to their
 * defaults. The devices list is stored through immutableCopyOf, so a message does not share the
 * mutable list that decode builds.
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
import com.squareup.wire.internal.redactElements
import kotlin.DeprecationLevel
import okio.ByteString

class SignerStatusResponse(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0
    )
    val anyConnected: Boolean = false,
    devices: List<SignerDevice> = emptyList(),
    unknownFields: ByteString = ByteString.EMPTY
) : Message<SignerStatusResponse, Nothing>(ADAPTER, unknownFields) {

    /**
     * The devices annotation sits on this body property rather than on a constructor parameter,
     * because the constructor only receives the list to be copied.
     */
    @field:WireField(
        tag = 2,
        adapter = "com.sybemex.thalia.protobuf.SignerDevice#ADAPTER",
        label = WireField.Label.REPEATED,
        schemaIndex = 1
    )
    val devices: List<SignerDevice> = immutableCopyOf("devices", devices)

    @Deprecated(level = DeprecationLevel.HIDDEN, message = "Shouldn't be used in Kotlin")
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    /**
     * Devices are compared with List equality, so the same devices in a different order make the
     * messages unequal; unknown fields are compared too.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is SignerStatusResponse) return false
        if (unknownFields != other.unknownFields) return false
        if (anyConnected != other.anyConnected) return false
        if (devices != other.devices) return false
        return true
    }

    /**
     * The hash is computed once and cached, with 0 meaning not yet computed. The fields are folded
     * in order as ((unknown * 37) + flag) * 37 + devices.
     */
    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + anyConnected.hashCode()
            result = result * 37 + devices.hashCode()
            hashCode = result
        }
        return result
    }

    /**
     * The flag is always printed, but devices appear only when the list is non-empty; unknown
     * fields are never shown.
     */
    override fun toString(): String {
        val result = mutableListOf<String>()
        result += """anyConnected=${anyConnected}"""
        if (devices.isNotEmpty()) result += """devices=${devices}"""
        return result.joinToString(prefix = "SignerStatusResponse{", separator = ", ", postfix = "}")
    }

    fun copy(
        anyConnected: Boolean = this.anyConnected,
        devices: List<SignerDevice> = this.devices,
        unknownFields: ByteString = this.unknownFields
    ): SignerStatusResponse = SignerStatusResponse(anyConnected, devices, unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<SignerStatusResponse> = object : ProtoAdapter<SignerStatusResponse>(
            FieldEncoding.LENGTH_DELIMITED, 
            SignerStatusResponse::class, 
            "type.googleapis.com/thalia.protobuf.SignerStatusResponse", 
            Syntax.PROTO_3, 
            null, 
            "service_signers.proto"
        ) {
            // A true flag costs two bytes: one tag byte and one value byte. Each device adds its
            // own tag, length prefix and body, while an empty list adds nothing. The total must
            // match what both encode methods write.
            override fun encodedSize(value: SignerStatusResponse): Int {
                var size = value.unknownFields.size
                if (value.anyConnected != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(1, value.anyConnected)
                size += SignerDevice.ADAPTER.asRepeated().encodedSizeWithTag(2, value.devices)
                return size
            }

            override fun encode(writer: ProtoWriter, value: SignerStatusResponse) {
                if (value.anyConnected != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.anyConnected)
                SignerDevice.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.devices)
                writer.writeBytes(value.unknownFields)
            }

            // The steps run in reverse order because the reverse writer fills output from the end.
            // The result keeps field 1, then the devices, then the unknown bytes, matching the
            // forward encode.
            override fun encode(writer: ReverseProtoWriter, value: SignerStatusResponse) {
                writer.writeBytes(value.unknownFields)
                SignerDevice.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.devices)
                if (value.anyConnected != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.anyConnected)
            }

            // Each tag 2 appends one device in wire order, so repeated entries accumulate, while a
            // repeated tag 1 leaves only the last flag value. The mutable list is passed to the
            // constructor, which stores it through immutableCopyOf.
            override fun decode(reader: ProtoReader): SignerStatusResponse {
                var anyConnected: Boolean = false
                val devices = mutableListOf<SignerDevice>()
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> anyConnected = ProtoAdapter.BOOL.decode(reader)
                        2 -> devices.add(SignerDevice.ADAPTER.decode(reader))
                        else -> reader.readUnknownField(tag)
                    }
                }
                return SignerStatusResponse(anyConnected, devices, unknownFields)
            }

            // Each device is redacted through SignerDevice.ADAPTER and the unknown fields are
            // dropped; anyConnected is kept as is.
            override fun redact(value: SignerStatusResponse): SignerStatusResponse = value.copy(
                devices = value.devices.redactElements(SignerDevice.ADAPTER),
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
