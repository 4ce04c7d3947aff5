/*
 * Holds a Lightning payment request as an immutable proto3 message and converts it to and from the
 * protobuf wire format through the Wire library. The constructor fields carry the data. The
 * companion ADAPTER does the sizing, encoding, decoding and redaction, and the Message base class
 * receives that adapter plus the bytes of any tags this type does not know. Fields equal to their
 * defaults, empty strings and zero longs, are left out on encode and restored on decode, so a
 * default value and an absent field read back the same. equals, hashCode and copy cover all seven
 * fields plus unknownFields.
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

/**
 * Each tag fixes a field's place on the wire, so changing a tag or adapter breaks reading bytes
 * already written. amountMsat uses UINT64, so a wire value above Long.MAX_VALUE appears here as a
 * negative Long, while expiryUnix is a signed INT64.
 */
class LightningPaymentRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0
  )
  public val invoice: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#UINT64",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1
  )
  public val amountMsat: Long = 0L,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2
  )
  public val description: String = "",
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 3
  )
  public val expiryUnix: Long = 0L,
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 4
  )
  public val paymentHash: String = "",
  @field:WireField(
    tag = 6,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 5
  )
  public val payeePubkey: String = "",
  @field:WireField(
    tag = 7,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 6
  )
  public val network: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<LightningPaymentRequest, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  /**
   * Throws on every call, so copy is the way to derive a changed instance.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Compares unknownFields first, then each field in declaration order, and stops at the first
   * difference. Two messages that differ only in unparsed tags are therefore not equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is LightningPaymentRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (invoice != other.invoice) return false
    if (amountMsat != other.amountMsat) return false
    if (description != other.description) return false
    if (expiryUnix != other.expiryUnix) return false
    if (paymentHash != other.paymentHash) return false
    if (payeePubkey != other.payeePubkey) return false
    if (network != other.network) return false
    return true
  }

  /**
   * Caches the hash in the base class slot, where 0 means not yet computed. If the real hash is 0,
   * it is recomputed on each call, with the same result because every field is a val. Starting
   * from unknownFields, each step multiplies by 37 and adds the next field's hash.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + invoice.hashCode()
      result = result * 37 + amountMsat.hashCode()
      result = result * 37 + description.hashCode()
      result = result * 37 + expiryUnix.hashCode()
      result = result * 37 + paymentHash.hashCode()
      result = result * 37 + payeePubkey.hashCode()
      result = result * 37 + network.hashCode()
      super.hashCode = result
    }
    return result
  }

  /**
   * String fields pass through sanitize and longs print as they are. For example, amountMsat 1000
   * adds the entry amountMsat=1000 inside the LightningPaymentRequest{...} braces.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """invoice=${sanitize(invoice)}"""
    result += """amountMsat=$amountMsat"""
    result += """description=${sanitize(description)}"""
    result += """expiryUnix=$expiryUnix"""
    result += """paymentHash=${sanitize(paymentHash)}"""
    result += """payeePubkey=${sanitize(payeePubkey)}"""
    result += """network=${sanitize(network)}"""
    return result.joinToString(prefix = "LightningPaymentRequest{", separator = ", ", postfix = "}")
  }

  /**
   * Builds a new instance with the named arguments replaced. unknownFields carry over unless
   * passed, and redact relies on this to drop them.
   */
  public fun copy(
    invoice: String = this.invoice,
    amountMsat: Long = this.amountMsat,
    description: String = this.description,
    expiryUnix: Long = this.expiryUnix,
    paymentHash: String = this.paymentHash,
    payeePubkey: String = this.payeePubkey,
    network: String = this.network,
    unknownFields: ByteString = this.unknownFields,
  ): LightningPaymentRequest = LightningPaymentRequest(invoice, amountMsat, description,
      expiryUnix, paymentHash, payeePubkey, network, unknownFields)

  companion object {
    // This one adapter is passed to the Message base class and is also used by callers.
    // LENGTH_DELIMITED means the message nests inside another as a length-prefixed field.
    @JvmField
    public val ADAPTER: ProtoAdapter<LightningPaymentRequest> = object :
        ProtoAdapter<LightningPaymentRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      LightningPaymentRequest::class, 
      "type.googleapis.com/thalia.protobuf.LightningPaymentRequest", 
      Syntax.PROTO_3, 
      null, 
      "service_wallet.proto"
    ) {
      // Must equal the byte count encode writes, so the same default checks decide which fields
      // count. For example, invoice "ab" with all other fields default gives one key byte, one
      // length byte and two data bytes, 4 in all, plus unknownFields.size.
      override fun encodedSize(value: LightningPaymentRequest): Int {
        var size = value.unknownFields.size
        if (value.invoice != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.invoice)
        if (value.amountMsat != 0L) size += ProtoAdapter.UINT64.encodedSizeWithTag(2,
            value.amountMsat)
        if (value.description != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3,
            value.description)
        if (value.expiryUnix != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(4,
            value.expiryUnix)
        if (value.paymentHash != "") size += ProtoAdapter.STRING.encodedSizeWithTag(5,
            value.paymentHash)
        if (value.payeePubkey != "") size += ProtoAdapter.STRING.encodedSizeWithTag(6,
            value.payeePubkey)
        if (value.network != "") size += ProtoAdapter.STRING.encodedSizeWithTag(7, value.network)
        return size
      }

      // Writes set fields in ascending tag order and appends the retained unknown bytes last. A
      // message that is decoded and then re-encoded therefore keeps the tags it did not
      // understand.
      override fun encode(writer: ProtoWriter, value: LightningPaymentRequest) {
        if (value.invoice != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.invoice)
        if (value.amountMsat != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.amountMsat)
        if (value.description != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.description)
        if (value.expiryUnix != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 4, value.expiryUnix)
        if (value.paymentHash != "") ProtoAdapter.STRING.encodeWithTag(writer, 5,
            value.paymentHash)
        if (value.payeePubkey != "") ProtoAdapter.STRING.encodeWithTag(writer, 6,
            value.payeePubkey)
        if (value.network != "") ProtoAdapter.STRING.encodeWithTag(writer, 7, value.network)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer builds output from the end backwards, so the steps run in mirror order:
      // unknownFields first, then tags 7 down to 1. This yields the same byte layout as the
      // forward encode.
      override fun encode(writer: ReverseProtoWriter, value: LightningPaymentRequest) {
        writer.writeBytes(value.unknownFields)
        if (value.network != "") ProtoAdapter.STRING.encodeWithTag(writer, 7, value.network)
        if (value.payeePubkey != "") ProtoAdapter.STRING.encodeWithTag(writer, 6,
            value.payeePubkey)
        if (value.paymentHash != "") ProtoAdapter.STRING.encodeWithTag(writer, 5,
            value.paymentHash)
        if (value.expiryUnix != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 4, value.expiryUnix)
        if (value.description != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.description)
        if (value.amountMsat != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.amountMsat)
        if (value.invoice != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.invoice)
      }

      // Every field starts at its default, so omitted tags decode to an empty string or 0. If a
      // tag appears more than once, the last value wins because each read overwrites the variable.
      override fun decode(reader: ProtoReader): LightningPaymentRequest {
        var invoice: String = ""
        var amountMsat: Long = 0L
        var description: String = ""
        var expiryUnix: Long = 0L
        var paymentHash: String = ""
        var payeePubkey: String = ""
        var network: String = ""
        // forEachTag loops until the message ends and returns the bytes of every tag handed to
        // readUnknownField. These bytes become unknownFields.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> invoice = ProtoAdapter.STRING.decode(reader)
            2 -> amountMsat = ProtoAdapter.UINT64.decode(reader)
            3 -> description = ProtoAdapter.STRING.decode(reader)
            4 -> expiryUnix = ProtoAdapter.INT64.decode(reader)
            5 -> paymentHash = ProtoAdapter.STRING.decode(reader)
            6 -> payeePubkey = ProtoAdapter.STRING.decode(reader)
            7 -> network = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return LightningPaymentRequest(
          invoice = invoice,
          amountMsat = amountMsat,
          description = description,
          expiryUnix = expiryUnix,
          paymentHash = paymentHash,
          payeePubkey = payeePubkey,
          network = network,
          unknownFields = unknownFields
        )
      }

      // Keeps every declared field and clears only unknownFields, because none of the WireField
      // annotations here marks a field as redacted.
      override fun redact(value: LightningPaymentRequest): LightningPaymentRequest =
          value.copy(unknownFields = ByteString.EMPTY)
    }

    private const val serialVersionUID: Long = 0L
  }
}
