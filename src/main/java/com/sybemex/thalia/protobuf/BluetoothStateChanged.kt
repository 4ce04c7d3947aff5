/*
 * Protobuf message that reports a list of Peripheral entries under tag 1 and a
 * BluetoothAvailability value under tag 2, plus any unrecognised fields. The companion ADAPTER
 * turns instances into bytes and back. Availability is written only when it differs from
 * BLUETOOTH_AVAILABILITY_UNSPECIFIED, so a missing tag 2 decodes to that default. Encoding can use
 * either a forward or a reverse writer, and the two emit the steps in opposite orders so the bytes
 * come out the same. hashCode caches its result in the base class field, so instances are treated
 * as immutable once built.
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
 * Availability is marked OMIT_IDENTITY: the adapter skips tag 2 when the value is
 * BLUETOOTH_AVAILABILITY_UNSPECIFIED.
 */
class BluetoothStateChanged(
    peripherals: List<Peripheral> = emptyList(),
    @field:WireField(
        tag = 2,
        adapter = "com.sybemex.thalia.protobuf.BluetoothAvailability#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1
    )
    public val availability: BluetoothAvailability = BluetoothAvailability.BLUETOOTH_AVAILABILITY_UNSPECIFIED,
    unknownFields: ByteString = ByteString.EMPTY
) : Message<BluetoothStateChanged, Nothing>(ADAPTER, unknownFields) {
    /**
     * REPEATED tag 1: each element is written as its own tag-1 entry, and decode appends one
     * element per occurrence, so list order follows wire order.
     */
    @field:WireField(
        tag = 1,
        adapter = "com.sybemex.thalia.protobuf.Peripheral#ADAPTER",
        label = WireField.Label.REPEATED,
        schemaIndex = 0
    )
    public val peripherals: List<Peripheral> = immutableCopyOf("peripherals", peripherals)

    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN
    )
    public override fun newBuilder(): Nothing = throw
        AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    /**
     * List equality is element-wise and order-sensitive, so the same peripherals in another order
     * are not equal.
     */
    public override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is BluetoothStateChanged) return false
        if (unknownFields != other.unknownFields) return false
        if (peripherals != other.peripherals) return false
        if (availability != other.availability) return false
        return true
    }

    public override fun hashCode(): Int {
        // A stored 0 means not yet computed; a hash that really is 0 is simply recomputed on every
        // call, which is still correct.
        var result = super.hashCode
        if (result != 0) return result
        result = unknownFields.hashCode()
        // Each field is folded in with a multiplier of 37, in the same order that equals compares
        // them.
        result = result * 37 + peripherals.hashCode()
        result = result * 37 + availability.hashCode()
        super.hashCode = result
        return result
    }

    public override fun toString(): String {
        val result = mutableListOf<String>()
        // An empty list is left out of the text, but availability is always printed, even at its
        // default.
        if (peripherals.isNotEmpty()) result += """peripherals=$peripherals"""
        result += """availability=$availability"""
        return result.joinToString(prefix = "BluetoothStateChanged{", separator = ", ", postfix = "}")
    }

    /**
     * The constructor runs again, so the peripherals argument goes through the same field
     * initializer as a new instance.
     */
    public fun copy(
        peripherals: List<Peripheral> = this.peripherals,
        availability: BluetoothAvailability = this.availability,
        unknownFields: ByteString = this.unknownFields
    ): BluetoothStateChanged = BluetoothStateChanged(
        peripherals = peripherals,
        availability = availability,
        unknownFields = unknownFields
    )

    public companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<BluetoothStateChanged> = object :
            ProtoAdapter<BluetoothStateChanged>(
            FieldEncoding.LENGTH_DELIMITED, 
            BluetoothStateChanged::class, 
            "type.googleapis.com/thalia.protobuf.BluetoothStateChanged", 
            Syntax.PROTO_3, 
            null, 
            "service_notifications.proto"
        ) {
            public override fun encodedSize(value: BluetoothStateChanged): Int {
                var size = value.unknownFields.size
                // The repeated adapter sums the tagged size of each element, so an empty list adds
                // nothing.
                size += Peripheral.ADAPTER.asRepeated().encodedSizeWithTag(1, value.peripherals)
                if (value.availability != BluetoothAvailability.BLUETOOTH_AVAILABILITY_UNSPECIFIED)
                    size += BluetoothAvailability.ADAPTER.encodedSizeWithTag(2, value.availability)
                return size
            }

            public override fun encode(writer: ProtoWriter, value: BluetoothStateChanged): Unit {
                // Forward order is tag 1, then tag 2, then the unknown bytes.
                Peripheral.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.peripherals)
                if (value.availability != BluetoothAvailability.BLUETOOTH_AVAILABILITY_UNSPECIFIED)
                    BluetoothAvailability.ADAPTER.encodeWithTag(writer, 2, value.availability)
                writer.writeBytes(value.unknownFields)
            }

            public override fun encode(writer: ReverseProtoWriter, value: BluetoothStateChanged):
                Unit {
                // ReverseProtoWriter fills the buffer from back to front, so these steps mirror
                // the forward encode in reverse to give the same final byte order.
                writer.writeBytes(value.unknownFields)
                if (value.availability != BluetoothAvailability.BLUETOOTH_AVAILABILITY_UNSPECIFIED)
                    BluetoothAvailability.ADAPTER.encodeWithTag(writer, 2, value.availability)
                Peripheral.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.peripherals)
            }

            public override fun decode(reader: ProtoReader): BluetoothStateChanged {
                // These start values match the constructor defaults, so absent tags decode to the
                // same values as a default instance.
                val peripherals = mutableListOf<Peripheral>()
                var availability: BluetoothAvailability =
                    BluetoothAvailability.BLUETOOTH_AVAILABILITY_UNSPECIFIED
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> peripherals.add(Peripheral.ADAPTER.decode(reader))
                        2 -> try {
                            // If tag 2 occurs more than once, the last occurrence wins.
                            availability = BluetoothAvailability.ADAPTER.decode(reader)
                        } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                            // A number with no matching constant is kept as a varint unknown field
                            // instead of failing, and availability keeps its previous value, which
                            // is UNSPECIFIED if this was the first tag 2.
                            reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                        }
                        else -> reader.readUnknownField(tag)
                    }
                }
                return BluetoothStateChanged(
                    peripherals = peripherals,
                    availability = availability,
                    unknownFields = unknownFields
                )
            }

            // Each Peripheral is redacted by its own adapter and unknown bytes are dropped, while
            // availability is kept as is.
            public override fun redact(value: BluetoothStateChanged): BluetoothStateChanged =
                value.copy(
                    peripherals = value.peripherals.redactElements(Peripheral.ADAPTER),
                    unknownFields = ByteString.EMPTY
                )
        }

        private const val serialVersionUID: Long = 0L
    }
}
