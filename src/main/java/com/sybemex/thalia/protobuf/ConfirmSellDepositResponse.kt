/*
 * Models a protobuf message with no declared fields, so an instance holds nothing but the
 * unknown-field bytes given at construction. Its companion ADAPTER reads every tag on the wire
 * into those bytes. It writes them back unchanged through either writer and sizes the message as
 * exactly their length. Equality, hashing and copy all rest on that single ByteString.
 */
package com.sybemex.thalia.protobuf

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import kotlin.DeprecationLevel
import okio.ByteString

public class ConfirmSellDepositResponse(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ConfirmSellDepositResponse, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Hidden from Kotlin and throws on every call; use the constructor or copy instead.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ConfirmSellDepositResponse) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  /**
   * Computed afresh from the unknown bytes on each call, without the cached super.hashCode.
   */
  override fun hashCode(): Int = unknownFields.hashCode()

  /**
   * The fixed text leaves out the unknown bytes, so it cannot tell instances apart.
   */
  override fun toString(): String = "ConfirmSellDepositResponse{}"

  public fun copy(unknownFields: ByteString = this.unknownFields): ConfirmSellDepositResponse =
      ConfirmSellDepositResponse(unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<ConfirmSellDepositResponse> = object :
        ProtoAdapter<ConfirmSellDepositResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      ConfirmSellDepositResponse::class, 
      "type.googleapis.com/thalia.protobuf.ConfirmSellDepositResponse", 
      Syntax.PROTO_3, 
      null, 
      "service_brokers.proto"
    ) {
      override fun encodedSize(`value`: ConfirmSellDepositResponse): Int {
        // Nothing but unknown bytes is written, so the encoded size is exactly their length.
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: ConfirmSellDepositResponse) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: ConfirmSellDepositResponse) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): ConfirmSellDepositResponse {
        // Every tag is routed to readUnknownField, so all fields received end up in the returned
        // bytes.
        val unknownFields = reader.forEachTag(reader::readUnknownField)
        return ConfirmSellDepositResponse(
          unknownFields = unknownFields
        )
      }

      // Redaction clears the only state there is, so the result equals a default instance.
      override fun redact(`value`: ConfirmSellDepositResponse): ConfirmSellDepositResponse =
          value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
