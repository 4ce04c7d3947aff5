/*
 * Carries a single BrokerId enum as a protobuf request message, with tag 1 declared both in the
 * WireField annotation and in the companion ADAPTER. The adapter treats BROKER_ID_UNSPECIFIED as
 * the proto3 default: it is neither counted nor written, and decode yields it when tag 1 is
 * absent. An enum number that decode cannot map to a BrokerId constant is moved into unknownFields
 * rather than dropped, so it reappears when the message is encoded again.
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

/**
 * Request for a verification link.
 */
class GetVerificationLinkRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.sybemex.thalia.protobuf.BrokerId#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0
  )
  val brokerId: BrokerId = BrokerId.BROKER_ID_UNSPECIFIED,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<GetVerificationLinkRequest, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Equal only when brokerId and the preserved unknown bytes both match, so two requests that
   * carry different unrecognised enum numbers are not equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is GetVerificationLinkRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (brokerId != other.brokerId) return false
    return true
  }

  /**
   * Cached in the base class field, with 0 as the not-yet-computed mark, so a computed hash of 0
   * is simply worked out again on the next call.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + brokerId.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // brokerId is printed even when it is the unspecified default.
    result += """brokerId=$brokerId"""
    return result.joinToString(prefix = "GetVerificationLinkRequest{", separator = ", ", postfix = "}")
  }

  fun copy(brokerId: BrokerId = this.brokerId, unknownFields: ByteString = this.unknownFields):
      GetVerificationLinkRequest = GetVerificationLinkRequest(brokerId, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<GetVerificationLinkRequest> =
        object : ProtoAdapter<GetVerificationLinkRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      GetVerificationLinkRequest::class, 
      "type.googleapis.com/thalia.protobuf.GetVerificationLinkRequest", 
      Syntax.PROTO_3, 
      null, 
      "service_brokers.proto"
    ) {
      // Must agree with encode: the default enum adds nothing. A constant whose number is below
      // 128 adds 2 bytes, one key byte (tag 1 with the varint type, value 8) and one value byte.
      override fun encodedSize(value: GetVerificationLinkRequest): Int {
        var size = value.unknownFields.size
        if (value.brokerId != BrokerId.BROKER_ID_UNSPECIFIED) size +=
            BrokerId.ADAPTER.encodedSizeWithTag(1, value.brokerId)
        return size
      }

      override fun encode(writer: ProtoWriter, value: GetVerificationLinkRequest) {
        if (value.brokerId != BrokerId.BROKER_ID_UNSPECIFIED) BrokerId.ADAPTER.encodeWithTag(writer,
            1, value.brokerId)
        writer.writeBytes(value.unknownFields)
      }

      // Unknown bytes are given first because the reverse writer emits in reverse, which places
      // them after field 1 just as the forward encode does.
      override fun encode(writer: ReverseProtoWriter, value: GetVerificationLinkRequest) {
        writer.writeBytes(value.unknownFields)
        if (value.brokerId != BrokerId.BROKER_ID_UNSPECIFIED) BrokerId.ADAPTER.encodeWithTag(writer,
            1, value.brokerId)
      }

      override fun decode(reader: ProtoReader): GetVerificationLinkRequest {
        var brokerId: BrokerId = BrokerId.BROKER_ID_UNSPECIFIED
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // A number with no BrokerId constant raises EnumConstantNotFoundException. The catch
            // stores that number as a varint unknown field under tag 1 and leaves brokerId at its
            // previous value, which is the default unless an earlier tag 1 set it.
            1 -> try {
              brokerId = BrokerId.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            else -> reader.readUnknownField(tag)
          }
        }
        return GetVerificationLinkRequest(
          brokerId = brokerId,
          unknownFields = unknownFields
        )
      }

      // Only the unknown bytes are cleared; brokerId is kept.
      override fun redact(value: GetVerificationLinkRequest): GetVerificationLinkRequest =
          value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
