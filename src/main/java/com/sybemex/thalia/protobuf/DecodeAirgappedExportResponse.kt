/*
 * A proto3 response carrying at most one of three outcome submessages (progress, done or error),
 * which together form the oneof `outcome`, plus any unrecognised bytes. The `init` check rejects
 * any instance with more than one outcome set, and `copy` and `decode` both pass through the
 * constructor, so they are checked too. The companion `ADAPTER` hands each present outcome to that
 * submessage type's own `ADAPTER` for sizing, encoding, decoding and redaction. Unknown fields
 * survive a round trip and take part in equality and hashing.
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
import com.squareup.wire.internal.countNonNull
import kotlin.DeprecationLevel
import okio.ByteString

public class DecodeAirgappedExportResponse(
  progress: AirgappedExportProgress? = null,
  done: AirgappedExportDone? = null,
  error: AirgappedExportError? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<DecodeAirgappedExportResponse, Nothing>(ADAPTER, unknownFields) {
  /**
   * `null` means this outcome is absent; at most one of the three outcome fields can be non-null.
   */
  @field:WireField(
    tag = 1,
    adapter = "com.sybemex.thalia.protobuf.AirgappedExportProgress#ADAPTER",
    oneofName = "outcome",
    schemaIndex = 0,
  )
  public val progress: AirgappedExportProgress? = progress

  @field:WireField(
    tag = 2,
    adapter = "com.sybemex.thalia.protobuf.AirgappedExportDone#ADAPTER",
    oneofName = "outcome",
    schemaIndex = 1,
  )
  public val done: AirgappedExportDone? = done

  @field:WireField(
    tag = 3,
    adapter = "com.sybemex.thalia.protobuf.AirgappedExportError#ADAPTER",
    oneofName = "outcome",
    schemaIndex = 2,
  )
  public val error: AirgappedExportError? = error

  /**
   * `require` throws `IllegalArgumentException` when two or more outcomes are given, for example
   * `progress` and `error` together. All three being null passes the check.
   */
  init {
    require(countNonNull(progress, done, error) <= 1) {
      "At most one of progress, done, error may be non-null"
    }
  }

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Unknown bytes are compared before the outcome fields, so responses with the same outcome but
   * different preserved bytes are unequal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is DecodeAirgappedExportResponse) return false
    if (unknownFields != other.unknownFields) return false
    if (progress != other.progress) return false
    if (done != other.done) return false
    if (error != other.error) return false
    return true
  }

  /**
   * This is cached the same way as the request's hash, with 0 meaning "not computed". A null
   * outcome adds 0 before the next multiply by 37.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (progress?.hashCode() ?: 0)
      result = result * 37 + (done?.hashCode() ?: 0)
      result = result * 37 + (error?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  /**
   * Null outcomes are skipped, so a response with nothing set prints as
   * `DecodeAirgappedExportResponse{}`.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (progress != null) result += """progress=$progress"""
    if (done != null) result += """done=$done"""
    if (error != null) result += """error=$error"""
    return result.joinToString(prefix = "DecodeAirgappedExportResponse{", separator = ", ", postfix =
        "}")
  }

  public fun copy(
    progress: AirgappedExportProgress? = this.progress,
    done: AirgappedExportDone? = this.done,
    error: AirgappedExportError? = this.error,
    unknownFields: ByteString = this.unknownFields,
  ): DecodeAirgappedExportResponse = DecodeAirgappedExportResponse(progress, done, error, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<DecodeAirgappedExportResponse> = object : ProtoAdapter<DecodeAirgappedExportResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      DecodeAirgappedExportResponse::class, 
      "type.googleapis.com/thalia.protobuf.DecodeAirgappedExportResponse", 
      Syntax.PROTO_3, 
      null, 
      "service_signers.proto"
    ) {
      // Wire's `encodedSizeWithTag` returns 0 for a null value, so only the one set outcome adds
      // to the size.
      override fun encodedSize(`value`: DecodeAirgappedExportResponse): Int {
        var size = value.unknownFields.size
        size += AirgappedExportProgress.ADAPTER.encodedSizeWithTag(1, value.progress)
        size += AirgappedExportDone.ADAPTER.encodedSizeWithTag(2, value.done)
        size += AirgappedExportError.ADAPTER.encodedSizeWithTag(3, value.error)
        return size
      }

      // Wire's `encodeWithTag` writes nothing for a null value, so calling all three in tag order
      // emits at most one submessage.
      override fun encode(writer: ProtoWriter, `value`: DecodeAirgappedExportResponse) {
        AirgappedExportProgress.ADAPTER.encodeWithTag(writer, 1, value.progress)
        AirgappedExportDone.ADAPTER.encodeWithTag(writer, 2, value.done)
        AirgappedExportError.ADAPTER.encodeWithTag(writer, 3, value.error)
        writer.writeBytes(value.unknownFields)
      }

      // Calls are in reverse tag order because the reverse writer prepends; the resulting bytes
      // match the forward `encode`.
      override fun encode(writer: ReverseProtoWriter, `value`: DecodeAirgappedExportResponse) {
        writer.writeBytes(value.unknownFields)
        AirgappedExportError.ADAPTER.encodeWithTag(writer, 3, value.error)
        AirgappedExportDone.ADAPTER.encodeWithTag(writer, 2, value.done)
        AirgappedExportProgress.ADAPTER.encodeWithTag(writer, 1, value.progress)
      }

      // Each tag fills its own local and earlier ones are not cleared. Input carrying both tag 1
      // and tag 2 leaves two locals set, and the constructor's `require` then throws.
      override fun decode(reader: ProtoReader): DecodeAirgappedExportResponse {
        var progress: AirgappedExportProgress? = null
        var done: AirgappedExportDone? = null
        var error: AirgappedExportError? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> progress = AirgappedExportProgress.ADAPTER.decode(reader)
            2 -> done = AirgappedExportDone.ADAPTER.decode(reader)
            3 -> error = AirgappedExportError.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return DecodeAirgappedExportResponse(
          progress = progress,
          done = done,
          error = error,
          unknownFields = unknownFields
        )
      }

      // The set outcome is redacted by its own adapter and unknown fields are dropped. Because at
      // most one outcome was non-null, the `copy` still passes the `init` check.
      override fun redact(`value`: DecodeAirgappedExportResponse): DecodeAirgappedExportResponse {
        val result = value.copy(
          progress = value.progress?.let(AirgappedExportProgress.ADAPTER::redact),
          done = value.done?.let(AirgappedExportDone.ADAPTER::redact),
          error = value.error?.let(AirgappedExportError.ADAPTER::redact),
          unknownFields = ByteString.EMPTY
        )
        return result
      }
    }

    private const val serialVersionUID: Long = 0L
  }
}
