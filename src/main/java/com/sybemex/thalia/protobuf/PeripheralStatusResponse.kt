/*
 * Defines a status reply that carries a connected flag and a list of PeripheralDevice entries,
 * plus its proto3 adapter. The adapter writes the flag under tag 1, each device under tag 2, and
 * then any unknown bytes. Encoding and decoding of each device are handed to
 * PeripheralDevice.ADAPTER. Redaction is also applied to each device in turn.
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

/**
 * The constructor parameters are plain values rather than properties; they are stored in the
 * annotated properties below so the list can be copied on the way in.
 */
public class PeripheralStatusResponse(
  connected: Boolean = false,
  peripherals: List<PeripheralDevice> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PeripheralStatusResponse, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  public val connected: Boolean = connected

  @field:WireField(
    tag = 2,
    adapter = "com.sybemex.thalia.protobuf.PeripheralDevice#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 1,
  )
  /**
   * The list is copied when stored, which keeps the message's contents from following later
   * changes to the list that was passed in; the name is the field name the library uses when it
   * reports a problem with the list.
   */
  public val peripherals: List<PeripheralDevice> = immutableCopyOf("peripherals",
      peripherals)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  public override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PeripheralStatusResponse) return false
    if (unknownFields != other.unknownFields) return false
    if (connected != other.connected) return false
    if (peripherals != other.peripherals) return false
    return true
  }

  public override fun hashCode(): Int {
    // Uses the same lazy cache as PeripheralDevice, combining the unknown bytes, the flag and the
    // list hash with factor 37; the list hash depends on each device's own hash and on the order
    // of the devices.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + connected.hashCode()
      result = result * 37 + peripherals.hashCode()
      super.hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    result += """connected=$connected"""
    // The connected flag is always printed, even when false, while an empty device list is left
    // out, for example PeripheralStatusResponse{connected=false}.
    if (peripherals.isNotEmpty()) result += """peripherals=$peripherals"""
    return result.joinToString(prefix = "PeripheralStatusResponse{", separator = ", ", postfix =
        "}")
  }

  public fun copy(
    connected: Boolean = this.connected,
    peripherals: List<PeripheralDevice> = this.peripherals,
    unknownFields: ByteString = this.unknownFields,
  ): PeripheralStatusResponse = PeripheralStatusResponse(connected, peripherals, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<PeripheralStatusResponse> = object : ProtoAdapter<PeripheralStatusResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      PeripheralStatusResponse::class, 
      "type.googleapis.com/thalia.protobuf.PeripheralStatusResponse", 
      Syntax.PROTO_3, 
      null, 
      "service_periphery.proto"
    ) {
      public override fun encodedSize(`value`: PeripheralStatusResponse): Int {
        var size = value.unknownFields.size
        // A false flag is the proto3 default and is not written; true costs 2 bytes, one tag byte
        // and one value byte.
        if (value.connected != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(1,
            value.connected)
        // The repeated adapter adds a tagged, length-prefixed entry for each device, so an empty
        // list adds 0 and each device adds its own size plus its tag and length bytes.
        size += PeripheralDevice.ADAPTER.asRepeated().encodedSizeWithTag(2, value.peripherals)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: PeripheralStatusResponse): Unit {
        if (value.connected != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.connected)
        PeripheralDevice.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.peripherals)
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter,
          `value`: PeripheralStatusResponse): Unit {
        writer.writeBytes(value.unknownFields)
        // Written in reverse tag order after the unknown bytes because the reverse writer
        // prepends, so the final bytes come out as the flag, then the devices, then the unknown
        // bytes.
        PeripheralDevice.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.peripherals)
        if (value.connected != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.connected)
      }

      public override fun decode(reader: ProtoReader): PeripheralStatusResponse {
        var connected: Boolean = false
        // Each tag-2 field appends one device, so the list keeps the order in which the devices
        // appear on the wire; for tag 1, the last value read wins.
        val peripherals = mutableListOf<PeripheralDevice>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> connected = ProtoAdapter.BOOL.decode(reader)
            2 -> peripherals.add(PeripheralDevice.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return PeripheralStatusResponse(
          connected = connected,
          peripherals = peripherals,
          unknownFields = unknownFields
        )
      }

      // Each device is redacted through its own adapter, which removes that device's unknown
      // bytes, and this message's unknown bytes are cleared as well.
      public override fun redact(`value`: PeripheralStatusResponse): PeripheralStatusResponse =
          value.copy(
        peripherals = value.peripherals.redactElements(PeripheralDevice.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
