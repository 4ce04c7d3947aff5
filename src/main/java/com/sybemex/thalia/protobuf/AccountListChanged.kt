/*
 * Models a notification with no fields of its own, so its only content is whatever unrecognized
 * bytes a sender included. Decoding routes every tag to readUnknownField, and encoding writes
 * those bytes back unchanged. As a result the message's size, equality and hash all depend on
 * unknownFields alone.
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

class AccountListChanged(
  unknownFields: ByteString = ByteString.EMPTY
) : Message<AccountListChanged, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is AccountListChanged) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  /**
   * Not cached in the base class as the other messages are; it is taken straight from
   * unknownFields on each call.
   */
  override fun hashCode(): Int = unknownFields.hashCode()

  /**
   * Constant even when unknownFields hold bytes, so two unequal instances can print the same.
   */
  override fun toString(): String = "AccountListChanged{}"

  fun copy(unknownFields: ByteString = this.unknownFields): AccountListChanged =
      AccountListChanged(unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<AccountListChanged> = object : ProtoAdapter<AccountListChanged>(
      FieldEncoding.LENGTH_DELIMITED, 
      AccountListChanged::class, 
      "type.googleapis.com/thalia.protobuf.AccountListChanged", 
      Syntax.PROTO_3, 
      null, 
      "service_notifications.proto"
    ) {
      override fun encodedSize(value: AccountListChanged): Int {
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, value: AccountListChanged) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: AccountListChanged) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): AccountListChanged {
        // With no known tags, each field encountered is kept as unknown.
        val unknownFields = reader.forEachTag(reader::readUnknownField)
        return AccountListChanged(
          unknownFields = unknownFields
        )
      }

      // Dropping unknownFields leaves a message that encodes to zero bytes.
      override fun redact(value: AccountListChanged): AccountListChanged =
          value.copy(unknownFields = ByteString.EMPTY)
    }

    private const val serialVersionUID: Long = 0L
  }
}
