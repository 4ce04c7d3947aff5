/*
 * Carries the email address that starts an email-code sign-in, and the companion's ADAPTER
 * converts it to and from protobuf bytes. Under proto3 rules the empty string is the default and
 * is never written. Decode returns it when tag 1 is absent, so an empty email and a missing one
 * cannot be told apart.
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
import com.squareup.wire.`internal`.sanitize
import okio.ByteString

class EmailCodeBeginParams(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0
  )
  val email: String = "",
  unknownFields: ByteString = ByteString.EMPTY
) : Message<EmailCodeBeginParams, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  /**
   * Always throws AssertionError; use the constructor or copy instead.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is EmailCodeBeginParams) return false
    if (unknownFields != other.unknownFields) return false
    if (email != other.email) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in the base class field, where 0 marks it as not yet computed.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + email.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """email=${sanitize(email)}"""
    return result.joinToString(prefix = "EmailCodeBeginParams{", separator = ", ", postfix = "}")
  }

  fun copy(email: String = this.email, unknownFields: ByteString = this.unknownFields):
      EmailCodeBeginParams = EmailCodeBeginParams(email, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<EmailCodeBeginParams> = object : ProtoAdapter<EmailCodeBeginParams>(
      FieldEncoding.LENGTH_DELIMITED, 
      EmailCodeBeginParams::class, 
      "type.googleapis.com/thalia.protobuf.EmailCodeBeginParams", 
      Syntax.PROTO_3, 
      null, 
      "service_brokers.proto"
    ) {
      override fun encodedSize(value: EmailCodeBeginParams): Int {
        var size = value.unknownFields.size
        // An empty email adds nothing. For example, "a@b" costs one key byte, one length byte and
        // three data bytes, so 5 bytes plus any unknown fields.
        if (value.email != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.email)
        return size
      }

      override fun encode(writer: ProtoWriter, value: EmailCodeBeginParams) {
        if (value.email != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.email)
        writer.writeBytes(value.unknownFields)
      }

      // Unknown fields are written first because the reverse writer prepends, so they end up after
      // the email in the output, matching the forward encode.
      override fun encode(writer: ReverseProtoWriter, value: EmailCodeBeginParams) {
        writer.writeBytes(value.unknownFields)
        if (value.email != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.email)
      }

      override fun decode(reader: ProtoReader): EmailCodeBeginParams {
        var email: String = ""
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // A repeated tag 1 overwrites the earlier value, so the last email in the input wins.
            1 -> email = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return EmailCodeBeginParams(
          email = email,
          unknownFields = unknownFields
        )
      }

      // Only unknown fields are cleared; the email is kept as is, since its field is not marked as
      // redacted.
      override fun redact(value: EmailCodeBeginParams): EmailCodeBeginParams =
          value.copy(unknownFields = ByteString.EMPTY)
    }

    private const val serialVersionUID: Long = 0L
  }
}
