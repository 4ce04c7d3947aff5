/*
 * Holds a proto3 response whose one boolean reports whether a seed backup was created, and
 * converts it to and from protobuf bytes through the companion ADAPTER. Writing skips the field
 * when it is false, and reading defaults it to false, so an explicit false and an absent field
 * cannot be told apart. Other tags pass through as unknownFields bytes, which are re-emitted on
 * encode and take part in equality and hashing. copy is the only way to get a changed instance.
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
import kotlin.DeprecationLevel
import okio.ByteString

public class CreateSeedBackupResponse(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0
  )
  public val backupCreated: Boolean = false,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<CreateSeedBackupResponse, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  /**
   * This always throws; build through the constructor or copy instead.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; " +
      "see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CreateSeedBackupResponse) return false
    // Unknown bytes are part of equality, so a decoded response carrying extra fields is not equal
    // to a freshly built one.
    if (unknownFields != other.unknownFields) return false
    if (backupCreated != other.backupCreated) return false
    return true
  }

  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Booleans hash to fixed values, so the cached result depends only on the unknown bytes and
      // the flag.
      result = result * 37 + backupCreated.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """backupCreated=$backupCreated"""
    return result.joinToString(prefix = "CreateSeedBackupResponse{", separator = ", ", postfix =
        "}")
  }

  public fun copy(backupCreated: Boolean = this.backupCreated, unknownFields: ByteString =
      this.unknownFields): CreateSeedBackupResponse = CreateSeedBackupResponse(backupCreated,
      unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<CreateSeedBackupResponse> = object :
        ProtoAdapter<CreateSeedBackupResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      CreateSeedBackupResponse::class, 
      "type.googleapis.com/thalia.protobuf.CreateSeedBackupResponse", 
      Syntax.PROTO_3, 
      null, 
      "service_seed.proto"
    ) {
      override fun encodedSize(`value`: CreateSeedBackupResponse): Int {
        var size = value.unknownFields.size
        // A true value costs 2 bytes, one tag byte for field 1 plus one varint byte, so a response
        // with no unknown fields encodes to 2 bytes when true and 0 bytes when false.
        if (value.backupCreated != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(1,
            value.backupCreated)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: CreateSeedBackupResponse) {
        if (value.backupCreated != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1,
            value.backupCreated)
        // Unknown bytes go after the known field, in the order they were decoded.
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: CreateSeedBackupResponse) {
        // The reverse writer builds output back to front, so unknownFields is written first here
        // to end up last.
        writer.writeBytes(value.unknownFields)
        if (value.backupCreated != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1,
            value.backupCreated)
      }

      override fun decode(reader: ProtoReader): CreateSeedBackupResponse {
        var backupCreated: Boolean = false
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // If tag 1 occurs more than once, the last value read wins.
            1 -> backupCreated = ProtoAdapter.BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return CreateSeedBackupResponse(
          backupCreated = backupCreated,
          unknownFields = unknownFields
        )
      }

      // Redaction strips only unknownFields; backupCreated is kept.
      override fun redact(`value`: CreateSeedBackupResponse): CreateSeedBackupResponse =
          value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
