/*
 * Holds a protobuf request with a single enum field, brokerId, and converts it to and from the
 * wire format through the companion ADAPTER. BROKER_ID_UNSPECIFIED is the proto3 default: it is
 * never written, and a message without tag 1 decodes back to it. Unrecognized tags, and enum
 * numbers that BrokerId does not define, are kept as unknown fields, so they are written out again
 * unchanged.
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

class EndSessionRequest(
  brokerId: BrokerId = BrokerId.BROKER_ID_UNSPECIFIED,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<EndSessionRequest, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "com.sybemex.thalia.protobuf.BrokerId#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  /**
   * Because the label is OMIT_IDENTITY, BROKER_ID_UNSPECIFIED and an absent field look the same on
   * the wire.
   */
  val brokerId: BrokerId = brokerId

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is EndSessionRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (brokerId != other.brokerId) return false
    return true
  }

  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + brokerId.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // The enum is always printed, even when it holds the default.
    result += """brokerId=$brokerId"""
    return result.joinToString(prefix = "EndSessionRequest{", separator = ", ", postfix = "}")
  }

  fun copy(brokerId: BrokerId = this.brokerId, unknownFields: ByteString = this.unknownFields): EndSessionRequest = EndSessionRequest(brokerId, unknownFields)

  companion object {
    @JvmField

    val ADAPTER: ProtoAdapter<EndSessionRequest> = object : ProtoAdapter<EndSessionRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      EndSessionRequest::class, 
      "type.googleapis.com/thalia.protobuf.EndSessionRequest", 
      Syntax.PROTO_3, 
      null, 
      "service_brokers.proto"
    ) {
      override fun encodedSize(value: EndSessionRequest): Int {
        var size = value.unknownFields.size
        // This must agree with encode: the default adds nothing, while a constant whose number is
        // below 128 adds two bytes, one key byte for tag 1 and one varint byte.
        if (value.brokerId != BrokerId.BROKER_ID_UNSPECIFIED) size +=
            BrokerId.ADAPTER.encodedSizeWithTag(1, value.brokerId)
        return size
      }

      override fun encode(writer: ProtoWriter, value: EndSessionRequest) {
        if (value.brokerId != BrokerId.BROKER_ID_UNSPECIFIED) BrokerId.ADAPTER.encodeWithTag(writer,
            1, value.brokerId)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: EndSessionRequest) {
        writer.writeBytes(value.unknownFields)
        // The reverse writer fills from the end, so the unknown bytes go first here to appear
        // after tag 1, as in the forward encoder.
        if (value.brokerId != BrokerId.BROKER_ID_UNSPECIFIED) BrokerId.ADAPTER.encodeWithTag(writer,
            1, value.brokerId)
      }

      override fun decode(reader: ProtoReader): EndSessionRequest {
        var brokerId: BrokerId = BrokerId.BROKER_ID_UNSPECIFIED
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // If tag 1 repeats, the last valid value wins, since each successful read overwrites
            // brokerId.
            1 -> try {
              brokerId = BrokerId.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              // An enum number with no BrokerId constant leaves brokerId unchanged and is stored
              // as a varint unknown field, so re-encoding writes the same number back under tag 1.
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            else -> reader.readUnknownField(tag)
          }
        }
        return EndSessionRequest(
          brokerId = brokerId,
          unknownFields = unknownFields
        )
      }

      // Only unknown fields are cleared; brokerId is kept.
      override fun redact(value: EndSessionRequest): EndSessionRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
