/*
 * Holds the answer to a payment-request parse as a protobuf message: at most one of six request
 * variants, a detected-form string, a list of alternatives, and any unknown fields read from the
 * wire. The companion ADAPTER turns instances into bytes and back. Decode gathers fields tag by
 * tag and then calls the constructor, whose init block enforces the one-variant rule. Copy and
 * redact also rebuild through the constructor, so the same check and list copying run again.
 * Equals, hashCode and toString cover every field, unknown fields included in the first two.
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
import com.squareup.wire.internal.countNonNull
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.redactElements
import com.squareup.wire.internal.sanitize
import kotlin.DeprecationLevel
import okio.ByteString

/**
 * The six nullable variants share the oneof name "request", so a valid instance sets zero or one
 * of them. detectedForm uses OMIT_IDENTITY, so an empty string is treated as unset and is never
 * written to the wire.
 */
public class ParsePaymentRequestResponse(
  @field:WireField(
    tag = 1,
    adapter = "com.sybemex.thalia.protobuf.LightningPaymentRequest#ADAPTER",
    oneofName = "request",
    schemaIndex = 0,
  )
  public val lightning: LightningPaymentRequest? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.sybemex.thalia.protobuf.OnchainPaymentRequest#ADAPTER",
    oneofName = "request",
    schemaIndex = 1,
  )
  public val onchain: OnchainPaymentRequest? = null,
  @field:WireField(
    tag = 3,
    adapter = "com.sybemex.thalia.protobuf.ArkPaymentRequest#ADAPTER",
    oneofName = "request",
    schemaIndex = 2,
  )
  public val ark: ArkPaymentRequest? = null,
  @field:WireField(
    tag = 4,
    adapter = "com.sybemex.thalia.protobuf.LnurlPaymentRequest#ADAPTER",
    oneofName = "request",
    schemaIndex = 3,
  )
  public val lnurl: LnurlPaymentRequest? = null,
  @field:WireField(
    tag = 5,
    adapter = "com.sybemex.thalia.protobuf.LnurlPayContext#ADAPTER",
    oneofName = "request",
    schemaIndex = 4,
  )
  public val lnurlPay: LnurlPayContext? = null,
  @field:WireField(
    tag = 6,
    adapter = "com.sybemex.thalia.protobuf.LnurlWithdrawContext#ADAPTER",
    oneofName = "request",
    schemaIndex = 5,
  )
  public val lnurlWithdraw: LnurlWithdrawContext? = null,
  @field:WireField(
    tag = 7,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 6,
  )
  public val detectedForm: String = "",
  alternatives: List<PaymentRequestAlternative> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ParsePaymentRequestResponse, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 8,
    adapter = "com.sybemex.thalia.protobuf.PaymentRequestAlternative#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 7,
  )
  // immutableCopyOf stores a read-only copy, so later changes to the caller's list cannot alter
  // this message. This includes the mutable list that decode builds. Tag 8 is repeated, so each
  // element is written as its own tagged entry.
  public val alternatives: List<PaymentRequestAlternative> = immutableCopyOf("alternatives",
      alternatives)

  init {
    // countNonNull counts the set variants; lightning plus onchain gives 2, so require throws
    // IllegalArgumentException, while zero set is accepted. Decode keeps each variant in its own
    // variable, so input carrying two different variant tags reaches this check and fails here.
    require(countNonNull(lightning, onchain, ark, lnurl, lnurlPay, lnurlWithdraw) <= 1) {
      "At most one of lightning, onchain, ark, lnurl, lnurlPay, lnurlWithdraw may be non-null"
    }
  }

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  // Hidden from Kotlin callers and always throws AssertionError; copy is the way to derive a
  // changed instance.
  public override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ParsePaymentRequestResponse) return false
    // Unknown fields are compared, so two messages with identical known fields but different
    // preserved unknown bytes are not equal.
    if (unknownFields != other.unknownFields) return false
    if (lightning != other.lightning) return false
    if (onchain != other.onchain) return false
    if (ark != other.ark) return false
    if (lnurl != other.lnurl) return false
    if (lnurlPay != other.lnurlPay) return false
    if (lnurlWithdraw != other.lnurlWithdraw) return false
    if (detectedForm != other.detectedForm) return false
    if (alternatives != other.alternatives) return false
    return true
  }

  public override fun hashCode(): Int {
    // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed. A hash
    // that really comes out as 0 is therefore recomputed on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Each step multiplies the running value by 37 and adds the next field's hash, with an unset
      // variant adding 0. Field order therefore affects the result.
      result = result * 37 + (lightning?.hashCode() ?: 0)
      result = result * 37 + (onchain?.hashCode() ?: 0)
      result = result * 37 + (ark?.hashCode() ?: 0)
      result = result * 37 + (lnurl?.hashCode() ?: 0)
      result = result * 37 + (lnurlPay?.hashCode() ?: 0)
      result = result * 37 + (lnurlWithdraw?.hashCode() ?: 0)
      result = result * 37 + detectedForm.hashCode()
      result = result * 37 + alternatives.hashCode()
      hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    // Only set variants and a non-empty alternatives list are printed. detectedForm is printed
    // always, after passing through sanitize.
    val result = mutableListOf<String>()
    if (lightning != null) result += """lightning=$lightning"""
    if (onchain != null) result += """onchain=$onchain"""
    if (ark != null) result += """ark=$ark"""
    if (lnurl != null) result += """lnurl=$lnurl"""
    if (lnurlPay != null) result += """lnurlPay=$lnurlPay"""
    if (lnurlWithdraw != null) result += """lnurlWithdraw=$lnurlWithdraw"""
    result += """detectedForm=${sanitize(detectedForm)}"""
    if (alternatives.isNotEmpty()) result += """alternatives=$alternatives"""
    return result.joinToString(prefix = "ParsePaymentRequestResponse{", separator = ", ", postfix =
        "}")
  }

  // Builds a new instance through the constructor, so the init check applies. Setting a second
  // variant without nulling the first throws.
  public fun copy(
    lightning: LightningPaymentRequest? = this.lightning,
    onchain: OnchainPaymentRequest? = this.onchain,
    ark: ArkPaymentRequest? = this.ark,
    lnurl: LnurlPaymentRequest? = this.lnurl,
    lnurlPay: LnurlPayContext? = this.lnurlPay,
    lnurlWithdraw: LnurlWithdrawContext? = this.lnurlWithdraw,
    detectedForm: String = this.detectedForm,
    alternatives: List<PaymentRequestAlternative> = this.alternatives,
    unknownFields: ByteString = this.unknownFields,
  ): ParsePaymentRequestResponse = ParsePaymentRequestResponse(lightning, onchain, ark, lnurl,
      lnurlPay, lnurlWithdraw, detectedForm, alternatives, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<ParsePaymentRequestResponse> = object :
        ProtoAdapter<ParsePaymentRequestResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      ParsePaymentRequestResponse::class, 
      "type.googleapis.com/thalia.protobuf.ParsePaymentRequestResponse", 
      Syntax.PROTO_3, 
      null, 
      "service_wallet.proto"
    ) {
      public override fun encodedSize(`value`: ParsePaymentRequestResponse): Int {
        // Must match exactly what encode writes. Each variant is sized with its tag number,
        // detectedForm is counted only when non-empty, and the alternatives are sized as repeated
        // entries under tag 8.
        var size = value.unknownFields.size + LightningPaymentRequest.ADAPTER.encodedSizeWithTag(1,
            value.lightning) + OnchainPaymentRequest.ADAPTER.encodedSizeWithTag(2, value.onchain) +
            ArkPaymentRequest.ADAPTER.encodedSizeWithTag(3, value.ark) +
            LnurlPaymentRequest.ADAPTER.encodedSizeWithTag(4, value.lnurl) +
            LnurlPayContext.ADAPTER.encodedSizeWithTag(5, value.lnurlPay) +
            LnurlWithdrawContext.ADAPTER.encodedSizeWithTag(6, value.lnurlWithdraw)
        if (value.detectedForm != "") size += ProtoAdapter.STRING.encodedSizeWithTag(7,
            value.detectedForm)
        size += PaymentRequestAlternative.ADAPTER.asRepeated().encodedSizeWithTag(8,
            value.alternatives)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: ParsePaymentRequestResponse): Unit {
        // The forward writer emits detectedForm, then the alternatives, then variants 1 to 6, then
        // unknown fields. Protobuf readers accept fields in any order, so this order is not
        // required for decoding.
        if (value.detectedForm != "") ProtoAdapter.STRING.encodeWithTag(writer, 7,
            value.detectedForm)
        PaymentRequestAlternative.ADAPTER.asRepeated().encodeWithTag(writer, 8, value.alternatives)
        LightningPaymentRequest.ADAPTER.encodeWithTag(writer, 1, value.lightning)
        OnchainPaymentRequest.ADAPTER.encodeWithTag(writer, 2, value.onchain)
        ArkPaymentRequest.ADAPTER.encodeWithTag(writer, 3, value.ark)
        LnurlPaymentRequest.ADAPTER.encodeWithTag(writer, 4, value.lnurl)
        LnurlPayContext.ADAPTER.encodeWithTag(writer, 5, value.lnurlPay)
        LnurlWithdrawContext.ADAPTER.encodeWithTag(writer, 6, value.lnurlWithdraw)
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, `value`: ParsePaymentRequestResponse):
          Unit {
        // The reverse writer builds the output from back to front, so these calls mirror the
        // forward encode in reverse. For example, unknown fields written first here still end up
        // last in the bytes.
        writer.writeBytes(value.unknownFields)
        LnurlWithdrawContext.ADAPTER.encodeWithTag(writer, 6, value.lnurlWithdraw)
        LnurlPayContext.ADAPTER.encodeWithTag(writer, 5, value.lnurlPay)
        LnurlPaymentRequest.ADAPTER.encodeWithTag(writer, 4, value.lnurl)
        ArkPaymentRequest.ADAPTER.encodeWithTag(writer, 3, value.ark)
        OnchainPaymentRequest.ADAPTER.encodeWithTag(writer, 2, value.onchain)
        LightningPaymentRequest.ADAPTER.encodeWithTag(writer, 1, value.lightning)
        PaymentRequestAlternative.ADAPTER.asRepeated().encodeWithTag(writer, 8, value.alternatives)
        if (value.detectedForm != "") ProtoAdapter.STRING.encodeWithTag(writer, 7,
            value.detectedForm)
      }

      public override fun decode(reader: ProtoReader): ParsePaymentRequestResponse {
        var lightning: LightningPaymentRequest? = null
        var onchain: OnchainPaymentRequest? = null
        var ark: ArkPaymentRequest? = null
        var lnurl: LnurlPaymentRequest? = null
        var lnurlPay: LnurlPayContext? = null
        var lnurlWithdraw: LnurlWithdrawContext? = null
        // Starting values equal the constructor defaults, so a field absent from the input decodes
        // to the same value as an unset one.
        var detectedForm: String = ""
        val alternatives = mutableListOf<PaymentRequestAlternative>()
        // forEachTag runs the block once per field on the wire. It returns the bytes that
        // readUnknownField kept, which become unknownFields.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // A singular tag that appears more than once keeps the last value decoded.
            1 -> lightning = LightningPaymentRequest.ADAPTER.decode(reader)
            2 -> onchain = OnchainPaymentRequest.ADAPTER.decode(reader)
            3 -> ark = ArkPaymentRequest.ADAPTER.decode(reader)
            4 -> lnurl = LnurlPaymentRequest.ADAPTER.decode(reader)
            5 -> lnurlPay = LnurlPayContext.ADAPTER.decode(reader)
            6 -> lnurlWithdraw = LnurlWithdrawContext.ADAPTER.decode(reader)
            7 -> detectedForm = ProtoAdapter.STRING.decode(reader)
            // Each occurrence of tag 8 appends one element, keeping wire order.
            8 -> alternatives.add(PaymentRequestAlternative.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return ParsePaymentRequestResponse(
          lightning = lightning,
          onchain = onchain,
          ark = ark,
          lnurl = lnurl,
          lnurlPay = lnurlPay,
          lnurlWithdraw = lnurlWithdraw,
          detectedForm = detectedForm,
          alternatives = alternatives,
          unknownFields = unknownFields
        )
      }

      // Each present variant and every alternative is passed to its own adapter's redact, and
      // detectedForm is kept unchanged. Unknown fields are dropped because their contents cannot
      // be inspected. At most one variant was set, so the rebuilt value passes the init check.
      public override fun redact(`value`: ParsePaymentRequestResponse): ParsePaymentRequestResponse =
          value.copy(
        lightning = value.lightning?.let(LightningPaymentRequest.ADAPTER::redact),
        onchain = value.onchain?.let(OnchainPaymentRequest.ADAPTER::redact),
        ark = value.ark?.let(ArkPaymentRequest.ADAPTER::redact),
        lnurl = value.lnurl?.let(LnurlPaymentRequest.ADAPTER::redact),
        lnurlPay = value.lnurlPay?.let(LnurlPayContext.ADAPTER::redact),
        lnurlWithdraw = value.lnurlWithdraw?.let(LnurlWithdrawContext.ADAPTER::redact),
        alternatives = value.alternatives.redactElements(PaymentRequestAlternative.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    // Fixed at 0 for Java serialization of this class.
    private const val serialVersionUID: Long = 0L
  }
}
