/*
 * Holds one payment request chosen from three alternatives, lightning, onchain or ark, as a
 * protobuf oneof named request with tags 1, 2 and 3. The constructor rejects more than one being
 * set, and all three may be null. The companion ADAPTER hands each present field to that type's
 * own adapter to size, encode, decode and redact it. It keeps unrecognised tags as unknownFields,
 * which are written after the known fields. Equality, the cached hash and toString cover the same
 * three fields.
 */
package com.sybemex.thalia.protobuf

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax.PROTO_3
import com.squareup.wire.WireField
import com.squareup.wire.internal.countNonNull
import okio.ByteString

class PaymentRequestAlternative(
  @field:WireField(
    tag = 1,
    adapter = "com.sybemex.thalia.protobuf.LightningPaymentRequest#ADAPTER",
    oneofName = "request",
    schemaIndex = 0,
  )
  val lightning: LightningPaymentRequest? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.sybemex.thalia.protobuf.OnchainPaymentRequest#ADAPTER",
    oneofName = "request",
    schemaIndex = 1,
  )
  val onchain: OnchainPaymentRequest? = null,
  @field:WireField(
    tag = 3,
    adapter = "com.sybemex.thalia.protobuf.ArkPaymentRequest#ADAPTER",
    oneofName = "request",
    schemaIndex = 2,
  )
  val ark: ArkPaymentRequest? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PaymentRequestAlternative, Nothing>(ADAPTER, unknownFields) {
  /**
   * This check runs for every constructor, copy and decode call: setting two alternatives, such as
   * lightning and ark, throws IllegalArgumentException, while setting none is allowed.
   */
  init {
    require(countNonNull(lightning, onchain, ark) <= 1) {
      "At most one of lightning, onchain, ark may be non-null"
    }
  }

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PaymentRequestAlternative) return false
    if (unknownFields != other.unknownFields) return false
    if (lightning != other.lightning) return false
    if (onchain != other.onchain) return false
    if (ark != other.ark) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in the inherited hashCode field, where 0 means not yet computed, so a
    // result that is itself 0 is recomputed on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Each step multiplies by 37 before adding the next field, and a missing field adds 0; with
      // only onchain set, the result is (U*37*37 + h)*37, where U hashes the unknown bytes and h
      // the onchain value.
      result = result * 37 + (lightning?.hashCode() ?: 0)
      result = result * 37 + (onchain?.hashCode() ?: 0)
      result = result * 37 + (ark?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Absent alternatives are left out, so an instance with none set prints as
    // PaymentRequestAlternative{}.
    if (lightning != null) result += """lightning=$lightning"""
    if (onchain != null) result += """onchain=$onchain"""
    if (ark != null) result += """ark=$ark"""
    return result.joinToString(prefix = "PaymentRequestAlternative{", separator = ", ", postfix = "}")
  }

  fun copy(
    lightning: LightningPaymentRequest? = this.lightning,
    onchain: OnchainPaymentRequest? = this.onchain,
    ark: ArkPaymentRequest? = this.ark,
    unknownFields: ByteString = this.unknownFields
  ): PaymentRequestAlternative = PaymentRequestAlternative(lightning, onchain, ark, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<PaymentRequestAlternative> = object : ProtoAdapter<PaymentRequestAlternative>(
      FieldEncoding.LENGTH_DELIMITED, 
      PaymentRequestAlternative::class, 
      "type.googleapis.com/thalia.protobuf.PaymentRequestAlternative", 
      PROTO_3, 
      null, 
      "service_wallet.proto"
    ) {
      override fun encodedSize(value: PaymentRequestAlternative): Int {
        var size = value.unknownFields.size
        // encodedSizeWithTag yields 0 for a null value, so only the alternative that is set adds
        // its tag, length prefix and body.
        size += LightningPaymentRequest.ADAPTER.encodedSizeWithTag(1, value.lightning)
        size += OnchainPaymentRequest.ADAPTER.encodedSizeWithTag(2, value.onchain)
        size += ArkPaymentRequest.ADAPTER.encodedSizeWithTag(3, value.ark)
        return size
      }

      override fun encode(writer: ProtoWriter, value: PaymentRequestAlternative) {
        // Null alternatives write nothing, so at most one field is emitted, followed by any
        // retained unknown bytes.
        LightningPaymentRequest.ADAPTER.encodeWithTag(writer, 1, value.lightning)
        OnchainPaymentRequest.ADAPTER.encodeWithTag(writer, 2, value.onchain)
        ArkPaymentRequest.ADAPTER.encodeWithTag(writer, 3, value.ark)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: PaymentRequestAlternative) {
        // The reverse writer builds its output from the end backwards, so these steps run in the
        // opposite order to the forward encode and give the same byte layout.
        writer.writeBytes(value.unknownFields)
        ArkPaymentRequest.ADAPTER.encodeWithTag(writer, 3, value.ark)
        OnchainPaymentRequest.ADAPTER.encodeWithTag(writer, 2, value.onchain)
        LightningPaymentRequest.ADAPTER.encodeWithTag(writer, 1, value.lightning)
      }

      override fun decode(reader: ProtoReader): PaymentRequestAlternative {
        var lightning: LightningPaymentRequest? = null
        var onchain: OnchainPaymentRequest? = null
        var ark: ArkPaymentRequest? = null
        // Fields are assigned as their tags arrive, so a repeated tag 1 keeps only the last value.
        // Input holding two different alternative tags makes the constructor below throw.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> lightning = LightningPaymentRequest.ADAPTER.decode(reader)
            2 -> onchain = OnchainPaymentRequest.ADAPTER.decode(reader)
            3 -> ark = ArkPaymentRequest.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PaymentRequestAlternative(
          lightning = lightning,
          onchain = onchain,
          ark = ark,
          unknownFields = unknownFields
        )
      }

      // Redaction recurses into whichever alternative is set and drops the unknown bytes entirely.
      override fun redact(value: PaymentRequestAlternative): PaymentRequestAlternative = value.copy(
        lightning = value.lightning?.let(LightningPaymentRequest.ADAPTER::redact),
        onchain = value.onchain?.let(OnchainPaymentRequest.ADAPTER::redact),
        ark = value.ark?.let(ArkPaymentRequest.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
