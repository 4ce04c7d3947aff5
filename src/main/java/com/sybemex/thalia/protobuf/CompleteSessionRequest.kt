/*
 * Holds an immutable proto3 request made of a broker enum and an optional email-code parameter set
 * that sits in the "params" oneof, and converts it to and from protobuf bytes through ADAPTER.
 * decode reads tags one by one and keeps any it does not know as raw unknownFields. Both encode
 * paths write those bytes back out, so fields this class does not know survive a read and rewrite.
 * equals, hashCode and copy all take unknownFields into account along with the two known fields.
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

class CompleteSessionRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.sybemex.thalia.protobuf.BrokerId#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0
  )
  val brokerId: BrokerId = BrokerId.BROKER_ID_UNSPECIFIED,
  @field:WireField(
    tag = 2,
    oneofName = "params",
    adapter = "com.sybemex.thalia.protobuf.EmailCodeCompleteParams#ADAPTER",
    schemaIndex = 1
  )
  val emailCode: EmailCodeCompleteParams? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<CompleteSessionRequest, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  /**
   * Always throws AssertionError, and it is hidden from Kotlin callers, so new values come only
   * from the constructor or copy.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CompleteSessionRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (brokerId != other.brokerId) return false
    if (emailCode != other.emailCode) return false
    return true
  }

  /**
   * A stored hashCode of 0 means it has not been computed yet, so a hash that really comes out as
   * 0 is recomputed on each call. For example, if the parts hash to 1, 2 and null, the result is
   * (1*37+2)*37+0 = 1443.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + brokerId.hashCode()
      result = result * 37 + (emailCode?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += "brokerId=$brokerId"
    // brokerId is always printed, even when UNSPECIFIED, but emailCode is left out when null and
    // unknownFields are never shown.
    if (emailCode != null) result += "emailCode=$emailCode"
    return result.joinToString(prefix = "CompleteSessionRequest{", separator = ", ", postfix = "}")
  }

  fun copy(
    brokerId: BrokerId = this.brokerId,
    emailCode: EmailCodeCompleteParams? = this.emailCode,
    unknownFields: ByteString = this.unknownFields
  ): CompleteSessionRequest = CompleteSessionRequest(brokerId, emailCode, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<CompleteSessionRequest> = object : ProtoAdapter<CompleteSessionRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      CompleteSessionRequest::class, 
      "type.googleapis.com/thalia.protobuf.CompleteSessionRequest", 
      Syntax.PROTO_3, 
      null, 
      "service_brokers.proto"
    ) {
      override fun encodedSize(value: CompleteSessionRequest): Int {
        var size = value.unknownFields.size
        if (value.brokerId != BrokerId.BROKER_ID_UNSPECIFIED) size += BrokerId.ADAPTER.encodedSizeWithTag(1, value.brokerId)
        // emailCode is passed through even when null, and the Wire adapter counts and writes
        // nothing for a null value.
        size += EmailCodeCompleteParams.ADAPTER.encodedSizeWithTag(2, value.emailCode)
        return size
      }

      override fun encode(writer: ProtoWriter, value: CompleteSessionRequest) {
        if (value.brokerId != BrokerId.BROKER_ID_UNSPECIFIED) BrokerId.ADAPTER.encodeWithTag(writer, 1, value.brokerId)
        EmailCodeCompleteParams.ADAPTER.encodeWithTag(writer, 2, value.emailCode)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer builds the output from back to front, so the steps run in the opposite
      // order to the forward encode. The final bytes still come out as tag 1, then tag 2, then the
      // unknown fields.
      override fun encode(writer: ReverseProtoWriter, value: CompleteSessionRequest) {
        writer.writeBytes(value.unknownFields)
        EmailCodeCompleteParams.ADAPTER.encodeWithTag(writer, 2, value.emailCode)
        if (value.brokerId != BrokerId.BROKER_ID_UNSPECIFIED) BrokerId.ADAPTER.encodeWithTag(writer, 1, value.brokerId)
      }

      override fun decode(reader: ProtoReader): CompleteSessionRequest {
        var brokerId: BrokerId = BrokerId.BROKER_ID_UNSPECIFIED
        var emailCode: EmailCodeCompleteParams? = null
        // If a tag appears more than once, the last value read wins. A field that is missing keeps
        // its default.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> try {
              brokerId = BrokerId.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              // An enum number this build does not recognise is kept as an unknown varint field,
              // so it is written out again later, while brokerId itself stays UNSPECIFIED.
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            2 -> emailCode = EmailCodeCompleteParams.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return CompleteSessionRequest(
          brokerId = brokerId,
          emailCode = emailCode,
          unknownFields = unknownFields
        )
      }

      // Redacts the nested params through their own adapter, keeps brokerId, and drops all unknown
      // bytes.
      override fun redact(value: CompleteSessionRequest): CompleteSessionRequest = value.copy(
        emailCode = value.emailCode?.let(EmailCodeCompleteParams.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
