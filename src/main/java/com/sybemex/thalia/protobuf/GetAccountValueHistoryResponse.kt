/*
 * Holds a proto3 response whose only known field is a repeated list of AccountValuePoint messages
 * under tag 1. Its companion ADAPTER hands each element to AccountValuePoint.ADAPTER. Each point
 * becomes its own tag-1 record, so an empty list writes no bytes for the field. Unrecognised tags
 * are kept in unknownFields and re-emitted after the points.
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

class GetAccountValueHistoryResponse(
  points: List<AccountValuePoint> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<GetAccountValueHistoryResponse, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "com.sybemex.thalia.protobuf.AccountValuePoint#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 0,
  )
  /**
   * The list is stored as an immutable copy, so equality and the cached hash do not change if the
   * caller later alters the list it passed in.
   */
  val points: List<AccountValuePoint> = immutableCopyOf("points", points)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is GetAccountValueHistoryResponse) return false
    if (unknownFields != other.unknownFields) return false
    // List equality is element by element and depends on order, so the same points in a different
    // order compare as unequal.
    if (points != other.points) return false
    return true
  }

  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // The list's hash mixes its elements in order, and it is combined with the unknown-fields
      // hash using the same * 37 step.
      result = result * 37 + points.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // An empty list is left out entirely, so a response with no points prints as
    // GetAccountValueHistoryResponse{}.
    if (points.isNotEmpty()) result += """points=$points"""
    return result.joinToString(prefix = "GetAccountValueHistoryResponse{", separator = ", ", postfix = "}")
  }

  fun copy(points: List<AccountValuePoint> = this.points, unknownFields: ByteString =
      this.unknownFields): GetAccountValueHistoryResponse = GetAccountValueHistoryResponse(points,
      unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<GetAccountValueHistoryResponse> = object :
        ProtoAdapter<GetAccountValueHistoryResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      GetAccountValueHistoryResponse::class, 
      "type.googleapis.com/thalia.protobuf.GetAccountValueHistoryResponse", 
      Syntax.PROTO_3, 
      null, 
      "service_wallet.proto"
    ) {
      override fun encodedSize(value: GetAccountValueHistoryResponse): Int {
        var size = value.unknownFields.size
        // Each element is sized as a separate tag-1 record. For example, two points that each
        // encode to 5 bytes cost (1 key + 1 length + 5) × 2 = 14 bytes.
        size += AccountValuePoint.ADAPTER.asRepeated().encodedSizeWithTag(1, value.points)
        return size
      }

      override fun encode(writer: ProtoWriter, value: GetAccountValueHistoryResponse) {
        AccountValuePoint.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.points)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: GetAccountValueHistoryResponse) {
        writer.writeBytes(value.unknownFields)
        // The unknown bytes are written first because the writer fills from the end, so in the
        // output they follow the points, as in the forward encode.
        AccountValuePoint.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.points)
      }

      override fun decode(reader: ProtoReader): GetAccountValueHistoryResponse {
        val points = mutableListOf<AccountValuePoint>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // Each tag-1 record appends one point. Records that are spread across the stream are
            // still collected, in arrival order, into one list.
            1 -> points.add(AccountValuePoint.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return GetAccountValueHistoryResponse(
          points = points,
          unknownFields = unknownFields
        )
      }

      // Each point is redacted with AccountValuePoint.ADAPTER's own rules, and this message's
      // unknownFields are dropped.
      override fun redact(value: GetAccountValueHistoryResponse): GetAccountValueHistoryResponse = value.copy(
        points = value.points.redactElements(AccountValuePoint.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
