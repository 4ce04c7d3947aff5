/*
 * Holds one unsigned 32-bit budget value as an immutable proto3 message and supplies the
 * ProtoAdapter that sizes, writes, reads and redacts it. The field is skipped on the wire whenever
 * it is 0, so a default request serializes to nothing but its unknown-field bytes. Decoding starts
 * from 0, sets the value on each tag 1 it meets, and keeps the bytes of every other tag in
 * unknownFields so they are written back out as they came in.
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
import kotlin.DeprecationLevel

/**
 * `Background.BackgroundExecute` request body.
 *
 * @property budgetSeconds Wall-clock budget, in seconds, the client would
 *   like the server to stay within. A value of 0 is not written on the wire.
 */
class BackgroundExecuteRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  val budgetSeconds: Int = 0,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<BackgroundExecuteRequest, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws, and is hidden from Kotlin callers, so instances come only from the constructor,
   * copy or the adapter's decode.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Preserved unknown bytes take part in equality, so two requests with the same budget but
   * different unknown fields are unequal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is BackgroundExecuteRequest) return false
    if (unknownFields != other.unknownFields) return false
    return budgetSeconds == other.budgetSeconds
  }

  /**
   * The result is cached in the inherited hashCode field, with 0 meaning "not yet computed"; a
   * message whose hash really is 0 just recomputes the same value on every call.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + budgetSeconds.hashCode()
      hashCode = result
    }
    return result
  }

  /**
   * Only budgetSeconds is listed; unknownFields never appears in the text.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """budgetSeconds=$budgetSeconds"""
    return result.joinToString(prefix = "BackgroundExecuteRequest{", separator = ", ", postfix = "}")
  }

  /**
   * Unknown bytes are carried over unless replaced, which is what redact relies on to clear them.
   */
  fun copy(budgetSeconds: Int = this.budgetSeconds, unknownFields: ByteString =
      this.unknownFields): BackgroundExecuteRequest =
      BackgroundExecuteRequest(budgetSeconds, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<BackgroundExecuteRequest> = object :
        ProtoAdapter<BackgroundExecuteRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      BackgroundExecuteRequest::class, 
      "type.googleapis.com/thalia.protobuf.BackgroundExecuteRequest", 
      Syntax.PROTO_3, 
      null, 
      "service_backend.proto"
    ) {
      // Must match encode byte for byte, since the size is used as the length prefix when this
      // message is nested. Example: budgetSeconds = 30 adds a one-byte key (tag 1, varint) plus a
      // one-byte varint, so 2 bytes.
      override fun encodedSize(`value`: BackgroundExecuteRequest): Int {
        var size = value.unknownFields.size
        if (value.budgetSeconds != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(1,
            value.budgetSeconds)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: BackgroundExecuteRequest) {
        if (value.budgetSeconds != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 1,
            value.budgetSeconds)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter builds the output from the end backwards, so the steps run in the
      // opposite order to the forward encode to yield the same byte sequence.
      override fun encode(writer: ReverseProtoWriter, `value`: BackgroundExecuteRequest) {
        writer.writeBytes(value.unknownFields)
        if (value.budgetSeconds != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 1,
            value.budgetSeconds)
      }

      // If tag 1 is absent the value stays 0, matching the skipped-on-encode case; if it appears
      // more than once, the last value wins.
      override fun decode(reader: ProtoReader): BackgroundExecuteRequest {
        var budgetSeconds: Int = 0
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> budgetSeconds = ProtoAdapter.UINT32.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return BackgroundExecuteRequest(
          budgetSeconds = budgetSeconds,
          unknownFields = unknownFields
        )
      }

      // Only unknown fields are dropped; budgetSeconds is kept as is.
      override fun redact(`value`: BackgroundExecuteRequest): BackgroundExecuteRequest =
          value.copy(
        unknownFields = ByteString.EMPTY
      )
    }
  }
}
