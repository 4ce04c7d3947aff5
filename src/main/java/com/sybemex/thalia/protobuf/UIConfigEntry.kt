/*
 * Holds one key, value and updatedAt record as an immutable proto3 message, with unknownFields
 * keeping any tags this code does not read. The companion ADAPTER sizes, encodes and decodes it,
 * and equals, hashCode and copy compare or rebuild all four properties. A field equal to its
 * default (an empty string or 0) is never written, so an entry with all defaults encodes to just
 * its unknown bytes.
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

import okio.ByteString

/**
 * UIConfigEntry is a single key-value pair in the UI configuration.
 */
public class UIConfigEntry(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  public val key: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    declaredName = "value",
    schemaIndex = 1,
  )
  public val value_: String = "",
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  public val updatedAt: Long = 0L,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<UIConfigEntry, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Builders are hidden from Kotlin and this always throws, so use copy to derive a changed entry.
   */
  public override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is UIConfigEntry) return false
    // Unknown bytes count too, so two entries with the same key, value_ and updatedAt but
    // different unknown fields are not equal.
    if (unknownFields != other.unknownFields) return false
    if (key != other.key) return false
    if (value_ != other.value_) return false
    if (updatedAt != other.updatedAt) return false
    return true
  }

  public override fun hashCode(): Int {
    // The cached hash lives in the inherited hashCode field, where 0 means not yet computed, so a
    // real hash of 0 is recomputed on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + key.hashCode()
      result = result * 37 + value_.hashCode()
      result = result * 37 + updatedAt.hashCode()
      hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    result += """key=${sanitize(key)}"""
    result += """value_=${sanitize(value_)}"""
    result += """updatedAt=$updatedAt"""
    return result.joinToString(prefix = "UIConfigEntry{", separator = ", ", postfix = "}")
  }

  public fun copy(
    key: String = this.key,
    value_: String = this.value_,
    updatedAt: Long = this.updatedAt,
    unknownFields: ByteString = this.unknownFields,
  ): UIConfigEntry = UIConfigEntry(key, value_, updatedAt, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<UIConfigEntry> = object :
        ProtoAdapter<UIConfigEntry>(
      FieldEncoding.LENGTH_DELIMITED, 
      UIConfigEntry::class, 
      "type.googleapis.com/thalia.protobuf.UIConfigEntry", 
      Syntax.PROTO_3, 
      null, 
      "service_uiconfig.proto"
    ) {
      public override fun encodedSize(value: UIConfigEntry): Int {
        var size = value.unknownFields.size
        // The size is each non-default field with its tag plus the raw unknown bytes, and it must
        // match what encode writes, field by field.
        if (value.key != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.key)
        if (value.value_ != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.value_)
        if (value.updatedAt != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(3,
            value.updatedAt)
        return size
      }

      public override fun encode(writer: ProtoWriter, value: UIConfigEntry): Unit {
        if (value.key != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.key)
        if (value.value_ != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.value_)
        if (value.updatedAt != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 3, value.updatedAt)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills from the end, so this writes in reverse (unknown bytes, then tags
      // 3, 2, 1) to come out in the same order as the forward encoder.
      public override fun encode(writer: ReverseProtoWriter, value: UIConfigEntry): Unit {
        writer.writeBytes(value.unknownFields)
        if (value.updatedAt != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 3, value.updatedAt)
        if (value.value_ != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.value_)
        if (value.key != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.key)
      }

      public override fun decode(reader: ProtoReader): UIConfigEntry {
        // Locals start at the proto3 defaults, so fields missing from the input decode to empty
        // strings and 0.
        var key: String = ""
        var value_: String = ""
        var updatedAt: Long = 0L
        // forEachTag reads to the end of the message and returns the bytes of every tag that goes
        // to readUnknownField, and a repeated tag overwrites the earlier value, so the last one
        // wins.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> key = ProtoAdapter.STRING.decode(reader)
            2 -> value_ = ProtoAdapter.STRING.decode(reader)
            3 -> updatedAt = ProtoAdapter.INT64.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return UIConfigEntry(
          key = key,
          value_ = value_,
          updatedAt = updatedAt,
          unknownFields = unknownFields
        )
      }

      // Redaction only drops the unknown fields, and key, value_ and updatedAt are kept as they
      // are.
      public override fun redact(value: UIConfigEntry): UIConfigEntry = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
