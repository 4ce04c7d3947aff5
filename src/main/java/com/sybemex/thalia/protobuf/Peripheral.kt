/*
 * Models a device record as an immutable proto3 message with three string fields and a vendor
 * enum, plus raw bytes for tags this code doesn't know. The companion ADAPTER sizes, encodes and
 * decodes it, skipping any field that holds its proto3 default so defaults never reach the wire,
 * and carrying unknown tags through decode and re-encode. equals, hashCode and copy all take
 * unknownFields into account, while redact strips them.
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
import kotlin.jvm.JvmField

class Peripheral(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  val identifier: String = "",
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
  val connectionState: String = "",
  @field:WireField(
    tag = 4,
    adapter = "com.sybemex.thalia.protobuf.PeripheralVendor#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 3,
  )
  val vendor: PeripheralVendor = PeripheralVendor.PERIPHERAL_VENDOR_UNKNOWN,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<Peripheral, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws: this message has no builder, and the hidden deprecation keeps Kotlin callers
   * from seeing it.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is Peripheral) return false
    // Unknown fields count, so two peripherals with equal known fields but different unrecognized
    // bytes are not equal.
    if (unknownFields != other.unknownFields) return false
    if (identifier != other.identifier) return false
    if (name != other.name) return false
    if (connectionState != other.connectionState) return false
    if (vendor != other.vendor) return false
    return true
  }

  override fun hashCode(): Int {
    // The result is cached in the inherited hashCode field, where 0 means not yet computed; a
    // message whose hash really is 0 recomputes on every call, which only costs time since the
    // fields never change.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + identifier.hashCode()
      result = result * 37 + name.hashCode()
      result = result * 37 + connectionState.hashCode()
      result = result * 37 + vendor.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    // Strings pass through sanitize and vendor prints its constant name; unknownFields are left
    // out of the text.
    val result = mutableListOf<String>()
    result += """identifier=${sanitize(identifier)}"""
    result += """name=${sanitize(name)}"""
    result += """connectionState=${sanitize(connectionState)}"""
    result += """vendor=$vendor"""
    return result.joinToString(prefix = "Peripheral{", separator = ", ", postfix = "}")
  }

  fun copy(
    identifier: String = this.identifier,
    name: String = this.name,
    connectionState: String = this.connectionState,
    vendor: PeripheralVendor = this.vendor,
    unknownFields: ByteString = this.unknownFields,
  ): Peripheral = Peripheral(identifier, name, connectionState, vendor, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<Peripheral> = object : ProtoAdapter<Peripheral>(
      FieldEncoding.LENGTH_DELIMITED,
      Peripheral::class,
      "type.googleapis.com/thalia.protobuf.Peripheral",
      Syntax.PROTO_3,
      null,
      "common_messages.proto"
    ) {
      override fun encodedSize(`value`: Peripheral): Int {
        // Must agree byte for byte with encode: for example, a peripheral with only name = "ab"
        // set and no unknown fields takes one tag byte, one length byte and two data bytes, so 4.
        var size = value.unknownFields.size
        if (value.identifier != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.identifier)
        if (value.name != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.name)
        if (value.connectionState != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3,
            value.connectionState)
        if (value.vendor != PeripheralVendor.PERIPHERAL_VENDOR_UNKNOWN)
            size += PeripheralVendor.ADAPTER.encodedSizeWithTag(4, value.vendor)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: Peripheral) {
        if (value.identifier != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.identifier)
        if (value.name != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.name)
        if (value.connectionState != "") ProtoAdapter.STRING.encodeWithTag(writer, 3,
            value.connectionState)
        if (value.vendor != PeripheralVendor.PERIPHERAL_VENDOR_UNKNOWN)
            PeripheralVendor.ADAPTER.encodeWithTag(writer, 4, value.vendor)
        // Unknown bytes are appended after the known fields, unchanged.
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: Peripheral) {
        // The reverse writer fills its buffer from the end, so fields are written in descending
        // tag order with unknown bytes first to give the same layout as the forward encode.
        writer.writeBytes(value.unknownFields)
        if (value.vendor != PeripheralVendor.PERIPHERAL_VENDOR_UNKNOWN)
            PeripheralVendor.ADAPTER.encodeWithTag(writer, 4, value.vendor)
        if (value.connectionState != "") ProtoAdapter.STRING.encodeWithTag(writer, 3,
            value.connectionState)
        if (value.name != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.name)
        if (value.identifier != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.identifier)
      }

      override fun decode(reader: ProtoReader): Peripheral {
        var identifier: String = ""
        var name: String = ""
        var connectionState: String = ""
        var vendor: PeripheralVendor = PeripheralVendor.PERIPHERAL_VENDOR_UNKNOWN
        // forEachTag hands each tag to the lambda and returns the bytes kept by readUnknownField
        // and addUnknownField; a repeated tag overwrites the earlier value, so the last one wins.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> identifier = ProtoAdapter.STRING.decode(reader)
            2 -> name = ProtoAdapter.STRING.decode(reader)
            3 -> connectionState = ProtoAdapter.STRING.decode(reader)
            4 -> try {
              vendor = PeripheralVendor.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              // An unrecognized vendor number leaves vendor as PERIPHERAL_VENDOR_UNKNOWN but is
              // kept as a varint unknown field, so re-encoding writes it back under tag 4.
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            else -> reader.readUnknownField(tag)
          }
        }
        return Peripheral(
          identifier = identifier,
          name = name,
          connectionState = connectionState,
          vendor = vendor,
          unknownFields = unknownFields
        )
      }

      // Redaction only drops the unknown bytes; the four known fields are kept.
      override fun redact(`value`: Peripheral): Peripheral = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
