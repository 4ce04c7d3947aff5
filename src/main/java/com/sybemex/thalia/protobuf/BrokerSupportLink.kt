/*
 * Holds one support link for a broker as a proto3 message with a kind, a label, a url and an
 * optional detail, plus any unknown fields from the wire. The companion ADAPTER turns instances
 * into bytes and back. encodedSize, both encode methods and decode must agree on the same rule:
 * kind, label and url are left off the wire when they hold their default value, and unknown fields
 * are carried through unchanged. Instances cannot be changed after construction; copy gives a
 * changed instance, and equals and hashCode cover every field, unknown fields included.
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
import com.squareup.wire.internal.sanitize
import kotlin.DeprecationLevel
import okio.ByteString

/**
 * Defaults match the values that the adapter skips on encode, so a link built with no arguments
 * encodes to zero bytes.
 */
public class BrokerSupportLink(
  @field:WireField(
    tag = 1,
    adapter = "com.sybemex.thalia.protobuf.BrokerSupportKind#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  public val kind: BrokerSupportKind = BrokerSupportKind.BROKER_SUPPORT_KIND_UNSPECIFIED,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  public val label: String = "",
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  public val url: String = "",
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    schemaIndex = 3,
  )
  public val detail: String? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<BrokerSupportLink, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws, so code built on this class must use the constructor or copy instead of a
   * builder.
   */
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Two links decoded from different bytes can differ here only through unknownFields, even if
   * every named field matches.
   */
  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is BrokerSupportLink) return false
    if (unknownFields != other.unknownFields) return false
    if (kind != other.kind) return false
    if (label != other.label) return false
    if (url != other.url) return false
    if (detail != other.detail) return false
    return true
  }

  /**
   * The hash is cached in the Message base class, and 0 means "not yet computed", so a hash that
   * really comes out to 0 is recomputed on every call.
   */
  public override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + kind.hashCode()
      result = result * 37 + label.hashCode()
      result = result * 37 + url.hashCode()
      result = result * 37 + (detail?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  /**
   * detail is shown only when non-null, so a null detail and an absent entry print the same way,
   * while an empty label or url still prints as "label=".
   */
  public override fun toString(): String {
    val result = mutableListOf<String>()
    result += """kind=$kind"""
    result += """label=${sanitize(label)}"""
    result += """url=${sanitize(url)}"""
    if (detail != null) result += """detail=${sanitize(detail)}"""
    return result.joinToString(prefix = "BrokerSupportLink{", separator = ", ", postfix = "}")
  }

  public fun copy(
    kind: BrokerSupportKind = this.kind,
    label: String = this.label,
    url: String = this.url,
    detail: String? = this.detail,
    unknownFields: ByteString = this.unknownFields,
  ): BrokerSupportLink = BrokerSupportLink(kind, label, url, detail, unknownFields)

  public companion object {
    // The type URL is the name under which this message is packed into a protobuf Any.
    @kotlin.jvm.JvmField
    public val ADAPTER: ProtoAdapter<BrokerSupportLink> = object :
        ProtoAdapter<BrokerSupportLink>(
      FieldEncoding.LENGTH_DELIMITED, 
      BrokerSupportLink::class, 
      "type.googleapis.com/thalia.protobuf.BrokerSupportLink", 
      Syntax.PROTO_3, 
      null, 
      "common_messages.proto"
    ) {
      // For example, label "abc" costs 5 bytes: 1 for the tag-2 key, 1 for the length and 3 for
      // the text.
      public override fun encodedSize(`value`: BrokerSupportLink): Int {
        var size = value.unknownFields.size
        if (value.kind != BrokerSupportKind.BROKER_SUPPORT_KIND_UNSPECIFIED) size +=
            BrokerSupportKind.ADAPTER.encodedSizeWithTag(1, value.kind)
        if (value.label != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.label)
        if (value.url != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.url)
        // detail has no default check, so a non-null empty string is still counted and written,
        // unlike an empty label or url.
        size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.detail)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: BrokerSupportLink) {
        if (value.kind != BrokerSupportKind.BROKER_SUPPORT_KIND_UNSPECIFIED)
            BrokerSupportKind.ADAPTER.encodeWithTag(writer, 1, value.kind)
        if (value.label != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.label)
        if (value.url != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.url)
        ProtoAdapter.STRING.encodeWithTag(writer, 4, value.detail)
        // Unknown fields go last, after the known fields in tag order.
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer from the end, so writing in the opposite order gives
      // the same bytes as the forward encode.
      public override fun encode(writer: ReverseProtoWriter, `value`: BrokerSupportLink) {
        writer.writeBytes(value.unknownFields)
        ProtoAdapter.STRING.encodeWithTag(writer, 4, value.detail)
        if (value.url != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.url)
        if (value.label != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.label)
        if (value.kind != BrokerSupportKind.BROKER_SUPPORT_KIND_UNSPECIFIED)
            BrokerSupportKind.ADAPTER.encodeWithTag(writer, 1, value.kind)
      }

      public override fun decode(reader: ProtoReader): BrokerSupportLink {
        var kind: BrokerSupportKind = BrokerSupportKind.BROKER_SUPPORT_KIND_UNSPECIFIED
        var label: String = ""
        var url: String = ""
        var detail: String? = null
        // If a tag repeats, the later value replaces the earlier one, because each branch simply
        // reassigns.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> try {
              kind = BrokerSupportKind.ADAPTER.decode(reader)
            } catch (e: EnumConstantNotFoundException) {
              // An enum number this build does not know is kept as a VARINT unknown field, so
              // re-encoding does not lose it, and kind stays UNSPECIFIED.
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            2 -> label = ProtoAdapter.STRING.decode(reader)
            3 -> url = ProtoAdapter.STRING.decode(reader)
            4 -> detail = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return BrokerSupportLink(
          kind = kind,
          label = label,
          url = url,
          detail = detail,
          unknownFields = unknownFields
        )
      }

      // Only the unknown fields are dropped; kind, label, url and detail are returned unchanged.
      public override fun redact(`value`: BrokerSupportLink): BrokerSupportLink =
          value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
