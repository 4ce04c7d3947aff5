/*
 * Holds a proto3 request with one enum field, the seed backup type, and converts it to and from
 * protobuf bytes through the companion ADAPTER. Encoding leaves the field out when it equals
 * SEED_BACKUP_TYPE_UNKNOWN, and decoding starts from that default, so the default and an absent
 * field look the same. Tags it does not recognise and enum numbers it cannot map are kept as
 * unknownFields bytes. Equality, hashing and re-encoding all keep those bytes. Instances are
 * immutable, and copy produces changed versions.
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

public class CreateSeedBackupRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.sybemex.thalia.protobuf.SeedBackupType#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0
  )
  public val type: SeedBackupType = SeedBackupType.SEED_BACKUP_TYPE_UNKNOWN,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<CreateSeedBackupRequest, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  /**
   * Calling this always throws, so instances come only from the constructor or copy.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; " +
      "see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CreateSeedBackupRequest) return false
    // Retained unknown bytes count toward equality, so two requests with the same type but
    // different unknown bytes are not equal.
    if (unknownFields != other.unknownFields) return false
    if (type != other.type) return false
    return true
  }

  override fun hashCode(): Int {
    // The hashCode field is a cache on Message, and 0 means not yet computed, so a value whose
    // hash really is 0 is recomputed on each call with the same result.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + type.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // unknownFields is left out, so two unequal requests can print identically.
    result += """type=$type"""
    return result.joinToString(prefix = "CreateSeedBackupRequest{", separator = ", ", postfix = "}")
  }

  public fun copy(type: SeedBackupType = this.type, unknownFields: ByteString =
      this.unknownFields): CreateSeedBackupRequest = CreateSeedBackupRequest(type, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<CreateSeedBackupRequest> = object :
        ProtoAdapter<CreateSeedBackupRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      CreateSeedBackupRequest::class, 
      "type.googleapis.com/thalia.protobuf.CreateSeedBackupRequest", 
      Syntax.PROTO_3, 
      null, 
      "service_seed.proto"
    ) {
      override fun encodedSize(`value`: CreateSeedBackupRequest): Int {
        var size = value.unknownFields.size
        // This skip must match the one in both encode methods, or the size used as a length prefix
        // by an enclosing message would not match the bytes written.
        if (value.type != SeedBackupType.SEED_BACKUP_TYPE_UNKNOWN) size +=
            SeedBackupType.ADAPTER.encodedSizeWithTag(1, value.type)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: CreateSeedBackupRequest) {
        if (value.type != SeedBackupType.SEED_BACKUP_TYPE_UNKNOWN) SeedBackupType.ADAPTER.encodeWithTag(writer,
            1, value.type)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter,
          `value`: CreateSeedBackupRequest) {
        // ReverseProtoWriter fills its output from the end, so the steps run in reverse order;
        // writing unknownFields first still puts them after field 1, giving the same bytes as the
        // forward encode.
        writer.writeBytes(value.unknownFields)
        if (value.type != SeedBackupType.SEED_BACKUP_TYPE_UNKNOWN) SeedBackupType.ADAPTER.encodeWithTag(writer,
            1, value.type)
      }

      override fun decode(reader: ProtoReader): CreateSeedBackupRequest {
        var type: SeedBackupType = SeedBackupType.SEED_BACKUP_TYPE_UNKNOWN
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // An enum number SeedBackupType cannot map, such as 9, throws here; the catch records
            // tag 1 as varint 9 in unknownFields, so it survives re-encoding while type stays at
            // its default. When tag 1 repeats, the last value wins.
            1 -> try {
              type = SeedBackupType.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            else -> reader.readUnknownField(tag)
          }
        }
        return CreateSeedBackupRequest(
          type = type,
          unknownFields = unknownFields
        )
      }

      // Only unknown bytes are dropped, and the type value is kept as it is.
      override fun redact(`value`: CreateSeedBackupRequest): CreateSeedBackupRequest =
          value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
