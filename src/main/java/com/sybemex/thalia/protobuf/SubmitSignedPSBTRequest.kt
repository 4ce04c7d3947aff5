/*
 * Models a proto3 message with three string fields, accountCode, qrPayload and sessionId at tags 1
 * to 3, plus any unrecognised field bytes kept as unknownFields. The companion ADAPTER sizes,
 * writes, reads and redacts it, and every wire path skips a field whose value is empty, so an
 * all-empty message with no unknown bytes encodes to zero bytes. The forward and reverse encoders
 * write the fields in opposite orders so that both produce tag 1, then 2, then 3, then the unknown
 * bytes. Instances are immutable, and copy is how one field is changed while the rest are kept.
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

import okio.ByteString

public class SubmitSignedPSBTRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  public val accountCode: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  public val qrPayload: String = "",
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  public val sessionId: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<SubmitSignedPSBTRequest, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Hidden from Kotlin callers and always throws, so use the constructor or copy.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is SubmitSignedPSBTRequest) return false
    // All four parts must match; two messages with equal strings but different unknown bytes are
    // not equal.
    if (unknownFields != other.unknownFields) return false
    if (accountCode != other.accountCode) return false
    if (qrPayload != other.qrPayload) return false
    if (sessionId != other.sessionId) return false
    return true
  }

  public override fun hashCode(): Int {
    // The hash is cached in the inherited hashCode field, where 0 means not computed yet. It
    // equals ((u*37 + a)*37 + q)*37 + s over the four parts' hashes, with Int overflow wrapping.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + accountCode.hashCode()
      result = result * 37 + qrPayload.hashCode()
      result = result * 37 + sessionId.hashCode()
      hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // Every field is printed, including empty ones, and each value passes through sanitize first.
    result += """accountCode=${sanitize(accountCode)}"""
    result += """qrPayload=${sanitize(qrPayload)}"""
    result += """sessionId=${sanitize(sessionId)}"""
    return result.joinToString(prefix = "SubmitSignedPSBTRequest{", separator = ", ", postfix = "}")
  }

  /**
   * Each argument defaults to the current value, so copy(sessionId = "x") changes only sessionId
   * and keeps the unknown bytes.
   */
  public fun copy(
    accountCode: String = this.accountCode,
    qrPayload: String = this.qrPayload,
    sessionId: String = this.sessionId,
    unknownFields: ByteString = this.unknownFields,
  ): SubmitSignedPSBTRequest = SubmitSignedPSBTRequest(accountCode, qrPayload, sessionId,
      unknownFields)

  public companion object {
    private const val serialVersionUID: Long = 0L

    @JvmField
    public val ADAPTER: ProtoAdapter<SubmitSignedPSBTRequest> = object :
        ProtoAdapter<SubmitSignedPSBTRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      SubmitSignedPSBTRequest::class, 
      "type.googleapis.com/thalia.protobuf.SubmitSignedPSBTRequest", 
      Syntax.PROTO_3, 
      null, 
      "service_signers.proto"
    ) {
      public override fun encodedSize(`value`: SubmitSignedPSBTRequest): Int {
        // Only non-empty fields add to the size; a message with just sessionId "x" is one key
        // byte, one length byte and one data byte, 3 bytes plus any unknown bytes.
        var size = value.unknownFields.size
        if (value.accountCode != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1,
            value.accountCode)
        if (value.qrPayload != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2,
            value.qrPayload)
        if (value.sessionId != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3,
            value.sessionId)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: SubmitSignedPSBTRequest): Unit {
        // Fields go out in tag order, and the unknown bytes go last.
        if (value.accountCode != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.accountCode)
        if (value.qrPayload != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.qrPayload)
        if (value.sessionId != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.sessionId)
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, `value`: SubmitSignedPSBTRequest):
          Unit {
        // The reverse writer builds from the end, so the steps run in the opposite order to the
        // forward encode: unknown bytes, then tags 3, 2 and 1.
        writer.writeBytes(value.unknownFields)
        if (value.sessionId != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.sessionId)
        if (value.qrPayload != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.qrPayload)
        if (value.accountCode != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.accountCode)
      }

      public override fun decode(reader: ProtoReader): SubmitSignedPSBTRequest {
        // Each field starts at its default, so an absent tag decodes as an empty string; a
        // repeated tag keeps its last value, and unmatched tags are collected into unknownFields.
        var accountCode: String = ""
        var qrPayload: String = ""
        var sessionId: String = ""
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> accountCode = ProtoAdapter.STRING.decode(reader)
            2 -> qrPayload = ProtoAdapter.STRING.decode(reader)
            3 -> sessionId = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return SubmitSignedPSBTRequest(
          accountCode = accountCode,
          qrPayload = qrPayload,
          sessionId = sessionId,
          unknownFields = unknownFields
        )
      }

      // Only the unknown bytes are cleared; accountCode, qrPayload and sessionId are all kept as
      // they are.
      public override fun redact(`value`: SubmitSignedPSBTRequest): SubmitSignedPSBTRequest =
          value.copy(
        unknownFields = ByteString.EMPTY
      )
    }
  }
}
