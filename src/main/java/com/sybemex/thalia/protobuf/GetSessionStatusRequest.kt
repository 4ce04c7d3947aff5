/*
 * Carries a request for a broker's session status: a BrokerId enum in field 1 and a
 * verifyWithProvider flag in field 2. Both are proto3 scalars that are left off the wire while
 * they hold their defaults, BROKER_ID_UNSPECIFIED and false. The companion ADAPTER sizes, encodes,
 * decodes and redacts the message. decode starts both locals at those defaults, so an empty input
 * yields a request equal to GetSessionStatusRequest(). Enum numbers that BrokerId has no constant
 * for are kept as unknown varint bytes instead of failing the decode.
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
import kotlin.collections.joinToString
import okio.ByteString

class GetSessionStatusRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.sybemex.thalia.protobuf.BrokerId#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  public val brokerId: BrokerId = BrokerId.BROKER_ID_UNSPECIFIED,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  public val verifyWithProvider: Boolean = false,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<GetSessionStatusRequest, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws, so instances can only come from the constructor or from copy.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; " +
      "see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is GetSessionStatusRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (brokerId != other.brokerId) return false
    if (verifyWithProvider != other.verifyWithProvider) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in the inherited hashCode field, where zero means not yet computed;
    // unknown bytes, brokerId and the flag are folded in that order with factor 37.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + brokerId.hashCode()
      result = result * 37 + verifyWithProvider.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Both fields are printed even when they hold their defaults, but unknown bytes are not.
    result += """brokerId=$brokerId"""
    result += """verifyWithProvider=$verifyWithProvider"""
    return result.joinToString(prefix = "GetSessionStatusRequest{", separator = ", ", postfix = "}")
  }

  public fun copy(
    brokerId: BrokerId = this.brokerId,
    verifyWithProvider: Boolean = this.verifyWithProvider,
    unknownFields: ByteString = this.unknownFields,
  ): GetSessionStatusRequest = GetSessionStatusRequest(brokerId, verifyWithProvider, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<GetSessionStatusRequest> = object :
        ProtoAdapter<GetSessionStatusRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      GetSessionStatusRequest::class, 
      "type.googleapis.com/thalia.protobuf.GetSessionStatusRequest", 
      Syntax.PROTO_3, 
      null, 
      "service_brokers.proto"
    ) {
      override fun encodedSize(`value`: GetSessionStatusRequest): Int {
        var size = value.unknownFields.size
        // Defaults add nothing. For example, brokerId unspecified with the flag true and no
        // unknown bytes gives 2 bytes: one tag byte for field 2 and one varint byte for true.
        if (value.brokerId != BrokerId.BROKER_ID_UNSPECIFIED) size +=
            BrokerId.ADAPTER.encodedSizeWithTag(1, value.brokerId)
        if (value.verifyWithProvider != false) size +=
            ProtoAdapter.BOOL.encodedSizeWithTag(2, value.verifyWithProvider)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: GetSessionStatusRequest) {
        if (value.brokerId != BrokerId.BROKER_ID_UNSPECIFIED) BrokerId.ADAPTER.encodeWithTag(writer,
            1, value.brokerId)
        if (value.verifyWithProvider != false) ProtoAdapter.BOOL.encodeWithTag(writer, 2,
            value.verifyWithProvider)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer emits fields back to front, so the flag is written before brokerId and
      // the output reads field 1, then field 2, then the unknown bytes, as the forward encode
      // does.
      override fun encode(writer: ReverseProtoWriter, `value`: GetSessionStatusRequest) {
        writer.writeBytes(value.unknownFields)
        if (value.verifyWithProvider != false) ProtoAdapter.BOOL.encodeWithTag(writer, 2,
            value.verifyWithProvider)
        if (value.brokerId != BrokerId.BROKER_ID_UNSPECIFIED) BrokerId.ADAPTER.encodeWithTag(writer,
            1, value.brokerId)
      }

      override fun decode(reader: ProtoReader): GetSessionStatusRequest {
        var brokerId: BrokerId = BrokerId.BROKER_ID_UNSPECIFIED
        var verifyWithProvider: Boolean = false
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // An unknown enum number throws EnumConstantNotFoundException. Catching it stores the
            // raw number as an unknown varint under tag 1 and leaves brokerId as it was, so
            // re-encoding writes that number back from unknownFields.
            1 -> try {
              brokerId = BrokerId.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            2 -> verifyWithProvider = ProtoAdapter.BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return GetSessionStatusRequest(
          brokerId = brokerId,
          verifyWithProvider = verifyWithProvider,
          unknownFields = unknownFields
        )
      }

      // Both known fields are kept as they are, and only the unknown bytes are cleared.
      override fun redact(`value`: GetSessionStatusRequest): GetSessionStatusRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
