/*
 * Defines a peripheral record of three text fields, name, deviceId and serial, and its protobuf
 * proto3 adapter, which converts instances to and from wire bytes. Decoding fills the fields by
 * tag. Bytes under tags it does not recognize are kept in unknownFields, and encoding writes them
 * back after the known fields. Equality, hashing and copy all treat those unknown bytes as part of
 * the value.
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
 * Each string defaults to empty, and OMIT_IDENTITY means an empty value is not written at all, so
 * after decoding an absent field and one sent as empty look the same.
 */
public class PeripheralDevice(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  public val name: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  public val deviceId: String = "",
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  public val serial: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PeripheralDevice, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Hidden from Kotlin callers; any call that still reaches it, for example from Java, throws
   * instead of returning a builder, so copy is the way to derive changed instances.
   */
  public override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PeripheralDevice) return false
    // Two devices with the same three strings but different preserved unknown bytes compare
    // unequal, which matters when comparing a decoded message with one built locally.
    if (unknownFields != other.unknownFields) return false
    if (name != other.name) return false
    if (deviceId != other.deviceId) return false
    if (serial != other.serial) return false
    return true
  }

  public override fun hashCode(): Int {
    // The hash is cached in the base class's field, with 0 meaning not yet computed, so a hash
    // that really works out to 0 is recomputed on every call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Combines as ((u * 37 + n) * 37 + d) * 37 + s, where u, n, d and s are the hashes of the
      // unknown bytes, name, deviceId and serial, so field order changes the result.
      result = result * 37 + name.hashCode()
      result = result * 37 + deviceId.hashCode()
      result = result * 37 + serial.hashCode()
      super.hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // Values go through sanitize before being joined, so output such as PeripheralDevice{name=...,
    // deviceId=..., serial=...} stays on one parseable form even when a string holds separators.
    result += """name=${sanitize(name)}"""
    result += """deviceId=${sanitize(deviceId)}"""
    result += """serial=${sanitize(serial)}"""
    return result.joinToString(prefix = "PeripheralDevice{", separator = ", ", postfix = "}")
  }

  public fun copy(
    name: String = this.name,
    deviceId: String = this.deviceId,
    serial: String = this.serial,
    unknownFields: ByteString = this.unknownFields,
  ): PeripheralDevice = PeripheralDevice(name, deviceId, serial, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<PeripheralDevice> = object : ProtoAdapter<PeripheralDevice>(
      FieldEncoding.LENGTH_DELIMITED, 
      PeripheralDevice::class, 
      "type.googleapis.com/thalia.protobuf.PeripheralDevice", 
      Syntax.PROTO_3, 
      null, 
      "common_messages.proto"
    ) {
      // Must match what encode writes: for example, name "ab" adds 4 bytes (one tag byte, one
      // length byte, two data bytes), and empty fields add nothing.
      public override fun encodedSize(`value`: PeripheralDevice): Int {
        var size = value.unknownFields.size
        if (value.name != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.name)
        if (value.deviceId != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.deviceId)
        if (value.serial != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.serial)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: PeripheralDevice): Unit {
        if (value.name != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.name)
        if (value.deviceId != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.deviceId)
        if (value.serial != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.serial)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer builds output from the end backwards, so writing unknown bytes first
      // and the tags from 3 down to 1 yields the same byte order as the forward encode.
      public override fun encode(writer: ReverseProtoWriter, `value`: PeripheralDevice): Unit {
        writer.writeBytes(value.unknownFields)
        if (value.serial != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.serial)
        if (value.deviceId != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.deviceId)
        if (value.name != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.name)
      }

      public override fun decode(reader: ProtoReader): PeripheralDevice {
        var name: String = ""
        var deviceId: String = ""
        var serial: String = ""
        // forEachTag reads fields until the message ends and returns the bytes collected by
        // readUnknownField; if a tag repeats, the last value read wins.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> name = ProtoAdapter.STRING.decode(reader)
            2 -> deviceId = ProtoAdapter.STRING.decode(reader)
            3 -> serial = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PeripheralDevice(
          name = name,
          deviceId = deviceId,
          serial = serial,
          unknownFields = unknownFields
        )
      }

      // Only the unknown bytes are dropped; none of the three strings is marked for redaction, so
      // they pass through unchanged.
      public override fun redact(`value`: PeripheralDevice): PeripheralDevice = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
