/*
 * Defines an immutable proto3 message that describes what an account can do, along with the Wire
 * ProtoAdapter that turns it into binary protobuf and back. Bytes come in through decode, which
 * collects each tag into a local that starts at its proto3 default and then calls the constructor.
 * Values go out through encodedSize and one of two encoders; both skip any field that equals its
 * default. The constructor wraps the repeated ownershipProofs with immutableCopyOf, hashCode
 * caches its result in the inherited hashCode field, and redact drops unknown fields and redacts
 * each proof.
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
import com.squareup.wire.internal.sanitize
import kotlin.DeprecationLevel
import okio.ByteString

/**
 * Each OMIT_IDENTITY field has an identity value: false, 0L, the empty string, or the enum
 * constant used as its default. A field holding that value is never written to the wire, so
 * reading it back gives the default again. unknownFields holds the raw bytes of tags that decode
 * did not recognise, plus enum values it could not map, so a decode and re-encode does not lose
 * them.
 */
class AccountCapabilities(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  val canReceive: Boolean = false,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  val canSend: Boolean = false,
  @field:WireField(
    tag = 3,
    adapter = "com.sybemex.thalia.protobuf.SendInputKind#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  val sendInputKind: SendInputKind = SendInputKind.SEND_INPUT_KIND_UNSPECIFIED,
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 3,
  )
  val hasNetworkFee: Boolean = false,
  @field:WireField(
    tag = 5,
    adapter = "com.sybemex.thalia.protobuf.LightningExecution#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 4,
  )
  val lightningExecution: LightningExecution = LightningExecution.LIGHTNING_EXECUTION_NONE,
  @field:WireField(
    tag = 6,
    adapter = "com.sybemex.thalia.protobuf.CustodyModel#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 5,
  )
  val custodyModel: CustodyModel = CustodyModel.CUSTODY_MODEL_UNSPECIFIED,
  @field:WireField(
    tag = 7,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 6,
  )
  val requiresSignerForSend: Boolean = false,
  @field:WireField(
    tag = 8,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 7,
  )
  val operatorId: String = "",
  @field:WireField(
    tag = 9,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 8,
  )
  val supportsMessageSigning: Boolean = false,
  ownershipProofs: List<AddressOwnershipProof> = emptyList(),
  @field:WireField(
    tag = 11,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 10,
  )
  val canPayAmountlessInvoice: Boolean = false,
  @field:WireField(
    tag = 12,
    adapter = "com.squareup.wire.ProtoAdapter#UINT64",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 11,
  )
  val minPaymentSat: Long = 0L,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<AccountCapabilities, Nothing>(ADAPTER, unknownFields) {
  // Tag 10 with schemaIndex 9 fills the gap between tags 9 and 11 in the constructor. It is the
  // only REPEATED field, so it has no identity value to skip.
  @field:WireField(
    tag = 10,
    adapter = "com.sybemex.thalia.protobuf.AddressOwnershipProof#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 9,
  )
  // The property shadows the constructor parameter of the same name and stores it through
  // immutableCopyOf. That is why it is declared in the body instead of as a constructor val. Every
  // construction path, including decode and copy, goes through this line.
  val ownershipProofs: List<AddressOwnershipProof> = immutableCopyOf("ownershipProofs",
      ownershipProofs)

  // The HIDDEN level keeps newBuilder out of Kotlin source, so callers use copy to derive changed
  // instances.
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  // Always throws, so any call that gets past the hidden deprecation fails at run time instead of
  // returning a builder.
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  // unknownFields is compared first, then each field in tag order. Two messages with equal known
  // fields but different unknown bytes are therefore not equal. ownershipProofs is compared with
  // list equality, so element order matters.
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is AccountCapabilities) return false
    if (unknownFields != other.unknownFields) return false
    if (canReceive != other.canReceive) return false
    if (canSend != other.canSend) return false
    if (sendInputKind != other.sendInputKind) return false
    if (hasNetworkFee != other.hasNetworkFee) return false
    if (lightningExecution != other.lightningExecution) return false
    if (custodyModel != other.custodyModel) return false
    if (requiresSignerForSend != other.requiresSignerForSend) return false
    if (operatorId != other.operatorId) return false
    if (supportsMessageSigning != other.supportsMessageSigning) return false
    if (ownershipProofs != other.ownershipProofs) return false
    if (canPayAmountlessInvoice != other.canPayAmountlessInvoice) return false
    if (minPaymentSat != other.minPaymentSat) return false
    return true
  }

  // The inherited hashCode field uses 0 to mean "not yet computed". A message whose combined hash
  // really is 0 recomputes it on every call. Each step multiplies by 37 and adds the next field's
  // hash in the same order that equals uses. For example, a running value r with canReceive true
  // becomes r * 37 + 1231, because that is the hash of true for a JVM Boolean.
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + canReceive.hashCode()
      result = result * 37 + canSend.hashCode()
      result = result * 37 + sendInputKind.hashCode()
      result = result * 37 + hasNetworkFee.hashCode()
      result = result * 37 + lightningExecution.hashCode()
      result = result * 37 + custodyModel.hashCode()
      result = result * 37 + requiresSignerForSend.hashCode()
      result = result * 37 + operatorId.hashCode()
      result = result * 37 + supportsMessageSigning.hashCode()
      result = result * 37 + ownershipProofs.hashCode()
      result = result * 37 + canPayAmountlessInvoice.hashCode()
      result = result * 37 + minPaymentSat.hashCode()
      hashCode = result
    }
    return result
  }

  // Fields are listed in tag order, and ownershipProofs appears only when the list is not empty.
  // operatorId goes through sanitize before it is printed, and unknownFields is never printed. A
  // result looks like AccountCapabilities{canReceive=true, canSend=false, ...}.
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """canReceive=$canReceive"""
    result += """canSend=$canSend"""
    result += """sendInputKind=$sendInputKind"""
    result += """hasNetworkFee=$hasNetworkFee"""
    result += """lightningExecution=$lightningExecution"""
    result += """custodyModel=$custodyModel"""
    result += """requiresSignerForSend=$requiresSignerForSend"""
    result += """operatorId=${sanitize(operatorId)}"""
    result += """supportsMessageSigning=$supportsMessageSigning"""
    if (ownershipProofs.isNotEmpty()) result += """ownershipProofs=$ownershipProofs"""
    result += """canPayAmountlessInvoice=$canPayAmountlessInvoice"""
    result += """minPaymentSat=$minPaymentSat"""
    return result.joinToString(prefix = "AccountCapabilities{", separator = ", ", postfix = "}")
  }

  // Every argument defaults to the current value and goes back through the primary constructor, so
  // a new ownershipProofs list is wrapped again by immutableCopyOf. unknownFields are carried over
  // unless the caller replaces them.
  fun copy(
    canReceive: Boolean = this.canReceive,
    canSend: Boolean = this.canSend,
    sendInputKind: SendInputKind = this.sendInputKind,
    hasNetworkFee: Boolean = this.hasNetworkFee,
    lightningExecution: LightningExecution = this.lightningExecution,
    custodyModel: CustodyModel = this.custodyModel,
    requiresSignerForSend: Boolean = this.requiresSignerForSend,
    operatorId: String = this.operatorId,
    supportsMessageSigning: Boolean = this.supportsMessageSigning,
    ownershipProofs: List<AddressOwnershipProof> = this.ownershipProofs,
    canPayAmountlessInvoice: Boolean = this.canPayAmountlessInvoice,
    minPaymentSat: Long = this.minPaymentSat,
    unknownFields: ByteString = this.unknownFields,
  ): AccountCapabilities = AccountCapabilities(canReceive, canSend, sendInputKind, hasNetworkFee,
      lightningExecution, custodyModel, requiresSignerForSend, operatorId, supportsMessageSigning,
      ownershipProofs, canPayAmountlessInvoice, minPaymentSat, unknownFields)

  // ADAPTER is passed to the Message superclass constructor, so it must be set up before any
  // instance is built.
  companion object {
    // JvmField exposes ADAPTER to Java as a plain static field. LENGTH_DELIMITED is how the
    // message is framed when it is nested, the string gives its type URL, and the null means there
    // is no identity instance.
    @JvmField
    val ADAPTER: ProtoAdapter<AccountCapabilities> = object : ProtoAdapter<AccountCapabilities>(
      FieldEncoding.LENGTH_DELIMITED, 
      AccountCapabilities::class, 
      "type.googleapis.com/thalia.protobuf.AccountCapabilities", 
      Syntax.PROTO_3, 
      null, 
      "common_messages.proto"
    ) {
      // This must count exactly the bytes that either encode writes, because writers use it to
      // size the length prefix. Default-valued fields add nothing. For example, canReceive true
      // adds 2 bytes (a one-byte key and a one-byte bool), and minPaymentSat 300 adds 3 bytes (a
      // one-byte key and a two-byte varint).
      override fun encodedSize(`value`: AccountCapabilities): Int {
        var size = value.unknownFields.size
        if (value.canReceive != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(1, value.canReceive)
        if (value.canSend != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(2, value.canSend)
        if (value.sendInputKind != SendInputKind.SEND_INPUT_KIND_UNSPECIFIED) size +=
            SendInputKind.ADAPTER.encodedSizeWithTag(3, value.sendInputKind)
        if (value.hasNetworkFee != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(4,
            value.hasNetworkFee)
        if (value.lightningExecution != LightningExecution.LIGHTNING_EXECUTION_NONE) size +=
            LightningExecution.ADAPTER.encodedSizeWithTag(5, value.lightningExecution)
        if (value.custodyModel != CustodyModel.CUSTODY_MODEL_UNSPECIFIED) size +=
            CustodyModel.ADAPTER.encodedSizeWithTag(6, value.custodyModel)
        if (value.requiresSignerForSend != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(7,
            value.requiresSignerForSend)
        if (value.operatorId != "") size += ProtoAdapter.STRING.encodedSizeWithTag(8,
            value.operatorId)
        if (value.supportsMessageSigning != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(9,
            value.supportsMessageSigning)
        // There is no default check here, because an empty list adds zero bytes through the
        // repeated adapter.
        size += AddressOwnershipProof.ADAPTER.asRepeated().encodedSizeWithTag(10,
            value.ownershipProofs)
        if (value.canPayAmountlessInvoice != false) size +=
            ProtoAdapter.BOOL.encodedSizeWithTag(11, value.canPayAmountlessInvoice)
        if (value.minPaymentSat != 0L) size += ProtoAdapter.UINT64.encodedSizeWithTag(12,
            value.minPaymentSat)
        return size
      }

      // Writes the non-default fields in ascending tag order, then appends the preserved unknown
      // bytes last. Any field added here must also be added to encodedSize and to the reverse
      // encoder.
      override fun encode(writer: ProtoWriter, `value`: AccountCapabilities) {
        if (value.canReceive != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.canReceive)
        if (value.canSend != false) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.canSend)
        if (value.sendInputKind != SendInputKind.SEND_INPUT_KIND_UNSPECIFIED)
            SendInputKind.ADAPTER.encodeWithTag(writer, 3, value.sendInputKind)
        if (value.hasNetworkFee != false) ProtoAdapter.BOOL.encodeWithTag(writer, 4,
            value.hasNetworkFee)
        if (value.lightningExecution != LightningExecution.LIGHTNING_EXECUTION_NONE)
            LightningExecution.ADAPTER.encodeWithTag(writer, 5, value.lightningExecution)
        if (value.custodyModel != CustodyModel.CUSTODY_MODEL_UNSPECIFIED)
            CustodyModel.ADAPTER.encodeWithTag(writer, 6, value.custodyModel)
        if (value.requiresSignerForSend != false) ProtoAdapter.BOOL.encodeWithTag(writer, 7,
            value.requiresSignerForSend)
        if (value.operatorId != "") ProtoAdapter.STRING.encodeWithTag(writer, 8, value.operatorId)
        if (value.supportsMessageSigning != false) ProtoAdapter.BOOL.encodeWithTag(writer, 9,
            value.supportsMessageSigning)
        // Each proof is written as its own tag-10 entry, one after another in list order.
        AddressOwnershipProof.ADAPTER.asRepeated().encodeWithTag(writer, 10, value.ownershipProofs)
        if (value.canPayAmountlessInvoice != false) ProtoAdapter.BOOL.encodeWithTag(writer, 11,
            value.canPayAmountlessInvoice)
        if (value.minPaymentSat != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 12,
            value.minPaymentSat)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its buffer from the end backwards, so calls run in the opposite
      // order: unknown bytes first, tag 1 last. The finished bytes then match the layout produced
      // by the forward encoder.
      override fun encode(writer: ReverseProtoWriter, `value`: AccountCapabilities) {
        writer.writeBytes(value.unknownFields)
        if (value.minPaymentSat != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 12,
            value.minPaymentSat)
        if (value.canPayAmountlessInvoice != false) ProtoAdapter.BOOL.encodeWithTag(writer, 11,
            value.canPayAmountlessInvoice)
        AddressOwnershipProof.ADAPTER.asRepeated().encodeWithTag(writer, 10, value.ownershipProofs)
        if (value.supportsMessageSigning != false) ProtoAdapter.BOOL.encodeWithTag(writer, 9,
            value.supportsMessageSigning)
        if (value.operatorId != "") ProtoAdapter.STRING.encodeWithTag(writer, 8, value.operatorId)
        if (value.requiresSignerForSend != false) ProtoAdapter.BOOL.encodeWithTag(writer, 7,
            value.requiresSignerForSend)
        if (value.custodyModel != CustodyModel.CUSTODY_MODEL_UNSPECIFIED)
            CustodyModel.ADAPTER.encodeWithTag(writer, 6, value.custodyModel)
        if (value.lightningExecution != LightningExecution.LIGHTNING_EXECUTION_NONE)
            LightningExecution.ADAPTER.encodeWithTag(writer, 5, value.lightningExecution)
        if (value.hasNetworkFee != false) ProtoAdapter.BOOL.encodeWithTag(writer, 4,
            value.hasNetworkFee)
        if (value.sendInputKind != SendInputKind.SEND_INPUT_KIND_UNSPECIFIED)
            SendInputKind.ADAPTER.encodeWithTag(writer, 3, value.sendInputKind)
        if (value.canSend != false) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.canSend)
        if (value.canReceive != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.canReceive)
      }

      // Any tag absent from the input leaves its local at the default. If a scalar tag appears
      // more than once, the last value wins, while tag-10 entries all accumulate into the list.
      override fun decode(reader: ProtoReader): AccountCapabilities {
        var canReceive: Boolean = false
        var canSend: Boolean = false
        var sendInputKind: SendInputKind = SendInputKind.SEND_INPUT_KIND_UNSPECIFIED
        var hasNetworkFee: Boolean = false
        var lightningExecution: LightningExecution = LightningExecution.LIGHTNING_EXECUTION_NONE
        var custodyModel: CustodyModel = CustodyModel.CUSTODY_MODEL_UNSPECIFIED
        var requiresSignerForSend: Boolean = false
        var operatorId: String = ""
        var supportsMessageSigning: Boolean = false
        val ownershipProofs = mutableListOf<AddressOwnershipProof>()
        var canPayAmountlessInvoice: Boolean = false
        var minPaymentSat: Long = 0L
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> canReceive = ProtoAdapter.BOOL.decode(reader)
            2 -> canSend = ProtoAdapter.BOOL.decode(reader)
            // An enum number with no matching SendInputKind constant leaves sendInputKind at its
            // default. The number is then stored as an unknown VARINT under tag 3. For example, an
            // unmatched value 7 yields sendInputKind SEND_INPUT_KIND_UNSPECIFIED, and tag 3 = 7 is
            // kept in unknownFields, so re-encoding still emits it.
            3 -> try {
              sendInputKind = SendInputKind.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            4 -> hasNetworkFee = ProtoAdapter.BOOL.decode(reader)
            // Same fallback as tag 3: an unmatched number keeps LIGHTNING_EXECUTION_NONE and is
            // saved as unknown tag 5.
            5 -> try {
              lightningExecution = LightningExecution.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            // Same fallback again: an unmatched number keeps CUSTODY_MODEL_UNSPECIFIED and is
            // saved as unknown tag 6.
            6 -> try {
              custodyModel = CustodyModel.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            7 -> requiresSignerForSend = ProtoAdapter.BOOL.decode(reader)
            8 -> operatorId = ProtoAdapter.STRING.decode(reader)
            9 -> supportsMessageSigning = ProtoAdapter.BOOL.decode(reader)
            // Each occurrence decodes one nested proof message and appends it, so order on the
            // wire becomes order in the list.
            10 -> ownershipProofs.add(AddressOwnershipProof.ADAPTER.decode(reader))
            11 -> canPayAmountlessInvoice = ProtoAdapter.BOOL.decode(reader)
            // The UINT64 value is held in a signed Long. A wire value above Long.MAX_VALUE shows
            // up here as negative, and it is still encoded because the skip test only checks for
            // zero.
            12 -> minPaymentSat = ProtoAdapter.UINT64.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // forEachTag returns the bytes collected by readUnknownField and addUnknownField, and
        // those become unknownFields. The mutable proof list is handed to the constructor, where
        // immutableCopyOf wraps it.
        return AccountCapabilities(
          canReceive = canReceive,
          canSend = canSend,
          sendInputKind = sendInputKind,
          hasNetworkFee = hasNetworkFee,
          lightningExecution = lightningExecution,
          custodyModel = custodyModel,
          requiresSignerForSend = requiresSignerForSend,
          operatorId = operatorId,
          supportsMessageSigning = supportsMessageSigning,
          ownershipProofs = ownershipProofs,
          canPayAmountlessInvoice = canPayAmountlessInvoice,
          minPaymentSat = minPaymentSat,
          unknownFields = unknownFields
        )
      }

      // Only the proofs are changed, each through its own adapter's redact, and unknownFields are
      // dropped. Every scalar and enum field is kept as it is, because none of their annotations
      // here ask for redaction.
      override fun redact(`value`: AccountCapabilities): AccountCapabilities = value.copy(
        ownershipProofs = value.ownershipProofs.redactElements(AddressOwnershipProof.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    // Sets a fixed zero serialVersionUID for Java serialization of the message.
    private const val serialVersionUID: Long = 0L
  }
}
