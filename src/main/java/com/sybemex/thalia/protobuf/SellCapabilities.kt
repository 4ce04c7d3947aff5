/*
 * Holds a proto3 message with two repeated fields, SellOrderField values under tag 1 and
 * AddressOwnershipProof messages under tag 2, together with the Wire adapter that serializes it.
 * The constructor parameters are stored through immutableCopyOf rather than kept as passed.
 * Encoding writes every element with its own tag, in tag order, followed by the unknown bytes.
 * Decoding appends to the lists as tags arrive and keeps unrecognized tags in unknownFields, along
 * with tag-1 numbers the enum adapter cannot map. Redaction passes each proof through its own
 * adapter.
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
import okio.ByteString

class SellCapabilities(
  requiredFields: List<SellOrderField> = emptyList(),
  sourceProofs: List<AddressOwnershipProof> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<SellCapabilities, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "com.sybemex.thalia.protobuf.SellOrderField#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 0,
  )
  /**
   * Elements keep the order in which they were given or decoded; the default is an empty list,
   * which encodes to nothing.
   */
  val requiredFields: List<SellOrderField> = immutableCopyOf("requiredFields", requiredFields)

  @field:WireField(
    tag = 2,
    adapter = "com.sybemex.thalia.protobuf.AddressOwnershipProof#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 1,
  )
  val sourceProofs: List<AddressOwnershipProof> = immutableCopyOf("sourceProofs", sourceProofs)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Lists are compared element by element in order, so the same items in a different order are not
   * equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is SellCapabilities) return false
    if (unknownFields != other.unknownFields) return false
    if (requiredFields != other.requiredFields) return false
    if (sourceProofs != other.sourceProofs) return false
    return true
  }

  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + requiredFields.hashCode()
      result = result * 37 + sourceProofs.hashCode()
      hashCode = result
    }
    return result
  }

  /**
   * Empty lists are left out, so a message with both lists empty prints as SellCapabilities{}.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (requiredFields.isNotEmpty()) result += """requiredFields=$requiredFields"""
    if (sourceProofs.isNotEmpty()) result += """sourceProofs=$sourceProofs"""
    return result.joinToString(prefix = "SellCapabilities{", separator = ", ", postfix = "}")
  }

  fun copy(
    requiredFields: List<SellOrderField> = this.requiredFields,
    sourceProofs: List<AddressOwnershipProof> = this.sourceProofs,
    unknownFields: ByteString = this.unknownFields,
  ): SellCapabilities = SellCapabilities(requiredFields, sourceProofs, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<SellCapabilities> = object : ProtoAdapter<SellCapabilities>(
      FieldEncoding.LENGTH_DELIMITED, 
      SellCapabilities::class, 
      "type.googleapis.com/thalia.protobuf.SellCapabilities", 
      Syntax.PROTO_3, 
      null, 
      "common_messages.proto"
    ) {
      override fun encodedSize(value: SellCapabilities): Int {
        var size = value.unknownFields.size
        // asRepeated sizes each element with its own tag, so the total grows with every element,
        // and an empty list adds zero.
        size += SellOrderField.ADAPTER.asRepeated().encodedSizeWithTag(1, value.requiredFields)
        size += AddressOwnershipProof.ADAPTER.asRepeated().encodedSizeWithTag(2, value.sourceProofs)
        return size
      }

      override fun encode(writer: ProtoWriter, value: SellCapabilities) {
        SellOrderField.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.requiredFields)
        AddressOwnershipProof.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.sourceProofs)
        writer.writeBytes(value.unknownFields)
      }

      // Written from back to front so the output matches the forward encode: tag 1 elements, then
      // tag 2 elements, then the unknown bytes.
      override fun encode(writer: ReverseProtoWriter, value: SellCapabilities) {
        writer.writeBytes(value.unknownFields)
        AddressOwnershipProof.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.sourceProofs)
        SellOrderField.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.requiredFields)
      }

      override fun decode(reader: ProtoReader): SellCapabilities {
        val requiredFields = mutableListOf<SellOrderField>()
        val sourceProofs = mutableListOf<AddressOwnershipProof>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // A number the enum adapter cannot map is not added to requiredFields, so the decoded
            // list can be shorter than the input while unknownFields still carries the number for
            // re-encoding.
            1 -> try {
              SellOrderField.ADAPTER.tryDecode(reader, requiredFields)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              // Unrecognized enum values are kept as unknown varint fields
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            // Each tag-2 occurrence decodes one embedded proof and appends it, so repeated entries
            // build up in input order.
            2 -> sourceProofs.add(AddressOwnershipProof.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return SellCapabilities(
          requiredFields = requiredFields,
          sourceProofs = sourceProofs,
          unknownFields = unknownFields
        )
      }

      // requiredFields are kept as they are, each proof is replaced by its adapter's redacted
      // form, and the unknown bytes are dropped.
      override fun redact(value: SellCapabilities): SellCapabilities = value.copy(
        sourceProofs = value.sourceProofs.redactElements(AddressOwnershipProof.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
