/*
 * Models a proto3 message with one string field, the account code at tag 1, and converts it to and
 * from protobuf bytes through the companion ADAPTER, which is handed to the Message base class at
 * construction. Encoding skips the field when it equals the empty string, so an empty account code
 * and an absent one decode to the same value. Tags the decoder does not know are kept in
 * unknownFields and written back on encode, so a decode and re-encode keeps them.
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

class EstimateFeeRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0
  )
  val accountCode: String = "",
  unknownFields: ByteString = ByteString.EMPTY
) : Message<EstimateFeeRequest, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  /**
   * Always throws; Kotlin callers get modified instances through copy instead of a builder.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is EstimateFeeRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (accountCode != other.accountCode) return false
    return true
  }

  override fun hashCode(): Int {
    // The base class field caches the hash, and zero means it has not been computed yet, so the
    // first call computes and stores the value and later calls return it directly.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + accountCode.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """accountCode=${sanitize(accountCode)}"""
    return result.joinToString(prefix = "EstimateFeeRequest{", separator = ", ", postfix = "}")
  }

  fun copy(accountCode: String = this.accountCode, unknownFields: ByteString = this.unknownFields):
      EstimateFeeRequest = EstimateFeeRequest(accountCode, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<EstimateFeeRequest> = object : ProtoAdapter<EstimateFeeRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      EstimateFeeRequest::class, 
      "type.googleapis.com/thalia.protobuf.EstimateFeeRequest", 
      PROTO_3, 
      null, 
      "service_wallet.proto"
    ) {
      override fun encodedSize(value: EstimateFeeRequest): Int {
        var size = value.unknownFields.size
        // This size must agree byte for byte with what encode writes, so it applies the same rule
        // of leaving out the empty proto3 default.
        if (value.accountCode != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.accountCode)
        return size
      }

      override fun encode(writer: ProtoWriter, value: EstimateFeeRequest) {
        if (value.accountCode != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.accountCode)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer from the end toward the front, so writing unknown
      // fields first places them after the account code, giving the same byte order as the forward
      // encode.
      override fun encode(writer: ReverseProtoWriter, value: EstimateFeeRequest) {
        writer.writeBytes(value.unknownFields)
        if (value.accountCode != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.accountCode)
      }

      override fun decode(reader: ProtoReader): EstimateFeeRequest {
        // Starting from the default means a payload without tag 1 yields an empty account code,
        // and if tag 1 appears twice the later value overwrites the earlier one.
        var accountCode: String = ""
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> accountCode = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return EstimateFeeRequest(
          accountCode = accountCode,
          unknownFields = unknownFields
        )
      }

      // Only the unknown fields are dropped, and the account code is kept unchanged in the
      // redacted copy.
      override fun redact(value: EstimateFeeRequest): EstimateFeeRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
