/*
 * Holds one streamed reply to SubmitSignedPSBT as a protobuf oneof named outcome, in which at most
 * one of progress, done or error is set, and converts it to and from protobuf bytes through the
 * Wire ADAPTER in the companion. Decoding reads each tag into a local variable and then calls the
 * constructor, whose init check rejects more than one set member. copy also goes through the
 * constructor, so every instance passes that check. Bytes for unrecognised tags are kept in
 * unknownFields, take part in equals and hashCode, are written back on encode and are dropped by
 * redact.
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
import com.squareup.wire.`internal`.countNonNull
import kotlin.DeprecationLevel
import okio.ByteString

/**
 * Streaming response for SubmitSignedPSBT.
 *
 * Three outcome variants, at most one of which is set:
 *   - **progress**: still working.
 *   - **done**: submission complete.
 *   - **error**: submission failed.
 */
class SubmitSignedPSBTResponse(
  @field:WireField(
    tag = 1,
    adapter = "com.sybemex.thalia.protobuf.AirgappedExportProgress#ADAPTER",
    oneofName = "outcome",
    schemaIndex = 0,
  )
  val progress: AirgappedExportProgress? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.sybemex.thalia.protobuf.SubmitSignedPSBTDone#ADAPTER",
    oneofName = "outcome",
    schemaIndex = 1,
  )
  val done: SubmitSignedPSBTDone? = null,
  @field:WireField(
    tag = 3,
    adapter = "com.sybemex.thalia.protobuf.AirgappedExportError#ADAPTER",
    oneofName = "outcome",
    schemaIndex = 2,
  )
  val error: AirgappedExportError? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<SubmitSignedPSBTResponse, Nothing>(ADAPTER, unknownFields) {
  /**
   * countNonNull counts the set members. For example, progress and done both non-null gives 2, so
   * require throws IllegalArgumentException with the message below.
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
  /**
   * Always throws; change values with copy instead.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * unknownFields are compared too, so two responses with the same outcome but different retained
   * unknown bytes are not equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is SubmitSignedPSBTResponse) return false
    if (unknownFields != other.unknownFields) return false
    if (progress != other.progress) return false
    if (done != other.done) return false
    if (error != other.error) return false
    return true
  }

  /**
   * The result is cached in the inherited hashCode field, where 0 means not yet computed, so a
   * hash that really comes to 0 is recomputed on each call. Each member folds in as result * 37 +
   * its hash, with 0 for null.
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
   * Only non-null members are listed, so a response with no outcome prints
   * SubmitSignedPSBTResponse{}. unknownFields are never shown.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (progress != null) result += """progress=$progress"""
    if (done != null) result += """done=$done"""
    if (error != null) result += """error=$error"""
    return result.joinToString(prefix = "SubmitSignedPSBTResponse{", separator = ", ", postfix =
        "}")
  }

  /**
   * This builds through the constructor, so setting a second outcome member without clearing the
   * first throws from init.
   */
  fun copy(
    progress: AirgappedExportProgress? = this.progress,
    done: SubmitSignedPSBTDone? = this.done,
    error: AirgappedExportError? = this.error,
    unknownFields: ByteString = this.unknownFields,
  ): SubmitSignedPSBTResponse = SubmitSignedPSBTResponse(progress, done, error, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<SubmitSignedPSBTResponse> = object :
        ProtoAdapter<SubmitSignedPSBTResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      SubmitSignedPSBTResponse::class, 
      "type.googleapis.com/thalia.protobuf.SubmitSignedPSBTResponse", 
      Syntax.PROTO_3, 
      null, 
      "service_signers.proto"
    ) {
      // encodedSizeWithTag gives 0 for a null value, so only the set member and the raw unknown
      // bytes add to the size.
      override fun encodedSize(value: SubmitSignedPSBTResponse): Int {
        var size = value.unknownFields.size
        size += AirgappedExportProgress.ADAPTER.encodedSizeWithTag(1,
            value.progress)
        size += SubmitSignedPSBTDone.ADAPTER.encodedSizeWithTag(2,
            value.done)
        size +=
            AirgappedExportError.ADAPTER.encodedSizeWithTag(3, value.error)
        return size
      }

      // Tags are written in ascending order, and a null member writes nothing. The unknown bytes
      // are appended last.
      override fun encode(writer: ProtoWriter, value: SubmitSignedPSBTResponse) {
        AirgappedExportProgress.ADAPTER.encodeWithTag(writer, 1,
            value.progress)
        SubmitSignedPSBTDone.ADAPTER.encodeWithTag(writer, 2, value.done)
        AirgappedExportError.ADAPTER.encodeWithTag(writer, 3, value.error)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its output from the end backwards, so these steps run in the
      // opposite order to the forward encode and produce the same byte layout.
      override fun encode(writer: ReverseProtoWriter, value: SubmitSignedPSBTResponse) {
        writer.writeBytes(value.unknownFields)
        AirgappedExportError.ADAPTER.encodeWithTag(writer, 3, value.error)
        SubmitSignedPSBTDone.ADAPTER.encodeWithTag(writer, 2, value.done)
        AirgappedExportProgress.ADAPTER.encodeWithTag(writer, 1,
            value.progress)
      }

      // If a tag repeats, the later value replaces the earlier one without merging. Unknown tags
      // are read and collected as the return value of forEachTag.
      override fun decode(reader: ProtoReader): SubmitSignedPSBTResponse {
        var progress: AirgappedExportProgress? = null
        var done: SubmitSignedPSBTDone? = null
        var error: AirgappedExportError? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> progress = AirgappedExportProgress.ADAPTER.decode(reader)
            2 -> done = SubmitSignedPSBTDone.ADAPTER.decode(reader)
            3 -> error = AirgappedExportError.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return SubmitSignedPSBTResponse(
          progress = progress,
          done = done,
          error = error,
          unknownFields = unknownFields
        )
      }

      // The set member is redacted through its own adapter and unknownFields are discarded; which
      // oneof member is set stays the same.
      override fun redact(value: SubmitSignedPSBTResponse): SubmitSignedPSBTResponse =
          value.copy(
        progress = value.progress?.let(AirgappedExportProgress.ADAPTER::redact),
        done = value.done?.let(SubmitSignedPSBTDone.ADAPTER::redact),
        error = value.error?.let(AirgappedExportError.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
