/*
 * Defines an immutable proto3 message holding a boolean flag and a uint32 count, with the Wire
 * ProtoAdapter that sizes, writes, reads and redacts it. The adapter decodes by walking tags into
 * two local defaults and constructing one instance. It encodes by skipping each field equal to its
 * default, so an all-default message without unknown fields encodes to zero bytes. Unrecognised
 * tags are kept in unknownFields and written back after the known fields.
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
 * Both fields use OMIT_IDENTITY, so false and 0 are never written, and an absent tag decodes to
 * them.
 */
class SignerStatusChanged(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0,
    )
    val anyConnected: Boolean = false,
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#UINT32",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1,
    )
    val deviceCount: Int = 0,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<SignerStatusChanged, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    /**
     * Always throws; use copy to derive changed instances.
     */
    public override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    /**
     * unknownFields take part, so two messages with equal fields but different unrecognised bytes
     * are unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is SignerStatusChanged) return false
        if (unknownFields != other.unknownFields) return false
        if (anyConnected != other.anyConnected) return false
        if (deviceCount != other.deviceCount) return false
        return true
    }

    /**
     * Cached in super.hashCode with zero as the not-yet-computed marker. It combines
     * unknownFields, anyConnected and deviceCount with a multiplier of 37.
     */
    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + anyConnected.hashCode()
            result = result * 37 + deviceCount.hashCode()
            super.hashCode = result
        }
        return result
    }

    /**
     * Both fields always appear, even at their defaults, and unknownFields are not shown.
     */
    override fun toString(): String {
        val result = mutableListOf<String>()
        result += """anyConnected=$anyConnected"""
        result += """deviceCount=$deviceCount"""
        return result.joinToString(prefix = "SignerStatusChanged{", separator = ", ", postfix = "}")
    }

    fun copy(
        anyConnected: Boolean = this.anyConnected,
        deviceCount: Int = this.deviceCount,
        unknownFields: ByteString = this.unknownFields,
    ): SignerStatusChanged = SignerStatusChanged(anyConnected, deviceCount, unknownFields)

    public companion object {
        // One adapter instance for this type, also passed to the Message superclass.
        @JvmField
        public val ADAPTER: ProtoAdapter<SignerStatusChanged> = object :
            ProtoAdapter<SignerStatusChanged>(
          FieldEncoding.LENGTH_DELIMITED, 
          SignerStatusChanged::class, 
          "type.googleapis.com/thalia.protobuf.SignerStatusChanged", 
          Syntax.PROTO_3, 
          null, 
          "service_notifications.proto"
        ) {
            // Matches both encode methods by skipping the same defaults. With anyConnected true,
            // deviceCount 3 and no unknown fields, each field costs a one-byte key plus one byte
            // of value, so the size is 4.
            public override fun encodedSize(`value`: SignerStatusChanged): Int {
                var size = value.unknownFields.size
                if (value.anyConnected != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(1,
                        value.anyConnected)
                if (value.deviceCount != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(2,
                        value.deviceCount)
                return size
            }

            public override fun encode(writer: ProtoWriter, `value`: SignerStatusChanged): Unit {
                if (value.anyConnected != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1,
                        value.anyConnected)
                if (value.deviceCount != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 2,
                        value.deviceCount)
                writer.writeBytes(value.unknownFields)
            }

            // Runs in reverse because ReverseProtoWriter builds from the end. The result equals
            // the forward encode: tag 1, then tag 2, then unknown fields.
            public override fun encode(writer: ReverseProtoWriter, `value`: SignerStatusChanged): Unit {
                writer.writeBytes(value.unknownFields)
                if (value.deviceCount != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 2,
                        value.deviceCount)
                if (value.anyConnected != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1,
                        value.anyConnected)
            }

            public override fun decode(reader: ProtoReader): SignerStatusChanged {
                var anyConnected: Boolean = false
                var deviceCount: Int = 0
                // A repeated tag overwrites the earlier value, so the last occurrence wins.
                // deviceCount wire values of 2^31 and above come back negative in the Int.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> anyConnected = ProtoAdapter.BOOL.decode(reader)
                        2 -> deviceCount = ProtoAdapter.UINT32.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return SignerStatusChanged(
                  anyConnected = anyConnected,
                  deviceCount = deviceCount,
                  unknownFields = unknownFields
                )
            }

            // Clears only unknownFields and keeps both declared fields.
            public override fun redact(`value`: SignerStatusChanged): SignerStatusChanged = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
