/*
 * Holds one proto3 message with eight fields (six strings, an enum status and two 64-bit numbers)
 * and converts it to and from the protobuf wire format through the Wire library. The class keeps
 * the values immutably and provides value equality, a cached hash and a text form. The companion
 * ADAPTER handles all sizing, writing, reading and redaction. A field at its default (empty
 * string, 0L or the UNKNOWN status) is skipped when written and restored when read, so a default
 * value and an absent field produce the same object. Bytes for tags the reader does not recognize
 * are kept in unknownFields and written back out, so they survive a decode and re-encode.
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
import com.squareup.wire.internal.sanitize
import kotlin.DeprecationLevel
import okio.ByteString

/**
 * Each property carries its wire tag and adapter. OMIT_IDENTITY marks a proto3 field that is not
 * written when it equals its default, which matches the skip checks in the adapter below.
 */
class LightningPaymentStatusUpdate(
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
    val swapId: String = "",
    @field:WireField(
      tag = 3,
      adapter = "com.sybemex.thalia.protobuf.LightningPaymentStatus#ADAPTER",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 2,
    )
    val status: LightningPaymentStatus = LightningPaymentStatus.LIGHTNING_PAYMENT_STATUS_UNKNOWN,
    @field:WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 3,
    )
    val lastError: String = "",
    @field:WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 4,
    )
    val preimage: String = "",
    @field:WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 5,
    )
    val fundingTransactionId: String = "",
    @field:WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 6,
    )
    val startedAtUnix: Long = 0L,
    @field:WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 7,
    )
    val updatedAtUnix: Long = 0L,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<LightningPaymentStatusUpdate, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  // Always throws, so new values come from the constructor or copy instead. The HIDDEN deprecation
  // keeps Kotlin callers from seeing this method at all.
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  // Retained unknown bytes are compared before any declared field. Two messages with identical
  // fields but different unknownFields are therefore not equal.
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is LightningPaymentStatusUpdate) return false
    if (unknownFields != other.unknownFields) return false
    if (accountCode != other.accountCode) return false
    if (swapId != other.swapId) return false
    if (status != other.status) return false
    if (lastError != other.lastError) return false
    if (preimage != other.preimage) return false
    if (fundingTransactionId != other.fundingTransactionId) return false
    if (startedAtUnix != other.startedAtUnix) return false
    return updatedAtUnix == other.updatedAtUnix
  }

  // Folds the fields with multiplier 37 in the same order that equals compares them. If the folded
  // result is itself 0, the cache check never succeeds and the value is recomputed on each call,
  // which still returns the same number.
  override fun hashCode(): Int {
    // Cached in Message.hashCode; 0 means not yet computed
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + accountCode.hashCode()
      result = result * 37 + swapId.hashCode()
      result = result * 37 + status.hashCode()
      result = result * 37 + lastError.hashCode()
      result = result * 37 + preimage.hashCode()
      result = result * 37 + fundingTransactionId.hashCode()
      result = result * 37 + startedAtUnix.hashCode()
      result = result * 37 + updatedAtUnix.hashCode()
      super.hashCode = result
    }
    return result
  }

  // String fields pass through sanitize before they are embedded, while status and the two Long
  // values are printed directly. Every declared field is listed even when empty, and unknownFields
  // is not shown.
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += "accountCode=${sanitize(accountCode)}"
    result += "swapId=${sanitize(swapId)}"
    result += "status=$status"
    result += "lastError=${sanitize(lastError)}"
    result += "preimage=${sanitize(preimage)}"
    result += "fundingTransactionId=${sanitize(fundingTransactionId)}"
    result += "startedAtUnix=$startedAtUnix"
    result += "updatedAtUnix=$updatedAtUnix"
    return result.joinToString(prefix = "LightningPaymentStatusUpdate{", separator = ", ", postfix = "}")
  }

  // Each omitted argument keeps this message's value, including unknownFields. For example,
  // copy(status = s) keeps the other seven fields and the retained unknown bytes.
  fun copy(
    accountCode: String = this.accountCode,
    swapId: String = this.swapId,
    status: LightningPaymentStatus = this.status,
    lastError: String = this.lastError,
    preimage: String = this.preimage,
    fundingTransactionId: String = this.fundingTransactionId,
    startedAtUnix: Long = this.startedAtUnix,
    updatedAtUnix: Long = this.updatedAtUnix,
    unknownFields: ByteString = this.unknownFields,
  ): LightningPaymentStatusUpdate = LightningPaymentStatusUpdate(accountCode, swapId, status, lastError,
      preimage, fundingTransactionId, startedAtUnix, updatedAtUnix, unknownFields)

  companion object {
    // @JvmField exposes ADAPTER as a plain static field for Java callers. The constructor
    // arguments give the length-delimited encoding, the type URL, proto3 syntax and the source
    // file name.
    @JvmField
    val ADAPTER: ProtoAdapter<LightningPaymentStatusUpdate> = object : ProtoAdapter<LightningPaymentStatusUpdate>(
      FieldEncoding.LENGTH_DELIMITED, 
      LightningPaymentStatusUpdate::class, 
      "type.googleapis.com/thalia.protobuf.LightningPaymentStatusUpdate", 
      PROTO_3, 
      null, 
      "common_messages.proto"
    ) {
      // Starts from the raw length of unknownFields and adds the tag-plus-value size of each
      // non-default field. The skip conditions must match both encode methods exactly, or any
      // length prefix written from this size would be wrong. Example: with only accountCode = "ab"
      // set, the size is 1 key byte + 1 length byte + 2 data bytes = 4. A negative INT64 value
      // always takes 10 varint bytes.
      override fun encodedSize(value: LightningPaymentStatusUpdate): Int {
        var size = value.unknownFields.size
        if (value.accountCode != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.accountCode)
        if (value.swapId != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.swapId)
        if (value.status != LightningPaymentStatus.LIGHTNING_PAYMENT_STATUS_UNKNOWN) size +=
            LightningPaymentStatus.ADAPTER.encodedSizeWithTag(3, value.status)
        if (value.lastError != "") size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.lastError)
        if (value.preimage != "") size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.preimage)
        if (value.fundingTransactionId != "") size += ProtoAdapter.STRING.encodedSizeWithTag(6,
            value.fundingTransactionId)
        if (value.startedAtUnix != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(7,
            value.startedAtUnix)
        if (value.updatedAtUnix != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(8,
            value.updatedAtUnix)
        return size
      }

      // Writes the fields in ascending tag order and appends the unknown bytes last.
      override fun encode(writer: ProtoWriter, value: LightningPaymentStatusUpdate) {
        if (value.accountCode != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.accountCode)
        if (value.swapId != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.swapId)
        if (value.status != LightningPaymentStatus.LIGHTNING_PAYMENT_STATUS_UNKNOWN) LightningPaymentStatus.ADAPTER.encodeWithTag(
            writer, 3, value.status)
        if (value.lastError != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.lastError)
        if (value.preimage != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.preimage)
        if (value.fundingTransactionId != "") ProtoAdapter.STRING.encodeWithTag(writer, 6,
            value.fundingTransactionId)
        if (value.startedAtUnix != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 7,
            value.startedAtUnix)
        if (value.updatedAtUnix != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 8,
            value.updatedAtUnix)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter builds its output from the end backwards, so the steps run in the
      // opposite order: unknown bytes first and tag 1 last. The resulting byte order is the same
      // as the forward encode.
      override fun encode(writer: ReverseProtoWriter, value: LightningPaymentStatusUpdate) {
        writer.writeBytes(value.unknownFields)
        if (value.updatedAtUnix != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 8,
            value.updatedAtUnix)
        if (value.startedAtUnix != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 7,
            value.startedAtUnix)
        if (value.fundingTransactionId != "") ProtoAdapter.STRING.encodeWithTag(writer, 6,
            value.fundingTransactionId)
        if (value.preimage != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.preimage)
        if (value.lastError != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.lastError)
        if (value.status != LightningPaymentStatus.LIGHTNING_PAYMENT_STATUS_UNKNOWN)
            LightningPaymentStatus.ADAPTER.encodeWithTag(writer, 3, value.status)
        if (value.swapId != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.swapId)
        if (value.accountCode != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.accountCode)
      }

      // Each local starts at its proto3 default, so a tag missing from the input leaves that
      // default in place. When a tag appears more than once, the later value overwrites the
      // earlier one because assignments run in input order.
      override fun decode(reader: ProtoReader): LightningPaymentStatusUpdate {
        var accountCode = ""
        var swapId = ""
        var status: LightningPaymentStatus = LightningPaymentStatus.LIGHTNING_PAYMENT_STATUS_UNKNOWN
        var lastError = ""
        var preimage = ""
        var fundingTransactionId = ""
        var startedAtUnix = 0L
        var updatedAtUnix = 0L
        // forEachTag returns the bytes collected by readUnknownField and addUnknownField, and
        // these become the message's unknownFields.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> accountCode = ProtoAdapter.STRING.decode(reader)
            2 -> swapId = ProtoAdapter.STRING.decode(reader)
            // A status number with no matching LightningPaymentStatus constant raises
            // EnumConstantNotFoundException. The number is then stored as an unknown varint under
            // tag 3, and status keeps its earlier value (UNKNOWN if nothing set it). Re-encoding
            // then skips the status field but still writes the original number from unknownFields.
            3 -> try {
              status = LightningPaymentStatus.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            4 -> lastError = ProtoAdapter.STRING.decode(reader)
            5 -> preimage = ProtoAdapter.STRING.decode(reader)
            6 -> fundingTransactionId = ProtoAdapter.STRING.decode(reader)
            7 -> startedAtUnix = ProtoAdapter.INT64.decode(reader)
            8 -> updatedAtUnix = ProtoAdapter.INT64.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return LightningPaymentStatusUpdate(
          accountCode = accountCode,
          swapId = swapId,
          status = status,
          lastError = lastError,
          preimage = preimage,
          fundingTransactionId = fundingTransactionId,
          startedAtUnix = startedAtUnix,
          updatedAtUnix = updatedAtUnix,
          unknownFields = unknownFields
        )
      }

      // Only unknownFields is cleared. Every declared field, including preimage and lastError, is
      // kept unchanged in the returned copy.
      override fun redact(value: LightningPaymentStatusUpdate): LightningPaymentStatusUpdate = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    // Fixed serialization version used when the message is serialized through Java serialization.
    private const val serialVersionUID: Long = 0L
  }
}
