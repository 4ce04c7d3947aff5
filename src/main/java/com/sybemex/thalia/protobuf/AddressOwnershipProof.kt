/*
 * Pairs a Rail with an OwnershipProofScheme as a proto3 message and converts it to and from the
 * protobuf wire format through the companion ADAPTER. Both fields are enums whose UNSPECIFIED
 * constant is the default. Encoding and sizing skip a field that holds that constant, so a default
 * costs no bytes, and decoding starts both fields at it, so an absent tag yields the default. An
 * enum number with no matching constant is kept as an unknown varint field instead of failing the
 * decode, and encode appends unknownFields, so that number is written back out.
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
 * ## Proof of address ownership
 *
 * This describes how a particular rail proves address ownership.
 */
public class AddressOwnershipProof(
  @field:WireField(
    tag = 1,
    adapter = "com.sybemex.thalia.protobuf.Rail#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  public val rail: Rail = Rail.RAIL_UNSPECIFIED,
  @field:WireField(
    tag = 2,
    adapter = "com.sybemex.thalia.protobuf.OwnershipProofScheme#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  public val scheme: OwnershipProofScheme = OwnershipProofScheme.OWNERSHIP_PROOF_SCHEME_UNSPECIFIED,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<AddressOwnershipProof, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws. Use copy to derive changed instances; the HIDDEN level keeps this method out of
   * Kotlin source.
   */
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is AddressOwnershipProof) return false
    if (unknownFields != other.unknownFields) return false
    if (rail != other.rail) return false
    if (scheme != other.scheme) return false
    return true
  }

  public override fun hashCode(): Int {
    // The hash is cached in the base class field, and 0 means "not computed yet". For example,
    // with unknownFields hashing to 2, rail to 3 and scheme to 4, the result is (2 * 37 + 3) * 37
    // + 4 = 2853.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + rail.hashCode()
      result = result * 37 + scheme.hashCode()
      super.hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // Both enums are always printed, including the UNSPECIFIED defaults, unlike the null-checked
    // message field in AddAccountResponse.
    result += """rail=$rail"""
    result += """scheme=$scheme"""
    return result.joinToString(prefix = "AddressOwnershipProof{", separator = ", ", postfix = "}")
  }

  public fun copy(
    rail: Rail = this.rail,
    scheme: OwnershipProofScheme = this.scheme,
    unknownFields: ByteString = this.unknownFields,
  ): AddressOwnershipProof = AddressOwnershipProof(rail, scheme, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<AddressOwnershipProof> = object : ProtoAdapter<AddressOwnershipProof>(
      FieldEncoding.LENGTH_DELIMITED, 
      AddressOwnershipProof::class, 
      "type.googleapis.com/thalia.protobuf.AddressOwnershipProof", 
      Syntax.PROTO_3, 
      null, 
      "common_messages.proto"
    ) {
      public override fun encodedSize(`value`: AddressOwnershipProof): Int {
        var size = value.unknownFields.size
        // The default checks must match those in encode so that the size counts exactly the bytes
        // written.
        if (value.rail != Rail.RAIL_UNSPECIFIED) size += Rail.ADAPTER.encodedSizeWithTag(1, value.rail)
        if (value.scheme != OwnershipProofScheme.OWNERSHIP_PROOF_SCHEME_UNSPECIFIED) size +=
            OwnershipProofScheme.ADAPTER.encodedSizeWithTag(2, value.scheme)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: AddressOwnershipProof) {
        if (value.rail != Rail.RAIL_UNSPECIFIED) Rail.ADAPTER.encodeWithTag(writer, 1, value.rail)
        if (value.scheme != OwnershipProofScheme.OWNERSHIP_PROOF_SCHEME_UNSPECIFIED)
            OwnershipProofScheme.ADAPTER.encodeWithTag(writer, 2, value.scheme)
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, `value`: AddressOwnershipProof) {
        // The reverse writer fills from the end, so writing unknownFields, then tag 2, then tag 1
        // yields the forward order: tag 1, tag 2, then unknown fields.
        writer.writeBytes(value.unknownFields)
        if (value.scheme != OwnershipProofScheme.OWNERSHIP_PROOF_SCHEME_UNSPECIFIED)
            OwnershipProofScheme.ADAPTER.encodeWithTag(writer, 2, value.scheme)
        if (value.rail != Rail.RAIL_UNSPECIFIED) Rail.ADAPTER.encodeWithTag(writer, 1, value.rail)
      }

      public override fun decode(reader: ProtoReader): AddressOwnershipProof {
        // These defaults are what the message gets when a tag is missing from the input.
        var rail: Rail = Rail.RAIL_UNSPECIFIED
        var scheme: OwnershipProofScheme = OwnershipProofScheme.OWNERSHIP_PROOF_SCHEME_UNSPECIFIED
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> try {
              rail = Rail.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              // e.value is the unmatched number. Re-adding it under the same tag stores it in
              // unknownFields. For example, a rail number of 9, if Rail has no constant for it,
              // leaves rail at RAIL_UNSPECIFIED, and encode later re-emits 9 from unknownFields.
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }

            2 -> try {
              scheme = OwnershipProofScheme.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              // Same handling as tag 1, so an unknown scheme number is carried in unknownFields
              // and scheme stays at its default.
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }

            else -> reader.readUnknownField(tag)
          }
        }
        return AddressOwnershipProof(
          rail = rail,
          scheme = scheme,
          unknownFields = unknownFields
        )
      }

      // Enum fields carry nothing to redact, so only unknownFields is cleared.
      public override fun redact(`value`: AddressOwnershipProof): AddressOwnershipProof =
          value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0
  }
}
