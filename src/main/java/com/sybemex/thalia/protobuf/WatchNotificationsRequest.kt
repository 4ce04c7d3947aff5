/*
 * Holds a proto3 message with no declared fields, whose only content is its unknown field bytes.
 * The companion ADAPTER writes those bytes back unchanged, and decode collects every tag it reads
 * into them. equals and hashCode depend only on unknownFields, and redact empties them, so every
 * redacted instance equals a default one.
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

class WatchNotificationsRequest(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<WatchNotificationsRequest, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is WatchNotificationsRequest) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  /**
   * Unlike the hash in messages with fields, this value is not cached; it is the hash of the
   * unknown bytes, recomputed on each call.
   */
  override fun hashCode(): Int = unknownFields.hashCode()

  /**
   * The text is fixed and leaves out unknown fields, so two unequal instances print the same.
   */
  override fun toString(): String = "WatchNotificationsRequest{}"

  fun copy(unknownFields: ByteString = this.unknownFields): WatchNotificationsRequest =
      WatchNotificationsRequest(unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<WatchNotificationsRequest> = object : ProtoAdapter<WatchNotificationsRequest>(
        FieldEncoding.LENGTH_DELIMITED, 
        WatchNotificationsRequest::class, 
        "type.googleapis.com/thalia.protobuf.WatchNotificationsRequest", 
        Syntax.PROTO_3, 
        null, 
        "service_notifications.proto"
      ) {
      override fun encodedSize(value: WatchNotificationsRequest): Int {
        // The size is just the unknown bytes, so a default instance encodes to zero bytes.
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, value: WatchNotificationsRequest) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: WatchNotificationsRequest) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): WatchNotificationsRequest {
        // No tag is declared here, so each one is read as an unknown field and kept for
        // re-encoding.
        val unknownFields = reader.forEachTag(reader::readUnknownField)
        return WatchNotificationsRequest(
          unknownFields = unknownFields
        )
      }

      override fun redact(value: WatchNotificationsRequest): WatchNotificationsRequest =
          value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
