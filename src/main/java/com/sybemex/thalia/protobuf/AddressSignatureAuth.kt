/*
 * Holds a list of AddressOwnershipProof entries as a proto3 repeated field and converts it to and
 * from the protobuf wire format through the companion ADAPTER. The constructor parameter is passed
 * through immutableCopyOf, and the property stores that result rather than the caller's list.
 * Encoding writes each element as its own tag 1 record in list order, followed by unknownFields.
 * Decoding appends each tag 1 record to a mutable list, which the constructor then hands to
 * immutableCopyOf. redact redacts every element through AddressOwnershipProof's adapter and clears
 * unknownFields.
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
import com.squareup.wire.`internal`.immutableCopyOf
import com.squareup.wire.`internal`.redactElements
import okio.ByteString

/**
 * ## Address signature authorization
 *
 * This message provides the list of accepted address ownership proofs.
 */
public class AddressSignatureAuth(
  acceptedProofs: List<AddressOwnershipProof> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<AddressSignatureAuth, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "com.sybemex.thalia.protobuf.AddressOwnershipProof#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 0,
  )
  /**
   * The constructor parameter is not itself a property, which is why the WireField annotation sits
   * on this declaration instead of in the parameter list.
   */
  public val acceptedProofs: List<AddressOwnershipProof> = immutableCopyOf("acceptedProofs", acceptedProofs)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws. Use copy to get a changed instance; the HIDDEN level hides this method from
   * Kotlin source.
   */
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is AddressSignatureAuth) return false
    if (unknownFields != other.unknownFields) return false
    // List equality depends on order, so the same proofs in a different order make the messages
    // unequal.
    if (acceptedProofs != other.acceptedProofs) return false
    return true
  }

  public override fun hashCode(): Int {
    // The hash is cached in the base class field, with 0 meaning "not computed yet". The list hash
    // depends on element order and on each proof's hashCode.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + acceptedProofs.hashCode()
      super.hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // An empty list is left out, so a message with no proofs prints as AddressSignatureAuth{}.
    if (acceptedProofs.isNotEmpty()) result += """acceptedProofs=$acceptedProofs"""
    return result.joinToString(prefix = "AddressSignatureAuth{", separator = ", ", postfix = "}")
  }

  public fun copy(acceptedProofs: List<AddressOwnershipProof> = this.acceptedProofs,
      unknownFields: ByteString = this.unknownFields): AddressSignatureAuth =
      AddressSignatureAuth(acceptedProofs, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<AddressSignatureAuth> = object :
        ProtoAdapter<AddressSignatureAuth>(
      FieldEncoding.LENGTH_DELIMITED, 
      AddressSignatureAuth::class, 
      "type.googleapis.com/thalia.protobuf.AddressSignatureAuth", 
      Syntax.PROTO_3, 
      null, 
      "common_messages.proto"
    ) {
      public override fun encodedSize(`value`: AddressSignatureAuth): Int {
        var size = value.unknownFields.size
        // There is no emptiness check, because the repeated adapter sums over the elements, and an
        // empty list adds nothing.
        size += AddressOwnershipProof.ADAPTER.asRepeated().encodedSizeWithTag(1,
            value.acceptedProofs)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: AddressSignatureAuth) {
        AddressOwnershipProof.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.acceptedProofs)
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, `value`: AddressSignatureAuth) {
        writer.writeBytes(value.unknownFields)
        // The reverse writer fills from the end, so unknownFields go first here and end up after
        // the proofs in the output, which keeps the list in its original order.
        AddressOwnershipProof.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.acceptedProofs)
      }

      public override fun decode(reader: ProtoReader): AddressSignatureAuth {
        val acceptedProofs = mutableListOf<AddressOwnershipProof>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // Each tag 1 record is appended in wire order, and duplicates are kept as separate
            // entries.
            1 -> acceptedProofs.add(AddressOwnershipProof.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return AddressSignatureAuth(
          acceptedProofs = acceptedProofs,
          unknownFields = unknownFields
        )
      }

      // Each proof is redacted by its own adapter, which clears that proof's unknownFields, and
      // the list keeps its length and order.
      public override fun redact(`value`: AddressSignatureAuth): AddressSignatureAuth =
          value.copy(
        acceptedProofs = value.acceptedProofs.redactElements(AddressOwnershipProof.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0
  }
}
