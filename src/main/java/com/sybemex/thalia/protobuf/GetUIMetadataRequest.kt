/*
 * Models a request message that declares no fields of its own and carries only the unknownFields
 * bytes it was given or decoded. The companion ADAPTER passes those bytes through on encode and
 * collects every incoming tag into them on decode. An empty request therefore encodes to zero
 * bytes, and two requests are equal exactly when their unknown bytes match.
 */
package com.sybemex.thalia.protobuf

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString

public class GetUIMetadataRequest(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<GetUIMetadataRequest, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Kotlin callers cannot see this method, and calling it from elsewhere always throws
   * AssertionError; use copy instead.
   */
  public override fun newBuilder(): Nothing =
      throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is GetUIMetadataRequest) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  /**
   * The hash is not cached here and depends only on the unknown bytes, so any two requests without
   * unknown fields hash the same.
   */
  public override fun hashCode(): Int = unknownFields.hashCode()

  /**
   * Unknown bytes never appear in the text, so requests that are not equal can still print the
   * same.
   */
  public override fun toString(): String = "GetUIMetadataRequest{}"

  public fun copy(unknownFields: ByteString = this.unknownFields): GetUIMetadataRequest =
      GetUIMetadataRequest(unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<GetUIMetadataRequest> = object : ProtoAdapter<GetUIMetadataRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      GetUIMetadataRequest::class, 
      "type.googleapis.com/thalia.protobuf.GetUIMetadataRequest", 
      Syntax.PROTO_3, 
      null, 
      "service_uiconfig.proto"
    ) {
      // The size is just the unknown byte count, for example 0 for a freshly built request.
      public override fun encodedSize(`value`: GetUIMetadataRequest): Int {
        var size = value.unknownFields.size
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: GetUIMetadataRequest) {
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, `value`: GetUIMetadataRequest) {
        writer.writeBytes(value.unknownFields)
      }

      public override fun decode(reader: ProtoReader): GetUIMetadataRequest {
        // Since no field is declared, every tag read is stored as an unknown field and kept for
        // re-encoding.
        val unknownFields = reader.forEachTag(reader::readUnknownField)
        return GetUIMetadataRequest(
          unknownFields = unknownFields
        )
      }

      // Dropping the unknown bytes leaves an empty request that is equal to
      // GetUIMetadataRequest().
      public override fun redact(`value`: GetUIMetadataRequest): GetUIMetadataRequest =
          value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
