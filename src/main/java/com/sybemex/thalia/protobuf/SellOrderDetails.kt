/*
 * Holds a proto3 message with an optional deposit-instructions submessage at tag 1, a repeated
 * list of actions at tag 2, and any bytes with tags it does not recognise, which are kept so they
 * survive a decode and re-encode. The companion ADAPTER does all the wire work. decode gathers
 * tags into locals, in whatever order they arrive, and then builds the message. encodedSize and
 * both encode paths write tag 1 only when it is non-null, and tag 2 once per element. equals and
 * hashCode include unknownFields, while redact clears them.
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
import kotlin.DeprecationLevel
import okio.ByteString

/**
 * Sell-order details: deposit instructions and the list of order actions.
 */
public class SellOrderDetails(
  @field:WireField(
    tag = 1,
    adapter = "com.sybemex.thalia.protobuf.BitcoinDepositInstructions#ADAPTER",
    schemaIndex = 0,
    label = WireField.Label.OMIT_IDENTITY,
  )
  public val depositInstructions: BitcoinDepositInstructions? = null,
  actions: List<SellOrderAction> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<SellOrderDetails, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 2,
    adapter = "com.sybemex.thalia.protobuf.SellOrderAction#ADAPTER",
    schemaIndex = 1,
    label = WireField.Label.REPEATED,
  )
  /**
   * Wrapped with immutableCopyOf under the field name "actions", so the message does not expose
   * the list the caller passed in as a mutable list.
   */
  public val actions: List<SellOrderAction> = immutableCopyOf("actions", actions)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Builders are not supported here: this always throws AssertionError and is hidden from Kotlin
   * callers, so copy is the way to derive a changed message.
   */
  public override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is SellOrderDetails) return false
    if (unknownFields != other.unknownFields) return false
    if (depositInstructions != other.depositInstructions) return false
    if (actions != other.actions) return false
    return true
  }

  /**
   * The hash is cached in super.hashCode, where 0 means "not yet computed". A message whose real
   * hash comes out as 0 is therefore recomputed on every call, which is harmless because the
   * fields are immutable.
   */
  public override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (depositInstructions?.hashCode() ?: 0)
      result = result * 37 + actions.hashCode()
      super.hashCode = result
    }
    return result
  }

  /**
   * Null instructions and an empty action list are left out, so a message with neither prints
   * "SellOrderDetails{}".
   */
  public override fun toString(): String {
    val result = mutableListOf<String>()
    if (depositInstructions != null) result +=
        """depositInstructions=$depositInstructions"""
    if (actions.isNotEmpty()) result += """actions=$actions"""
    return result.joinToString(prefix = "SellOrderDetails{", separator = ", ", postfix = "}")
  }

  public fun copy(
    depositInstructions: BitcoinDepositInstructions? = this.depositInstructions,
    actions: List<SellOrderAction> = this.actions,
    unknownFields: ByteString = this.unknownFields,
  ): SellOrderDetails = SellOrderDetails(depositInstructions, actions, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<SellOrderDetails> = object :
        ProtoAdapter<SellOrderDetails>(
      FieldEncoding.LENGTH_DELIMITED, 
      SellOrderDetails::class, 
      "type.googleapis.com/thalia.protobuf.SellOrderDetails", 
      Syntax.PROTO_3, 
      null, 
      "common_messages.proto"
    ) {
      public override fun encodedSize(`value`: SellOrderDetails): Int {
        var size = value.unknownFields.size
        if (value.depositInstructions != null) size +=
            BitcoinDepositInstructions.ADAPTER.encodedSizeWithTag(1, value.depositInstructions)
        // The repeated adapter adds one tagged entry per action, so an empty list adds nothing to
        // the size.
        size += SellOrderAction.ADAPTER.asRepeated().encodedSizeWithTag(2, value.actions)
        return size
      }

      // Forward order is field 1, then field 2, then the stored unknown bytes.
      public override fun encode(writer: ProtoWriter, `value`: SellOrderDetails) {
        if (value.depositInstructions != null) BitcoinDepositInstructions.ADAPTER.encodeWithTag(
            writer, 1, value.depositInstructions)
        SellOrderAction.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.actions)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills from the end, so the steps run in the opposite order to produce
      // the same byte layout as the forward encode.
      public override fun encode(writer: ReverseProtoWriter, `value`: SellOrderDetails) {
        writer.writeBytes(value.unknownFields)
        SellOrderAction.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.actions)
        if (value.depositInstructions != null) BitcoinDepositInstructions.ADAPTER.encodeWithTag(
            writer, 1, value.depositInstructions)
      }

      public override fun decode(reader: ProtoReader): SellOrderDetails {
        var depositInstructions: BitcoinDepositInstructions? = null
        val actions = mutableListOf<SellOrderAction>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // A repeated tag 1 overwrites the earlier value, so the last occurrence on the wire
            // wins.
            1 -> depositInstructions = BitcoinDepositInstructions.ADAPTER.decode(reader)
            2 -> try {
              // Each decoded element is appended to actions, which keeps the order in which
              // elements appear on the wire.
              SellOrderAction.ADAPTER.tryDecode(reader, actions)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              // If decoding an element throws EnumConstantNotFoundException, the raw number is
              // kept as an unknown varint under tag 2 instead of failing the whole message.
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            else -> reader.readUnknownField(tag)
          }
        }
        return SellOrderDetails(
          depositInstructions = depositInstructions,
          actions = actions,
          unknownFields = unknownFields
        )
      }

      // Instructions are passed through their own adapter's redact and unknown bytes are dropped,
      // while the actions list is kept unchanged.
      public override fun redact(`value`: SellOrderDetails): SellOrderDetails = value.copy(
        depositInstructions = value.depositInstructions?.let(BitcoinDepositInstructions.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }
  }
}
