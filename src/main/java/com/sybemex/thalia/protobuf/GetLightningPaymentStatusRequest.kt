/*
 * Holds a proto3 request with two string fields, accountCode and swapId, and converts it to and
 * from protobuf bytes through ADAPTER in the companion object. Encoding skips a field while it
 * equals the empty string, so default values take no bytes. Decoding restores the empty string for
 * any tag that never appears. Unknown tags are kept in unknownFields and written back after the
 * known fields, so a decode-then-encode keeps them; equality, hash and copy include them, while
 * redact drops them.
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
import java.io.IOException
import kotlin.DeprecationLevel
import okio.ByteString

class GetLightningPaymentStatusRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0
  )
  val accountCode: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1
  )
  val swapId: String = "",
  unknownFields: ByteString = ByteString.EMPTY
) : Message<GetLightningPaymentStatusRequest, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  /**
   * Always throws AssertionError; use copy to derive a changed message instead.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is GetLightningPaymentStatusRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (accountCode != other.accountCode) return false
    if (swapId != other.swapId) return false
    return true
  }

  override fun hashCode(): Int {
    // super.hashCode caches the result, with 0 meaning not yet computed, so a hash that really is
    // 0 is recomputed on each call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Folds with factor 37: with hashes u, a and s the result is (u*37 + a)*37 + s, wrapping on
      // Int overflow.
      result = result * 37 + accountCode.hashCode()
      result = result * 37 + swapId.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """accountCode=${sanitize(accountCode)}"""
    result += """swapId=${sanitize(swapId)}"""
    return result.joinToString(prefix = "GetLightningPaymentStatusRequest{", separator = ", ",
        postfix = "}")
  }

  fun copy(
    accountCode: String = this.accountCode,
    swapId: String = this.swapId,
    unknownFields: ByteString = this.unknownFields
  ): GetLightningPaymentStatusRequest = GetLightningPaymentStatusRequest(accountCode, swapId,
      unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<GetLightningPaymentStatusRequest> = object :
        ProtoAdapter<GetLightningPaymentStatusRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      GetLightningPaymentStatusRequest::class, 
      "type.googleapis.com/thalia.protobuf.GetLightningPaymentStatusRequest", 
      Syntax.PROTO_3, 
      null, 
      "service_wallet.proto"
    ) {
      override fun encodedSize(`value`: GetLightningPaymentStatusRequest): Int {
        var size = value.unknownFields.size
        // Counts only non-empty fields, matching encode; e.g. accountCode "abc" adds one key byte,
        // one length byte and three data bytes, so 5.
        if (value.accountCode != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.accountCode)
        if (value.swapId != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.swapId)
        return size
      }

      @Throws(IOException::class)
      override fun encode(writer: ProtoWriter, `value`: GetLightningPaymentStatusRequest) {
        // Fields go out in tag order, then the preserved unknown bytes last.
        if (value.accountCode != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.accountCode)
        if (value.swapId != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.swapId)
        writer.writeBytes(value.unknownFields)
      }

      @Throws(IOException::class)
      override fun encode(writer: ReverseProtoWriter, `value`: GetLightningPaymentStatusRequest) {
        // ReverseProtoWriter fills its output from the end, so the steps run backwards to give the
        // same byte order as the forward encode.
        writer.writeBytes(value.unknownFields)
        if (value.swapId != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.swapId)
        if (value.accountCode != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.accountCode)
      }

      @Throws(IOException::class)
      override fun decode(reader: ProtoReader): GetLightningPaymentStatusRequest {
        var accountCode: String = ""
        var swapId: String = ""
        // forEachTag visits every tag until the message ends and returns the bytes gathered by
        // readUnknownField; a repeated tag overwrites the earlier value, so the last one wins.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> accountCode = ProtoAdapter.STRING.decode(reader)
            2 -> swapId = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return GetLightningPaymentStatusRequest(
          accountCode = accountCode,
          swapId = swapId,
          unknownFields = unknownFields
        )
      }

      // Only unknownFields are cleared; accountCode and swapId are kept unchanged.
      override fun redact(`value`: GetLightningPaymentStatusRequest): GetLightningPaymentStatusRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
