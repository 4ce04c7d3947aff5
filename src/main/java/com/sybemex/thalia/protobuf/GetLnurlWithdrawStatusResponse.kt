/*
 * Holds a response that pairs an optional withdraw operation (tag 1) with an optional receive
 * status (tag 2), and converts it to and from protobuf bytes through the companion ADAPTER. Each
 * nested value is sized, written, read and redacted by that type's own ADAPTER, so this adapter
 * only frames the two fields and passes the work on. A null field is left out of the encoded bytes
 * and decodes back as null. Unrecognised tags are kept in unknownFields and re-emitted. The hash
 * is cached in the base message the same way as in the request.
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
import kotlin.DeprecationLevel
import okio.ByteString

/**
 * Both fields are nullable, and null means the field is absent, which differs from a present but
 * empty nested message.
 */
public class GetLnurlWithdrawStatusResponse(
  @field:WireField(
    tag = 1,
    adapter = "com.sybemex.thalia.protobuf.LnurlWithdrawOperation#ADAPTER",
    schemaIndex = 0,
    label = WireField.Label.OMIT_IDENTITY,
  )
  public val operation: LnurlWithdrawOperation? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.sybemex.thalia.protobuf.LightningReceiveStatus#ADAPTER",
    schemaIndex = 1,
    label = WireField.Label.OMIT_IDENTITY,
  )
  public val receipt: LightningReceiveStatus? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<GetLnurlWithdrawStatusResponse, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  public override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Nested fields are compared with the nested messages' own equals.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is GetLnurlWithdrawStatusResponse) return false
    if (unknownFields != other.unknownFields) return false
    if (operation != other.operation) return false
    if (receipt != other.receipt) return false
    return true
  }

  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // A null field adds 0 to the hash, so a missing field still moves the running value through
      // the multiplication by 37.
      result = result * 37 + (operation?.hashCode() ?: 0)
      result = result * 37 + (receipt?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Null fields are left out, so a response with neither field prints as
    // GetLnurlWithdrawStatusResponse{}.
    if (operation != null) result += """operation=$operation"""
    if (receipt != null) result += """receipt=$receipt"""
    return result.joinToString(prefix = "GetLnurlWithdrawStatusResponse{", separator = ", ",
        postfix = "}")
  }

  public fun copy(
    operation: LnurlWithdrawOperation? = this.operation,
    receipt: LightningReceiveStatus? = this.receipt,
    unknownFields: ByteString = this.unknownFields,
  ): GetLnurlWithdrawStatusResponse = GetLnurlWithdrawStatusResponse(operation, receipt,
      unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<GetLnurlWithdrawStatusResponse> = object :
        ProtoAdapter<GetLnurlWithdrawStatusResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      GetLnurlWithdrawStatusResponse::class, 
      "type.googleapis.com/thalia.protobuf.GetLnurlWithdrawStatusResponse", 
      Syntax.PROTO_3, 
      null, 
      "service_wallet.proto"
    ) {
      // encodedSizeWithTag counts the tag key and the length prefix as well as the nested
      // message's own bytes.
      override fun encodedSize(value: GetLnurlWithdrawStatusResponse): Int {
        var size = value.unknownFields.size
        if (value.operation != null) size += LnurlWithdrawOperation.ADAPTER.encodedSizeWithTag(1,
            value.operation)
        if (value.receipt != null) size += LightningReceiveStatus.ADAPTER.encodedSizeWithTag(2,
            value.receipt)
        return size
      }

      override fun encode(writer: ProtoWriter, value: GetLnurlWithdrawStatusResponse) {
        if (value.operation != null) LnurlWithdrawOperation.ADAPTER.encodeWithTag(writer, 1,
            value.operation)
        if (value.receipt != null) LightningReceiveStatus.ADAPTER.encodeWithTag(writer, 2,
            value.receipt)
        writer.writeBytes(value.unknownFields)
      }

      // Steps run in reverse so the finished bytes read operation, then receipt, then unknown
      // fields, the same as the forward encoder.
      override fun encode(writer: ReverseProtoWriter, value: GetLnurlWithdrawStatusResponse) {
        writer.writeBytes(value.unknownFields)
        if (value.receipt != null) LightningReceiveStatus.ADAPTER.encodeWithTag(writer, 2,
            value.receipt)
        if (value.operation != null) LnurlWithdrawOperation.ADAPTER.encodeWithTag(writer, 1,
            value.operation)
      }

      // A repeated tag replaces the earlier nested value instead of merging with it.
      override fun decode(reader: ProtoReader): GetLnurlWithdrawStatusResponse {
        var operation: LnurlWithdrawOperation? = null
        var receipt: LightningReceiveStatus? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> operation = LnurlWithdrawOperation.ADAPTER.decode(reader)
            2 -> receipt = LightningReceiveStatus.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return GetLnurlWithdrawStatusResponse(
          operation = operation,
          receipt = receipt,
          unknownFields = unknownFields
        )
      }

      // Redaction reaches into both nested messages through their adapters and also removes this
      // message's unknown bytes.
      override fun redact(value: GetLnurlWithdrawStatusResponse): GetLnurlWithdrawStatusResponse =
          value.copy(
        operation = value.operation?.let(LnurlWithdrawOperation.ADAPTER::redact),
        receipt = value.receipt?.let(LightningReceiveStatus.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
