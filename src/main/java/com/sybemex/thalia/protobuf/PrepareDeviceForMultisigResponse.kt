/*
 * Defines a response message with no declared fields, whose only content is any unknown bytes kept
 * from decoding. Equality and hashing depend solely on those bytes. The adapter reports their
 * length as the size, both encoders write just those bytes, decoding treats every tag as unknown,
 * and redaction drops them.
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

/**
 * Empty response to [PrepareDeviceForMultisigRequest]
 */
class PrepareDeviceForMultisigResponse(
  unknownFields: ByteString = ByteString.EMPTY
) : Message<PrepareDeviceForMultisigResponse, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
      message = "Shouldn't be used in Kotlin",
      level = DeprecationLevel.HIDDEN
  )
  /**
   * Builders are unavailable, and calling this always throws an AssertionError. Use copy instead.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PrepareDeviceForMultisigResponse) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  /**
   * Unlike the request, the hash is not cached; it is recomputed from the unknown bytes on each
   * call.
   */
  override fun hashCode(): Int = unknownFields.hashCode()

  /**
   * The list is never filled, so the output is always PrepareDeviceForMultisigResponse{}, whatever
   * unknown bytes are held.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    return result.joinToString(prefix = "PrepareDeviceForMultisigResponse{", separator = ", ", postfix = "}")
  }

  fun copy(unknownFields: ByteString = this.unknownFields): PrepareDeviceForMultisigResponse =
      PrepareDeviceForMultisigResponse(unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<PrepareDeviceForMultisigResponse> = object :
        ProtoAdapter<PrepareDeviceForMultisigResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      PrepareDeviceForMultisigResponse::class, 
      "type.googleapis.com/thalia.protobuf.PrepareDeviceForMultisigResponse", 
      Syntax.PROTO_3, 
      null, 
      "service_signers.proto"
    ) {
      override fun encodedSize(`value`: PrepareDeviceForMultisigResponse): Int {
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: PrepareDeviceForMultisigResponse) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: PrepareDeviceForMultisigResponse) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): PrepareDeviceForMultisigResponse {
        // Because no field is declared, every tag read is collected into the unknown bytes, which
        // become the message's only content.
        val unknownFields = reader.forEachTag(reader::readUnknownField) 
        return PrepareDeviceForMultisigResponse(
          unknownFields = unknownFields
        )
      }

      // The redacted copy has no unknown bytes, so it equals a newly constructed default response.
      override fun redact(`value`: PrepareDeviceForMultisigResponse): PrepareDeviceForMultisigResponse = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
