/*
 * Holds an immutable proto3 message made of a list of Peripheral records, a BluetoothAvailability
 * value and any unrecognized wire bytes, together with the ProtoAdapter that turns it into
 * protobuf bytes and back. equals, hashCode, toString and copy all cover the same three pieces of
 * state. The adapter writes each peripheral under tag 1 and writes availability under tag 2 only
 * when it differs from the UNSPECIFIED default. decode collects tags in whatever order they arrive
 * and then builds a new instance.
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
import kotlin.DeprecationLevel
import okio.ByteString

class BluetoothStatusResponse(
  peripherals: List<Peripheral> = emptyList(),
  @field:WireField(
      tag = 2,
      adapter = "com.sybemex.thalia.protobuf.BluetoothAvailability#ADAPTER",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 1
  )
  val availability: BluetoothAvailability = BluetoothAvailability.BLUETOOTH_AVAILABILITY_UNSPECIFIED,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<BluetoothStatusResponse, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
      tag = 1,
      adapter = "com.sybemex.thalia.protobuf.Peripheral#ADAPTER",
      label = WireField.Label.REPEATED,
      schemaIndex = 0
  )
  /**
   * The list is stored through Wire's immutableCopyOf under the field name "peripherals", and
   * every other member reads this property rather than the constructor argument.
   */
  val peripherals: List<Peripheral> = immutableCopyOf("peripherals", peripherals)

  @Deprecated(
      message = "Shouldn't be used in Kotlin",
      level = DeprecationLevel.HIDDEN
  )
  /**
   * Builders are not available here, so calling this throws AssertionError; use copy to derive a
   * changed instance.
   */
  public override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is BluetoothStatusResponse) return false
    // Unknown bytes take part in equality, so two messages with the same peripherals and
    // availability but different unrecognized fields are not equal.
    if (unknownFields != other.unknownFields) return false
    if (peripherals != other.peripherals) return false
    if (availability != other.availability) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in Message's hashCode field, and 0 means not yet computed, so a message
    // whose real hash is 0 is recomputed on every call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + peripherals.hashCode()
      result = result * 37 + availability.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // An empty peripheral list is left out but availability is always printed, so a default
    // instance prints as BluetoothStatusResponse{availability=BLUETOOTH_AVAILABILITY_UNSPECIFIED}.
    if (peripherals.isNotEmpty()) result += """peripherals=$peripherals"""
    result += """availability=$availability"""
    return result.joinToString(prefix = "BluetoothStatusResponse{", separator = ", ", postfix = "}")
  }

  fun copy(peripherals: List<Peripheral> = this.peripherals, availability: BluetoothAvailability =
      this.availability, unknownFields: ByteString = this.unknownFields):
      BluetoothStatusResponse = BluetoothStatusResponse(peripherals, availability, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<BluetoothStatusResponse> = object :
        ProtoAdapter<BluetoothStatusResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      BluetoothStatusResponse::class, 
      "type.googleapis.com/thalia.protobuf.BluetoothStatusResponse", 
      Syntax.PROTO_3, 
      null, 
      "service_periphery.proto"
    ) {
      override fun encodedSize(value: BluetoothStatusResponse): Int {
        var size = value.unknownFields.size
        size += Peripheral.ADAPTER.asRepeated().encodedSizeWithTag(1, value.peripherals)
        // The proto3 default is skipped here exactly as in both encode methods, because the size
        // must match the bytes those methods actually write.
        if (value.availability != BluetoothAvailability.BLUETOOTH_AVAILABILITY_UNSPECIFIED)
            size += BluetoothAvailability.ADAPTER.encodedSizeWithTag(2, value.availability)
        return size
      }

      override fun encode(writer: ProtoWriter, value: BluetoothStatusResponse) {
        Peripheral.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.peripherals)
        if (value.availability != BluetoothAvailability.BLUETOOTH_AVAILABILITY_UNSPECIFIED)
            BluetoothAvailability.ADAPTER.encodeWithTag(writer, 2, value.availability)
        writer.writeBytes(value.unknownFields)
      }

      // A ReverseProtoWriter fills its buffer from the end, so the fields are written in reverse
      // order (unknown bytes, then tag 2, then tag 1) to get the same layout as the forward
      // encode.
      override fun encode(writer: ReverseProtoWriter, value: BluetoothStatusResponse) {
        writer.writeBytes(value.unknownFields)
        if (value.availability != BluetoothAvailability.BLUETOOTH_AVAILABILITY_UNSPECIFIED)
            BluetoothAvailability.ADAPTER.encodeWithTag(writer, 2, value.availability)
        Peripheral.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.peripherals)
      }

      override fun decode(reader: ProtoReader): BluetoothStatusResponse {
        val peripherals = mutableListOf<Peripheral>()
        var availability: BluetoothAvailability = BluetoothAvailability.BLUETOOTH_AVAILABILITY_UNSPECIFIED
        // forEachTag runs the block once per tag and returns the bytes gathered by
        // readUnknownField and addUnknownField as the new unknownFields.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> peripherals.add(Peripheral.ADAPTER.decode(reader))
            // When tag 2 holds a number with no matching enum constant, availability keeps its
            // previous value and the raw number is kept as a varint unknown field, so encoding the
            // result writes it back out.
            2 -> try {
              availability = BluetoothAvailability.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            else -> reader.readUnknownField(tag)
          }
        }
        return BluetoothStatusResponse(
          peripherals = peripherals,
          availability = availability,
          unknownFields = unknownFields
        )
      }

      // Redaction empties the unknown bytes and redacts each peripheral through its own adapter,
      // while availability is left as it is.
      override fun redact(value: BluetoothStatusResponse): BluetoothStatusResponse = value.copy(
        peripherals = value.peripherals.redactElements(Peripheral.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    // A fixed serialVersionUID keeps the Java serialized form of this class stable.
    private const val serialVersionUID: Long = 0L
  }
}
