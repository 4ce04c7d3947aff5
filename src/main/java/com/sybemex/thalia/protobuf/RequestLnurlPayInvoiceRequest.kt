/*
 * Models an immutable proto3 message with an optional nested context, an unsigned 64-bit amount
 * and a text comment, plus any unrecognized bytes kept in unknownFields, and a companion Wire
 * adapter that sizes, encodes, decodes and redacts it. Sizing and both encoders skip every field
 * at its default (null context, zero amount, empty comment), so a default instance encodes to its
 * unknown bytes alone. Decoding starts from those same defaults and overwrites a field each time
 * its tag appears. Unknown fields are gathered while decoding and written back on encode, so they
 * survive a round trip.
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

class RequestLnurlPayInvoiceRequest(
    @field:WireField(
        tag = 1,
        adapter = "com.sybemex.thalia.protobuf.LnurlPayContext#ADAPTER",
        schemaIndex = 0,
        label = WireField.Label.OMIT_IDENTITY
    )
    val context: LnurlPayContext? = null,
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#UINT64",
        schemaIndex = 1,
        label = WireField.Label.OMIT_IDENTITY
    )
    val amountMsat: Long = 0L,
    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        schemaIndex = 2,
        label = WireField.Label.OMIT_IDENTITY
    )
    val comment: String = "",
    unknownFields: ByteString = ByteString.EMPTY
) : Message<RequestLnurlPayInvoiceRequest, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  /**
   * Always throws. Kotlin callers use copy to derive a changed instance.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is RequestLnurlPayInvoiceRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (context != other.context) return false
    if (amountMsat != other.amountMsat) return false
    if (comment != other.comment) return false
    return true
  }

  override fun hashCode(): Int {
    // The Message base caches the hash, and zero means not yet computed. A message whose hash
    // works out to exactly 0 is therefore recomputed on every call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (context?.hashCode() ?: 0)
      result = result * 37 + amountMsat.hashCode()
      result = result * 37 + comment.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Only context is left out when it is at its default. amountMsat and comment are printed even
    // when they are zero or empty, and unknownFields are never printed.
    if (context != null) result += """context=$context"""
    result += """amountMsat=$amountMsat"""
    result += """comment=${sanitize(comment)}"""
    return result.joinToString(prefix = "RequestLnurlPayInvoiceRequest{", separator = ", ",
        postfix = "}")
  }

  /**
   * Each argument defaults to the current value, so copy(amountMsat = 1000L) keeps this instance's
   * context, comment and unknownFields.
   */
  fun copy(
    context: LnurlPayContext? = this.context,
    amountMsat: Long = this.amountMsat,
    comment: String = this.comment,
    unknownFields: ByteString = this.unknownFields
  ): RequestLnurlPayInvoiceRequest = RequestLnurlPayInvoiceRequest(context, amountMsat, comment,
      unknownFields)

  companion object {
    // This is the same adapter that the constructor hands to Message. @JvmField exposes it to Java
    // as a static field.
    @JvmField
    val ADAPTER: ProtoAdapter<RequestLnurlPayInvoiceRequest> = object :
        ProtoAdapter<RequestLnurlPayInvoiceRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      RequestLnurlPayInvoiceRequest::class, 
      "type.googleapis.com/thalia.protobuf.RequestLnurlPayInvoiceRequest", 
      Syntax.PROTO_3, 
      null, 
      "service_wallet.proto"
    ) {
      // The result must match the number of bytes that encode writes, so it uses the same default
      // checks. For example, amountMsat = 1000 adds 3 bytes: 1 for tag 2 and 2 for the varint
      // 1000.
      override fun encodedSize(value: RequestLnurlPayInvoiceRequest): Int {
        var size = value.unknownFields.size
        if (value.context != null) size += LnurlPayContext.ADAPTER.encodedSizeWithTag(1,
            value.context)
        if (value.amountMsat != 0L) size += ProtoAdapter.UINT64.encodedSizeWithTag(2,
            value.amountMsat)
        if (value.comment != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.comment)
        return size
      }

      // Writes fields in ascending tag order and appends the unknown bytes last.
      override fun encode(writer: ProtoWriter, value: RequestLnurlPayInvoiceRequest) {
        if (value.context != null) LnurlPayContext.ADAPTER.encodeWithTag(writer, 1, value.context)
        if (value.amountMsat != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.amountMsat)
        if (value.comment != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.comment)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer from the end, so these steps run backwards to produce
      // the same byte order as the forward encoder.
      override fun encode(writer: ReverseProtoWriter, value: RequestLnurlPayInvoiceRequest) {
        writer.writeBytes(value.unknownFields)
        if (value.comment != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.comment)
        if (value.amountMsat != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.amountMsat)
        if (value.context != null) LnurlPayContext.ADAPTER.encodeWithTag(writer, 1, value.context)
      }

      // A tag that never appears leaves its default. If a tag repeats, the last value wins, and
      // for context the earlier message is replaced rather than merged.
      override fun decode(reader: ProtoReader): RequestLnurlPayInvoiceRequest {
        var context: LnurlPayContext? = null
        var amountMsat: Long = 0L
        var comment: String = ""
        // forEachTag returns the bytes that readUnknownField captured for unrecognized tags.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> context = LnurlPayContext.ADAPTER.decode(reader)
            // An unsigned value above Long.MAX_VALUE is held in amountMsat as a negative Long.
            2 -> amountMsat = ProtoAdapter.UINT64.decode(reader)
            3 -> comment = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return RequestLnurlPayInvoiceRequest(
          context = context,
          amountMsat = amountMsat,
          comment = comment,
          unknownFields = unknownFields
        )
      }

      // Redacts the nested context and drops unknown bytes. amountMsat and comment are kept,
      // because none of their fields is marked for redaction.
      override fun redact(value: RequestLnurlPayInvoiceRequest): RequestLnurlPayInvoiceRequest =
          value.copy(
        context = value.context?.let(LnurlPayContext.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
