/*
 * Holds a choice between a numeric code and a magic link for email sign-in, with at most one of
 * the two set. The companion's ADAPTER converts it to and from protobuf bytes. The constructor
 * enforces the choice, so decode, copy and direct construction all pass through the same check.
 * Equality, hashing and toString cover both choices plus any unknown fields kept from decoding.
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
import com.squareup.wire.`internal`.countNonNull
import okio.ByteString

class EmailCodeAuth(
  @field:WireField(
    tag = 1,
    adapter = "com.sybemex.thalia.protobuf.NumericCode#ADAPTER",
    oneofName = "code",
    schemaIndex = 0
  )
  val numeric: NumericCode? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.sybemex.thalia.protobuf.MagicLink#ADAPTER",
    oneofName = "code",
    schemaIndex = 1
  )
  val link: MagicLink? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<EmailCodeAuth, Nothing>(ADAPTER, unknownFields) {
  init {
    // Both null is allowed and means neither choice is set. Passing both throws
    // IllegalArgumentException, and decode raises the same error for input that carries tags 1 and
    // 2 together.
    require(countNonNull(numeric, link) <= 1) {
      "At most one of numeric, link may be non-null"
    }
  }

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  /**
   * Always throws AssertionError; the HIDDEN deprecation keeps Kotlin callers from reaching it,
   * and copy serves instead.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is EmailCodeAuth) return false
    if (unknownFields != other.unknownFields) return false
    if (numeric != other.numeric) return false
    if (link != other.link) return false
    return true
  }

  override fun hashCode(): Int {
    // Reuses the hash cached in the base class field, where 0 means not yet computed, so a message
    // whose hash works out to 0 is recomputed on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (numeric?.hashCode() ?: 0)
      result = result * 37 + (link?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    if (numeric != null) result += """numeric=$numeric"""
    if (link != null) result += """link=$link"""
    return result.joinToString(prefix = "EmailCodeAuth{", separator = ", ", postfix = "}")
  }

  fun copy(
    numeric: NumericCode? = this.numeric,
    link: MagicLink? = this.link,
    unknownFields: ByteString = this.unknownFields
  ): EmailCodeAuth = EmailCodeAuth(numeric, link, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<EmailCodeAuth> = object : ProtoAdapter<EmailCodeAuth>(
      FieldEncoding.LENGTH_DELIMITED, 
      EmailCodeAuth::class, 
      "type.googleapis.com/thalia.protobuf.EmailCodeAuth", 
      Syntax.PROTO_3, 
      null, 
      "common_messages.proto"
    ) {
      // An absent choice adds zero bytes, so the size is the unknown fields plus whichever of tag
      // 1 or tag 2 is set.
      override fun encodedSize(value: EmailCodeAuth): Int {
        var size = value.unknownFields.size
        size += NumericCode.ADAPTER.encodedSizeWithTag(1, value.numeric)
        size += MagicLink.ADAPTER.encodedSizeWithTag(2, value.link)
        return size
      }

      override fun encode(writer: ProtoWriter, value: EmailCodeAuth) {
        NumericCode.ADAPTER.encodeWithTag(writer, 1, value.numeric)
        MagicLink.ADAPTER.encodeWithTag(writer, 2, value.link)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer from the end, so fields go in reverse tag order here
      // to give the same byte order as the forward encode.
      override fun encode(writer: ReverseProtoWriter, value: EmailCodeAuth) {
        writer.writeBytes(value.unknownFields)
        MagicLink.ADAPTER.encodeWithTag(writer, 2, value.link)
        NumericCode.ADAPTER.encodeWithTag(writer, 1, value.numeric)
      }

      override fun decode(reader: ProtoReader): EmailCodeAuth {
        var numeric: NumericCode? = null
        var link: MagicLink? = null
        // forEachTag hands each tag to the block and returns the bytes of unrecognized tags, which
        // are kept and written back on encode; a repeated tag replaces the earlier value.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> numeric = NumericCode.ADAPTER.decode(reader)
            2 -> link = MagicLink.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return EmailCodeAuth(
          numeric = numeric,
          link = link,
          unknownFields = unknownFields
        )
      }

      // Redacts the nested message and drops unknown fields, leaving a null choice null.
      override fun redact(value: EmailCodeAuth): EmailCodeAuth = value.copy(
        numeric = value.numeric?.let(NumericCode.ADAPTER::redact),
        link = value.link?.let(MagicLink.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
