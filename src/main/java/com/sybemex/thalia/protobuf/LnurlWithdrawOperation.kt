/*
 * Holds one LNURL-withdraw operation as a proto3 message with four read-only fields and moves it
 * to and from protobuf bytes through the companion ADAPTER. encodedSize and both encode methods
 * skip any field at its default value, and decode rebuilds an instance while keeping unrecognised
 * tags in unknownFields. equals, hashCode and copy treat unknownFields as part of the value.
 * redact returns a copy with the nested receive redacted and unknown bytes dropped.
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
import com.squareup.wire.`internal`.sanitize
import okio.ByteString

/**
 * LnurlWithdrawOperation represents an LNURL-withdraw operation
 */
class LnurlWithdrawOperation(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0
  )
  val requestId: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1
  )
  val accountCode: String = "",
  @field:WireField(
    tag = 3,
    adapter = "com.sybemex.thalia.protobuf.LnurlSubmission#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2
  )
  val submission: LnurlSubmission = LnurlSubmission.LNURL_SUBMISSION_UNKNOWN,
  @field:WireField(
    tag = 4,
    adapter = "com.sybemex.thalia.protobuf.LightningReceive#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 3
  )
  val receive: LightningReceive? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<LnurlWithdrawOperation, Nothing>(ADAPTER, unknownFields) {
  /**
   * Hidden from Kotlin callers and always throws, so instances come only from the constructor or
   * copy.
   */
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Unknown fields are compared first, so a decoded message carrying extra tags never equals one
   * built directly with the same four values.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is LnurlWithdrawOperation) return false
    if (unknownFields != other.unknownFields) return false
    if (requestId != other.requestId) return false
    if (accountCode != other.accountCode) return false
    if (submission != other.submission) return false
    if (receive != other.receive) return false
    return true
  }

  /**
   * Cached in the inherited hashCode field, where zero means not yet computed, so a message whose
   * true hash is zero is recomputed on every call. Each step multiplies by 37 and adds the next
   * field's hash: a running value of 2 followed by a field hash of 5 gives 79.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + requestId.hashCode()
      result = result * 37 + accountCode.hashCode()
      result = result * 37 + submission.hashCode()
      result = result * 37 + (receive?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  /**
   * receive is listed only when non-null; the other three fields always appear, even at their
   * defaults.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += "requestId=${sanitize(requestId)}"
    result += "accountCode=${sanitize(accountCode)}"
    result += "submission=$submission"
    if (receive != null) result += "receive=$receive"
    return result.joinToString(prefix = "LnurlWithdrawOperation{", separator = ", ", postfix = "}")
  }

  fun copy(
    requestId: String = this.requestId,
    accountCode: String = this.accountCode,
    submission: LnurlSubmission = this.submission,
    receive: LightningReceive? = this.receive,
    unknownFields: ByteString = this.unknownFields
  ): LnurlWithdrawOperation = LnurlWithdrawOperation(requestId, accountCode, submission,
      receive, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<LnurlWithdrawOperation> = object :
        ProtoAdapter<LnurlWithdrawOperation>(
      FieldEncoding.LENGTH_DELIMITED, 
      LnurlWithdrawOperation::class, 
      "type.googleapis.com/thalia.protobuf.LnurlWithdrawOperation", 
      Syntax.PROTO_3, 
      null, 
      "common_messages.proto"
    ) {
      // Counts only non-default fields, matching what encode writes, so the two must change
      // together. For example, requestId "ab" adds 4 bytes: one key byte for tag 1 with
      // length-delimited encoding, one length byte and two bytes of text.
      override fun encodedSize(value: LnurlWithdrawOperation): Int {
        var size = value.unknownFields.size
        if (value.requestId != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1,
            value.requestId)
        if (value.accountCode != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2,
            value.accountCode)
        if (value.submission != LnurlSubmission.LNURL_SUBMISSION_UNKNOWN) size +=
            LnurlSubmission.ADAPTER.encodedSizeWithTag(3, value.submission)
        if (value.receive != null) size += LightningReceive.ADAPTER.encodedSizeWithTag(4,
            value.receive)
        return size
      }

      override fun encode(writer: ProtoWriter, value: LnurlWithdrawOperation) {
        if (value.requestId != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.requestId)
        if (value.accountCode != "") ProtoAdapter.STRING.encodeWithTag(writer, 2,
            value.accountCode)
        if (value.submission != LnurlSubmission.LNURL_SUBMISSION_UNKNOWN) LnurlSubmission.ADAPTER.encodeWithTag(writer, 3, value.submission)
        if (value.receive != null) LightningReceive.ADAPTER.encodeWithTag(writer, 4, value.receive)
        // Unknown bytes go after the known fields, so unrecognised tags survive a
        // decode-then-encode round trip.
        writer.writeBytes(value.unknownFields)
      }

      // This writer fills from the end, so fields go in reverse tag order and unknown bytes go
      // first, producing the same byte order as the forward encode.
      override fun encode(writer: ReverseProtoWriter, value: LnurlWithdrawOperation) {
        writer.writeBytes(value.unknownFields)
        if (value.receive != null) LightningReceive.ADAPTER.encodeWithTag(writer, 4, value.receive)
        if (value.submission != LnurlSubmission.LNURL_SUBMISSION_UNKNOWN) LnurlSubmission.ADAPTER.encodeWithTag(writer, 3, value.submission)
        if (value.accountCode != "") ProtoAdapter.STRING.encodeWithTag(writer, 2,
            value.accountCode)
        if (value.requestId != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.requestId)
      }

      override fun decode(reader: ProtoReader): LnurlWithdrawOperation {
        var requestId: String = ""
        var accountCode: String = ""
        var submission: LnurlSubmission = LnurlSubmission.LNURL_SUBMISSION_UNKNOWN
        var receive: LightningReceive? = null
        // forEachTag returns the bytes of every field passed to readUnknownField or
        // addUnknownField. If a tag appears more than once, its later value overwrites the earlier
        // one.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> requestId = ProtoAdapter.STRING.decode(reader)
            2 -> accountCode = ProtoAdapter.STRING.decode(reader)
            3 -> try {
              submission = LnurlSubmission.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            4 -> receive = LightningReceive.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // A field absent from the input keeps the default set above, which is the same value
        // encode omits.
        return LnurlWithdrawOperation(
          requestId = requestId,
          accountCode = accountCode,
          submission = submission,
          receive = receive,
          unknownFields = unknownFields
        )
      }

      // The strings and submission are copied unchanged; only receive goes through its own
      // adapter's redact.
      override fun redact(value: LnurlWithdrawOperation): LnurlWithdrawOperation = value.copy(
        receive = value.receive?.let(LightningReceive.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
