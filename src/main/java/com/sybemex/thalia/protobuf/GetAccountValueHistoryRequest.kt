/*
 * Holds a proto3 request made of two strings (accountCode, currency) and two int64 values
 * (fromUnix, toUnix), and its companion ADAPTER converts it to and from protobuf bytes. A field
 * equal to its default (empty string or 0) is never written, so after decoding, an absent field
 * and one set to its default look the same. Tags the decoder does not recognise are kept as raw
 * bytes in unknownFields and written back after the known fields, so they survive a decode
 * followed by a re-encode. equals and hashCode cover unknownFields as well as the four fields, but
 * toString does not show unknownFields.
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
 * Each WireField tag must match the tag numbers used in ADAPTER's size, encode and decode
 * branches, because a mismatch would write a field under one number and read it back under
 * another.
 */
class GetAccountValueHistoryRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  val accountCode: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  val currency: String = "",
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  val fromUnix: Long = 0L,
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 3,
  )
  val toUnix: Long = 0L,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<GetAccountValueHistoryRequest, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * This method is hidden from Kotlin and always throws. Use copy to derive a changed message
   * instead.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is GetAccountValueHistoryRequest) return false
    // Two messages with identical fields but different unknown bytes are not equal.
    if (unknownFields != other.unknownFields) return false
    if (accountCode != other.accountCode) return false
    if (currency != other.currency) return false
    if (fromUnix != other.fromUnix) return false
    if (toUnix != other.toUnix) return false
    return true
  }

  override fun hashCode(): Int {
    // Message caches the hash in this field, and 0 means it has not been computed yet. Each field
    // is mixed in as result * 37 + h, and Int overflow simply wraps. A message whose real hash is
    // 0 is recomputed on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + accountCode.hashCode()
      result = result * 37 + currency.hashCode()
      result = result * 37 + fromUnix.hashCode()
      result = result * 37 + toUnix.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Only the string fields go through sanitize. The numbers are printed as they are, and
    // unknownFields is left out of the text.
    result += """accountCode=${sanitize(accountCode)}"""
    result += """currency=${sanitize(currency)}"""
    result += """fromUnix=$fromUnix"""
    result += """toUnix=$toUnix"""
    return result.joinToString(prefix = "GetAccountValueHistoryRequest{", separator = ", ", postfix = "}")
  }

  /**
   * Returns a new instance, and any argument left out keeps this message's value.
   */
  fun copy(
    accountCode: String = this.accountCode,
    currency: String = this.currency,
    fromUnix: Long = this.fromUnix,
    toUnix: Long = this.toUnix,
    unknownFields: ByteString = this.unknownFields,
  ): GetAccountValueHistoryRequest = GetAccountValueHistoryRequest(accountCode, currency, fromUnix,
      toUnix, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<GetAccountValueHistoryRequest> = object :
        ProtoAdapter<GetAccountValueHistoryRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      GetAccountValueHistoryRequest::class, 
      "type.googleapis.com/thalia.protobuf.GetAccountValueHistoryRequest", 
      Syntax.PROTO_3, 
      null, 
      "service_wallet.proto"
    ) {
      // This must give exactly the byte count that encode produces, so it uses the same
      // skip-if-default checks. For example, accountCode "ab" costs 1 key byte, 1 length byte and
      // 2 data bytes, which is 4. A negative fromUnix is written as a 10-byte varint plus 1 key
      // byte, which is 11.
      override fun encodedSize(value: GetAccountValueHistoryRequest): Int {
        var size = value.unknownFields.size
        if (value.accountCode != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.accountCode)
        if (value.currency != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.currency)
        if (value.fromUnix != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(3, value.fromUnix)
        if (value.toUnix != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(4, value.toUnix)
        return size
      }

      override fun encode(writer: ProtoWriter, value: GetAccountValueHistoryRequest) {
        if (value.accountCode != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.accountCode)
        if (value.currency != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.currency)
        if (value.fromUnix != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 3, value.fromUnix)
        if (value.toUnix != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 4, value.toUnix)
        // Unknown fields are appended after the known ones, in the order they were read.
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its buffer from the end, so the steps run backwards. This gives
      // the same layout as the forward encode: tags 1 to 4 first, then the unknown bytes.
      override fun encode(writer: ReverseProtoWriter, value: GetAccountValueHistoryRequest) {
        writer.writeBytes(value.unknownFields)
        if (value.toUnix != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 4, value.toUnix)
        if (value.fromUnix != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 3, value.fromUnix)
        if (value.currency != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.currency)
        if (value.accountCode != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.accountCode)
      }

      override fun decode(reader: ProtoReader): GetAccountValueHistoryRequest {
        var accountCode: String = ""
        var currency: String = ""
        var fromUnix: Long = 0L
        var toUnix: Long = 0L
        // forEachTag loops until the message ends and returns the bytes gathered by
        // readUnknownField. If a known tag appears more than once, the last value wins.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> accountCode = ProtoAdapter.STRING.decode(reader)
            2 -> currency = ProtoAdapter.STRING.decode(reader)
            3 -> fromUnix = ProtoAdapter.INT64.decode(reader)
            4 -> toUnix = ProtoAdapter.INT64.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return GetAccountValueHistoryRequest(
          accountCode = accountCode,
          currency = currency,
          fromUnix = fromUnix,
          toUnix = toUnix,
          unknownFields = unknownFields
        )
      }

      // Only unknownFields is dropped. All four known fields are kept unchanged.
      override fun redact(value: GetAccountValueHistoryRequest): GetAccountValueHistoryRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
