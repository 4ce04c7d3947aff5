/*
 * Models a proto3 message holding a repeated list of FeeEstimate messages at tag 1, and converts
 * it to and from protobuf bytes through its companion ADAPTER, which hands each element to
 * FeeEstimate.ADAPTER. The constructor stores its own copy of the given list, so later changes to
 * the caller's list do not reach the message. Decoding appends elements in the order they appear
 * on the wire. Tags the decoder does not know are kept in unknownFields and written back on
 * encode. Equality, hashing and redaction each combine the estimates list with the unknown fields.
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
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.redactElements
import kotlin.DeprecationLevel
import okio.ByteString

class EstimateFeeResponse(
  estimates: List<FeeEstimate> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY
) : Message<EstimateFeeResponse, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "com.sybemex.thalia.protobuf.FeeEstimate#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 0
  )
  /**
   * Copies the argument into a list the message owns, so the message does not change when the
   * caller later changes the list it passed in.
   */
  val estimates: List<FeeEstimate> = immutableCopyOf("estimates", estimates)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is EstimateFeeResponse) return false
    if (unknownFields != other.unknownFields) return false
    if (estimates != other.estimates) return false
    return true
  }

  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // A list's hash depends on the order of its elements, so the same estimates in a different
      // order give a different hash and also fail equals.
      result = result * 37 + estimates.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // An empty list is left out, so a response with no estimates prints as EstimateFeeResponse{}.
    if (estimates.isNotEmpty()) result += """estimates=$estimates"""
    return result.joinToString(prefix = "EstimateFeeResponse{", separator = ", ", postfix = "}")
  }

  fun copy(estimates: List<FeeEstimate> = this.estimates, unknownFields: ByteString =
      this.unknownFields): EstimateFeeResponse = EstimateFeeResponse(estimates, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<EstimateFeeResponse> = object : ProtoAdapter<EstimateFeeResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      EstimateFeeResponse::class, 
      "type.googleapis.com/thalia.protobuf.EstimateFeeResponse", 
      PROTO_3, 
      null, 
      "service_wallet.proto"
    ) {
      override fun encodedSize(value: EstimateFeeResponse): Int {
        var size = value.unknownFields.size
        // Each element is sized as its own tag-1 record, and an empty list adds zero bytes, which
        // keeps this size equal to what encode writes.
        size += FeeEstimate.ADAPTER.asRepeated().encodedSizeWithTag(1, value.estimates)
        return size
      }

      override fun encode(writer: ProtoWriter, value: EstimateFeeResponse) {
        FeeEstimate.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.estimates)
        writer.writeBytes(value.unknownFields)
      }

      // Unknown fields are written first because the reverse writer builds output back to front,
      // so they land after the estimates as in the forward encode.
      override fun encode(writer: ReverseProtoWriter, value: EstimateFeeResponse) {
        writer.writeBytes(value.unknownFields)
        FeeEstimate.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.estimates)
      }

      override fun decode(reader: ProtoReader): EstimateFeeResponse {
        val estimates = mutableListOf<FeeEstimate>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // Each tag-1 record adds one element, so three tag-1 records on the wire give a
            // three-element list in the same order.
            1 -> estimates.add(FeeEstimate.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return EstimateFeeResponse(
          estimates = estimates,
          unknownFields = unknownFields
        )
      }

      // Each estimate is redacted by FeeEstimate.ADAPTER, so what is removed from an element is
      // decided there, and this message's unknown fields are dropped.
      override fun redact(value: EstimateFeeResponse): EstimateFeeResponse = value.copy(
        estimates = value.estimates.redactElements(FeeEstimate.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
