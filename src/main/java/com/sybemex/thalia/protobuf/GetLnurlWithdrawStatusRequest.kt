/*
 * Holds a request with two string fields, account code under tag 1 and request id under tag 2, and
 * converts it to and from protobuf bytes through the companion ADAPTER. Encoding skips a field
 * when its string is empty, and decoding fills in an empty string when a tag is absent, so empty
 * and missing are the same value. Tags the adapter does not recognise are kept as raw bytes in
 * unknownFields and written back out on encode. The hash is computed once and stored in the base
 * message's hashCode slot.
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
import kotlin.DeprecationLevel
import okio.ByteString

/**
 * Instances are immutable; use copy to derive a changed request.
 */
public class GetLnurlWithdrawStatusRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    schemaIndex = 0,
    label = WireField.Label.OMIT_IDENTITY,
  )
  public val accountCode: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    schemaIndex = 1,
    label = WireField.Label.OMIT_IDENTITY,
  )
  public val requestId: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<GetLnurlWithdrawStatusRequest, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws and is hidden from Kotlin callers.
   */
  public override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Unknown field bytes take part in equality, so two requests with the same strings but different
   * extra bytes are not equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is GetLnurlWithdrawStatusRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (accountCode != other.accountCode) return false
    if (requestId != other.requestId) return false
    return true
  }

  override fun hashCode(): Int {
    // A stored value of 0 means the hash has not been computed yet; a hash that really comes out
    // as 0 is recomputed on every call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + accountCode.hashCode()
      result = result * 37 + requestId.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """accountCode=${sanitize(accountCode)}"""
    result += """requestId=${sanitize(requestId)}"""
    return result.joinToString(prefix =
        "GetLnurlWithdrawStatusRequest{", separator = ", ", postfix = "}")
  }

  /**
   * Unknown fields carry over unless a new ByteString is passed.
   */
  public fun copy(
    accountCode: String = this.accountCode,
    requestId: String = this.requestId,
    unknownFields: ByteString = this.unknownFields,
  ): GetLnurlWithdrawStatusRequest = GetLnurlWithdrawStatusRequest(accountCode, requestId,
      unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<GetLnurlWithdrawStatusRequest> = object :
        ProtoAdapter<GetLnurlWithdrawStatusRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      GetLnurlWithdrawStatusRequest::class, 
      "type.googleapis.com/thalia.protobuf.GetLnurlWithdrawStatusRequest", 
      Syntax.PROTO_3, 
      null, 
      "service_wallet.proto"
    ) {
      // Must agree byte for byte with both encode overloads. For example, accountCode "abc" adds 5
      // bytes: 1 for the tag key, 1 for the length and 3 for the characters.
      override fun encodedSize(value: GetLnurlWithdrawStatusRequest): Int {
        var size = value.unknownFields.size
        if (value.accountCode != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1,
            value.accountCode)
        if (value.requestId != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2,
            value.requestId)
        return size
      }

      // Writes the fields in tag order and then appends the preserved unknown bytes.
      override fun encode(writer: ProtoWriter, value: GetLnurlWithdrawStatusRequest) {
        if (value.accountCode != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
            value.accountCode)
        if (value.requestId != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.requestId)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer builds the output from the end, so the steps run in the opposite order
      // to produce the same byte layout as the forward encoder.
      override fun encode(writer: ReverseProtoWriter, value: GetLnurlWithdrawStatusRequest) {
        writer.writeBytes(value.unknownFields)
        if (value.requestId != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.requestId)
        if (value.accountCode != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
            value.accountCode)
      }

      // If a tag appears more than once, the later value replaces the earlier one; forEachTag
      // returns whatever readUnknownField collected.
      override fun decode(reader: ProtoReader): GetLnurlWithdrawStatusRequest {
        var accountCode: String = ""
        var requestId: String = ""
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> accountCode = ProtoAdapter.STRING.decode(reader)
            2 -> requestId = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return GetLnurlWithdrawStatusRequest(
          accountCode = accountCode,
          requestId = requestId,
          unknownFields = unknownFields
        )
      }

      // Only the unknown bytes are dropped; both strings are kept unchanged.
      override fun redact(value: GetLnurlWithdrawStatusRequest): GetLnurlWithdrawStatusRequest =
          value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
