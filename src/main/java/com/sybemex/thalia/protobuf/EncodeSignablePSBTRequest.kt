/*
 * Models a proto3 request that pairs an account code string with a SignablePSBTTransport choice,
 * together with the Wire adapter that measures, writes and reads it. Values are immutable: changes
 * go through copy, and decode builds a fresh instance from the tags it reads, keeping any it
 * cannot interpret in unknownFields. The default values, an empty account code and
 * SIGNABLE_PSBT_TRANSPORT_UNKNOWN, are treated as absent on the wire, so a default request encodes
 * to just its unknown bytes.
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

class EncodeSignablePSBTRequest(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0,
    )
    public val accountCode: String = "",

    @field:WireField(
        tag = 2,
        adapter = "com.sybemex.thalia.protobuf.SignablePSBTTransport#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1,
    )
    public val transport: SignablePSBTTransport = SignablePSBTTransport.SIGNABLE_PSBT_TRANSPORT_UNKNOWN,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<EncodeSignablePSBTRequest, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    /**
     * Always throws; use copy to derive changed requests.
     */
    override fun newBuilder(): Nothing = throw
            AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    public override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is EncodeSignablePSBTRequest) return false
        // Unknown bytes are part of identity, so two requests with equal fields but different
        // unrecognized tags are not equal.
        if (unknownFields != other.unknownFields) return false
        if (accountCode != other.accountCode) return false
        if (transport != other.transport) return false
        return true
    }

    public override fun hashCode(): Int {
        var result = hashCode
        // Caches into the inherited hashCode slot; a computed value of zero cannot be told apart
        // from not cached, so it is recomputed each time.
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + accountCode.hashCode()
            result = result * 37 + transport.hashCode()
            hashCode = result
        }
        return result
    }

    public override fun toString(): String {
        val result = mutableListOf<String>()
        result += """accountCode=${sanitize(accountCode)}"""
        result += """transport=$transport"""
        return result.joinToString(prefix = "EncodeSignablePSBTRequest{", separator = ", ", postfix =
        "}")
    }

    public fun copy(accountCode: String = this.accountCode, transport: SignablePSBTTransport =
            this.transport, unknownFields: ByteString = this.unknownFields): EncodeSignablePSBTRequest =
            EncodeSignablePSBTRequest(accountCode, transport, unknownFields)

    public companion object {
        private const val serialVersionUID: Long = 0L

        @JvmField
        public val ADAPTER: ProtoAdapter<EncodeSignablePSBTRequest> = object :
                ProtoAdapter<EncodeSignablePSBTRequest>(
            FieldEncoding.LENGTH_DELIMITED, 
            EncodeSignablePSBTRequest::class, 
            "type.googleapis.com/thalia.protobuf.EncodeSignablePSBTRequest", 
            Syntax.PROTO_3, 
            null, 
            "service_signers.proto"
        ) {
            override fun encodedSize(value: EncodeSignablePSBTRequest): Int {
                var size = value.unknownFields.size
                if (value.accountCode != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.accountCode)
                // The enum default is skipped just like the empty string. A transport whose wire
                // number is below 128 costs two bytes: a one-byte key for tag 2 and a one-byte
                // varint.
                if (value.transport != SignablePSBTTransport.SIGNABLE_PSBT_TRANSPORT_UNKNOWN) size +=
                        SignablePSBTTransport.ADAPTER.encodedSizeWithTag(2, value.transport)
                return size
            }

            override fun encode(writer: ProtoWriter, value: EncodeSignablePSBTRequest) {
                if (value.accountCode != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.accountCode)
                if (value.transport != SignablePSBTTransport.SIGNABLE_PSBT_TRANSPORT_UNKNOWN)
                        SignablePSBTTransport.ADAPTER.encodeWithTag(writer, 2, value.transport)
                writer.writeBytes(value.unknownFields)
            }

            // Written backwards, with unknown bytes first, then tag 2, then tag 1, so the finished
            // buffer reads tag 1, tag 2, unknown bytes, which matches the forward encode.
            override fun encode(writer: ReverseProtoWriter, value: EncodeSignablePSBTRequest) {
                writer.writeBytes(value.unknownFields)
                if (value.transport != SignablePSBTTransport.SIGNABLE_PSBT_TRANSPORT_UNKNOWN)
                        SignablePSBTTransport.ADAPTER.encodeWithTag(writer, 2, value.transport)
                if (value.accountCode != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.accountCode)
            }

            override fun decode(reader: ProtoReader): EncodeSignablePSBTRequest {
                var accountCode: String = ""
                var transport: SignablePSBTTransport = SignablePSBTTransport.SIGNABLE_PSBT_TRANSPORT_UNKNOWN
                // Reads every tag until the message ends; unrecognized tags are collected and
                // returned as unknownFields, and a repeated tag overwrites the earlier value.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> accountCode = ProtoAdapter.STRING.decode(reader)
                        // A number with no matching SignablePSBTTransport constant leaves
                        // transport at its default and is kept as a varint unknown field, so
                        // re-encoding still emits the original number.
                        2 -> try {
                            transport = SignablePSBTTransport.ADAPTER.decode(reader)
                        } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                            reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                        }
                        else -> reader.readUnknownField(tag)
                    }
                }
                return EncodeSignablePSBTRequest(
                    accountCode = accountCode,
                    transport = transport,
                    unknownFields = unknownFields
                )
            }

            // Only the unknown bytes are dropped; accountCode and transport are copied unchanged.
            override fun redact(value: EncodeSignablePSBTRequest): EncodeSignablePSBTRequest =
                value.copy(unknownFields = ByteString.EMPTY)
        }
    }
}
