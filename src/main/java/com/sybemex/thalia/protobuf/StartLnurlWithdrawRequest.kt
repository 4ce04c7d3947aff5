/*
 * Defines the request message that starts an LNURL withdrawal: an optional nested context, an
 * account code, an amount in millisatoshis (uint64 on the wire) and a request id, under proto3
 * rules. The companion ADAPTER does all the wire work: it sizes, writes, reads and redacts
 * instances. Every encode path skips a field that holds its default (null, empty string or 0), and
 * decode fills absent fields with those same defaults, so a default value and a missing field
 * cannot be told apart. Bytes for tags the adapter does not know are kept in unknownFields and
 * written back out on encode.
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
import com.squareup.wire.WireField.Label
import com.squareup.wire.internal.sanitize
import okio.ByteString

/**
 * Immutable value object: all fields are vals, and changes go through copy. The unknownFields
 * constructor argument is passed to the Message base class, which keeps it for equality, encoding
 * and redaction.
 */
class StartLnurlWithdrawRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.sybemex.thalia.protobuf.LnurlWithdrawContext#ADAPTER",
    schemaIndex = 0,
    label = Label.OMIT_IDENTITY,
  )
  val context: LnurlWithdrawContext? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    schemaIndex = 1,
    label = Label.OMIT_IDENTITY,
  )
  val accountCode: String = "",
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#UINT64",
    schemaIndex = 2,
    label = Label.OMIT_IDENTITY,
  )
  val amountMsat: Long = 0L,
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    schemaIndex = 3,
    label = Label.OMIT_IDENTITY,
  )
  val requestId: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<StartLnurlWithdrawRequest, Nothing>(ADAPTER, unknownFields) {
  /**
   * Builders are hidden from Kotlin callers and throw AssertionError if reached. Use the
   * constructor or copy instead.
   */
  @Deprecated(message = "Shouldn't be used in Kotlin", level = DeprecationLevel.HIDDEN)
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is StartLnurlWithdrawRequest) return false
    // Comparison includes the preserved unknown bytes, so two requests with equal known fields but
    // different extra tags are not equal.
    if (unknownFields != other.unknownFields) return false
    if (context != other.context) return false
    if (accountCode != other.accountCode) return false
    if (amountMsat != other.amountMsat) return false
    if (requestId != other.requestId) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is computed once and cached in the inherited hashCode field, with 0 meaning "not
    // yet computed". A message whose hash really works out to 0 is recomputed on every call, but
    // the result is still correct.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (context?.hashCode() ?: 0)
      result = result * 37 + accountCode.hashCode()
      result = result * 37 + amountMsat.hashCode()
      result = result * 37 + requestId.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // A null context is left out of the string. The other three fields are always listed, even
    // when they hold defaults.
    if (context != null) result += """context=$context"""
    // The string fields go through sanitize before being embedded in the output.
    result += """accountCode=${sanitize(accountCode)}"""
    result += """amountMsat=$amountMsat"""
    result += """requestId=${sanitize(requestId)}"""
    return result.joinToString(prefix = "StartLnurlWithdrawRequest{", separator = ", ", postfix = "}")
  }

  /**
   * Returns a new instance with any subset of fields replaced. redact relies on it to keep the
   * strings and amount while swapping the context and clearing unknown bytes.
   */
  fun copy(
    context: LnurlWithdrawContext? = this.context,
    accountCode: String = this.accountCode,
    amountMsat: Long = this.amountMsat,
    requestId: String = this.requestId,
    unknownFields: ByteString = this.unknownFields,
  ): StartLnurlWithdrawRequest = StartLnurlWithdrawRequest(context, accountCode, amountMsat,
      requestId, unknownFields)

  companion object {
    private const val serialVersionUID: Long = 0L

    @JvmField
    val ADAPTER: ProtoAdapter<StartLnurlWithdrawRequest> = object :
        ProtoAdapter<StartLnurlWithdrawRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      StartLnurlWithdrawRequest::class, 
      "type.googleapis.com/thalia.protobuf.StartLnurlWithdrawRequest", 
      PROTO_3, 
      null, 
      "service_wallet.proto"
    ) {
      // The conditions here must match those in encode exactly, because the size feeds length
      // prefixes. A default-valued request with no unknown bytes has size 0.
      override fun encodedSize(value: StartLnurlWithdrawRequest): Int {
        var size = value.unknownFields.size
        if (value.context != null) size += LnurlWithdrawContext.ADAPTER.encodedSizeWithTag(1,
            value.context)
        if (value.accountCode != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2,
            value.accountCode)
        if (value.amountMsat != 0L) size += ProtoAdapter.UINT64.encodedSizeWithTag(3,
            value.amountMsat)
        if (value.requestId != "") size += ProtoAdapter.STRING.encodedSizeWithTag(4,
            value.requestId)
        return size
      }

      override fun encode(writer: ProtoWriter, value: StartLnurlWithdrawRequest) {
        if (value.context != null) LnurlWithdrawContext.ADAPTER.encodeWithTag(writer, 1,
            value.context)
        if (value.accountCode != "") ProtoAdapter.STRING.encodeWithTag(writer, 2,
            value.accountCode)
        if (value.amountMsat != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 3,
            value.amountMsat)
        if (value.requestId != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.requestId)
        // Unknown bytes go after the known fields, so re-encoding a decoded message keeps them.
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: StartLnurlWithdrawRequest) {
        // ReverseProtoWriter builds output from the end backward. Writing unknown bytes first and
        // tags in descending order (4, 3, 2, 1) therefore yields the same ascending layout as the
        // forward encode.
        writer.writeBytes(value.unknownFields)
        if (value.requestId != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.requestId)
        if (value.amountMsat != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 3,
            value.amountMsat)
        if (value.accountCode != "") ProtoAdapter.STRING.encodeWithTag(writer, 2,
            value.accountCode)
        if (value.context != null) LnurlWithdrawContext.ADAPTER.encodeWithTag(writer, 1,
            value.context)
      }

      override fun decode(reader: ProtoReader): StartLnurlWithdrawRequest {
        var context: LnurlWithdrawContext? = null
        var accountCode: String = ""
        var amountMsat: Long = 0L
        var requestId: String = ""
        // forEachTag loops over every tag in the payload and returns the bytes gathered by
        // readUnknownField. Those bytes become the new instance's unknownFields.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // If tag 1 appears more than once, each decode replaces context, so the last
            // occurrence wins and earlier ones are not merged in. Tags 2 to 4 behave the same way.
            1 -> context = LnurlWithdrawContext.ADAPTER.decode(reader)
            2 -> accountCode = ProtoAdapter.STRING.decode(reader)
            3 -> amountMsat = ProtoAdapter.UINT64.decode(reader)
            4 -> requestId = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return StartLnurlWithdrawRequest(
          context = context,
          accountCode = accountCode,
          amountMsat = amountMsat,
          requestId = requestId,
          unknownFields = unknownFields
        )
      }

      // Only the nested context, when present, is run through its own adapter's redact, and
      // unknown bytes are dropped. accountCode, amountMsat and requestId are kept as they are.
      override fun redact(value: StartLnurlWithdrawRequest): StartLnurlWithdrawRequest =
          value.copy(
        context = value.context?.let(LnurlWithdrawContext.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }
  }
}
