/*
 * Models an immutable proto3 message holding one optional nested invoice plus unrecognized bytes
 * kept in unknownFields, with a companion Wire adapter that sizes, encodes, decodes and redacts
 * it. A null invoice is never written, so a default instance encodes to its unknown bytes alone
 * and decodes back with a null invoice. Unknown tags read during decoding are stored and written
 * again on encode, so they survive a round trip.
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
import okio.ByteString

class RequestLnurlPayInvoiceResponse(
    @field:WireField(
        tag = 1,
        adapter = "com.sybemex.thalia.protobuf.LightningPaymentRequest#ADAPTER",
        schemaIndex = 0,
        label = WireField.Label.OMIT_IDENTITY
    )
    val invoice: LightningPaymentRequest? = null,
    unknownFields: ByteString = ByteString.EMPTY
) : Message<RequestLnurlPayInvoiceResponse, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  /**
   * Always throws. Use copy to derive a changed instance.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is RequestLnurlPayInvoiceResponse) return false
    if (unknownFields != other.unknownFields) return false
    if (invoice != other.invoice) return false
    return true
  }

  override fun hashCode(): Int {
    // Reuses the hash cached on the Message base. A stored zero forces a recompute, including when
    // the real hash is 0.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (invoice?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // With a null invoice this yields "RequestLnurlPayInvoiceResponse{}", and unknownFields are
    // never shown.
    if (invoice != null) result += """invoice=$invoice"""
    return result.joinToString(prefix = "RequestLnurlPayInvoiceResponse{", separator = ", ",
        postfix = "}")
  }

  /**
   * Arguments left out keep this instance's values.
   */
  fun copy(invoice: LightningPaymentRequest? = this.invoice,
      unknownFields: ByteString = this.unknownFields): RequestLnurlPayInvoiceResponse =
      RequestLnurlPayInvoiceResponse(invoice, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<RequestLnurlPayInvoiceResponse> = object :
        ProtoAdapter<RequestLnurlPayInvoiceResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      RequestLnurlPayInvoiceResponse::class, 
      "type.googleapis.com/thalia.protobuf.RequestLnurlPayInvoiceResponse", 
      Syntax.PROTO_3, 
      null, 
      "service_wallet.proto"
    ) {
      // The result must equal the bytes written by encode. It is the unknown bytes plus, when an
      // invoice is present, its tag, length prefix and body.
      override fun encodedSize(value: RequestLnurlPayInvoiceResponse): Int {
        var size = value.unknownFields.size
        if (value.invoice != null) size += LightningPaymentRequest.ADAPTER.encodedSizeWithTag(1,
            value.invoice)
        return size
      }

      // The invoice is written before the unknown bytes, which go last.
      override fun encode(writer: ProtoWriter, value: RequestLnurlPayInvoiceResponse) {
        if (value.invoice != null) LightningPaymentRequest.ADAPTER.encodeWithTag(writer, 1,
            value.invoice)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer builds its output back to front, so writing unknown bytes first places
      // them after the invoice, matching the forward encoder.
      override fun encode(writer: ReverseProtoWriter, value: RequestLnurlPayInvoiceResponse) {
        writer.writeBytes(value.unknownFields)
        if (value.invoice != null) LightningPaymentRequest.ADAPTER.encodeWithTag(writer, 1,
            value.invoice)
      }

      // A missing tag 1 leaves the invoice null. If tag 1 repeats, the last nested message
      // replaces the earlier ones without merging.
      override fun decode(reader: ProtoReader): RequestLnurlPayInvoiceResponse {
        var invoice: LightningPaymentRequest? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> invoice = LightningPaymentRequest.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return RequestLnurlPayInvoiceResponse(
          invoice = invoice,
          unknownFields = unknownFields
        )
      }

      // Redacts the nested invoice through its own adapter and drops the unknown bytes.
      override fun redact(value: RequestLnurlPayInvoiceResponse): RequestLnurlPayInvoiceResponse =
          value.copy(
        invoice = value.invoice?.let(LightningPaymentRequest.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
