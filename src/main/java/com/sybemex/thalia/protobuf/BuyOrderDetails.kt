/*
 * Holds a buy order's delivery address, optional bank-transfer instructions, a recurring flag, a
 * repeated list of actions, and any unrecognised wire bytes, all in an immutable value. The
 * companion ADAPTER turns instances into proto3 bytes and back. Encoding skips fields that hold
 * their defaults (empty string, null, false, empty list), and decoding starts from those same
 * defaults, so an absent field and a default field read back the same. Equality, hashing and
 * printing cover the fields, and copy or redact always build a new instance.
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
import com.squareup.wire.`internal`.sanitize
import okio.ByteString

public class BuyOrderDetails(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  public val deliveryAddress: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.sybemex.thalia.protobuf.BankTransferInstructions#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  public val paymentInstructions: BankTransferInstructions? = null,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  public val recurring: Boolean = false,
  actions: List<BuyOrderAction> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<BuyOrderDetails, Nothing>(ADAPTER, unknownFields) {
  /**
   * Tag 4 is repeated: element order is kept, and an empty list adds nothing to the encoded bytes.
   */
  @field:WireField(
    tag = 4,
    adapter = "com.sybemex.thalia.protobuf.BuyOrderAction#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 3,
  )
  public val actions: List<BuyOrderAction> = immutableCopyOf("actions", actions)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * This always throws; it is hidden from Kotlin callers, who build changed values with copy
   * instead.
   */
  public override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is BuyOrderDetails) return false
    // Preserved unknown bytes count toward equality, so two messages with the same known fields
    // but different unknown bytes are not equal.
    if (unknownFields != other.unknownFields) return false
    if (deliveryAddress != other.deliveryAddress) return false
    if (paymentInstructions != other.paymentInstructions) return false
    if (recurring != other.recurring) return false
    if (actions != other.actions) return false
    return true
  }

  public override fun hashCode(): Int {
    // The inherited hashCode field caches the result, and 0 means "not yet computed". A hash that
    // really works out to 0 is recomputed on each call. Caching is consistent only because every
    // field is a val.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Each step multiplies by 37 before adding the next field's hash; Int overflow simply wraps.
      result = result * 37 + deliveryAddress.hashCode()
      result = result * 37 + (paymentInstructions?.hashCode() ?: 0)
      result = result * 37 + recurring.hashCode()
      result = result * 37 + actions.hashCode()
      hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    result += """deliveryAddress=${sanitize(deliveryAddress)}"""
    // A null paymentInstructions and an empty actions list are left out of the output, while
    // deliveryAddress and recurring always appear; unknownFields are never shown.
    if (paymentInstructions != null) result += """paymentInstructions=$paymentInstructions"""
    result += """recurring=$recurring"""
    if (actions.isNotEmpty()) result += """actions=$actions"""
    return result.joinToString(prefix = "BuyOrderDetails{", separator = ", ", postfix = "}")
  }

  public fun copy(
    deliveryAddress: String = this.deliveryAddress,
    paymentInstructions: BankTransferInstructions? = this.paymentInstructions,
    recurring: Boolean = this.recurring,
    actions: List<BuyOrderAction> = this.actions,
    unknownFields: ByteString = this.unknownFields,
  ): BuyOrderDetails = BuyOrderDetails(deliveryAddress, paymentInstructions, recurring, actions,
      unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<BuyOrderDetails> = object : ProtoAdapter<BuyOrderDetails>(
      FieldEncoding.LENGTH_DELIMITED, 
      BuyOrderDetails::class, 
      "type.googleapis.com/thalia.protobuf.BuyOrderDetails", 
      Syntax.PROTO_3, 
      null, 
      "common_messages.proto"
    ) {
      public override fun encodedSize(`value`: BuyOrderDetails): Int {
        var size = value.unknownFields.size
        // This must give exactly the byte count that encode writes, so it uses the same default
        // checks; unknown bytes are counted as is, because they are copied out verbatim.
        if (value.deliveryAddress != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1,
            value.deliveryAddress)
        if (value.paymentInstructions != null) size +=
            BankTransferInstructions.ADAPTER.encodedSizeWithTag(2, value.paymentInstructions)
        if (value.recurring != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(3,
            value.recurring)
        size += BuyOrderAction.ADAPTER.asRepeated().encodedSizeWithTag(4, value.actions)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: BuyOrderDetails): Unit {
        if (value.deliveryAddress != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
            value.deliveryAddress)
        if (value.paymentInstructions != null) BankTransferInstructions.ADAPTER.encodeWithTag(writer,
            2, value.paymentInstructions)
        if (value.recurring != false) ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.recurring)
        BuyOrderAction.ADAPTER.asRepeated().encodeWithTag(writer, 4, value.actions)
        // Unknown fields go after all known fields in forward encoding.
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, `value`: BuyOrderDetails): Unit {
        // ReverseProtoWriter fills its buffer from the end, so these steps run in the reverse
        // order of the forward encode to give the same byte layout, with unknown fields last and
        // deliveryAddress first.
        writer.writeBytes(value.unknownFields)
        BuyOrderAction.ADAPTER.asRepeated().encodeWithTag(writer, 4, value.actions)
        if (value.recurring != false) ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.recurring)
        if (value.paymentInstructions != null)
            BankTransferInstructions.ADAPTER.encodeWithTag(writer, 2, value.paymentInstructions)
        if (value.deliveryAddress != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
            value.deliveryAddress)
      }

      public override fun decode(reader: ProtoReader): BuyOrderDetails {
        var deliveryAddress: String = ""
        var paymentInstructions: BankTransferInstructions? = null
        var recurring: Boolean = false
        val actions = mutableListOf<BuyOrderAction>()
        // forEachTag returns the bytes gathered for unrecognised tags. If tags 1 to 3 repeat, the
        // last value wins; tag 4 adds one element each time it appears.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> deliveryAddress = ProtoAdapter.STRING.decode(reader)
            2 -> paymentInstructions = BankTransferInstructions.ADAPTER.decode(reader)
            3 -> recurring = ProtoAdapter.BOOL.decode(reader)
            // tryDecode appends to actions. If it throws EnumConstantNotFoundException, the raw
            // number is kept as a varint unknown field under tag 4, so re-encoding does not drop
            // it.
            4 -> try {
              BuyOrderAction.ADAPTER.tryDecode(reader, actions)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            else -> reader.readUnknownField(tag)
          }
        }
        return BuyOrderDetails(
          deliveryAddress = deliveryAddress,
          paymentInstructions = paymentInstructions,
          recurring = recurring,
          actions = actions,
          unknownFields = unknownFields
        )
      }

      // Redaction removes unknown bytes and redacts the nested instructions through their own
      // adapter; deliveryAddress, recurring and actions are kept unchanged.
      public override fun redact(`value`: BuyOrderDetails): BuyOrderDetails = value.copy(
        paymentInstructions = value.paymentInstructions?.let(BankTransferInstructions.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
