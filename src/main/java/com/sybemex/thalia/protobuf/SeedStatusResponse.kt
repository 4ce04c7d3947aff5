/*
 * Holds a proto3 message with a backup flag, a mnemonic string and root fingerprint bytes,
 * together with the Wire adapter that converts it to and from bytes. Each field starts at its
 * proto3 default, and the adapter skips any field still at that default when sizing or writing, so
 * an all-default message encodes only its unknown fields. Decoding starts from those defaults,
 * overwrites them tag by tag, and keeps unrecognized tags as unknownFields so they are written
 * back unchanged. Instances are immutable, and copy builds a new one.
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

class SeedStatusResponse(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  val backupCreated: Boolean = false,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  val mnemonic: String = "",
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#BYTES",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  val rootFingerprint: ByteString = ByteString.EMPTY,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<SeedStatusResponse, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Hidden from Kotlin callers and throws when called; build new values with the constructor or
   * with copy instead.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Two messages are equal only if their unknown bytes and all three fields match, so messages
   * that differ only in unrecognized tags are not equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is SeedStatusResponse) return false
    if (unknownFields != other.unknownFields) return false
    if (backupCreated != other.backupCreated) return false
    if (mnemonic != other.mnemonic) return false
    if (rootFingerprint != other.rootFingerprint) return false
    return true
  }

  /**
   * Caches the combined value in the inherited hashCode field, where zero means not yet computed,
   * so a combination that happens to be zero is recomputed on every call. It mixes unknownFields
   * first, then each field in tag order, with a multiplier of 37.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + backupCreated.hashCode()
      result = result * 37 + mnemonic.hashCode()
      result = result * 37 + rootFingerprint.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += "backupCreated=$backupCreated"
    result += """mnemonic=${sanitize(mnemonic)}"""
    result += """rootFingerprint=$rootFingerprint"""
    return result.joinToString(prefix = "SeedStatusResponse{", separator = ", ", postfix = "}")
  }

  fun copy(
    backupCreated: Boolean = this.backupCreated,
    mnemonic: String = this.mnemonic,
    rootFingerprint: ByteString = this.rootFingerprint,
    unknownFields: ByteString = this.unknownFields,
  ): SeedStatusResponse = SeedStatusResponse(backupCreated, mnemonic, rootFingerprint,
      unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<SeedStatusResponse> = object : ProtoAdapter<SeedStatusResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      SeedStatusResponse::class, 
      "type.googleapis.com/thalia.protobuf.SeedStatusResponse", 
      Syntax.PROTO_3, 
      null, 
      "service_seed.proto"
    ) {
      // Must agree byte for byte with encode. For example, backupCreated = true with the other
      // fields at default gives a one-byte key for tag 1 plus a one-byte value, so the size is 2
      // plus the size of unknownFields.
      override fun encodedSize(value: SeedStatusResponse): Int {
        var size = value.unknownFields.size
        if (value.backupCreated != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(1, value.backupCreated)
        if (value.mnemonic != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.mnemonic)
        if (value.rootFingerprint != ByteString.EMPTY) size +=
            ProtoAdapter.BYTES.encodedSizeWithTag(3, value.rootFingerprint)
        return size
      }

      override fun encode(writer: ProtoWriter, value: SeedStatusResponse) {
        if (value.backupCreated != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1,
            value.backupCreated)
        if (value.mnemonic != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.mnemonic)
        if (value.rootFingerprint != ByteString.EMPTY) ProtoAdapter.BYTES.encodeWithTag(writer, 3,
            value.rootFingerprint)
        // Unknown bytes go after the known tags, so a decode and re-encode keeps tags this class
        // does not model.
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer from the end, so fields are given last to first to
      // match the forward encode: tags 1, 2 and 3, then the unknown bytes.
      override fun encode(writer: ReverseProtoWriter, value: SeedStatusResponse) {
        writer.writeBytes(value.unknownFields)
        if (value.rootFingerprint != ByteString.EMPTY)
            ProtoAdapter.BYTES.encodeWithTag(writer, 3, value.rootFingerprint)
        if (value.mnemonic != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.mnemonic)
        if (value.backupCreated != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1,
            value.backupCreated)
      }

      override fun decode(reader: ProtoReader): SeedStatusResponse {
        var backupCreated: Boolean = false
        var mnemonic: String = ""
        var rootFingerprint: ByteString = ByteString.EMPTY
        // A tag seen more than once overwrites the earlier value, so the last occurrence wins, and
        // a tag absent from the input leaves the default.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> backupCreated = ProtoAdapter.BOOL.decode(reader)
            2 -> mnemonic = ProtoAdapter.STRING.decode(reader)
            3 -> rootFingerprint = ProtoAdapter.BYTES.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return SeedStatusResponse(
          backupCreated = backupCreated,
          mnemonic = mnemonic,
          rootFingerprint = rootFingerprint,
          unknownFields = unknownFields
        )
      }

      // No field is marked for redaction, so the mnemonic and fingerprint are kept and only
      // unknownFields are dropped.
      override fun redact(value: SeedStatusResponse): SeedStatusResponse = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
