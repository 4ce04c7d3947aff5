/*
 * Wraps one optional ExitStatus as the response message, where null rather than a default value
 * marks the field as absent. The companion ADAPTER writes status as a nested message under tag 1
 * only when it is non-null, and decode leaves it null when tag 1 is missing. As in the request
 * type, unknown bytes are kept through decoding, take part in equals and hashCode, and are dropped
 * by redact.
 */
package com.sybemex.thalia.protobuf

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax.PROTO_3
import com.squareup.wire.WireField
import kotlin.DeprecationLevel
import okio.ByteString

class StartExitResponse(
  @field:WireField(
    tag = 1,
    adapter = "com.sybemex.thalia.protobuf.ExitStatus#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  @JvmField
  val status: ExitStatus? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<StartExitResponse, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  public override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is StartExitResponse) return false
    if (unknownFields != other.unknownFields) return false
    if (status != other.status) return false
    return true
  }

  public override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // A null status adds 0, so the hash then depends only on unknownFields.
      result = result * 37 + (status?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // With a null status the output is just "StartExitResponse{}".
    if (status != null) result += """status=$status"""
    return result.joinToString(prefix = "StartExitResponse{", separator = ", ", postfix = "}")
  }

  public fun copy(status: ExitStatus? = this.status, unknownFields: ByteString =
      this.unknownFields): StartExitResponse = StartExitResponse(status, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<StartExitResponse> = object : ProtoAdapter<StartExitResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      StartExitResponse::class, 
      "type.googleapis.com/thalia.protobuf.StartExitResponse", 
      PROTO_3, 
      null, 
      "service_arkade.proto"
    ) {
      public override fun encodedSize(`value`: StartExitResponse): Int {
        var size = value.unknownFields.size
        // The nested message's size, including its length prefix, is counted only for a non-null
        // status, matching both encoders.
        if (value.status != null) size += ExitStatus.ADAPTER.encodedSizeWithTag(1, value.status)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: StartExitResponse): Unit {
        if (value.status != null) ExitStatus.ADAPTER.encodeWithTag(writer, 1, value.status)
        writer.writeBytes(value.unknownFields)
      }

      // Unknown bytes are written first because the reverse writer fills from the end, so they
      // land after tag 1 just as the forward encoder puts them.
      public override fun encode(writer: ReverseProtoWriter, `value`: StartExitResponse): Unit {
        writer.writeBytes(value.unknownFields)
        if (value.status != null) ExitStatus.ADAPTER.encodeWithTag(writer, 1, value.status)
      }

      public override fun decode(reader: ProtoReader): StartExitResponse {
        var status: ExitStatus? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // A repeated tag 1 replaces the earlier status instead of merging with it.
            1 -> status = ExitStatus.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return StartExitResponse(status = status, unknownFields = unknownFields)
      }

      // Redaction is applied recursively through ExitStatus.ADAPTER, and a null status stays null.
      public override fun redact(`value`: StartExitResponse): StartExitResponse = value.copy(
        status = value.status?.let(ExitStatus.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
