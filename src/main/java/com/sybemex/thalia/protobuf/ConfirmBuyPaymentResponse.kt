/*
 * Represents a protobuf message with no declared fields, so its whole state is the unknownFields
 * bytes passed to the constructor. The companion ADAPTER connects the class to the Wire runtime.
 * Its decode collects every incoming tag as an unknown field, both encode overloads write those
 * bytes back unchanged, and encodedSize reports just their length. equals, hashCode and copy all
 * work on that one ByteString, so two instances are equal exactly when they carry identical
 * unknown bytes.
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

public class ConfirmBuyPaymentResponse(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ConfirmBuyPaymentResponse, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Hidden from Kotlin callers and always throws, so instances are built through the constructor
   * or copy instead of a builder.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ConfirmBuyPaymentResponse) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  override fun hashCode(): Int = unknownFields.hashCode()

  /**
   * Unknown bytes are not printed, so two unequal instances can give the same text.
   */
  override fun toString(): String = "ConfirmBuyPaymentResponse{}"

  public fun copy(unknownFields: ByteString = this.unknownFields): ConfirmBuyPaymentResponse =
      ConfirmBuyPaymentResponse(unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<ConfirmBuyPaymentResponse> = object :
        ProtoAdapter<ConfirmBuyPaymentResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      ConfirmBuyPaymentResponse::class, 
      "type.googleapis.com/thalia.protobuf.ConfirmBuyPaymentResponse", 
      Syntax.PROTO_3, 
      null, 
      "service_brokers.proto"
    ) {
      override fun encodedSize(`value`: ConfirmBuyPaymentResponse): Int {
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: ConfirmBuyPaymentResponse) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: ConfirmBuyPaymentResponse) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): ConfirmBuyPaymentResponse {
        // With no declared tags, every field read goes through readUnknownField and ends up in the
        // returned bytes.
        val unknownFields = reader.forEachTag(reader::readUnknownField)
        return ConfirmBuyPaymentResponse(
          unknownFields = unknownFields
        )
      }

      // Dropping the unknown bytes leaves nothing, so a redacted value always equals a
      // default-constructed instance.
      override fun redact(`value`: ConfirmBuyPaymentResponse): ConfirmBuyPaymentResponse =
          value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
