/*
 * Holds six attributes of a send rail as an immutable proto3 message and converts it to and from
 * protobuf bytes through the companion ADAPTER, which is handed to the Message base class at
 * construction. Encoding skips every field that holds its identity value (an UNSPECIFIED enum,
 * false, or null), so a default instance encodes only its retained unknown bytes. Decoding gathers
 * fields by tag into locals and then builds one instance. Unrecognized tags and enum numbers with
 * no constant are kept as unknown fields so they re-encode unchanged. equals, hashCode and
 * toString cover every field plus those unknown bytes.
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
 * Every constructor parameter has a default; unknownFields carries raw bytes of fields this schema
 * does not define, and they are written back out after the known fields.
 */
class SendRailInfo(
    rail: Rail = Rail.RAIL_UNSPECIFIED,
    inputKind: SendInputKind = SendInputKind.SEND_INPUT_KIND_UNSPECIFIED,
    uriScheme: UriScheme = UriScheme.URI_SCHEME_UNSPECIFIED,
    hasNetworkFee: Boolean = false,
    viaSendTransaction: Boolean = false,
    unavailable: Unavailability? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<SendRailInfo, Nothing>(ADAPTER, unknownFields) {
    /**
     * OMIT_IDENTITY means the field is not written when it equals its default; tag numbers here
     * must stay in step with the adapter below and with data already encoded elsewhere.
     */
    @WireField(
        tag = 1,
        adapter = "com.sybemex.thalia.protobuf.Rail#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0,
    )
    val rail: Rail = rail

    @WireField(
        tag = 2,
        adapter = "com.sybemex.thalia.protobuf.SendInputKind#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1,
    )
    val inputKind: SendInputKind = inputKind

    @WireField(
        tag = 3,
        adapter = "com.sybemex.thalia.protobuf.UriScheme#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 2,
    )
    val uriScheme: UriScheme = uriScheme

    @WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 3,
    )
    val hasNetworkFee: Boolean = hasNetworkFee

    @WireField(
        tag = 5,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 4,
    )
    val viaSendTransaction: Boolean = viaSendTransaction

    @WireField(
        tag = 6,
        adapter = "com.sybemex.thalia.protobuf.Unavailability#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 5,
    )
    /**
     * Unlike the enum and boolean fields, absence here is null rather than a default constant, and
     * null is what keeps tag 6 out of the output.
     */
    val unavailable: Unavailability? = unavailable

    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    /**
     * Always throws; derive modified instances with copy instead.
     */
    override fun newBuilder(): Nothing = throw
        AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    /**
     * unknownFields takes part in equality, so two messages with identical known fields but
     * different retained unknown bytes are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is SendRailInfo) return false
        if (unknownFields != other.unknownFields) return false
        if (rail != other.rail) return false
        if (inputKind != other.inputKind) return false
        if (uriScheme != other.uriScheme) return false
        if (hasNetworkFee != other.hasNetworkFee) return false
        if (viaSendTransaction != other.viaSendTransaction) return false
        if (unavailable != other.unavailable) return false
        return true
    }

    override fun hashCode(): Int {
        // The base class field caches the hash, with 0 meaning not yet computed; a hash that truly
        // comes out as 0 is simply recomputed on each call.
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + rail.hashCode()
            result = result * 37 + inputKind.hashCode()
            result = result * 37 + uriScheme.hashCode()
            result = result * 37 + hasNetworkFee.hashCode()
            result = result * 37 + viaSendTransaction.hashCode()
            // A null unavailable contributes 0 to the hash.
            result = result * 37 + (unavailable?.hashCode() ?: 0)
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        result += """rail=$rail"""
        result += """inputKind=$inputKind"""
        result += """uriScheme=$uriScheme"""
        result += """hasNetworkFee=$hasNetworkFee"""
        result += """viaSendTransaction=$viaSendTransaction"""
        // The other five fields are always listed, even at their defaults; unavailable appears
        // only when present, and unknown bytes never appear.
        if (unavailable != null) result += """unavailable=$unavailable"""
        return result.joinToString(prefix = "SendRailInfo{", separator = ", ", postfix = "}")
    }

    /**
     * Builds a fresh instance, so the cached hash starts over; unknownFields is carried over
     * unless replaced.
     */
    fun copy(
        rail: Rail = this.rail,
        inputKind: SendInputKind = this.inputKind,
        uriScheme: UriScheme = this.uriScheme,
        hasNetworkFee: Boolean = this.hasNetworkFee,
        viaSendTransaction: Boolean = this.viaSendTransaction,
        unavailable: Unavailability? = this.unavailable,
        unknownFields: ByteString = this.unknownFields,
    ): SendRailInfo = SendRailInfo(rail, inputKind, uriScheme, hasNetworkFee, viaSendTransaction,
        unavailable, unknownFields)

    companion object {
        // @JvmField exposes ADAPTER to Java as a plain static field.
        @JvmField
        val ADAPTER: ProtoAdapter<SendRailInfo> = object : ProtoAdapter<SendRailInfo>(
            FieldEncoding.LENGTH_DELIMITED, 
            SendRailInfo::class, 
            "type.googleapis.com/thalia.protobuf.SendRailInfo", 
            Syntax.PROTO_3, 
            null, 
            "common_messages.proto"
        ) {
            // Uses the same skip conditions as encode so the size matches the bytes written; for
            // example, with only hasNetworkFee true and no unknown bytes, the size is one tag byte
            // plus one value byte, 2.
            override fun encodedSize(value: SendRailInfo): Int {
                var size = value.unknownFields.size
                if (value.rail != Rail.RAIL_UNSPECIFIED) size += Rail.ADAPTER.encodedSizeWithTag(1,
                    value.rail)
                if (value.inputKind != SendInputKind.SEND_INPUT_KIND_UNSPECIFIED)
                    size += SendInputKind.ADAPTER.encodedSizeWithTag(2, value.inputKind)
                if (value.uriScheme != UriScheme.URI_SCHEME_UNSPECIFIED)
                    size += UriScheme.ADAPTER.encodedSizeWithTag(3, value.uriScheme)
                if (value.hasNetworkFee) size += ProtoAdapter.BOOL.encodedSizeWithTag(4,
                    value.hasNetworkFee)
                if (value.viaSendTransaction) size += ProtoAdapter.BOOL.encodedSizeWithTag(5,
                    value.viaSendTransaction)
                if (value.unavailable != null) size += Unavailability.ADAPTER.encodedSizeWithTag(6,
                    value.unavailable)
                return size
            }

            // Writes tags in ascending order 1 to 6, followed by the retained unknown bytes.
            override fun encode(writer: ProtoWriter, value: SendRailInfo) {
                if (value.rail != Rail.RAIL_UNSPECIFIED) Rail.ADAPTER.encodeWithTag(writer, 1,
                    value.rail)
                if (value.inputKind != SendInputKind.SEND_INPUT_KIND_UNSPECIFIED)
                    SendInputKind.ADAPTER.encodeWithTag(writer, 2, value.inputKind)
                if (value.uriScheme != UriScheme.URI_SCHEME_UNSPECIFIED)
                    UriScheme.ADAPTER.encodeWithTag(writer, 3, value.uriScheme)
                if (value.hasNetworkFee) ProtoAdapter.BOOL.encodeWithTag(writer, 4,
                    value.hasNetworkFee)
                if (value.viaSendTransaction) ProtoAdapter.BOOL.encodeWithTag(writer, 5,
                    value.viaSendTransaction)
                if (value.unavailable != null) Unavailability.ADAPTER.encodeWithTag(writer, 6,
                    value.unavailable)
                writer.writeBytes(value.unknownFields)
            }

            // ReverseProtoWriter fills its output from the end backwards, so writing unknown bytes
            // first and tags 6 down to 1 produces the same byte order as the forward encode.
            override fun encode(writer: ReverseProtoWriter, value: SendRailInfo) {
                writer.writeBytes(value.unknownFields)
                if (value.unavailable != null) Unavailability.ADAPTER.encodeWithTag(writer, 6,
                    value.unavailable)
                if (value.viaSendTransaction) ProtoAdapter.BOOL.encodeWithTag(writer, 5,
                    value.viaSendTransaction)
                if (value.hasNetworkFee) ProtoAdapter.BOOL.encodeWithTag(writer, 4,
                    value.hasNetworkFee)
                if (value.uriScheme != UriScheme.URI_SCHEME_UNSPECIFIED)
                    UriScheme.ADAPTER.encodeWithTag(writer, 3, value.uriScheme)
                if (value.inputKind != SendInputKind.SEND_INPUT_KIND_UNSPECIFIED)
                    SendInputKind.ADAPTER.encodeWithTag(writer, 2, value.inputKind)
                if (value.rail != Rail.RAIL_UNSPECIFIED) Rail.ADAPTER.encodeWithTag(writer, 1,
                    value.rail)
            }

            // Locals start at the defaults, so any tag absent from the input leaves its field at
            // the default value.
            override fun decode(reader: ProtoReader): SendRailInfo {
                var rail: Rail = Rail.RAIL_UNSPECIFIED
                var inputKind: SendInputKind = SendInputKind.SEND_INPUT_KIND_UNSPECIFIED
                var uriScheme: UriScheme = UriScheme.URI_SCHEME_UNSPECIFIED
                var hasNetworkFee: Boolean = false
                var viaSendTransaction: Boolean = false
                var unavailable: Unavailability? = null
                // forEachTag reads each field key in turn and returns the bytes gathered through
                // addUnknownField and readUnknownField.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // An enum number with no matching constant throws
                        // EnumConstantNotFoundException; the raw number is saved as a varint
                        // unknown field and rail keeps its earlier value, so an unmapped number on
                        // its own leaves rail at RAIL_UNSPECIFIED while the number still
                        // round-trips.
                        1 -> try {
                                rail = Rail.ADAPTER.decode(reader)
                            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                                reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                            }
                        2 -> try {
                                inputKind = SendInputKind.ADAPTER.decode(reader)
                            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                                reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                            }
                        3 -> try {
                                uriScheme = UriScheme.ADAPTER.decode(reader)
                            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                                reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                            }
                        // Each tag assigns directly, so if a tag appears more than once the last
                        // occurrence wins.
                        4 -> hasNetworkFee = ProtoAdapter.BOOL.decode(reader)
                        5 -> viaSendTransaction = ProtoAdapter.BOOL.decode(reader)
                        // A repeated tag 6 replaces the earlier nested message instead of merging
                        // with it.
                        6 -> unavailable = Unavailability.ADAPTER.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return SendRailInfo(
                    rail = rail,
                    inputKind = inputKind,
                    uriScheme = uriScheme,
                    hasNetworkFee = hasNetworkFee,
                    viaSendTransaction = viaSendTransaction,
                    unavailable = unavailable,
                    unknownFields = unknownFields
                )
            }

            // Redacts the nested unavailable message through its own adapter and drops every
            // unknown byte; the enum and boolean fields are kept unchanged.
            override fun redact(value: SendRailInfo): SendRailInfo = value.copy(
                unavailable = value.unavailable?.let(Unavailability.ADAPTER::redact),
                unknownFields = ByteString.EMPTY
            )
        }

        // Fixed serialization version id for the companion object.
        private const val serialVersionUID: Long = 0L
    }
}
