/*
 * Holds one background task result for an account (account code, task, outcome and a duration in
 * milliseconds) as an immutable proto3 message, and converts it to and from protobuf bytes. The
 * companion ADAPTER does all the byte work. encodedSize and both encode methods skip any field
 * still at its default. decode rebuilds an instance and keeps unrecognized tags in unknownFields,
 * and redact drops those extra bytes. copy is the only way to get a changed instance.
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

/**
 * Each property defaults to its proto3 zero value, so an instance built with no arguments encodes
 * to zero bytes. unknownFields carries bytes for tags this class does not read, so they survive a
 * decode and re-encode.
 */
class BackgroundTaskResult(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  val accountCode: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  val task: String = "",
  @field:WireField(
    tag = 3,
    adapter = "com.sybemex.thalia.protobuf.BackgroundTaskOutcome#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  val outcome: BackgroundTaskOutcome = BackgroundTaskOutcome.BACKGROUND_TASK_OUTCOME_UNSPECIFIED,
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#UINT64",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 3,
  )
  val durationMs: Long = 0L,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<BackgroundTaskResult, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Hidden from Kotlin and always throws; change values through copy instead.
   */
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * A decoded message that carried an extra tag is not equal to one built directly with the same
   * four values, because the retained unknown bytes differ.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is BackgroundTaskResult) return false
    if (unknownFields != other.unknownFields) return false
    if (accountCode != other.accountCode) return false
    if (task != other.task) return false
    if (outcome != other.outcome) return false
    if (durationMs != other.durationMs) return false
    return true
  }

  /**
   * The result is cached in the inherited hashCode field, where 0 means not yet computed. A
   * combined value that happens to be 0 is recomputed on every call.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + accountCode.hashCode()
      result = result * 37 + task.hashCode()
      result = result * 37 + outcome.hashCode()
      result = result * 37 + durationMs.hashCode()
      hashCode = result
    }
    return result
  }

  /**
   * Strings pass through sanitize before printing, and unknownFields are never shown.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """accountCode=${sanitize(accountCode)}"""
    result += """task=${sanitize(task)}"""
    result += """outcome=$outcome"""
    result += """durationMs=$durationMs"""
    return result.joinToString(prefix = "BackgroundTaskResult{", separator = ", ", postfix = "}")
  }

  fun copy(
    accountCode: String = this.accountCode,
    task: String = this.task,
    outcome: BackgroundTaskOutcome = this.outcome,
    durationMs: Long = this.durationMs,
    unknownFields: ByteString = this.unknownFields,
  ): BackgroundTaskResult = BackgroundTaskResult(accountCode, task, outcome, durationMs,
      unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<BackgroundTaskResult> = object : ProtoAdapter<BackgroundTaskResult>(
      FieldEncoding.LENGTH_DELIMITED, 
      BackgroundTaskResult::class, 
      "type.googleapis.com/thalia.protobuf.BackgroundTaskResult", 
      Syntax.PROTO_3, 
      null, 
      "common_messages.proto"
    ) {
      // This must match encode byte for byte. Example: accountCode "ab" and durationMs 300, all
      // else default, gives 1 key byte + 1 length byte + 2 characters for tag 1, plus 1 key byte +
      // 2 varint bytes for tag 4, so 7 bytes in all. A negative durationMs is treated as unsigned
      // and takes 10 varint bytes.
      override fun encodedSize(value: BackgroundTaskResult): Int {
        var size = value.unknownFields.size
        if (value.accountCode != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.accountCode)
        if (value.task != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.task)
        if (value.outcome != BackgroundTaskOutcome.BACKGROUND_TASK_OUTCOME_UNSPECIFIED) size +=
            BackgroundTaskOutcome.ADAPTER.encodedSizeWithTag(3, value.outcome)
        if (value.durationMs != 0L) size += ProtoAdapter.UINT64.encodedSizeWithTag(4,
            value.durationMs)
        return size
      }

      override fun encode(writer: ProtoWriter, value: BackgroundTaskResult) {
        if (value.accountCode != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.accountCode)
        if (value.task != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.task)
        if (value.outcome != BackgroundTaskOutcome.BACKGROUND_TASK_OUTCOME_UNSPECIFIED)
            BackgroundTaskOutcome.ADAPTER.encodeWithTag(writer, 3, value.outcome)
        if (value.durationMs != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 4, value.durationMs)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer from the end. Writing unknownFields first and then
      // tags 4 down to 1 therefore yields the same bytes as the forward encode, and reordering
      // these steps would change the output.
      override fun encode(writer: ReverseProtoWriter, value: BackgroundTaskResult) {
        writer.writeBytes(value.unknownFields)
        if (value.durationMs != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 4, value.durationMs)
        if (value.outcome != BackgroundTaskOutcome.BACKGROUND_TASK_OUTCOME_UNSPECIFIED)
            BackgroundTaskOutcome.ADAPTER.encodeWithTag(writer, 3, value.outcome)
        if (value.task != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.task)
        if (value.accountCode != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.accountCode)
      }

      override fun decode(reader: ProtoReader): BackgroundTaskResult {
        var accountCode: String = ""
        var task: String = ""
        var outcome: BackgroundTaskOutcome = BackgroundTaskOutcome.BACKGROUND_TASK_OUTCOME_UNSPECIFIED
        var durationMs: Long = 0L
        // If a tag repeats, the later value overwrites the earlier one.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> accountCode = ProtoAdapter.STRING.decode(reader)
            2 -> task = ProtoAdapter.STRING.decode(reader)
            // An outcome number with no matching constant leaves outcome at UNSPECIFIED. The
            // number is kept as a varint unknown field, so re-encoding still emits it under tag 3.
            3 -> try {
              outcome = BackgroundTaskOutcome.ADAPTER.decode(reader)
            } catch (e: EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            4 -> durationMs = ProtoAdapter.UINT64.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return BackgroundTaskResult(
          accountCode = accountCode,
          task = task,
          outcome = outcome,
          durationMs = durationMs,
          unknownFields = unknownFields
        )
      }

      // Only the unknown bytes are cleared; accountCode, task, outcome and durationMs are kept as
      // they are.
      override fun redact(value: BackgroundTaskResult): BackgroundTaskResult = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
