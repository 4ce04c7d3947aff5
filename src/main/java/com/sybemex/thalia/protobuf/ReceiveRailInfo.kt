/*
 * Holds one proto3 message of seven fields (rail, the amount requirement, the script type,
 * new-address and label support, the URI scheme and an optional unavailability reason) and
 * converts it to and from protobuf bytes through the companion ADAPTER. Encoding skips every field
 * that still has its default value, and decoding starts from those same defaults, so a default
 * field and an absent field read back alike. Wire numbers that match no known enum constant are
 * not dropped: they go into unknownFields, which every encode path writes back out. The hash is
 * computed once and then kept in the inherited hashCode field.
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
 * Each constructor default is the proto3 identity value of its field, and OMIT_IDENTITY marks that
 * value as one never put on the wire; unknownFields carries the raw bytes of tags this type does
 * not read, so they survive a decode and re-encode.
 */
class ReceiveRailInfo(
    @field:WireField(
        tag = 1,
        adapter = "com.sybemex.thalia.protobuf.Rail#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0
    )
    val rail: Rail = Rail.RAIL_UNSPECIFIED,
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1
    )
    val requiresAmount: Boolean = false,
    @field:WireField(
        tag = 3,
        adapter = "com.sybemex.thalia.protobuf.ScriptType#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 2
    )
    val scriptType: ScriptType = ScriptType.SCRIPT_TYPE_UNKNOWN,
    @field:WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 3
    )
    val supportsNewAddress: Boolean = false,
    @field:WireField(
        tag = 5,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 4
    )
    val supportsLabel: Boolean = false,
    @field:WireField(
        tag = 6,
        adapter = "com.sybemex.thalia.protobuf.UriScheme#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 5
    )
    val uriScheme: UriScheme = UriScheme.URI_SCHEME_UNSPECIFIED,
    @field:WireField(
        tag = 7,
        adapter = "com.sybemex.thalia.protobuf.Unavailability#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 6
    )
    val unavailable: Unavailability? = null,
    unknownFields: ByteString = ByteString.EMPTY
) : Message<ReceiveRailInfo, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN
    )
    // Always throws, and is hidden from Kotlin callers, so use copy to change fields.
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    // Unrecognized bytes count too, so two messages with the same seven fields but different
    // unknownFields are not equal.
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ReceiveRailInfo) return false
        if (unknownFields != other.unknownFields) return false
        if (rail != other.rail) return false
        if (requiresAmount != other.requiresAmount) return false
        if (scriptType != other.scriptType) return false
        if (supportsNewAddress != other.supportsNewAddress) return false
        if (supportsLabel != other.supportsLabel) return false
        if (uriScheme != other.uriScheme) return false
        if (unavailable != other.unavailable) return false
        return true
    }

    override fun hashCode(): Int {
        // A stored 0 means the hash has not been computed yet; a message whose hash really comes
        // out as 0 is recomputed on every call.
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // Each step multiplies the running value by 37 and adds the next field's hash, so
            // field order changes the result; a null unavailable adds 0.
            result = result * 37 + rail.hashCode()
            result = result * 37 + requiresAmount.hashCode()
            result = result * 37 + scriptType.hashCode()
            result = result * 37 + supportsNewAddress.hashCode()
            result = result * 37 + supportsLabel.hashCode()
            result = result * 37 + uriScheme.hashCode()
            result = result * 37 + (unavailable?.hashCode() ?: 0)
            hashCode = result
        }
        return result
    }

    // The six non-nullable fields always appear, even at their defaults, unavailable appears only
    // when set, and unknownFields is never shown, e.g. "ReceiveRailInfo{rail=RAIL_UNSPECIFIED,
    // requiresAmount=false, ...}".
    override fun toString(): String {
        val result = mutableListOf<String>()
        result += """rail=$rail"""
        result += """requiresAmount=$requiresAmount"""
        result += """scriptType=$scriptType"""
        result += """supportsNewAddress=$supportsNewAddress"""
        result += """supportsLabel=$supportsLabel"""
        result += """uriScheme=$uriScheme"""
        if (unavailable != null) result += """unavailable=$unavailable"""
        return result.joinToString(
            prefix = "ReceiveRailInfo{", separator = ", ", postfix = "}"
        )
    }

    // Returns a new instance in which every argument left out keeps this message's value,
    // unknownFields included, so fields this type cannot read still carry over.
    fun copy(
        rail: Rail = this.rail,
        requiresAmount: Boolean = this.requiresAmount,
        scriptType: ScriptType = this.scriptType,
        supportsNewAddress: Boolean = this.supportsNewAddress,
        supportsLabel: Boolean = this.supportsLabel,
        uriScheme: UriScheme = this.uriScheme,
        unavailable: Unavailability? = this.unavailable,
        unknownFields: ByteString = this.unknownFields
    ): ReceiveRailInfo = ReceiveRailInfo(rail, requiresAmount, scriptType, supportsNewAddress,
    supportsLabel, uriScheme, unavailable, unknownFields)

    companion object {
        // @JvmField exposes the adapter to Java as a static field; the constructor above passes it
        // to the Message superclass.
        @JvmField
        val ADAPTER: ProtoAdapter<ReceiveRailInfo> = object : ProtoAdapter<ReceiveRailInfo>(
            FieldEncoding.LENGTH_DELIMITED, 
            ReceiveRailInfo::class, 
            "type.googleapis.com/thalia.protobuf.ReceiveRailInfo", 
            Syntax.PROTO_3, 
            null, 
            "common_messages.proto"
        ) {
            // The skip tests must stay the same as in both encode methods, or the size will not
            // match the bytes written; for example, a message with only requiresAmount=true costs
            // one key byte for tag 2 plus one value byte, 2 bytes, plus unknownFields.size.
            override fun encodedSize(value: ReceiveRailInfo): Int {
                var size = value.unknownFields.size
                if (value.rail != Rail.RAIL_UNSPECIFIED) size += Rail.ADAPTER.encodedSizeWithTag(1, value.rail)
                if (value.requiresAmount != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(2, value.requiresAmount)
                if (value.scriptType != ScriptType.SCRIPT_TYPE_UNKNOWN) size += ScriptType.ADAPTER.encodedSizeWithTag(3, value.scriptType)
                if (value.supportsNewAddress != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(4, value.supportsNewAddress)
                if (value.supportsLabel != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(5, value.supportsLabel)
                if (value.uriScheme != UriScheme.URI_SCHEME_UNSPECIFIED) size += UriScheme.ADAPTER.encodedSizeWithTag(6, value.uriScheme)
                if (value.unavailable != null) size += Unavailability.ADAPTER.encodedSizeWithTag(7, value.unavailable)
                return size
            }

            // Writes the set fields in ascending tag order and then the unrecognized bytes.
            override fun encode(writer: ProtoWriter, value: ReceiveRailInfo) {
                if (value.rail != Rail.RAIL_UNSPECIFIED) Rail.ADAPTER.encodeWithTag(writer, 1, value.rail)
                if (value.requiresAmount != false) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.requiresAmount)
                if (value.scriptType != ScriptType.SCRIPT_TYPE_UNKNOWN) ScriptType.ADAPTER.encodeWithTag(writer, 3, value.scriptType)
                if (value.supportsNewAddress != false) ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.supportsNewAddress)
                if (value.supportsLabel != false) ProtoAdapter.BOOL.encodeWithTag(writer, 5, value.supportsLabel)
                if (value.uriScheme != UriScheme.URI_SCHEME_UNSPECIFIED) UriScheme.ADAPTER.encodeWithTag(writer, 6, value.uriScheme)
                if (value.unavailable != null) Unavailability.ADAPTER.encodeWithTag(writer, 7, value.unavailable)
                writer.writeBytes(value.unknownFields)
            }

            // The reverse writer puts each item in front of the ones already written, so writing
            // unknownFields first and then tags 7 down to 1 gives the same byte order as the
            // forward encode above.
            override fun encode(writer: ReverseProtoWriter, value: ReceiveRailInfo) {
                writer.writeBytes(value.unknownFields)
                if (value.unavailable != null) Unavailability.ADAPTER.encodeWithTag(writer, 7, value.unavailable)
                if (value.uriScheme != UriScheme.URI_SCHEME_UNSPECIFIED) UriScheme.ADAPTER.encodeWithTag(writer, 6, value.uriScheme)
                if (value.supportsLabel != false) ProtoAdapter.BOOL.encodeWithTag(writer, 5, value.supportsLabel)
                if (value.supportsNewAddress != false) ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.supportsNewAddress)
                if (value.scriptType != ScriptType.SCRIPT_TYPE_UNKNOWN) ScriptType.ADAPTER.encodeWithTag(writer, 3, value.scriptType)
                if (value.requiresAmount != false) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.requiresAmount)
                if (value.rail != Rail.RAIL_UNSPECIFIED) Rail.ADAPTER.encodeWithTag(writer, 1, value.rail)
            }

            // Locals start at the identity values, so a tag missing from the input leaves its
            // field at the default; a tag that appears twice is assigned twice, and the later
            // value wins.
            override fun decode(reader: ProtoReader): ReceiveRailInfo {
                var rail: Rail = Rail.RAIL_UNSPECIFIED
                var requiresAmount: Boolean = false
                var scriptType: ScriptType = ScriptType.SCRIPT_TYPE_UNKNOWN
                var supportsNewAddress: Boolean = false
                var supportsLabel: Boolean = false
                var uriScheme: UriScheme = UriScheme.URI_SCHEME_UNSPECIFIED
                var unavailable: Unavailability? = null
                // forEachTag runs the block once for each tag read and returns the bytes collected
                // through readUnknownField and addUnknownField, which become the new message's
                // unknownFields.
                val unknownFields = reader.forEachTag { tag ->
                when (tag) {
                  // An enum number with no matching constant leaves rail at RAIL_UNSPECIFIED and
                  // stores the raw number as a VARINT unknown field under tag 1; e.g. input value
                  // 99 decodes to the default but is written back as tag 1, value 99.
                  1 -> try {
                    rail = Rail.ADAPTER.decode(reader)
                  } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                    reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                  }
                  2 -> requiresAmount = ProtoAdapter.BOOL.decode(reader)
                  // Same handling as tag 1: an unmatched number keeps SCRIPT_TYPE_UNKNOWN and is
                  // kept under tag 3.
                  3 -> try {
                    scriptType = ScriptType.ADAPTER.decode(reader)
                  } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                    reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                  }
                  4 -> supportsNewAddress = ProtoAdapter.BOOL.decode(reader)
                  5 -> supportsLabel = ProtoAdapter.BOOL.decode(reader)
                  // An unmatched scheme number keeps URI_SCHEME_UNSPECIFIED and is kept under tag
                  // 6.
                  6 -> try {
                    uriScheme = UriScheme.ADAPTER.decode(reader)
                  } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                    reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                  }
                  // Decodes the nested message from this field's length-delimited bytes.
                  7 -> unavailable = Unavailability.ADAPTER.decode(reader)
                  else -> reader.readUnknownField(tag)
                }
                }
                return ReceiveRailInfo(
                    rail = rail,
                    requiresAmount = requiresAmount,
                    scriptType = scriptType,
                    supportsNewAddress = supportsNewAddress,
                    supportsLabel = supportsLabel,
                    uriScheme = uriScheme,
                    unavailable = unavailable,
                    unknownFields = unknownFields
                )
            }

            // Only the nested unavailability message is redacted, through its own adapter, and the
            // unrecognized bytes are dropped; the six scalar and enum fields are copied unchanged.
            override fun redact(value: ReceiveRailInfo): ReceiveRailInfo = value.copy(
                unavailable = value.unavailable?.let(Unavailability.ADAPTER::redact),
                unknownFields = ByteString.EMPTY
            )
        }

        // Pins the Java serialization version of this class.
        private const val serialVersionUID: Long = 0L
    }
}
