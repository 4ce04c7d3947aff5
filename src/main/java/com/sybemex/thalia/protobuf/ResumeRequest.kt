/*
 * Describes a proto3 message with no declared fields, so every tag it receives is kept only as raw
 * unknownFields bytes. Its ADAPTER sizes and writes those bytes unchanged, decode reads each tag
 * into them, and redact empties them; equals, hashCode and copy likewise depend on unknownFields
 * alone.
 */
package com.sybemex.thalia.protobuf

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString

/**
 * Request to resume a pending seed setup. Carries no fields.
 */
class ResumeRequest(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ResumeRequest, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws AssertionError and is hidden from Kotlin callers; copy is the way to get a
   * changed instance.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ResumeRequest) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  /**
   * Not cached, unlike the messages with fields; it is just the hash of unknownFields.
   */
  override fun hashCode(): Int = unknownFields.hashCode()

  override fun toString(): String {
    val result = mutableListOf<String>()
    // The list is always empty, so this returns ResumeRequest{} even when unknown fields are
    // present.
    return result.joinToString(prefix = "ResumeRequest{", separator = ", ", postfix = "}")
  }

  fun copy(unknownFields: ByteString = this.unknownFields): ResumeRequest =
      ResumeRequest(unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<ResumeRequest> = object : ProtoAdapter<ResumeRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      ResumeRequest::class, 
      "type.googleapis.com/thalia.protobuf.ResumeRequest", 
      Syntax.PROTO_3, 
      null, 
      "service_backend.proto"
    ) {
      override fun encodedSize(value: ResumeRequest): Int {
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, value: ResumeRequest) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: ResumeRequest) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): ResumeRequest {
        // Every tag goes to readUnknownField, so decoding and then encoding again gives back the
        // same tag bytes.
        val unknownFields = reader.forEachTag(reader::readUnknownField)
        return ResumeRequest(
          unknownFields = unknownFields
        )
      }

      // Redaction leaves an instance equal to a fresh ResumeRequest(), since unknownFields is its
      // only state.
      override fun redact(value: ResumeRequest): ResumeRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
