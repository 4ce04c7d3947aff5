/*
 * Describes a block explorer as five proto3 string fields: id, name, network and two URL
 * templates. The companion adapter converts these to and from bytes. Each field sits under its own
 * tag from 1 to 5. A field is written only when non-empty and defaults to "" when absent, so an
 * empty template and a missing one decode alike. Tags beyond 5 are kept as raw unknownFields and
 * written back out. Equality, the cached hash, toString and copy cover all five strings plus those
 * bytes. This code does nothing with the templates beyond storing them.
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
 * A block explorer the app can link to; the templates take a txid or an address.
 */
class BlockExplorer(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0,
    )
    val id: String = "",
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1,
    )
    val name: String = "",
    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 2,
    )
    val network: String = "",
    @field:WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 3,
    )
    val txUrlTemplate: String = "",
    @field:WireField(
        tag = 5,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 4,
    )
    val addressUrlTemplate: String = "",
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<BlockExplorer, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    /**
     * The unknown bytes are compared first, then the five strings in tag order; the first mismatch
     * returns false.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is BlockExplorer) return false
        if (unknownFields != other.unknownFields) return false
        if (id != other.id) return false
        if (name != other.name) return false
        if (network != other.network) return false
        if (txUrlTemplate != other.txUrlTemplate) return false
        if (addressUrlTemplate != other.addressUrlTemplate) return false
        return true
    }

    override fun hashCode(): Int {
        var result = hashCode
        // The hash folds the unknown bytes and then the five string hashes in tag order,
        // multiplying by 37 before each addition, with Int overflow wrapping. It is stored after
        // the first call, but a result of 0 is worked out again each time.
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + id.hashCode()
            result = result * 37 + name.hashCode()
            result = result * 37 + network.hashCode()
            result = result * 37 + txUrlTemplate.hashCode()
            result = result * 37 + addressUrlTemplate.hashCode()
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        result += """id=${sanitize(id)}"""
        result += """name=${sanitize(name)}"""
        result += """network=${sanitize(network)}"""
        result += """txUrlTemplate=${sanitize(txUrlTemplate)}"""
        result += """addressUrlTemplate=${sanitize(addressUrlTemplate)}"""
        // Every field is printed even when empty; for example, an id of "main" with the rest empty
        // prints as BlockExplorer{id=main, name=, network=, txUrlTemplate=, addressUrlTemplate=}.
        return result.joinToString(prefix = "BlockExplorer{", separator = ", ", postfix = "}")
    }

    /**
     * Each parameter defaults to the current value, so copy(name = "x") changes only the name and
     * keeps the unknown bytes.
     */
    fun copy(
        id: String = this.id,
        name: String = this.name,
        network: String = this.network,
        txUrlTemplate: String = this.txUrlTemplate,
        addressUrlTemplate: String = this.addressUrlTemplate,
        unknownFields: ByteString = this.unknownFields,
    ): BlockExplorer = BlockExplorer(id, name, network, txUrlTemplate, addressUrlTemplate, unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<BlockExplorer> = object : ProtoAdapter<BlockExplorer>(
            FieldEncoding.LENGTH_DELIMITED,
            BlockExplorer::class,
            "type.googleapis.com/thalia.protobuf.BlockExplorer",
            Syntax.PROTO_3,
            null,
            "service_uiconfig.proto",
        ) {
            // Each non-empty string costs one key byte, its length as a varint, then its UTF-8
            // bytes. An id of "main" adds 1 + 1 + 4 = 6. A 200-byte template adds 1 + 2 + 200 =
            // 203, because lengths of 128 and above need a second varint byte.
            override fun encodedSize(value: BlockExplorer): Int {
                var size = value.unknownFields.size
                if (value.id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.id)
                if (value.name != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.name)
                if (value.network != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.network)
                if (value.txUrlTemplate != "") size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.txUrlTemplate)
                if (value.addressUrlTemplate != "") size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.addressUrlTemplate)
                return size
            }

            // Fields go out in tag order 1 to 5 and the unknown bytes go last. The conditions here
            // must match encodedSize exactly, or the length written for this message inside
            // another would be wrong.
            override fun encode(writer: ProtoWriter, value: BlockExplorer) {
                if (value.id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id)
                if (value.name != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.name)
                if (value.network != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.network)
                if (value.txUrlTemplate != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.txUrlTemplate)
                if (value.addressUrlTemplate != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.addressUrlTemplate)
                writer.writeBytes(value.unknownFields)
            }

            // This writer fills its buffer from the end, so going from unknown bytes down to tag 1
            // leaves tag 1 first in the output, matching the forward encoder.
            override fun encode(writer: ReverseProtoWriter, value: BlockExplorer) {
                writer.writeBytes(value.unknownFields)
                if (value.addressUrlTemplate != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.addressUrlTemplate)
                if (value.txUrlTemplate != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.txUrlTemplate)
                if (value.network != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.network)
                if (value.name != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.name)
                if (value.id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id)
            }

            override fun decode(reader: ProtoReader): BlockExplorer {
                var id: String = ""
                var name: String = ""
                var network: String = ""
                var txUrlTemplate: String = ""
                var addressUrlTemplate: String = ""
                // Tags may arrive in any order; a repeated tag keeps the last value, and any tag
                // other than 1 to 5 goes to readUnknownField.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> id = ProtoAdapter.STRING.decode(reader)
                        2 -> name = ProtoAdapter.STRING.decode(reader)
                        3 -> network = ProtoAdapter.STRING.decode(reader)
                        4 -> txUrlTemplate = ProtoAdapter.STRING.decode(reader)
                        5 -> addressUrlTemplate = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return BlockExplorer(
                    id = id,
                    name = name,
                    network = network,
                    txUrlTemplate = txUrlTemplate,
                    addressUrlTemplate = addressUrlTemplate,
                    unknownFields = unknownFields,
                )
            }

            // No field is marked redacted, so a redacted copy keeps all five strings and drops
            // only the unknown bytes.
            override fun redact(value: BlockExplorer): BlockExplorer = value.copy(
                unknownFields = ByteString.EMPTY,
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
