/*
 * Holds the reply to an exit-cancel call as a single optional ExitStatus plus any unrecognised
 * bytes, and converts it to and from the protobuf wire format. The companion ADAPTER does all
 * encoding and decoding: decode walks the tags, keeps field 1 as the status and saves every other
 * tag as unknown bytes, and encode writes them back. Instances are immutable, so copy is the way
 * to derive a changed message, and equality and hashing cover the unknown bytes as well as the
 * status.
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

/**
 * A null status means field 1 was absent or held its default, because OMIT_IDENTITY fields are not
 * written when they carry the identity value.
 */
public class CancelExitResponse(
  @field:WireField(
    tag = 1,
    adapter = "com.sybemex.thalia.protobuf.ExitStatus#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0
  )
  public val status: ExitStatus? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<CancelExitResponse, Nothing>(ADAPTER, unknownFields) {
  /**
   * Produces a new instance rather than changing this one; the defaults keep any field that is not
   * named, so copy(status = s) keeps the current unknownFields.
   */
  public fun copy(status: ExitStatus? = this.status, unknownFields: ByteString =
      this.unknownFields): CancelExitResponse = CancelExitResponse(status, unknownFields)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  public override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Two replies with the same status but different unknown bytes are not equal, because
   * unknownFields is compared first.
   */
  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CancelExitResponse) return false
    if (unknownFields != other.unknownFields) return false
    if (status != other.status) return false
    return true
  }

  public override fun hashCode(): Int {
    // The inherited hashCode field caches the result, with zero meaning not yet computed; for
    // example unknown hash u and status hash s give u * 37 + s, and a null status adds 0.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (status?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // A null status is left out, so an empty reply prints as CancelExitResponse{}.
    if (status != null) result += """status=$status"""
    return result.joinToString(prefix = "CancelExitResponse{", separator = ", ", postfix = "}")
  }

  public companion object {
    private const val serialVersionUID: Long = 0L

    /**
     * Registered under this message's type URL and the schema file it belongs to; the class's own
     * fields name this adapter, so it has to exist before any message is built.
     */
    @JvmField
    public val ADAPTER: ProtoAdapter<CancelExitResponse> = object :
        ProtoAdapter<CancelExitResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      CancelExitResponse::class, 
      "type.googleapis.com/thalia.protobuf.CancelExitResponse",
      Syntax.PROTO_3, 
      null, 
      "service_arkade.proto"
    ) {
      // Has to agree byte for byte with encode, which skips the status in the same null case and
      // adds the unknown bytes unchanged.
      public override fun encodedSize(value: CancelExitResponse): Int {
        var size = value.unknownFields.size
        if (value.status != null) size += ExitStatus.ADAPTER.encodedSizeWithTag(1, value.status)
        return size
      }

      public override fun encode(writer: ProtoWriter, value: CancelExitResponse) {
        if (value.status != null) ExitStatus.ADAPTER.encodeWithTag(writer, 1, value.status)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its buffer from the end, so the steps run in reverse order:
      // unknown bytes first, then tag 1, which leaves the status in front of the unknown bytes in
      // the output.
      public override fun encode(writer: ReverseProtoWriter, value: CancelExitResponse) {
        writer.writeBytes(value.unknownFields)
        if (value.status != null) ExitStatus.ADAPTER.encodeWithTag(writer, 1, value.status)
      }

      public override fun decode(reader: ProtoReader): CancelExitResponse {
        var status: ExitStatus? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // If tag 1 appears more than once, the last value read replaces the earlier ones.
            1 -> status = ExitStatus.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return CancelExitResponse(
          status = status,
          unknownFields = unknownFields
        )
      }

      // The nested status goes through its own redact, and the unknown bytes are dropped because
      // their contents cannot be inspected.
      public override fun redact(value: CancelExitResponse): CancelExitResponse = value.copy(
        status = value.status?.let(ExitStatus.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }
  }
}
