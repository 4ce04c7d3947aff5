/*
 * A proto3 request message with two string fields, `qrPayload` and `sessionId`, plus any
 * unrecognised bytes kept from decoding. The companion `ADAPTER` sizes, encodes (with forward and
 * reverse writers), decodes and redacts instances. An empty string is left out of the output and
 * is also the default when a tag is missing, so an empty value and an absent one read back the
 * same. Unknown fields survive a decode-then-encode round trip and count in `equals` and
 * `hashCode`.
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

public class DecodeAirgappedExportRequest(
  qrPayload: String = "",
  sessionId: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<DecodeAirgappedExportRequest, Nothing>(ADAPTER, unknownFields) {
  /**
   * OMIT_IDENTITY means an empty `qrPayload` is not written at all, rather than being written as a
   * zero-length string.
   */
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  public val qrPayload: String = qrPayload

  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  public val sessionId: String = sessionId

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Preserved unknown bytes are compared too, so two requests with equal strings but different
   * unknown fields are not equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is DecodeAirgappedExportRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (qrPayload != other.qrPayload) return false
    if (sessionId != other.sessionId) return false
    return true
  }

  /**
   * The result is cached in the inherited `hashCode` field, with 0 meaning "not yet computed"; a
   * hash that really is 0 is recomputed on every call.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + qrPayload.hashCode()
      result = result * 37 + sessionId.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """qrPayload=${sanitize(qrPayload)}"""
    result += """sessionId=${sanitize(sessionId)}"""
    return result.joinToString(prefix =
        "DecodeAirgappedExportRequest{", separator = ", ", postfix = "}")
  }

  /**
   * Defaults keep the current values, so `copy(sessionId = "x")` changes only that field and keeps
   * `qrPayload` and the unknown bytes.
   */
  public fun copy(
    qrPayload: String = this.qrPayload,
    sessionId: String = this.sessionId,
    unknownFields: ByteString = this.unknownFields,
  ): DecodeAirgappedExportRequest = DecodeAirgappedExportRequest(qrPayload, sessionId, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<DecodeAirgappedExportRequest> = object : ProtoAdapter<DecodeAirgappedExportRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      DecodeAirgappedExportRequest::class, 
      "type.googleapis.com/thalia.protobuf.DecodeAirgappedExportRequest", 
      Syntax.PROTO_3, 
      null, 
      "service_signers.proto"
    ) {
      // This must match exactly what `encode` writes: the unknown bytes plus each non-empty string
      // with its tag and length prefix.
      override fun encodedSize(`value`: DecodeAirgappedExportRequest): Int {
        var size = value.unknownFields.size
        if (value.qrPayload != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.qrPayload)
        if (value.sessionId != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.sessionId)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: DecodeAirgappedExportRequest) {
        if (value.qrPayload != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.qrPayload)
        if (value.sessionId != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.sessionId)
        // Unknown fields go after the known ones, so bytes from fields this class does not model
        // are passed on unchanged.
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer from the end, so fields are written last-to-first to
      // give the same byte order as the forward `encode`.
      override fun encode(writer: ReverseProtoWriter, `value`: DecodeAirgappedExportRequest) {
        writer.writeBytes(value.unknownFields)
        if (value.sessionId != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.sessionId)
        if (value.qrPayload != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.qrPayload)
      }

      override fun decode(reader: ProtoReader): DecodeAirgappedExportRequest {
        var qrPayload: String = ""
        var sessionId: String = ""
        // `forEachTag` returns the collected unknown fields. If a tag is repeated, the last value
        // read wins.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> qrPayload = ProtoAdapter.STRING.decode(reader)
            2 -> sessionId = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return DecodeAirgappedExportRequest(
          qrPayload = qrPayload,
          sessionId = sessionId,
          unknownFields = unknownFields
        )
      }

      // Only the unknown fields are dropped; both strings are kept as they are.
      override fun redact(`value`: DecodeAirgappedExportRequest): DecodeAirgappedExportRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
