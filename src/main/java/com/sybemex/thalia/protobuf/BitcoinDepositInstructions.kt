/*
 * BitcoinDepositInstructions is a protobuf message carrying an address, an amount, a URI and a
 * Rail, encoded and decoded through the companion ADAPTER. A field is left off the wire when it
 * holds its default (empty string, 0 or RAIL_UNSPECIFIED), and decode restores that default when
 * the tag is absent. Unknown tags, and Rail numbers that Rail.ADAPTER cannot map, are kept in
 * unknownFields. Encode writes those bytes back out, and equals and hashCode compare them.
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
import okio.ByteString

/**
 * The constructor parameters are copied into the annotated properties declared below, and
 * unknownFields goes straight to Message.
 */
class BitcoinDepositInstructions(
    address: String = "",
    amountSats: Long = 0L,
    uri: String = "",
    rail: Rail = Rail.RAIL_UNSPECIFIED,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<BitcoinDepositInstructions, Nothing>(ADAPTER, unknownFields) {
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0,
    )
    val address: String = address

    /**
     * The value is held as a signed Long although the wire type is UINT64, so a wire value above
     * Long.MAX_VALUE reads back negative. A negative value is still written, because only 0 is
     * skipped.
     */
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#UINT64",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1,
    )
    val amountSats: Long = amountSats

    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 2,
    )
    val uri: String = uri

    /**
     * RAIL_UNSPECIFIED is the default and is never encoded, so sending it and leaving the field
     * out decode the same way.
     */
    @field:WireField(
        tag = 4,
        adapter = "com.sybemex.thalia.protobuf.Rail#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 3,
    )
    val rail: Rail = rail

    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is BitcoinDepositInstructions) return false
        if (unknownFields != other.unknownFields) return false
        if (address != other.address) return false
        if (amountSats != other.amountSats) return false
        if (uri != other.uri) return false
        if (rail != other.rail) return false
        return true
    }

    /**
     * The hash is cached in the inherited hashCode field, with 0 meaning it has not been computed.
     * Fields combine in declaration order as result * 37 + fieldHash; for example, amountSats 5
     * (Long hash 5) after a running result r gives r * 37 + 5.
     */
    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + address.hashCode()
            result = result * 37 + amountSats.hashCode()
            result = result * 37 + uri.hashCode()
            result = result * 37 + rail.hashCode()
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // sanitize is applied to the two string fields before they go into the text, while
        // amountSats and rail are printed as they are.
        result += """address=${sanitize(address)}"""
        result += """amountSats=$amountSats"""
        result += """uri=${sanitize(uri)}"""
        result += """rail=$rail"""
        return result.joinToString(prefix = "BitcoinDepositInstructions{", separator = ", ", postfix = "}")
    }

    fun copy(
        address: String = this.address,
        amountSats: Long = this.amountSats,
        uri: String = this.uri,
        rail: Rail = this.rail,
        unknownFields: ByteString = this.unknownFields,
    ): BitcoinDepositInstructions = BitcoinDepositInstructions(address, amountSats, uri, rail, unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<BitcoinDepositInstructions> = object :
            ProtoAdapter<BitcoinDepositInstructions>(
                FieldEncoding.LENGTH_DELIMITED, 
                BitcoinDepositInstructions::class, 
                "type.googleapis.com/thalia.protobuf.BitcoinDepositInstructions", 
                Syntax.PROTO_3, 
                null, 
                "common_messages.proto"
            ) {
            override fun encodedSize(value: BitcoinDepositInstructions): Int {
                var size = value.unknownFields.size
                if (value.address != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.address)
                // As a worked size, amountSats 1 costs one key byte (tag 2, varint, key 16) plus
                // one value byte, 2 in all. An address of 3 ASCII characters costs a key byte, a
                // length byte and 3 bytes, 5 in all.
                if (value.amountSats != 0L) size += ProtoAdapter.UINT64.encodedSizeWithTag(2, value.amountSats)
                if (value.uri != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.uri)
                if (value.rail != Rail.RAIL_UNSPECIFIED) size += Rail.ADAPTER.encodedSizeWithTag(4, value.rail)
                return size
            }

            override fun encode(writer: ProtoWriter, value: BitcoinDepositInstructions) {
                if (value.address != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.address)
                if (value.amountSats != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.amountSats)
                if (value.uri != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.uri)
                if (value.rail != Rail.RAIL_UNSPECIFIED) Rail.ADAPTER.encodeWithTag(writer, 4, value.rail)
                writer.writeBytes(value.unknownFields)
            }

            // The reverse writer builds output back to front, so writing the unknown bytes first
            // and address last yields tags 1 to 4 followed by the unknown bytes, matching the
            // forward encode.
            override fun encode(writer: ReverseProtoWriter, value: BitcoinDepositInstructions) {
                writer.writeBytes(value.unknownFields)
                if (value.rail != Rail.RAIL_UNSPECIFIED) Rail.ADAPTER.encodeWithTag(writer, 4, value.rail)
                if (value.uri != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.uri)
                if (value.amountSats != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.amountSats)
                if (value.address != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.address)
            }

            override fun decode(reader: ProtoReader): BitcoinDepositInstructions {
                var address: String = ""
                var amountSats: Long = 0L
                var uri: String = ""
                var rail: Rail = Rail.RAIL_UNSPECIFIED
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> address = ProtoAdapter.STRING.decode(reader)
                        2 -> amountSats = ProtoAdapter.UINT64.decode(reader)
                        3 -> uri = ProtoAdapter.STRING.decode(reader)
                        // A Rail number with no constant leaves rail at RAIL_UNSPECIFIED and
                        // stores the raw number as a varint unknown field under tag 4. For
                        // example, an incoming 7 is kept as tag 4 value 7 and written back out on
                        // re-encode.
                        4 -> try {
                            rail = Rail.ADAPTER.decode(reader)
                        } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                            // Keep unrecognised enum values as unknown fields
                            reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                        }
                        else -> reader.readUnknownField(tag)
                    }
                }
                return BitcoinDepositInstructions(
                    address = address,
                    amountSats = amountSats,
                    uri = uri,
                    rail = rail,
                    unknownFields = unknownFields
                )
            }

            // Redaction only clears unknownFields, including any unrecognised Rail number kept
            // there. address, amountSats, uri and rail pass through unchanged.
            override fun redact(value: BitcoinDepositInstructions): BitcoinDepositInstructions = value.copy(unknownFields = ByteString.EMPTY)
        }

        private const val serialVersionUID: Long = 0L
    }
}
