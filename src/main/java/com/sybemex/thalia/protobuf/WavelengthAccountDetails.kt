/*
 * Holds four unsigned 64-bit satoshi amounts as an immutable proto3 message and converts it to and
 * from the protobuf wire format. The companion ADAPTER is the only codec, and its encodedSize,
 * both encode overloads and decode all follow one rule: a field equal to zero is not written, and
 * an absent field reads back as zero. Bytes under unrecognized tags are collected during decode
 * into unknownFields. They are kept by copy, counted in equality and hashing, and written back
 * after the known fields, so a round trip keeps data from newer schemas.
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
 * `thalia.protobuf.WavelengthAccountDetails` from `common_messages.proto`.
 *
 * Four u64 fields with tags 1 to 4. Fields holding zero are omitted on
 * the wire; unknown fields are preserved.
 */
class WavelengthAccountDetails(
    @field:WireField(adapter = "com.squareup.wire.ProtoAdapter#UINT64", label = WireField.Label.OMIT_IDENTITY, tag = 1, schemaIndex = 0)
    val pendingInSat: Long = 0L,
    @field:WireField(adapter = "com.squareup.wire.ProtoAdapter#UINT64", label = WireField.Label.OMIT_IDENTITY, tag = 2, schemaIndex = 1)
    val pendingOutSat: Long = 0L,
    @field:WireField(adapter = "com.squareup.wire.ProtoAdapter#UINT64", label = WireField.Label.OMIT_IDENTITY, tag = 3, schemaIndex = 2)
    val creditAvailableSat: Long = 0L,
    @field:WireField(adapter = "com.squareup.wire.ProtoAdapter#UINT64", label = WireField.Label.OMIT_IDENTITY, tag = 4, schemaIndex = 3)
    val creditReservedSat: Long = 0L,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<WavelengthAccountDetails, Nothing>(ADAPTER, unknownFields) {

    /**
     * Hidden from Kotlin callers, and any call throws AssertionError, so a changed value must be
     * made with copy instead.
     */
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    override fun newBuilder(): Nothing =
        throw AssertionError(
            "Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin",
        )

    /**
     * Two messages are equal only when all four amounts and the raw unknown-field bytes match, so
     * two messages with the same amounts but different unknown tags are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is WavelengthAccountDetails) return false
        return unknownFields == other.unknownFields &&
            pendingInSat == other.pendingInSat &&
            pendingOutSat == other.pendingOutSat &&
            creditAvailableSat == other.creditAvailableSat &&
            creditReservedSat == other.creditReservedSat
    }

    /**
     * Caches the result in the inherited hashCode field, where 0 means not yet computed. A message
     * whose real hash is 0 is recomputed on every call, which gives the same answer each time
     * because the fields are immutable.
     */
    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // Multiplying by 37 before adding each field makes order matter, so pendingInSat 1
            // with pendingOutSat 2 usually hashes differently from 2 with 1.
            result = result * 37 + pendingInSat.hashCode()
            result = result * 37 + pendingOutSat.hashCode()
            result = result * 37 + creditAvailableSat.hashCode()
            result = result * 37 + creditReservedSat.hashCode()
            hashCode = result
        }
        return result
    }

    /**
     * Prints the amounts as signed Longs and leaves unknownFields out.
     */
    override fun toString(): String = buildString {
        append("WavelengthAccountDetails{")
        append("pendingInSat=").append(pendingInSat).append(", ")
        append("pendingOutSat=").append(pendingOutSat).append(", ")
        append("creditAvailableSat=").append(creditAvailableSat).append(", ")
        append("creditReservedSat=").append(creditReservedSat)
        append("}")
    }

    /**
     * Every parameter defaults to the current value, including unknownFields, so redact can
     * replace just that one.
     */
    fun copy(
        pendingInSat: Long = this.pendingInSat,
        pendingOutSat: Long = this.pendingOutSat,
        creditAvailableSat: Long = this.creditAvailableSat,
        creditReservedSat: Long = this.creditReservedSat,
        unknownFields: ByteString = this.unknownFields,
    ): WavelengthAccountDetails = WavelengthAccountDetails(
        pendingInSat,
        pendingOutSat,
        creditAvailableSat,
        creditReservedSat,
        unknownFields,
    )

    companion object {
        private const val serialVersionUID = 0L

        // Declared LENGTH_DELIMITED because an embedded message is written as a length-prefixed
        // field; the type URL names it when packed into Any.
        @JvmField
        val ADAPTER: ProtoAdapter<WavelengthAccountDetails> = object : ProtoAdapter<WavelengthAccountDetails>(
            FieldEncoding.LENGTH_DELIMITED,
            WavelengthAccountDetails::class,
            "type.googleapis.com/thalia.protobuf.WavelengthAccountDetails",
            Syntax.PROTO_3,
            null,
            "common_messages.proto",
        ) {
            // Must equal exactly what encode writes: the unknown bytes plus tag-and-varint size
            // for each non-zero field. For example, pendingInSat = 150 adds one byte for tag key 8
            // and two varint bytes, 3 in total.
            override fun encodedSize(value: WavelengthAccountDetails): Int {
                var size = value.unknownFields.size
                // UINT64 treats the Long as unsigned, so a negative Long, standing for an amount
                // above Long.MAX_VALUE, takes the full ten varint bytes.
                if (value.pendingInSat != 0L) {
                    size += ProtoAdapter.UINT64.encodedSizeWithTag(1, value.pendingInSat)
                }
                if (value.pendingOutSat != 0L) {
                    size += ProtoAdapter.UINT64.encodedSizeWithTag(2, value.pendingOutSat)
                }
                if (value.creditAvailableSat != 0L) {
                    size += ProtoAdapter.UINT64.encodedSizeWithTag(3, value.creditAvailableSat)
                }
                if (value.creditReservedSat != 0L) {
                    size += ProtoAdapter.UINT64.encodedSizeWithTag(4, value.creditReservedSat)
                }
                return size
            }

            // Writes known fields in ascending tag order and then the unknown bytes, so an
            // all-zero message with no unknown fields encodes to zero bytes.
            override fun encode(writer: ProtoWriter, value: WavelengthAccountDetails) {
                if (value.pendingInSat != 0L) {
                    ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.pendingInSat)
                }
                if (value.pendingOutSat != 0L) {
                    ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.pendingOutSat)
                }
                if (value.creditAvailableSat != 0L) {
                    ProtoAdapter.UINT64.encodeWithTag(writer, 3, value.creditAvailableSat)
                }
                if (value.creditReservedSat != 0L) {
                    ProtoAdapter.UINT64.encodeWithTag(writer, 4, value.creditReservedSat)
                }
                writer.writeBytes(value.unknownFields)
            }

            // ReverseProtoWriter fills its buffer from the end, so writing unknown fields first
            // and tags 4 down to 1 yields the same byte order as the forward encode.
            override fun encode(writer: ReverseProtoWriter, value: WavelengthAccountDetails) {
                writer.writeBytes(value.unknownFields)
                if (value.creditReservedSat != 0L) {
                    ProtoAdapter.UINT64.encodeWithTag(writer, 4, value.creditReservedSat)
                }
                if (value.creditAvailableSat != 0L) {
                    ProtoAdapter.UINT64.encodeWithTag(writer, 3, value.creditAvailableSat)
                }
                if (value.pendingOutSat != 0L) {
                    ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.pendingOutSat)
                }
                if (value.pendingInSat != 0L) {
                    ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.pendingInSat)
                }
            }

            // Locals start at the proto3 default of 0, so absent fields decode as zero; if a tag
            // repeats, the last value read wins.
            override fun decode(reader: ProtoReader): WavelengthAccountDetails {
                var pendingInSat = 0L
                var pendingOutSat = 0L
                var creditAvailableSat = 0L
                var creditReservedSat = 0L
                // This token must be passed to endMessageAndGetUnknownFields, which returns the
                // bytes that readUnknownField buffered for tags other than 1 to 4.
                val token = reader.beginMessage()
                while (true) {
                    val tag = reader.nextTag()
                    // -1 marks the end of this message's bytes.
                    if (tag == -1) break
                    when (tag) {
                        1 -> pendingInSat = ProtoAdapter.UINT64.decode(reader)
                        2 -> pendingOutSat = ProtoAdapter.UINT64.decode(reader)
                        3 -> creditAvailableSat = ProtoAdapter.UINT64.decode(reader)
                        4 -> creditReservedSat = ProtoAdapter.UINT64.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return WavelengthAccountDetails(
                    pendingInSat = pendingInSat,
                    pendingOutSat = pendingOutSat,
                    creditAvailableSat = creditAvailableSat,
                    creditReservedSat = creditReservedSat,
                    unknownFields = reader.endMessageAndGetUnknownFields(token),
                )
            }

            // Drops only the unknown fields, so all four amounts stay visible in the redacted
            // copy.
            override fun redact(value: WavelengthAccountDetails): WavelengthAccountDetails = value.copy(
                unknownFields = ByteString.EMPTY,
            )
        }
    }
}
