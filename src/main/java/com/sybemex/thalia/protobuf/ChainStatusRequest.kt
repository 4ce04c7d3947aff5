/*
 * Defines a protobuf request message with no declared fields, together with its wire adapter. Its
 * only state is unknownFields: decode stores every tag it reads as unknown bytes, and both encode
 * paths write those bytes back unchanged, so undeclared tags survive a decode and re-encode. A
 * request with no unknown bytes encodes to zero bytes.
 */
package com.sybemex.thalia.protobuf

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax.PROTO_3
import okio.ByteString

public class ChainStatusRequest(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ChainStatusRequest, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws AssertionError; use the constructor or copy instead.
   */
  public override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; " +
      "see https://square.github.io/wire/wire_compiler/#kotlin")

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ChainStatusRequest) return false
    // Equality rests only on the unknown bytes, so any two instances built with the default empty
    // bytes are equal.
    if (unknownFields != other.unknownFields) return false
    return true
  }

  /**
   * The hash is recomputed from the bytes on each call rather than cached.
   */
  public override fun hashCode(): Int = unknownFields.hashCode()

  /**
   * The text is always empty braces, even when unknown bytes are present.
   */
  public override fun toString(): String =
      "ChainStatusRequest{}"

  public fun copy(unknownFields: ByteString = this.unknownFields): ChainStatusRequest =
      ChainStatusRequest(unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<ChainStatusRequest> = object :
        ProtoAdapter<ChainStatusRequest>(
      FieldEncoding.LENGTH_DELIMITED,
      ChainStatusRequest::class,
      "type.googleapis.com/thalia.protobuf.ChainStatusRequest",
      PROTO_3,
      null,
      "service_wallet.proto"
    ) {
      public override fun encodedSize(`value`: ChainStatusRequest): Int {
        // The size is just the length of the unknown bytes, zero for a default instance.
        var size = value.unknownFields.size
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: ChainStatusRequest): Unit {
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, `value`: ChainStatusRequest): Unit {
        // With a single write, the reverse writer needs no reordering.
        writer.writeBytes(value.unknownFields)
      }

      public override fun decode(reader: ProtoReader): ChainStatusRequest {
        // Passing readUnknownField as the handler routes every tag into the unknown bytes.
        val unknownFields = reader.forEachTag(reader::readUnknownField)
        return ChainStatusRequest(
          unknownFields = unknownFields
        )
      }

      // The result has no bytes left, so it equals a default ChainStatusRequest().
      public override fun redact(`value`: ChainStatusRequest): ChainStatusRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
