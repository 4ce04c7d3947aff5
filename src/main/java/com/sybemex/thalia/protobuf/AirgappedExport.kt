/*
 * Bundles xpub and keypath strings, rootFingerprint bytes and an AirgappedExportOrigin enum into a
 * proto3 message with tags 1 to 4, read and written by the companion ADAPTER. Each field that
 * still holds its default (an empty string, an empty ByteString or
 * AIRGAPPED_EXPORT_ORIGIN_UNKNOWN) is left off the wire, and decode refills it with that same
 * default. Tags this message does not define, and origin numbers that the enum lacks, are kept in
 * unknownFields so they go back out on re-encode. encodedSize and the two encode methods must
 * apply identical skip rules for sizes to agree with the written bytes.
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

public class AirgappedExport(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0
  )
  public val xpub: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#BYTES",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1
  )
  public val rootFingerprint: ByteString = ByteString.EMPTY,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2
  )
  public val keypath: String = "",
  @field:WireField(
    tag = 4,
    adapter = "com.sybemex.thalia.protobuf.AirgappedExportOrigin#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 3
  )
  public val origin: AirgappedExportOrigin = AirgappedExportOrigin.AIRGAPPED_EXPORT_ORIGIN_UNKNOWN,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<AirgappedExport, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  /**
   * This always throws, so create messages with the constructor or with copy.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is AirgappedExport) return false
    // unknownFields are part of equality, so two messages with equal declared fields still differ
    // if they carried different unrecognised tags.
    if (unknownFields != other.unknownFields) return false
    if (xpub != other.xpub) return false
    if (rootFingerprint != other.rootFingerprint) return false
    if (keypath != other.keypath) return false
    if (origin != other.origin) return false
    return true
  }

  override fun hashCode(): Int {
    // The result is cached in the inherited hashCode field, and a value of zero is treated as not
    // computed yet.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + xpub.hashCode()
      result = result * 37 + rootFingerprint.hashCode()
      result = result * 37 + keypath.hashCode()
      result = result * 37 + origin.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """xpub=${sanitize(xpub)}"""
    // rootFingerprint is printed through ByteString's own toString, while the two string fields go
    // through sanitize.
    result += """rootFingerprint=$rootFingerprint"""
    result += """keypath=${sanitize(keypath)}"""
    result += """origin=$origin"""
    return result.joinToString(prefix = "AirgappedExport{", separator = ", ", postfix = "}")
  }

  public fun copy(
    xpub: String = this.xpub,
    rootFingerprint: ByteString = this.rootFingerprint,
    keypath: String = this.keypath,
    origin: AirgappedExportOrigin = this.origin,
    unknownFields: ByteString = this.unknownFields
  ): AirgappedExport = AirgappedExport(xpub, rootFingerprint, keypath, origin, unknownFields)

  public companion object {
    private const val serialVersionUID: Long = 0L

    @JvmField
    public val ADAPTER: ProtoAdapter<AirgappedExport> = object : ProtoAdapter<AirgappedExport>(
      FieldEncoding.LENGTH_DELIMITED, 
      AirgappedExport::class, 
      "type.googleapis.com/thalia.protobuf.AirgappedExport", 
      Syntax.PROTO_3, 
      null, 
      "common_messages.proto"
    ) {
      public override fun encodedSize(`value`: AirgappedExport): Int {
        var size_ = value.unknownFields.size
        if (value.xpub != "") size_ += ProtoAdapter.STRING.encodedSizeWithTag(1, value.xpub)
        // ByteString equality compares contents, so any zero-length rootFingerprint is skipped,
        // not only the EMPTY instance.
        if (value.rootFingerprint != ByteString.EMPTY) size_ +=
            ProtoAdapter.BYTES.encodedSizeWithTag(2, value.rootFingerprint)
        if (value.keypath != "") size_ += ProtoAdapter.STRING.encodedSizeWithTag(3, value.keypath)
        // The default origin is omitted, just as proto3 omits an enum at its zero value.
        if (value.origin != AirgappedExportOrigin.AIRGAPPED_EXPORT_ORIGIN_UNKNOWN) size_ +=
            AirgappedExportOrigin.ADAPTER.encodedSizeWithTag(4, value.origin)
        return size_
      }

      public override fun encode(writer: ProtoWriter, `value`: AirgappedExport): Unit {
        if (value.xpub != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.xpub)
        if (value.rootFingerprint != ByteString.EMPTY) ProtoAdapter.BYTES.encodeWithTag(writer, 2,
            value.rootFingerprint)
        if (value.keypath != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.keypath)
        if (value.origin != AirgappedExportOrigin.AIRGAPPED_EXPORT_ORIGIN_UNKNOWN)
            AirgappedExportOrigin.ADAPTER.encodeWithTag(writer, 4, value.origin)
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, `value`: AirgappedExport): Unit {
        // The reverse writer emits fields back to front, from unknownFields and then tag 4 down to
        // tag 1. The finished bytes therefore read as tags 1 to 4 followed by the unknown fields,
        // matching the forward encode.
        writer.writeBytes(value.unknownFields)
        if (value.origin != AirgappedExportOrigin.AIRGAPPED_EXPORT_ORIGIN_UNKNOWN)
            AirgappedExportOrigin.ADAPTER.encodeWithTag(writer, 4, value.origin)
        if (value.keypath != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.keypath)
        if (value.rootFingerprint != ByteString.EMPTY) ProtoAdapter.BYTES.encodeWithTag(writer, 2,
            value.rootFingerprint)
        if (value.xpub != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.xpub)
      }

      public override fun decode(reader: ProtoReader): AirgappedExport {
        var xpub: String = ""
        var rootFingerprint: ByteString = ByteString.EMPTY
        var keypath: String = ""
        // These defaults are what a field keeps when its tag is absent from the input.
        var origin: AirgappedExportOrigin = AirgappedExportOrigin.AIRGAPPED_EXPORT_ORIGIN_UNKNOWN
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> xpub = ProtoAdapter.STRING.decode(reader)
            2 -> rootFingerprint = ProtoAdapter.BYTES.decode(reader)
            3 -> keypath = ProtoAdapter.STRING.decode(reader)
            // An origin number with no AirgappedExportOrigin constant throws here. Say 99 arrives:
            // origin keeps its earlier value, and 99 is stored as a varint unknown field under tag
            // 4. Encoding the message later writes 99 back out through unknownFields, so the value
            // is not lost.
            4 -> try {
              origin = AirgappedExportOrigin.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            else -> reader.readUnknownField(tag)
          }
        }
        return AirgappedExport(
          xpub = xpub,
          rootFingerprint = rootFingerprint,
          keypath = keypath,
          origin = origin,
          unknownFields = unknownFields
        )
      }

      // Only unknownFields are cleared. xpub, rootFingerprint, keypath and origin stay exactly as
      // they were.
      public override fun redact(`value`: AirgappedExport): AirgappedExport = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }
  }
}
