/*
 * Holds a list of BackgroundTaskResult entries and a boolean flag as an immutable proto3 message,
 * with the ProtoAdapter that sizes, writes, reads and redacts it. Each list entry goes out as its
 * own tag 1 record through BackgroundTaskResult.ADAPTER, and the flag is written only when it is
 * true. Decoding appends every tag 1 record in the order it arrives and keeps unrecognised tags in
 * unknownFields. Redaction hands each entry to its own adapter and drops the unknown bytes.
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
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.redactElements
import okio.ByteString
import kotlin.DeprecationLevel

/**
 * `Background.BackgroundExecute` response body.
 *
 * @property results One entry per background task result.
 * @property budgetExhausted `true` if the time budget ran out.
 */
class BackgroundExecuteResponse(
  results: List<BackgroundTaskResult> = emptyList(),
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  val budgetExhausted: Boolean = false,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<BackgroundExecuteResponse, Nothing>(ADAPTER, unknownFields) {
  /**
   * Declared in the body rather than the constructor, so the annotated field holds what
   * immutableCopyOf returns for the argument, not the argument itself.
   */
  @field:WireField(
    tag = 1,
    adapter = "com.sybemex.thalia.protobuf.BackgroundTaskResult#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 0,
  )
  val results: List<BackgroundTaskResult> = immutableCopyOf("results", results)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * List equality is element by element and in order, so the same results in a different order
   * make two responses unequal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is BackgroundExecuteResponse) return false
    if (unknownFields != other.unknownFields) return false
    if (results != other.results) return false
    return budgetExhausted == other.budgetExhausted
  }

  /**
   * The result is cached in the inherited field, with 0 meaning "not computed"; it mixes
   * unknownFields, the list and the flag in that order, using multiplier 37.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + results.hashCode()
      result = result * 37 + budgetExhausted.hashCode()
      hashCode = result
    }
    return result
  }

  /**
   * An empty results list is left out of the text, while the flag is always shown.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (results.isNotEmpty()) result += """results=$results"""
    result += """budgetExhausted=$budgetExhausted"""
    return result.joinToString(prefix = "BackgroundExecuteResponse{", separator = ", ", postfix =
        "}")
  }

  fun copy(results: List<BackgroundTaskResult> = this.results, budgetExhausted: Boolean =
      this.budgetExhausted, unknownFields: ByteString = this.unknownFields):
      BackgroundExecuteResponse = BackgroundExecuteResponse(results, budgetExhausted,
      unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<BackgroundExecuteResponse> = object :
        ProtoAdapter<BackgroundExecuteResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      BackgroundExecuteResponse::class, 
      "type.googleapis.com/thalia.protobuf.BackgroundExecuteResponse", 
      Syntax.PROTO_3, 
      null, 
      "service_backend.proto"
    ) {
      // The repeated adapter adds up a key, a length and a body for each element, and an empty
      // list adds 0. A true flag adds 2 bytes: a one-byte key for tag 2 and a one-byte value.
      override fun encodedSize(`value`: BackgroundExecuteResponse): Int {
        var size = value.unknownFields.size
        size += BackgroundTaskResult.ADAPTER.asRepeated().encodedSizeWithTag(1, value.results)
        if (value.budgetExhausted != false) size +=
            ProtoAdapter.BOOL.encodedSizeWithTag(2, value.budgetExhausted)
        return size
      }

      // Elements are written in list order, which is the order decode rebuilds them in.
      override fun encode(writer: ProtoWriter, `value`: BackgroundExecuteResponse) {
        BackgroundTaskResult.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.results)
        if (value.budgetExhausted != false) ProtoAdapter.BOOL.encodeWithTag(writer, 2,
            value.budgetExhausted)
        writer.writeBytes(value.unknownFields)
      }

      // Reverse writing needs the steps in the opposite order to the forward encode, so that both
      // produce identical bytes.
      override fun encode(writer: ReverseProtoWriter, `value`: BackgroundExecuteResponse) {
        writer.writeBytes(value.unknownFields)
        if (value.budgetExhausted != false) ProtoAdapter.BOOL.encodeWithTag(writer, 2,
            value.budgetExhausted)
        BackgroundTaskResult.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.results)
      }

      // Each tag 1 occurrence is decoded as a complete BackgroundTaskResult and appended, so
      // interleaved tags still keep their relative order. A missing tag 2 leaves the flag false.
      override fun decode(reader: ProtoReader): BackgroundExecuteResponse {
        val results = mutableListOf<BackgroundTaskResult>()
        var budgetExhausted: Boolean = false
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> results.add(BackgroundTaskResult.ADAPTER.decode(reader))
            2 -> budgetExhausted = ProtoAdapter.BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return BackgroundExecuteResponse(
          results = results,
          budgetExhausted = budgetExhausted,
          unknownFields = unknownFields
        )
      }

      // Per-element redaction is delegated to BackgroundTaskResult.ADAPTER; the flag is kept
      // unchanged.
      override fun redact(`value`: BackgroundExecuteResponse): BackgroundExecuteResponse =
          value.copy(
        results = value.results.redactElements(BackgroundTaskResult.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }
  }
}
